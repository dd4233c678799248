package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement of AChartEngine (no registry serves it): a titled series of (x, y) points,
 * kept in the order they are added.
 */
public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    /**
     * Adds the point (x, y).
     */
    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
