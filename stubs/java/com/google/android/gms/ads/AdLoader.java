// Stand-in for the Google Mobile Ads native loader: every load answers "no fill" through the
// listener's onAdFailedToLoad; no native ad is ever delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final String adUnitId;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.listener = builder.listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdLoader", "No fill for native " + adUnitId);
        if (listener != null) {
            // This stub reports the failure synchronously inside loadAd, whereas the SDK answers
            // asynchronously.
            listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL));
        }
    }

    public static class Builder {

        private final String adUnitId;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * This stub ignores the listener, whereas the SDK calls it with each loaded native ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
