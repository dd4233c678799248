// Stand-in for the Google Mobile Ads full-screen callback. The stand-in ad service never fills a
// request, so no full-screen ad ever shows and these are never called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
