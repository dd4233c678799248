/*
 * Checks, under Robolectric, the path from a tapped network to a saved Wi-Fi configuration. It
 * covers the main screen's list, WifiConnectActivity's list with its search box, its adapter
 * filter and its connected label, and PlaceholderAdapter's rows. Scans are delivered with
 * WifiListTest's helpers. The intent each tap starts is then resolved and run as
 * WifiConnectorActivity, and the shadow WifiManager reports which configuration was last enabled.
 * Each test builds its own activities, so no state carries over.
 */
package branedor;

import static branedor.WifiListTest.deliverScan;
import static branedor.WifiListTest.laidOut;
import static branedor.WifiListTest.scan;
import static branedor.WifiListTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.widget.Filterable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.activity.WifiConnectActivity;
import branedor.fragment.PlaceholderAdapter;
import branedor.main.MainAppActivity;
import branedor.wificonnector.WifiConnectorActivity;

/** Job 4: a tapped network opens the connect screen, which adds and enables its configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiListTest.FreshScanResults.class)
public class ConnectTest {

    /** Starts the screen the tap asked for, as the system resolves it. */
    static WifiConnectorActivity startConnectScreen(android.app.Activity from) {
        // The next started intent is the one the tap produced; resolving it through the package
        // manager checks that it reaches WifiConnectorActivity whether it names the class or only
        // an action.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WifiConnectorActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // Building the activity with that same intent hands it the extras the list put in, such as
        // the chosen network.
        return Robolectric.buildActivity(WifiConnectorActivity.class, next).setup().get();
    }

    static WifiConfiguration lastEnabled(WifiManager m) {
        // The first element of getLastEnabledNetwork is the network id, which is looked up to get
        // the configuration the connect screen added.
        return shadowOf(m).getWifiConfiguration(shadowOf(m).getLastEnabledNetwork().first);
    }

    @Test
    public void tapOnSecuredNetworkAsksPasswordThenConnects() {
        MainAppActivity main = startMain();
        WifiManager m = deliverScan(main,
                scan("Cafe", "b1", "[ESS]", -40),
                scan("Home", "b2", "[WPA2-PSK-CCMP][ESS]", -60));
        ListView list = laidOut(main.findViewById(R.id.list_view));
        // Position 1 is Home because the list is expected to show the stronger -40 network first;
        // the child view and position passed must agree.
        list.performItemClick(list.getChildAt(1), 1, 0);

        WifiConnectorActivity connect = startConnectScreen(main);
        assertEquals("Home", ((TextView) connect.findViewById(R.id.wifi_connector_ssid)).getText().toString());
        assertEquals("WPA2", ((TextView) connect.findViewById(R.id.wifi_connector_security)).getText().toString());
        // A secured network keeps the screen open until a password is entered and Connect is
        // clicked.
        assertFalse(connect.isFinishing());
        ((EditText) connect.findViewById(R.id.wifi_connector_password)).setText("secret123");
        connect.findViewById(R.id.wifi_connector_connect).performClick();

        WifiConfiguration config = lastEnabled(m);
        // WifiConfiguration stores the SSID and the pre-shared key inside double quotes, so the
        // expected strings include them.
        assertEquals("\"Home\"", config.SSID);
        assertEquals("\"secret123\"", config.preSharedKey);
        assertTrue(connect.isFinishing());
    }

    @Test
    public void connectActivityTapOnOpenNetworkConnectsDirectly() {
        // Home is delivered first, yet row 0 is expected to be Cafe, the stronger and open
        // network, which the later SSID check confirms.
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        WifiManager m = deliverScan(screen,
                scan("Home", "b2", "[WPA2-PSK-CCMP][ESS]", -60),
                scan("Cafe", "b1", "[ESS]", -40));
        RecyclerView list = laidOut(screen.findViewById(R.id.recyclerView));
        assertEquals("OPEN", ((TextView) list.getChildAt(0).findViewById(R.id.text_secure)).getText().toString());
        list.getChildAt(0).performClick();

        WifiConnectorActivity connect = startConnectScreen(screen);
        WifiConfiguration config = lastEnabled(m);
        assertEquals("\"Cafe\"", config.SSID);
        // The open network is configured with KeyMgmt.NONE, and the connect screen finishes at
        // once without asking for a password.
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(connect.isFinishing());
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(R.id.text_name)).getText().toString();
    }

    @Test
    public void connectActivitySearchAndAdapterFilterShowMatchingRowsAndTapsFollowThem() throws Exception {
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        deliverScan(screen, scan("Cafe", "b1", "[ESS]", -40), scan("Home", "b2", "[WPA2-PSK-CCMP][ESS]", -60));
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        ((EditText) screen.findViewById(R.id.search_box)).setText("om");
        // Advances the main looper clock by 500 ms so that any posted or delayed filtering work
        // runs before the item count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The started intent carries the tapped ScanResult under EXTRA_HOTSPOT, which shows the
        // tap on filtered row 0 picks Home, not the unfiltered first network.
        assertEquals("Home", ((ScanResult) shadowOf(screen).getNextStartedActivity()
                .getParcelableExtra(WifiConnectorActivity.EXTRA_HOTSPOT)).SSID);

        // The adapter's own filter keeps the names that start with the text, out of the full list.
        ((EditText) screen.findViewById(R.id.search_box)).setText("");
        // Clearing the box first restores the full list, so the filter below starts from both
        // networks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((Filterable) list.getAdapter()).getFilter().filter("CA");
        // Filter.filter runs its filtering off the main thread and publishes the result later, so
        // the test polls until the count settles instead of idling a fixed time.
        LaunchTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cafe", name(list, 0));
    }

    @Test
    public void connectActivityLabelFollowsTheCurrentConnection() {
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        WifiManager m = deliverScan(screen, scan("Cafe", "b1", "[ESS]", -40), scan("Home", "b2", "[ESS]", -60));
        RecyclerView list = laidOut(screen.findViewById(R.id.recyclerView));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("b2");
        // Connection info with BSSID b2 marks Home as the current network; the screen reads it
        // only once the broadcast below arrives.
        shadowOf(m).setConnectionInfo(info);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The extra describes a connected Wi-Fi network.
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.sendBroadcast(changed);
        // Idling the main looper delivers the broadcast to the screen's receiver and runs any
        // refresh it posts before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();

        TextView label = laidOut(list).getChildAt(1).findViewById(R.id.text_connect);
        assertEquals("Home", name(list, 1));
        assertTrue(label.isShown());
        // The label is compared with the app's text_connected string resource, not a literal, so
        // it follows the resource text.
        assertEquals(screen.getString(R.string.text_connected), label.getText().toString());
    }

    @Test
    public void placeholderRowsAreMade() {
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(screen));
        // Two plain objects must yield two laid-out rows, one per item.
        list.setAdapter(new PlaceholderAdapter(new ArrayList<Object>(java.util.Arrays.asList(new Object(), new Object()))));
        assertEquals(2, laidOut(list).getChildCount());
    }
}
