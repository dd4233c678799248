/*
 * Keeps the speed test history in one shared-preferences string that holds a JSON array of objects
 * with date, time, download, upload and ping. add reads the whole array, builds a new one with the
 * new result at index 0 followed by the old entries, and saves it. getResults reads the array back
 * into SpeedTestResult objects in the same order.
 */
package caltatro.internet;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved speed test results, kept as a JSON array in the app's shared preferences so they survive
 * restarts. The newest result comes first.
 */
public class ResultHistory {

    private static final String PREFS_NAME = "speed_test_history";
    private static final String KEY_RESULTS = "results";

    private final SharedPreferences preferences;

    public ResultHistory(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void add(SpeedTestResult result) {
        JSONArray saved = read();
        // The new object goes in first and each saved entry after it, so saved [A, B] becomes [C,
        // A, B].
        JSONArray updated = new JSONArray();
        try {
            updated.put(new JSONObject()
                    .put("date", result.getDate())
                    .put("time", result.getTime())
                    .put("download", result.getDownload())
                    .put("upload", result.getUpload())
                    .put("ping", result.getPing()));
            for (int i = 0; i < saved.length(); i++) {
                updated.put(saved.get(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string for the next read.
        preferences.edit().putString(KEY_RESULTS, updated.toString()).apply();
    }

    public List<SpeedTestResult> getResults() {
        JSONArray saved = read();
        List<SpeedTestResult> results = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            // Each entry is read as an object in the shape add writes, and a missing field reads
            // as an empty string.
            JSONObject o = saved.optJSONObject(i);
            results.add(new SpeedTestResult(o.optString("date"), o.optString("time"),
                    o.optString("download"), o.optString("upload"), o.optString("ping")));
        }
        return results;
    }

    private JSONArray read() {
        try {
            // With nothing saved yet, the default "[]" gives an empty array, so the first add and
            // getResults need no special case.
            return new JSONArray(preferences.getString(KEY_RESULTS, "[]"));
        } catch (JSONException e) {
            // If the stored text is not a JSON array, both add and getResults throw
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
