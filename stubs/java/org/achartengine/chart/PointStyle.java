package org.achartengine.chart;

/**
 * Small replacement of AChartEngine (no registry serves it): how a series marks its points.
 */
public enum PointStyle {
    CIRCLE
}
