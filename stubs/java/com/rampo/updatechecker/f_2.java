// Stand-in for the store update checker (com.rampo.updatechecker): the check asks no store and
// finds no newer version than the installed one, which it logs; so no update notice is shown.
package com.rampo.updatechecker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class f_2 {

    private static Activity activity;
    private static int noticeIconResId;
    private static int noticeCount;

    public f_2(Activity activity) {
        f_2.activity = activity;
    }

    /** The icon of the update notice. */
    public static void z(int iconResId) {
        noticeIconResId = iconResId;
    }

    /** How many times the update notice is shown for one new version. */
    public static void B(int count) {
        noticeCount = count;
    }

    /** Runs the check. */
    public static void E() {
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = "unknown";
        }
        Log.i("UpdateChecker", "No newer version of " + activity.getPackageName() + " than " + installed
                + " in the store; no notice (icon " + noticeIconResId + ", up to " + noticeCount + " times)");
    }
}
