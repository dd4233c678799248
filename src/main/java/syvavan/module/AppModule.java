/*
 * Declares how the map component builds each object: every method is a Dagger @Provides method
 * marked @Singleton, so the component keeps one result per method. The chain starts at the
 * application, which is the Context binding, and its WifiManager service. Wi-Fi state,
 * repositories and the scanner sit on those, and the stores, helpers and adapters sit on the
 * scanner and repositories. No binding depends on itself through another, so the component can
 * order them.
 */
package syvavan.module;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Singleton;

import analysis.WifiAnalyzer;
import analysis.WifiChecker;
import app.data.AnalyticsHelper;
import app.data.MapRepository;
import app.helper.LocationHelper;
import app.scanner.WifiScanner;
import app.store.DataSetHandler;
import app.store.HotspotStore;
import app.store.NetworkStore;
import dagger.Module;
import dagger.Provides;
import state.WifiState;
import syvavan.adapter.FavouritesAdapter;
import syvavan.adapter.ScanResultAdapter;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;
import syvavan.utils.UtilsHelper;

/**
 * Supplies every binding of the map component from the application it is built with.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    public Context provideContext() {
        // The Context binding is the Application itself, so objects that keep it hold the
        // application, not an activity.
        return application;
    }

    @Provides @Singleton
    public WifiManager provideWifiManager() {
        // The service is taken from the application context; the cast matches what
        // Context.WIFI_SERVICE returns.
        return (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Provides @Singleton
    public WifiAnalyzer provideWifiAnalyzer() {
        // The WifiManager comes from a direct call to provideWifiManager, not from a parameter, so
        // this call does not pass through the component or its singleton for WifiManager.
        return new WifiAnalyzer(provideWifiManager());
    }

    @Provides @Singleton
    public WifiChecker provideWifiChecker() {
        // As in provideWifiAnalyzer, the WifiManager is fetched by a direct call rather than
        // through the component.
        return new WifiChecker(provideWifiManager());
    }

    @Provides @Singleton
    public WifiState provideWifiState(WifiAnalyzer analyzer, WifiChecker checker) {
        return new WifiState(analyzer, checker);
    }

    @Provides @Singleton
    public WifiRepository provideWifiRepository(WifiState wifiState) {
        return new WifiRepository(wifiState);
    }

    @Provides @Singleton
    public LocationHelper provideLocationHelper(Context context) {
        return new LocationHelper(context);
    }

    @Provides @Singleton
    public LocationRepository provideLocationRepository(Context context, LocationHelper locationHelper) {
        return new LocationRepository(context, locationHelper);
    }

    @Provides @Singleton
    public WifiScanner provideWifiScanner(LocationHelper locationHelper, LocationRepository locationRepository,
            WifiRepository wifiRepository) {
        // The scanner needs both location bindings and the Wi-Fi repository, so every binding
        // below that takes a WifiScanner also pulls in location.
        return new WifiScanner(locationHelper, locationRepository, wifiRepository);
    }

    @Provides @Singleton
    public HotspotStore provideHotspotStore(WifiRepository wifiRepository, WifiScanner wifiScanner,
            LocationRepository locationRepository, WifiManager wifiManager) {
        return new HotspotStore(wifiRepository, wifiScanner, locationRepository, wifiManager);
    }

    @Provides @Singleton
    public MapRepository provideMapRepository(WifiScanner wifiScanner) {
        return new MapRepository(wifiScanner);
    }

    @Provides @Singleton
    public UtilsHelper provideUtilsHelper(WifiRepository wifiRepository, WifiScanner wifiScanner) {
        return new UtilsHelper(wifiRepository, wifiScanner);
    }

    @Provides @Singleton
    public FavouritesAdapter provideFavouritesAdapter(WifiScanner wifiScanner, MapRepository mapRepository,
            UtilsHelper utilsHelper) {
        return new FavouritesAdapter(wifiScanner, mapRepository, utilsHelper);
    }

    @Provides @Singleton
    public AnalyticsHelper provideAnalyticsHelper(WifiScanner wifiScanner) {
        return new AnalyticsHelper(wifiScanner);
    }

    @Provides @Singleton
    public ScanResultAdapter provideScanResultAdapter(WifiRepository wifiRepository, AnalyticsHelper analyticsHelper,
            UtilsHelper utilsHelper) {
        return new ScanResultAdapter(wifiRepository, analyticsHelper, utilsHelper);
    }

    @Provides @Singleton
    public DataSetHandler provideDataSetHandler(HotspotStore hotspotStore, FavouritesAdapter favouritesAdapter,
            ScanResultAdapter scanResultAdapter) {
        // DataSetHandler sits deepest: its hotspot store and two adapters together reach every
        // binding of this module except NetworkStore.
        return new DataSetHandler(hotspotStore, favouritesAdapter, scanResultAdapter);
    }

    @Provides @Singleton
    public NetworkStore provideNetworkStore(WifiRepository wifiRepository, ScanResultAdapter scanResultAdapter) {
        return new NetworkStore(wifiRepository, scanResultAdapter);
    }
}
