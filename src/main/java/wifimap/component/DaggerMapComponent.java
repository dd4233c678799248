package wifimap.component;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.data.AnalyticsHelper;
import app.data.MapRepository;
import app.helper.LocationHelper;
import app.scanner.WifiScanner;
import app.state.WifiState;
import app.store.DataSetHandler;
import app.store.HotspotStore;
import app.store.NetworkStore;
import app.tracker.LocationTracker;
import app.tracker.Tracker;

import dagger.internal.g_2;
import dagger.internal.p_2;

import l5.c_2;

import branedor.application.AppController;
import branedor.main.MainAppActivityV2_MembersInjector;
import branedor.main.MainAppActivity_v2;

import syvavan.activity.MapActivity;
import syvavan.activity.MapActivity_MembersInjector;
import syvavan.adapter.FavouritesAdapter;
import syvavan.adapter.ScanResultAdapter;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiRepository;
import syvavan.module.AnalyticsHelperFactory;
import syvavan.module.AppModule;
import syvavan.module.ContextFactory;
import syvavan.module.DataSetHandlerFactory;
import syvavan.module.FavouritesAdapterFactory;
import syvavan.module.HotspotStoreFactory;
import syvavan.module.LocationHelperFactory;
import syvavan.module.LocationRepositoryFactory;
import syvavan.module.LocationTrackerFactory;
import syvavan.module.MapRepositoryFactory;
import syvavan.module.NetworkStoreFactory;
import syvavan.module.ScanResultAdapterFactory;
import syvavan.module.TrackerFactory;
import syvavan.module.UtilsHelperFactory;
import syvavan.module.WifiManagerFactory;
import syvavan.module.WifiRepositoryFactory;
import syvavan.module.WifiScannerFactory;
import syvavan.module.WifiStateFactory;
import syvavan.utils.UtilsHelper;

/**
 * Component that builds the map-related object graph from one AppModule and hands those objects to
 * MapActivity and MainAppActivity_v2.
 */
public final class DaggerMapComponent implements MapComponent {
    private c_2<Tracker> tracker;
    private c_2<LocationTracker> locationTracker;
    private c_2<WifiState> preferences;
    private c_2<WifiRepository> wifiRepository;
    private c_2<Context> appContext;
    private c_2<LocationHelper> locationHelper;
    private c_2<LocationRepository> locationRepository;
    private c_2<WifiScanner> wifiScanner;
    private c_2<WifiManager> wifiManager;
    private c_2<HotspotStore> hotspotStore;
    private c_2<MapRepository> mapRepository;
    private c_2<UtilsHelper> utilsHelper;
    private c_2<FavouritesAdapter> favouritesAdapter;
    private c_2<AnalyticsHelper> analyticsHelper;
    private c_2<ScanResultAdapter> scanResultAdapter;
    private c_2<DataSetHandler> speedTestStore;
    private c_2<NetworkStore> networkStore;

    private void initialize(final AppModule module) {
        this.tracker = g_2.b(TrackerFactory.create(module));
        this.locationTracker = g_2.b(LocationTrackerFactory.create(module));
        // The WifiState provider lives in the field named preferences and depends on both trackers
        // above it.
        this.preferences = g_2.b(WifiStateFactory.create(module, this.tracker, this.locationTracker));
        this.wifiRepository = g_2.b(WifiRepositoryFactory.create(module, this.preferences));
        this.appContext = g_2.b(ContextFactory.create(module));
        this.locationHelper = g_2.b(LocationHelperFactory.create(module, this.appContext));
        this.locationRepository = g_2.b(LocationRepositoryFactory.create(module, this.appContext, this.locationHelper));
        // wifiScanner has to come after the location and wifi providers it takes, and most
        // providers below depend on it.
        this.wifiScanner = g_2.b(WifiScannerFactory.create(module, this.locationHelper, this.locationRepository, this.wifiRepository));
        this.wifiManager = g_2.b(WifiManagerFactory.create(module));
        this.hotspotStore = g_2.b(HotspotStoreFactory.create(module, this.wifiRepository, this.wifiScanner, this.locationRepository, this.wifiManager));
        this.mapRepository = g_2.b(MapRepositoryFactory.create(module, this.wifiScanner));
        this.utilsHelper = g_2.b(UtilsHelperFactory.create(module, this.wifiRepository, this.wifiScanner));
        this.favouritesAdapter = g_2.b(FavouritesAdapterFactory.create(module, this.wifiScanner, this.mapRepository, this.utilsHelper));
        this.analyticsHelper = g_2.b(AnalyticsHelperFactory.create(module, this.wifiScanner));
        this.scanResultAdapter = g_2.b(ScanResultAdapterFactory.create(module, this.wifiRepository, this.analyticsHelper, this.utilsHelper));
        this.speedTestStore = g_2.b(DataSetHandlerFactory.create(module, this.hotspotStore, this.favouritesAdapter, this.scanResultAdapter));
        this.networkStore = g_2.b(NetworkStoreFactory.create(module, this.wifiRepository, this.scanResultAdapter));
    }

    /**
     * Fills MapActivity's four injected members from the providers built in initialize.
     */
    @b3.a_2
    private MapActivity injectMapActivity(final MapActivity instance) {
        MapActivity_MembersInjector.injectWifiRepository(instance, this.wifiRepository.get());
        MapActivity_MembersInjector.injectLocationRepository(instance, this.locationRepository.get());
        MapActivity_MembersInjector.injectWifiScanner(instance, this.wifiScanner.get());
        MapActivity_MembersInjector.injectNetworkStore(instance, this.networkStore.get());
        return instance;
    }

    /**
     * MainAppActivity_v2 receives the DataSetHandler, held in the speedTestStore field, and the
     * shared ScanResultAdapter provider's value.
     */
    @b3.a_2
    private MainAppActivity_v2 injectMainAppActivity(final MainAppActivity_v2 instance) {
        MainAppActivityV2_MembersInjector.injectDataSetHandler(instance, this.speedTestStore.get());
        MainAppActivityV2_MembersInjector.injectScanResultAdapter(instance, this.scanResultAdapter.get());
        return instance;
    }

    /**
     * Providers are built once, here, so every inject call on this component draws from the same
     * provider objects.
     */
    private DaggerMapComponent(final AppModule appModuleParam) {
        this.initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(final MapActivity mapActivity) {
        this.injectMapActivity(mapActivity);
    }

    @Override
    public void inject(final AppController appController) {

    }

    @Override
    public void inject(final MainAppActivity_v2 mainAppActivity) {
        this.injectMainAppActivity(mainAppActivity);
    }

    public static final class Builder {
        private AppModule module;

        /**
         * setModule must be called first, because the module is handed to every factory in
         * initialize.
         */
        public MapComponent build() {
            p_2.a(this.module, AppModule.class);
            return new DaggerMapComponent(this.module);
        }

        private Builder() {

        }

        /**
         * Returns the builder so calls can be chained, as in builder().setModule(m).build().
         */
        public Builder setModule(final AppModule module) {
            this.module = p_2.b(module);
            return this;
        }
    }
}
