// Stand-in for the Google Mobile Ads listener: AdLoader reports its no-fill answer here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
