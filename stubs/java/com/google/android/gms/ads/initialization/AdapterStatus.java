// Stand-in for the Google Mobile Ads adapter status. The stand-in ad service has no adapters, so
// none is ever reported.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    int getLatency();
}
