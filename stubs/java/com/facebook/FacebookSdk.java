// Stand-in for the Facebook SDK: initialization only raises the flag that isInitialized reports.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static boolean initialized;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
