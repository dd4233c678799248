/*
 * Tests the Wi-Fi list on MainAppActivity's first tab by feeding it fake scans. startMain resets
 * the statics and builds the activity. deliverScan puts results into the shadow WifiManager,
 * broadcasts that scan results are ready and idles the main looper so the receivers run. names and
 * text then read the rows, after laidOut forces a layout so the ListView creates them. @Config
 * installs FreshScanResults for every test here. The tests cover sort order, the sort toggle,
 * pinning the connected network, search timing and taps, prefix filtering, empty scans, the Wi-Fi
 * toggle and refresh.
 */
package branedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.main.MainAppActivity;
import branedor.wificonnector.WifiConnectorActivity;
import utils.AdManager;

/** Job 2: the Wi-Fi list on the first tab of the main screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiListTest.FreshScanResults.class)
public class WifiListTest {

    /**
     * As on a device, each getScanResults call hands out a list of its own (Robolectric's shadow
     * shares one, which the list page and the chart page would then sort under each other).
     */
    @Implements(WifiManager.class)
    public static class FreshScanResults extends ShadowWifiManager {
        /**
         * Each call gets its own copy, so one caller sorting its list cannot reorder another's; a
         * null list passes through unchanged.
         */
        @Implementation
        @Override
        protected List<ScanResult> getScanResults() {
            List<ScanResult> shared = super.getScanResults();
            return shared == null ? null : new ArrayList<>(shared);
        }
    }

    /**
     * Every result shares the frequency 2437, so only name, BSSID, capabilities and level tell
     * rows apart. Level is in dBm, where less negative means stronger: -40 beats -60, which beats
     * -80.
     */
    static ScanResult scan(String ssid, String bssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = level;
        r.frequency = 2437;
        return r;
    }

    /** Gives the device these scan results and announces them. */
    static WifiManager deliverScan(Activity a, ScanResult... results) {
        WifiManager m = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A fresh ArrayList stands in for the fixed-size view from Arrays.asList. With no
        // arguments it is an empty list, which is how the empty-scan case is made.
        shadowOf(m).setScanResults(new ArrayList<>(Arrays.asList(results)));
        // The broadcast is only handled once the looper is idled; without the idle the list would
        // still show the previous scan.
        a.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    static MainAppActivity startMain() {
        // Both statics are set before setup() runs onCreate. Without the splash, remoteConfig
        // would not be assigned on this path. As HotspotTest shows, an enabled hotspot makes the
        // first tab show a status text instead of the list, so the flag is set to false.
        Splashscreen.remoteConfig = FirebaseRemoteConfig.getInstance();
        MainAppActivity.hotspotEnabled = false;
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // Drops the intro start from the launch, so later getNextStartedActivity checks see only
        // what the test itself triggers.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Exact specs of 800 by 3000 px give the list a real size. A ListView only creates rows that
     * fit its height, so with no layout getChildCount would be 0, and the tall height lets every
     * row of these small scans exist.
     */
    static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 3000);
        return view;
    }

    /** The names the rows show, top to bottom. */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // getChildCount counts only the rows created, so a list taller than 3000 px would be cut
        // short here. Calling laidOut in the condition repeats the layout each round.
        for (int row = 0; row < laidOut(list).getChildCount(); row++) {
            names.append(text(list, row, R.id.text_name)).append(' ');
        }
        return names.toString().trim();
    }

    static String text(ListView list, int row, int id) {
        // Reads the text of the view with this id inside the created row at that position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void firstTabListsScanStrongestFirst() {
        MainAppActivity main = startMain();
        deliverScan(main,
                scan("Weak", "b1", "[WPA2-PSK-CCMP][ESS]", -80),
                scan("Strong", "b2", "[ESS]", -40),
                scan("Middle", "b3", "[WEP][ESS]", -60));

        ListView list = main.findViewById(R.id.list_view);
        // Rows follow level, strongest first: -40, -60, -80.
        assertEquals("Strong Middle Weak", names(list));
        assertEquals("-40 dBm", text(list, 0, R.id.text_signal));
        // The 2437 MHz frequency is shown as channel 6 with the MHz value after it.
        assertTrue(text(list, 0, R.id.text_channel).endsWith(" 6 : 2437 MHz "));
        // Rows are in signal order Strong, Middle, Weak, so capabilities with no security token
        // ([ESS]) show OPEN, [WEP] shows WEP and [WPA2-PSK-CCMP] shows WPA2.
        assertEquals("OPEN WEP WPA2", text(list, 0, R.id.text_secure) + " " + text(list, 1, R.id.text_secure)
                + " " + text(list, 2, R.id.text_secure));
    }

    @Test
    public void sortButtonTogglesNameAndSignalOrder() {
        MainAppActivity main = startMain();
        ImageView sort = main.findViewById(R.id.sort_btn);
        // Signal order is the default; getCreatedFromResId tells which drawable the button shows.
        assertEquals(R.drawable.sort_signal, shadowOf(sort.getDrawable()).getCreatedFromResId());
        ScanResult[] scan = {scan("beta", "b1", "[ESS]", -50),
                scan("Gamma", "b2", "[ESS]", -40), scan("alpha", "b3", "[ESS]", -70)};

        sort.performClick();
        assertEquals(R.drawable.sort_alpha, shadowOf(sort.getDrawable()).getCreatedFromResId());
        // A scan is delivered after each click, so the new order is checked on fresh data.
        deliverScan(main, scan);
        ListView list = main.findViewById(R.id.list_view);
        // Name order ignores case: a plain String comparison would put "Gamma" first, since 'G'
        // sorts before 'a'.
        assertEquals("alpha beta Gamma", names(list));

        sort.performClick();
        assertEquals(R.drawable.sort_signal, shadowOf(sort.getDrawable()).getCreatedFromResId());
        deliverScan(main, scan);
        // Back to signal order: -40, -50, -70.
        assertEquals("Gamma beta alpha", names(list));
    }

    @Test
    public void connectedNetworkOnTopWithItsStatus() {
        MainAppActivity main = startMain();
        WifiManager m = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // BSSID b1 matches "Home", the weaker network, so the expected order can only come from
        // pinning the connected row.
        shadowOf(info).setBSSID("b1");
        shadowOf(m).setConnectionInfo(info);
        deliverScan(main, scan("Strong", "b2", "[ESS]", -40), scan("Home", "b1", "[WPA2-PSK-CCMP][ESS]", -80));
        ListView list = main.findViewById(R.id.list_view);
        // The same list is checked in both states; the connected row stays on top while only its
        // status text changes.
        for (NetworkInfo.State state : new NetworkInfo.State[]{NetworkInfo.State.CONNECTING, NetworkInfo.State.CONNECTED}) {
            Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Builds a Wi-Fi NetworkInfo that is available and in the given state, with no
            // detailed state and subtype 0.
            changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
            main.sendBroadcast(changed);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Home Strong", names(list));
            // The status text has two leading spaces, and rows of other networks show an empty
            // string.
            assertEquals("  " + main.getString(state == NetworkInfo.State.CONNECTED ? R.string.text_connected : R.string.text_connecting),
                    text(list, 0, R.id.text_connect));
            assertEquals("", text(list, 1, R.id.text_connect));
        }
    }

    @Test
    public void searchFiltersAfterDelayAndTapsFollowShownRows() {
        MainAppActivity main = startMain();
        ScanResult[] scan = {scan("Office", "b1", "[ESS]", -50),
                scan("Home", "b2", "[ESS]", -40), scan("Cafe", "b3", "[ESS]", -70)};
        deliverScan(main, scan);
        ListView list = main.findViewById(R.id.list_view);
        EditText search = main.findViewById(R.id.search_box);

        // "fFi" is found inside "Office" ignoring case, while Home and Cafe lack it, so the search
        // box matches anywhere in the name, not only at the start.
        search.setText("fFi");
        // At 400 ms the list is still unfiltered and at 500 ms it has one row, so the search runs
        // between 400 and 500 ms after the last edit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 now means the filtered row, so the tap opens the connector for "Office", not
        // the strongest network, "Home".
        list.performItemClick(null, 0, 0);
        assertEquals("Office", ((ScanResult) shadowOf(main).getNextStartedActivity().getParcelableExtra(WifiConnectorActivity.EXTRA_HOTSPOT)).SSID);

        // A single space brings back all three rows, just as empty text would.
        search.setText(" ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, list.getAdapter().getCount());

        // A new scan drops the third row before the tap on it arrives.
        deliverScan(main, scan[0]);
        // After the one-row scan, position 2 no longer exists; the tap starts nothing instead of
        // failing.
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void adapterFilterKeepsNamesStartingWithTheText() throws Exception {
        MainAppActivity main = startMain();
        deliverScan(main, scan("Office", "b1", "[ESS]", -50), scan("Home", "b2", "[ESS]", -40),
                scan("office-5G", "b3", "[ESS]", -70));
        ListView list = main.findViewById(R.id.list_view);

        ((Filterable) list.getAdapter()).getFilter().filter("OFF");
        LaunchTest.waitFor(() -> list.getAdapter().getCount() == 2);
        // "OFF" keeps names that start with it, ignoring case, and drops "Home".
        assertEquals("Office office-5G", names(list));
        ((Filterable) list.getAdapter()).getFilter().filter("");
        LaunchTest.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void emptyScanWifiToggleAndRefresh() {
        MainAppActivity main = startMain();
        TextView status = main.findViewById(R.id.status_text);
        ListView list = main.findViewById(R.id.list_view);
        // No results: the status text shows and tells that no network was found.
        WifiManager m = deliverScan(main);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("There is no network found.", status.getText().toString());

        ScanResult cafe = scan("Cafe", "b3", "[ESS]", -70);
        deliverScan(main, cafe);
        // One row is enough to hide the status text again.
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(1, list.getAdapter().getCount());

        ToggleButton toggle = main.findViewById(R.id.wifi_toggle_btn);
        // The toggle starts checked, following the shadow manager's Wi-Fi state.
        assertTrue(toggle.isChecked());
        // Switching Wi-Fi off also empties the list.
        toggle.performClick();
        assertFalse(m.isWifiEnabled());
        assertEquals(0, list.getAdapter().getCount());
        toggle.performClick();
        assertTrue(m.isWifiEnabled());

        deliverScan(main, cafe);
        // Ads are switched off before the refresh entry, so the click is checked without an ad in
        // the way.
        AdManager.adsEnabled = false;
        AdManager.adType = AdManager.TYPE_NONE;
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertEquals("Refresh Wi-fi Success", ShadowToast.getTextOfLatestToast());
        // The refresh both reports success and empties the list until the next scan comes.
        assertEquals(0, list.getAdapter().getCount());
    }
}
