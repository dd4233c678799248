package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Small replacement of AChartEngine (no registry serves it): how one series is drawn.
 * XYMultipleSeriesRenderer reads these settings when it draws the series.
 */
public class XYSeriesRenderer {
    int color;
    float lineWidth;
    PointStyle pointStyle;
    boolean displayChartValues;
    float chartValuesTextSize;

    /**
     * Line, point and value colour.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Width of the line joining the points; circles have twice this radius.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Marks each point with this style; none when not set.
     */
    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    /**
     * Writes each point's y value above it.
     */
    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }
}
