/*
 * Builds a graph of lazily created, cached providers from one AppModule: Wi‑Fi state, location,
 * scanner, stores and adapters. It then writes selected instances into activities. Construction
 * goes through Builder, which must receive a non-null module before build(). The constructor then
 * runs initialize once, wiring each provider to the providers it depends on. The inject methods
 * only read these providers, so repeated injections receive the same cached instances rather than
 * new ones. WifiRepository and WifiScanner are the most shared nodes, each feeding five later
 * providers.
 */
package wifimap.component;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.data.AnalyticsHelper;
import app.data.MapRepository;
import app.helper.LocationHelper;
import app.scanner.WifiScanner;
import state.WifiState;
import app.store.DataSetHandler;
import app.store.HotspotStore;
import app.store.NetworkStore;
import analysis.WifiChecker;
import analysis.WifiAnalyzer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import branedor.application.AppController;
import branedor.main.MainAppActivity_MembersInjector;
import branedor.main.MainAppActivity;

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
import syvavan.module.MapRepositoryFactory;
import syvavan.module.NetworkStoreFactory;
import syvavan.module.ScanResultAdapterFactory;
import syvavan.module.UtilsHelperFactory;
import syvavan.module.WifiAnalyzerFactory;
import syvavan.module.WifiCheckerFactory;
import syvavan.module.WifiManagerFactory;
import syvavan.module.WifiRepositoryFactory;
import syvavan.module.WifiScannerFactory;
import syvavan.module.WifiStateFactory;
import syvavan.utils.UtilsHelper;

/**
 * Component that builds the map-related object graph from one AppModule and hands those objects to
 * MapActivity and MainAppActivity.
 */
public final class DaggerMapComponent implements MapComponent {
    /**
     * Each field holds a provider assigned once in initialize. The DoubleCheck wrapper makes get()
     * build the object on first use and return that same object on every later call within this
     * component, giving one instance per component.
     */
    private Provider<WifiAnalyzer> wifiAnalyzer;
    private Provider<WifiChecker> wifiChecker;
    private Provider<WifiState> wifiState;
    private Provider<WifiRepository> wifiRepository;
    private Provider<Context> appContext;
    private Provider<LocationHelper> locationHelper;
    private Provider<LocationRepository> locationRepository;
    private Provider<WifiScanner> wifiScanner;
    private Provider<WifiManager> wifiManager;
    private Provider<HotspotStore> hotspotStore;
    private Provider<MapRepository> mapRepository;
    private Provider<UtilsHelper> utilsHelper;
    private Provider<FavouritesAdapter> favouritesAdapter;
    private Provider<AnalyticsHelper> analyticsHelper;
    private Provider<ScanResultAdapter> scanResultAdapter;
    private Provider<DataSetHandler> dataSetHandler;
    private Provider<NetworkStore> networkStore;

    /**
     * Order matters here: each factory receives the provider fields as they stand when it is
     * created. A provider must therefore be assigned before any line that passes it on. For
     * example, moving the wifiRepository line below wifiScanner would hand the scanner factory a
     * null provider.
     */
    private void initialize(final AppModule module) {
        this.wifiAnalyzer = DoubleCheck.provider(WifiAnalyzerFactory.create(module));
        this.wifiChecker = DoubleCheck.provider(WifiCheckerFactory.create(module));
        // The WifiState provider depends on both providers above it.
        this.wifiState = DoubleCheck.provider(WifiStateFactory.create(module, this.wifiAnalyzer, this.wifiChecker));
        this.wifiRepository = DoubleCheck.provider(WifiRepositoryFactory.create(module, this.wifiState));
        // Context and, further down, WifiManager come from the module alone, so their position
        // only has to precede the providers that consume them.
        this.appContext = DoubleCheck.provider(ContextFactory.create(module));
        this.locationHelper = DoubleCheck.provider(LocationHelperFactory.create(module, this.appContext));
        this.locationRepository = DoubleCheck.provider(LocationRepositoryFactory.create(module, this.appContext, this.locationHelper));
        // WifiScanner is the first node that needs both the location branch (helper and
        // repository) and the Wi‑Fi branch, so it must follow both.
        this.wifiScanner = DoubleCheck.provider(WifiScannerFactory.create(module, this.locationHelper, this.locationRepository, this.wifiRepository));
        this.wifiManager = DoubleCheck.provider(WifiManagerFactory.create(module));
        this.hotspotStore = DoubleCheck.provider(HotspotStoreFactory.create(module, this.wifiRepository, this.wifiScanner, this.locationRepository, this.wifiManager));
        this.mapRepository = DoubleCheck.provider(MapRepositoryFactory.create(module, this.wifiScanner));
        this.utilsHelper = DoubleCheck.provider(UtilsHelperFactory.create(module, this.wifiRepository, this.wifiScanner));
        this.favouritesAdapter = DoubleCheck.provider(FavouritesAdapterFactory.create(module, this.wifiScanner, this.mapRepository, this.utilsHelper));
        this.analyticsHelper = DoubleCheck.provider(AnalyticsHelperFactory.create(module, this.wifiScanner));
        this.scanResultAdapter = DoubleCheck.provider(ScanResultAdapterFactory.create(module, this.wifiRepository, this.analyticsHelper, this.utilsHelper));
        // DataSetHandler sits at the end of the chain. Through the hotspot store and both adapters
        // it reaches every other provider except networkStore.
        this.dataSetHandler = DoubleCheck.provider(DataSetHandlerFactory.create(module, this.hotspotStore, this.favouritesAdapter, this.scanResultAdapter));
        this.networkStore = DoubleCheck.provider(NetworkStoreFactory.create(module, this.wifiRepository, this.scanResultAdapter));
    }

    @com.google.errorprone.annotations.CanIgnoreReturnValue
    private MapActivity injectMapActivity(final MapActivity instance) {
        // On the first injection these get() calls create the four objects and everything they
        // depend on. Later injections, including into a new MapActivity instance, receive the same
        // objects.
        MapActivity_MembersInjector.injectWifiRepository(instance, this.wifiRepository.get());
        MapActivity_MembersInjector.injectLocationRepository(instance, this.locationRepository.get());
        MapActivity_MembersInjector.injectWifiScanner(instance, this.wifiScanner.get());
        MapActivity_MembersInjector.injectNetworkStore(instance, this.networkStore.get());
        return instance;
    }

    /**
     * MainAppActivity receives the DataSetHandler and the shared ScanResultAdapter provider's value.
     */
    @com.google.errorprone.annotations.CanIgnoreReturnValue
    private MainAppActivity injectMainAppActivity(final MainAppActivity instance) {
        MainAppActivity_MembersInjector.injectDataSetHandler(instance, this.dataSetHandler.get());
        MainAppActivity_MembersInjector.injectScanResultAdapter(instance, this.scanResultAdapter.get());
        return instance;
    }

    /**
     * Private, so instances come only from Builder.build(), which has already validated the
     * module.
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
    public void inject(final MainAppActivity mainAppActivity) {
        this.injectMainAppActivity(mainAppActivity);
    }

    public static final class Builder {
        private AppModule module;

        public MapComponent build() {
            // Throws IllegalStateException if setModule was never called, so initialize never runs
            // without a module.
            Preconditions.checkBuilderRequirement(this.module, AppModule.class);
            return new DaggerMapComponent(this.module);
        }

        private Builder() {

        }

        public Builder setModule(final AppModule module) {
            // A null module is rejected here with NullPointerException at set time, rather than
            // surfacing later in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
