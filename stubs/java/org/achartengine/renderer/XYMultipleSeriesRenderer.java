package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small replacement of AChartEngine (no registry serves it), keeping the obfuscated member names
 * its callers use: the settings of a line chart, and its drawing. The plot area lies inside the
 * margins; x runs from the x axis minimum to the pan position (at first the largest x plus the x
 * padding), y from the y axis minimum to its maximum.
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
    private double xPadding;
    private double[] panLimits = {-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE};
    private boolean panXEnabled;
    private boolean showLabels;
    private boolean showGrid;
    private boolean showLegend;
    private boolean showCustomTextGrid;
    private boolean antialiasing;
    private boolean inScroll;

    /**
     * Adds the renderer of the next series.
     */
    public void b(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /**
     * Writes text under the x axis at x, in place of a number.
     */
    public void J0(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void Z(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void a0(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    /**
     * Y axis title, written upwards left of the y labels.
     */
    public void T2(String yTitle) {
        this.yTitle = yTitle;
    }

    public void f2(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    /**
     * Colour of the plot area, used when W(true).
     */
    public void Y(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void W(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    /**
     * Colour of the axes and the grid.
     */
    public void X(int axesColor) {
        this.axesColor = axesColor;
    }

    /**
     * Colour of the titles and the legend.
     */
    public void h0(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    /**
     * Text size of the axis labels and the legend.
     */
    public void i0(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void C2(int xLabelsColor) {
        this.xLabelsColor = xLabelsColor;
    }

    /**
     * Colour of the y labels. The chart has one y scale, so the scale number is not kept.
     */
    public void Q2(int scale, int yLabelsColor) {
        this.yLabelsColor = yLabelsColor;
    }

    /**
     * Colour of the area outside the plot area.
     */
    public void n2(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    /**
     * Angle in degrees (clockwise) of the x labels.
     */
    public void B2(float xLabelsAngle) {
        this.xLabelsAngle = xLabelsAngle;
    }

    public void A2(Paint.Align xLabelsAlign) {
        this.xLabelsAlign = xLabelsAlign;
    }

    /**
     * Margins around the plot area in pixels: top, left, bottom, right.
     */
    public void l0(int[] margins) {
        this.margins = margins;
    }

    /**
     * Number of steps of the numeric x labels; 0 writes none.
     */
    public void w2(int xLabels) {
        this.xLabels = xLabels;
    }

    /**
     * Number of steps of the numeric y labels; 0 writes none.
     */
    public void M2(int yLabels) {
        this.yLabels = yLabels;
    }

    public void z2(double xMin) {
        this.xMin = xMin;
    }

    public void J2(double yMin) {
        this.yMin = yMin;
    }

    public void H2(double yMax) {
        this.yMax = yMax;
    }

    /**
     * Room left after the largest x, in x units.
     */
    public void g2(double xPadding) {
        this.xPadding = xPadding;
    }

    /**
     * Panning keeps the shown range inside these limits: x min, x max, y min, y max.
     */
    public void q2(double[] panLimits) {
        this.panLimits = panLimits;
    }

    /**
     * Whether a drag pans along x and along y. This chart pans along x only.
     */
    public void V2(boolean panXEnabled, boolean panYEnabled) {
        this.panXEnabled = panXEnabled;
    }

    /**
     * Whether the axis labels are written.
     */
    public void p0(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * Whether lines cross the plot area at each y label.
     */
    public void u0(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * Whether each series' title is written under the chart in its colour.
     */
    public void y0(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /**
     * Whether lines cross the plot area at each x text label.
     */
    public void v0(boolean showCustomTextGrid) {
        this.showCustomTextGrid = showCustomTextGrid;
    }

    public void b0(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /**
     * Whether the chart sits in a scrolling parent that keeps the drags.
     */
    public void d0(boolean inScroll) {
        this.inScroll = inScroll;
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
            xMax += xPadding;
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
            if (showGrid) {
                paint.setColor(axesColor);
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
            if (showCustomTextGrid && xTextLabels.containsKey(label.getKey())) {
                paint.setColor(axesColor);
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

        paint.setColor(axesColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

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
