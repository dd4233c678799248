/*
 * Maps four signal levels to lock-badged signal drawables: the constant at ordinal n returns the
 * drawable numbered n+1.
 */
package syvavan.utils;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

/**
 * The locked counterpart of WifiImageEnum, picked the same way by signal level through values().
 */
public enum WifiSecureImageEnum {
    LEVEL_0 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi1_lock;
        }
    },
    LEVEL_1 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi2_lock;
        }
    },
    LEVEL_2 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi3_lock;
        }
    },
    LEVEL_3 {
        @Override
        public int getResource() {
            return R.drawable.signal_wifi4_lock;
        }
    };

    /**
     * The method is abstract, so every constant must override it; being package-private, only code
     * in syvavan.utils can read the drawable id.
     */
    abstract int getResource();
}
