package branedor.main;

import app.store.DataSetHandler;

import syvavan.adapter.ScanResultAdapter;

/**
 * Sets MainAppActivity's injected members; DaggerMapComponent calls these with its providers' values.
 */
public final class MainAppActivity_MembersInjector {

    public static void injectDataSetHandler(MainAppActivity instance, DataSetHandler dataSetHandler) {
        instance.dataSetHandler = dataSetHandler;
    }

    public static void injectScanResultAdapter(MainAppActivity instance, ScanResultAdapter scanResultAdapter) {
        instance.scanResultAdapter = scanResultAdapter;
    }
}
