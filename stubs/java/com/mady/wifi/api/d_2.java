// Stand-in for the Wi-Fi manager helper (com.mady.wifi.api): the app only makes it, so it holds
// the context it is made with and nothing more.
package com.mady.wifi.api;

import android.content.Context;

public class d_2 {

    private final Context context;

    public d_2(Context context) {
        this.context = context;
    }
}
