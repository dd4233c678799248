// Stand-in for the Google Mobile Ads banner: a plain empty view. Loading logs the request and
// gets no fill, so the view stays empty and there is nothing to pause, resume or destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "No fill for banner " + adUnitId + " (" + adSize + ")");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
