package syvavan.adapter;

import app.data.MapRepository;
import app.scanner.WifiScanner;
import syvavan.utils.UtilsHelper;

/**
 * Favourite networks of the map graph. It only holds its dependencies: no code calls a member on it.
 */
public class FavouritesAdapter {
    private final WifiScanner wifiScanner;
    private final MapRepository mapRepository;
    private final UtilsHelper utilsHelper;

    public FavouritesAdapter(WifiScanner wifiScanner, MapRepository mapRepository, UtilsHelper utilsHelper) {
        this.wifiScanner = wifiScanner;
        this.mapRepository = mapRepository;
        this.utilsHelper = utilsHelper;
    }
}
