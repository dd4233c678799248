package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small replacement of AChartEngine (no registry serves it), keeping the member names its callers
 * use: the settings of a line chart, and its drawing. The plot area lies inside the margins; x
 * runs from the x axis minimum to the pan position (at first the largest x), y from the y axis
 * minimum to its maximum.
 */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    private final Map<Double, String> xTextLabels = new TreeMap<>();
    private String chartTitle = "";
    private String yTitle = "";
    private float chartTitleTextSize;
    private float axisTitleTextSize;
    private float labelsTextSize;
    private int backgroundColor;
    private boolean applyBackgroundColor;
    private int axesColor;
    // AChartEngine's default grid colour; the chart does not set its own.
    private final int gridColor = Color.argb(75, 200, 200, 200);
    private int labelsColor;
    private int xLabelsColor;
    private int yLabelsColor;
    private int marginsColor;
    private float xLabelsAngle;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private int[] margins = new int[4];
    private int xLabels;
    private int yLabels;
    private double xMin;
    private double xMax = Double.NaN;
    private double yMin;
    private double yMax;
    private double[] panLimits = {-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE};
    // panXEnabled, showLabels, antialiasing and inScroll keep AChartEngine's defaults; the chart
    // does not set them.
    private boolean panXEnabled = true;
    private boolean showLabels = true;
    private boolean showAxes;
    private boolean showGridX;
    private boolean showLegend;
    private boolean showGridY;
    private boolean antialiasing = true;
    private boolean inScroll;

    /**
     * Adds the renderer of the next series.
     */
    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /**
     * Writes text under the x axis at x, in place of a number.
     */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    /**
     * Y axis title, written upwards left of the y labels.
     */
    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    /**
     * Colour of the plot area, used when setApplyBackgroundColor(true).
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setApplyBackgroundColor(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    /**
     * Colour of the axes. The grid keeps its own colour.
     */
    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
    }

    /**
     * Colour of the chart and axis titles.
     */
    public void setLabelsColor(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    /**
     * Text size of the axis labels and the legend.
     */
    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setXLabelsColor(int xLabelsColor) {
        this.xLabelsColor = xLabelsColor;
    }

    /**
     * Colour of the y labels. The chart has one y scale, so the scale number is not kept.
     */
    public void setYLabelsColor(int scale, int yLabelsColor) {
        this.yLabelsColor = yLabelsColor;
    }

    /**
     * Colour of the area outside the plot area.
     */
    public void setMarginsColor(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    /**
     * Angle in degrees (clockwise) of the x labels.
     */
    public void setXLabelsAngle(float xLabelsAngle) {
        this.xLabelsAngle = xLabelsAngle;
    }

    public void setXLabelsAlign(Paint.Align xLabelsAlign) {
        this.xLabelsAlign = xLabelsAlign;
    }

    /**
     * Margins around the plot area in pixels: top, left, bottom, right.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /**
     * Number of steps of the numeric x labels; 0 writes none.
     */
    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    /**
     * Number of steps of the numeric y labels; 0 writes none.
     */
    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setXAxisMin(double xMin) {
        this.xMin = xMin;
    }

    public void setYAxisMin(double yMin) {
        this.yMin = yMin;
    }

    public void setYAxisMax(double yMax) {
        this.yMax = yMax;
    }

    /**
     * Spacing between bars, as a share of the bar width. Only bar charts use it; this line chart
     * ignores it.
     */
    public void setBarSpacing(double barSpacing) {
    }

    /**
     * Panning keeps the shown range inside these limits: x min, x max, y min, y max.
     */
    public void setPanLimits(double[] panLimits) {
        this.panLimits = panLimits;
    }

    /**
     * Whether pinching zooms along x and along y. The stand-in does not zoom, so it ignores them.
     */
    public void setZoomEnabled(boolean zoomXEnabled, boolean zoomYEnabled) {
    }

    /**
     * Whether the x and y axis lines are drawn.
     */
    public void setShowAxes(boolean showAxes) {
        this.showAxes = showAxes;
    }

    /**
     * Whether lines cross the plot area at each y label, parallel to the x axis.
     */
    public void setShowGridX(boolean showGridX) {
        this.showGridX = showGridX;
    }

    /**
     * Whether each series' title is written under the chart in its colour.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /**
     * Whether lines cross the plot area at each numeric x label, parallel to the y axis.
     */
    public void setShowGridY(boolean showGridY) {
        this.showGridY = showGridY;
    }

    /**
     * Whether a tap on a point is reported. The stand-in reports none, so it ignores the flag.
     */
    public void setClickEnabled(boolean clickEnabled) {
    }

    /**
     * Whether the app zooms the chart through its own controls. The stand-in does not zoom, so it
     * ignores the flag.
     */
    public void setExternalZoomEnabled(boolean externalZoomEnabled) {
    }

    public boolean isPanXEnabled() {
        return panXEnabled;
    }

    public boolean isInScroll() {
        return inScroll;
    }

    /**
     * Moves the shown x range by a drag of dx pixels over a chart width pixels wide, staying inside
     * the pan limits.
     */
    public void panX(float dx, int width) {
        double shift = dx * (xMax - xMin) / (width - margins[1] - margins[3]);
        shift = Math.max(panLimits[0] - xMin, Math.min(panLimits[1] - xMax, shift));
        xMin += shift;
        xMax += shift;
    }

    /**
     * Draws the chart of the dataset on a canvas width by height pixels.
     */
    public void draw(Canvas canvas, XYMultipleSeriesDataset dataset, int width, int height) {
        int left = margins[1];
        int top = margins[0];
        int right = width - margins[3];
        int bottom = height - margins[2];
        if (Double.isNaN(xMax)) {
            xMax = xMin;
            for (int s = 0; s < dataset.getSeriesCount(); s++) {
                for (int k = 0; k < dataset.getSeriesAt(s).getItemCount(); k++) {
                    xMax = Math.max(xMax, dataset.getSeriesAt(s).getX(k));
                }
            }
        }
        double xScale = (right - left) / (xMax - xMin);
        double yScale = (bottom - top) / (yMax - yMin);

        Paint paint = new Paint();
        paint.setAntiAlias(antialiasing);
        canvas.drawColor(marginsColor);
        if (applyBackgroundColor) {
            paint.setColor(backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setColor(labelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(chartTitleTextSize);
        canvas.drawText(chartTitle, width / 2f, (top + chartTitleTextSize) / 2, paint);
        paint.setTextSize(axisTitleTextSize);
        canvas.save();
        canvas.rotate(-90, axisTitleTextSize, (top + bottom) / 2f);
        canvas.drawText(yTitle, axisTitleTextSize, (top + bottom) / 2f, paint);
        canvas.restore();

        paint.setTextSize(labelsTextSize);
        for (int k = 0; yLabels > 0 && k <= yLabels; k++) {
            double value = yMin + (yMax - yMin) * k / yLabels;
            float y = (float) (bottom - (value - yMin) * yScale);
            if (showGridX) {
                paint.setColor(gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (showLabels) {
                paint.setColor(yLabelsColor);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(value), left - 4, y + labelsTextSize / 3, paint);
            }
        }
        Map<Double, String> xLabelTexts = new TreeMap<>(xTextLabels);
        for (int k = 0; xLabels > 0 && k <= xLabels; k++) {
            double value = xMin + (xMax - xMin) * k / xLabels;
            xLabelTexts.put(value, format(value));
        }
        for (Map.Entry<Double, String> label : xLabelTexts.entrySet()) {
            float x = (float) (left + (label.getKey() - xMin) * xScale);
            if (x < left || x > right) {
                continue;
            }
            if (showGridY && !xTextLabels.containsKey(label.getKey())) {
                paint.setColor(gridColor);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (showLabels) {
                paint.setColor(xLabelsColor);
                paint.setTextAlign(xLabelsAlign);
                canvas.save();
                canvas.rotate(xLabelsAngle, x, bottom + labelsTextSize);
                canvas.drawText(label.getValue(), x, bottom + labelsTextSize, paint);
                canvas.restore();
            }
        }

        if (showAxes) {
            paint.setColor(axesColor);
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        canvas.save();
        canvas.clipRect(left, 0, right, height);
        for (int s = 0; s < dataset.getSeriesCount() && s < seriesRenderers.size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer renderer = seriesRenderers.get(s);
            paint.setColor(renderer.color);
            paint.setStrokeWidth(renderer.lineWidth);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(renderer.chartValuesTextSize);
            float lastX = 0;
            float lastY = 0;
            for (int k = 0; k < series.getItemCount(); k++) {
                float x = (float) (left + (series.getX(k) - xMin) * xScale);
                float y = (float) (bottom - (series.getY(k) - yMin) * yScale);
                if (k > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                if (renderer.pointStyle == PointStyle.CIRCLE) {
                    canvas.drawCircle(x, y, renderer.lineWidth * 2, paint);
                }
                if (renderer.displayChartValues) {
                    canvas.drawText(format(series.getY(k)), x, y - renderer.lineWidth * 3, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
        canvas.restore();

        if (showLegend) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(labelsTextSize);
            for (int s = 0; s < dataset.getSeriesCount() && s < seriesRenderers.size(); s++) {
                paint.setColor(seriesRenderers.get(s).color);
                canvas.drawText(dataset.getSeriesAt(s).getTitle(), left + (right - left) * s / dataset.getSeriesCount(), height - 4, paint);
            }
        }
    }

    /**
     * A whole value without its ".0", so a signal of 55.0 reads 55.
     */
    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
