package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Small replacement of AChartEngine (no registry serves it), keeping the member names its callers
 * use: builds the line chart view.
 */
public class ChartFactory {

    /**
     * A line chart of the dataset's series, drawn with the renderer's settings.
     */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
