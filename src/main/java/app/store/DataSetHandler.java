package app.store;

import syvavan.adapter.FavouritesAdapter;
import syvavan.adapter.ScanResultAdapter;

/**
 * Data set of the map graph that MainAppActivity receives. It only holds its dependencies: no code
 * calls a member on it.
 */
public class DataSetHandler {
    private final HotspotStore hotspotStore;
    private final FavouritesAdapter favouritesAdapter;
    private final ScanResultAdapter scanResultAdapter;

    public DataSetHandler(HotspotStore hotspotStore, FavouritesAdapter favouritesAdapter,
            ScanResultAdapter scanResultAdapter) {
        this.hotspotStore = hotspotStore;
        this.favouritesAdapter = favouritesAdapter;
        this.scanResultAdapter = scanResultAdapter;
    }
}
