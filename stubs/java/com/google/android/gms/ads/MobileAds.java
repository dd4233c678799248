// Stand-in for the Google Mobile Ads service: initialization finds no mediation adapters and
// reports an empty adapter map to the listener at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "Ads stand-in initialized, no adapters");
        InitializationStatus status = Collections::emptyMap;
        listener.onInitializationComplete(status);
    }
}
