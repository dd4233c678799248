package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement of AChartEngine (no registry serves it): the series a chart shows. Series i is
 * drawn with the renderer's series renderer i.
 */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    /**
     * Adds a series.
     */
    public void addSeries(XYSeries series) {
        this.series.add(series);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
