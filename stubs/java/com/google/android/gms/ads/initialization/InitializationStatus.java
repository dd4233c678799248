// Stand-in for the Google Mobile Ads initialization status: the map of mediation adapters, empty
// with the stand-in ad service.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
