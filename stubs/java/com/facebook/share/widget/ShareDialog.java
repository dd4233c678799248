// Stand-in for the Facebook share dialog: showing content writes it to the log and keeps it as the
// last shared content, readable through getLastSharedContent().
package com.facebook.share.widget;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static ShareLinkContent lastSharedContent;

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        Log.i("ShareDialog", "Shared " + content);
        synchronized (ShareDialog.class) {
            lastSharedContent = content;
        }
    }

    public static synchronized ShareLinkContent getLastSharedContent() {
        return lastSharedContent;
    }
}
