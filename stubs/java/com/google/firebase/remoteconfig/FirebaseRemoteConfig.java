// Stand-in for Firebase Remote Config: the defaults come from the app's defaults XML resource,
// a fetch finds no server values, and activate makes the fetched (none) values active. A key
// reads its active value, else its default, else "" (false).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared instance with three maps, for default, last-fetched and active values; unlike
 * Firebase, each call does all its work before returning an already-completed Task, and nothing is
 * sent over the network.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(true);
    }

    /** Reads <defaultsMap><entry><key>..</key><value>..</value></entry></defaultsMap>. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            parser.close();
            return new Task<>(true);
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Defaults not read", e);
            return new Task<>(false);
        }
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval argument is ignored, unlike Firebase, which skips a fetch made within it;
        // here the fetched map always ends up empty.
        fetched.clear();
        Log.i("FirebaseRemoteConfig", "Fetch done: the stand-in server has no values");
        return new Task<>(true);
    }

    public Task<Boolean> activate() {
        active.clear();
        active.putAll(fetched);
        return new Task<>(true);
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    // The running app's context, found without help from the app's code.
    private static Context applicationContext() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
