/*
 * Maps four signal levels to Wi-Fi drawable ids, with LEVEL_0 through LEVEL_3 giving signal_wifi1
 * through signal_wifi4.
 */
package syvavan.utils;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

public enum WifiImageEnum {
    /**
     * Declaration order sets the ordinals that WifiIconProvider uses as indexes into values(), so
     * reordering constants changes which icon a level gets.
     */
    LEVEL_0 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi1;
        }
    },
    LEVEL_1 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi2;
        }
    },
    LEVEL_2 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi3;
        }
    },
    LEVEL_3 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi4;
        }
    };

    /**
     * This is package-private, so only syvavan.utils can call it.
     */
    abstract int getResource();
}
