// Stand-in for the Google Mobile Ads native ad. The stand-in ad service never fills a request, so
// no native ad is ever delivered to the listener.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
