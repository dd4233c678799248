/*
 * Drives the speed test screen of SpeedTestMiniActivity under Robolectric and checks what a run
 * saves and shows. setUp resets static AdManager fields and then builds the activity, so the
 * fields must be set before the build. runTest puts the host into AdManager.serverHost, clicks
 * Start, blocks until the Finished button is visible, and reads back the stored results through
 * ResultHistory. The unit test does not start a run: it invokes the fragment's inner task classes'
 * onProgressUpdate by reflection to reach the formatting directly.
 */
package caltatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.LaunchTest;
import branedor.activity.SpeedTestMiniActivity;
import caltatro.activity.OptimizeActivity;
import caltatro.fragment.SpeedTestMiniFragment;
import caltatro.internet.ResultHistory;
import caltatro.internet.SpeedTestResult;
import utils.AdManager;

/** Job 5: the speed test in SpeedTestMiniActivity (WifiTabsFragment -> SpeedTestMiniFragment) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private SpeedTestMiniActivity activity;

    @Before
    public void setUp() {
        // The AdManager fields are static and outlive a single test, so each one is reset here
        // before the activity is created.
        AdManager.adType = 0; // the app's default (MainAppActivity: ads_type_key, 0)
        AdManager.adsEnabled = false;
        AdManager.appConfig = null;
        activity = Robolectric.buildActivity(SpeedTestMiniActivity.class).setup().get();
        // Idling the main looper runs the work posted while the activity was set up, so the
        // fragment's views exist before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks Start and waits until the run has ended; returns the saved results. */
    private List<SpeedTestResult> runTest(String host) throws Exception {
        // The host is set before the click, so the run that the click starts uses it.
        AdManager.serverHost = host;
        activity.findViewById(R.id.buttonTest).performClick();
        // A visible Finished button marks the end of a run, and both a measured run and a failed
        // run reach it, so the wait ends in both tests.
        LaunchTest.waitFor(() -> activity.findViewById(R.id.buttonFinished).getVisibility() == View.VISIBLE);
        // A new ResultHistory reads the stored results. One completed run adds one entry, which is
        // why the callers expect a size of 1.
        return new ResultHistory(activity).getResults();
    }

    @Test
    public void startMeasuresSavesSharesResetsAndBoosts() throws Exception {
        List<SpeedTestResult> saved = runTest("speedtest.wifimap.test");

        assertEquals(1, saved.size());
        SpeedTestResult result = saved.get(0);
        String measured = result.getPing() + " " + result.getDownload() + " " + result.getUpload();
        // The pattern needs an integer ping in ms followed by exactly two speeds with two decimals
        // in Kbps or Mbps. For example, "23 ms 12.34 Mbps 1.50 Kbps" matches, but a plain "bps"
        // speed fails, so both measured speeds must exceed 1000 bit/s.
        assertTrue(measured, measured.matches("\\d+ ms( \\d+\\.\\d\\d (Kbps|Mbps)){2}"));
        assertEquals("Ping\n" + result.getPing(), text(R.id.textViewLatency));
        // The download and upload labels end with a newline, while the ping label does not.
        assertEquals("Download\n" + result.getDownload() + "\n", text(R.id.textViewDownload));
        assertEquals("Upload\n" + result.getUpload() + "\n", text(R.id.textViewUpload));
        assertEquals(View.GONE, activity.findViewById(R.id.buttonTest).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.speedTestFragment).getVisibility());

        activity.findViewById(R.id.buttonShare).performClick();
        ShareLinkContent shared = ShareDialog.getLastSharedContent();
        assertEquals("Best Free Speed Test Try it!\nDL: " + result.getDownload() + " | UL: " + result.getUpload(),
                shared.getContentTitle());
        assertEquals(activity.getString(R.string.share_contentUrl), shared.getContentUrl().toString());

        // Finished returns the screen to its start state: Start and the fragment are visible
        // again, and the result controls are hidden.
        activity.findViewById(R.id.buttonFinished).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonTest).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonFinished).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonShare).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.circularprogressbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speedTestFragment).getVisibility());

        // With TYPE_NONE, the boost click starts OptimizeActivity directly, so it is the next
        // started activity.
        AdManager.adType = AdManager.TYPE_NONE; // no ad step before the boost screen
        activity.findViewById(R.id.wifi_chart_boost_speed).performClick();
        assertEquals(OptimizeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingServerStillEndsTheRunAndSavesIt() throws Exception {
        // A name the stand-in hosts file does not know: every connection fails at once.
        List<SpeedTestResult> saved = runTest("refusing.wifimap.invalid");

        // A run whose connections all fail is still saved once, with zero values.
        assertEquals(1, saved.size());
        assertEquals("0 ms", saved.get(0).getPing());
        // Zero stays below the first threshold, so it is shown in plain bps with two decimals.
        assertEquals("0.00 bps", saved.get(0).getDownload());
        assertEquals("0.00 bps", saved.get(0).getUpload());
        assertEquals("Ping\n0 ms", text(R.id.textViewLatency));
    }

    /** Shows a speed through the task's own progress update, as the client's reports do. */
    private String show(String task, long bitsPerSecond, int id) throws Exception {
        // get() throws if no SpeedTestMiniFragment is attached, which fails the test rather than
        // returning an empty text.
        Object fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpeedTestMiniFragment).findFirst().get();
        // The binary name of a nested class is Outer$Inner. Because the constructor below takes
        // the fragment, the class is an inner class bound to a fragment instance.
        Class<?> type = Class.forName(SpeedTestMiniFragment.class.getName() + "$" + task);
        Constructor<?> constructor = type.getDeclaredConstructor(SpeedTestMiniFragment.class);
        constructor.setAccessible(true);
        Method update = type.getDeclaredMethod("onProgressUpdate", Long[].class);
        update.setAccessible(true);
        // The Long[] is cast to Object so invoke passes it as the single argument instead of
        // spreading it as the varargs array.
        update.invoke(constructor.newInstance(fragment), (Object) new Long[] {bitsPerSecond, 0L});
        return text(id);
    }

    @Test
    public void unitsChangeAboveOneThousandAndOneMillion() throws Exception {
        // Each speed is divided while it is above a threshold, and equality does not switch the
        // unit. For example, 1000 stays "1000.00 bps", 1500 becomes 1.50 Kbps, 1000000 becomes
        // "1000.00 Kbps" rather than Mbps, and 2500000 becomes 2.50 Mbps.
        assertEquals("Download\n1000.00 bps\n", show("DownloadTask", 1000, R.id.textViewDownload));
        assertEquals("Download\n1.50 Kbps\n", show("DownloadTask", 1500, R.id.textViewDownload));
        assertEquals("Download\n1000.00 Kbps\n", show("DownloadTask", 1000000, R.id.textViewDownload));
        assertEquals("Download\n2.50 Mbps\n", show("DownloadTask", 2500000, R.id.textViewDownload));
        assertEquals("Upload\n1000.00 bps\n", show("UploadTask", 1000, R.id.textViewUpload));
        // 1000001 is just above one million, so it switches to Mbps: 1.000001 rounds to "1.00".
        assertEquals("Upload\n1.00 Mbps\n", show("UploadTask", 1000001, R.id.textViewUpload));
    }
}
