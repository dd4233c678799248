// Stand-in for the store update checker (com.rampo.updatechecker): the check asks no store and
// finds no newer version than the installed one, which it logs; so no update notice is shown.
package com.rampo.updatechecker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class UpdateChecker {

    private static Activity activity;
    private static int noticeIconResId;
    private static int successfulChecksRequired;

    public UpdateChecker(Activity activity) {
        UpdateChecker.activity = activity;
    }

    /** The icon of the update notice. */
    public static void setNoticeIcon(int iconResId) {
        noticeIconResId = iconResId;
    }

    /** Every how many successful checks the update notice is shown again for one new version. */
    public static void setSuccessfulChecksRequired(int checksRequired) {
        successfulChecksRequired = checksRequired;
    }

    /** Runs the check. */
    public static void start() {
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = "unknown";
        }
        Log.i("UpdateChecker", "No newer version of " + activity.getPackageName() + " than " + installed
                + " in the store; no notice (icon " + noticeIconResId + ", every " + successfulChecksRequired + " checks)");
    }
}
