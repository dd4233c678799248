/*
 * Hosts WifiToolsFragment and SpeedDetailFragment in a bare HostActivity that implements the
 * hotspot listener, then checks the activities each entry starts, the text setters, and the
 * connection details the detail screen shows. setUp fills static Splashscreen and AdManager fields
 * before the host is built. The @After method clears AdManager.networkInfo because that static
 * outlives the test. show adds a fragment with commitNow and returns its view. click performs a
 * click and pops the next intent that the shadow recorded.
 */
package caltatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.LaunchTest;
import branedor.Splashscreen;
import branedor.activity.ChartActivity;
import branedor.activity.SpeedTestMiniActivity;
import branedor.activity.WifiConnectActivity;
import branedor.main.MainAppActivity;
import branedor.main.MapsMarkerActivity;
import branedor.services.model.NetworkInformation;
import caltatro.activity.OptimizeActivity;
import caltatro.fragment.SpeedDetailFragment;
import caltatro.fragment.WifiToolsFragment;
import syvavan.activity.MapActivity;
import utils.AdManager;

/** Jobs 11 and 12: WifiToolsFragment and SpeedDetailFragment hosted in an activity. */
@RunWith(RobolectricTestRunner.class)
public class ToolsAndDetailsTest {

    /** A host as the fragments are made for: it takes the tools hub's hotspot entry. */
    public static class HostActivity extends AppCompatActivity implements WifiToolsFragment.HotspotListener {
        /**
         * Counts listener calls, because the hotspot entry reports to the host instead of starting
         * an activity.
         */
        int hotspotClicks;

        @Override
        public void onHotspotClicked() {
            hotspotClicks++;
        }
    }

    private HostActivity host;

    @Before
    public void setUp() {
        // These statics are set before any activity or fragment is created, so the creation sees
        // them.
        Splashscreen.remoteConfig = FirebaseRemoteConfig.getInstance();
        AdManager.adType = AdManager.TYPE_NONE;
        AdManager.adsEnabled = false;
        // A null networkInfo means that no address has been looked up, which the map-entry test
        // relies on for its first click.
        AdManager.networkInfo = null;
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void forgetLookedUpAddress() {
        AdManager.networkInfo = null; // static: later tests start with nothing looked up, as the app does
    }

    private View show(Fragment fragment) {
        // commitNow runs the transaction synchronously, so getView is non-null when this method
        // returns. android.R.id.content is the activity's content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, or null if there
        // is none, so each click is matched to its own intent.
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void toolsEntriesOpenTheirScreensOrCallTheHost() {
        WifiToolsFragment tools = WifiToolsFragment.newInstance();
        tools.setHotspotListener(host);
        View root = show(tools);

        int[] entries = {R.id.txt_wifi_connect, R.id.txt_wifi_speed_boost, R.id.txt_wifi_analyzer,
                R.id.txt_wifi_map, R.id.txt_wifi_speed_test, R.id.txt_wifi_map_explorer};
        Class<?>[] screens = {WifiConnectActivity.class, OptimizeActivity.class, ChartActivity.class,
                MapsMarkerActivity.class, SpeedTestMiniActivity.class, MapActivity.class};
        // The entries and screens arrays are paired by index, so both must list the same number of
        // items in the same order.
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), click(root, entries[i]).getComponent().getClassName());
        }
        // This click starts no activity, and the listener must have been called exactly once.
        click(root, R.id.txt_wifi_hotspot);
        assertEquals(1, host.hotspotClicks);

        // The setters change views that are already shown, and the reads below check the live
        // text.
        tools.setRangeCountText("5 WiFi in range");
        tools.setHotspotText("Close Hotspot");
        assertEquals("5 WiFi in range", text(root, R.id.text_number_wifi_in_range));
        assertEquals("Close Hotspot", text(root, R.id.txt_wifi_hotspot));
    }

    @Test
    public void mapEntryOpensAtTheLookedUpLocationElseAtZero() throws Exception {
        View root = show(WifiToolsFragment.newInstance());
        // When nothing has been looked up, the map intent still carries LAT_MESSAGE, set to 0.0.
        // The default of -1 would show up if the extra were missing.
        assertEquals(0.0, click(root, R.id.txt_wifi_map).getDoubleExtra("LAT_MESSAGE", -1), 0);

        // org.json accepts unquoted keys and values. The stored location is what the next map
        // click reads its coordinates from.
        AdManager.getInstance().getNetworkInfo().setNetworkInformation(new NetworkInformation(new JSONObject(
                "{city:Zurich,regionName:Zurich,country:CH,lat:47.3769,lon:8.5417,timezone:x,zip:8001,as:x,org:x}")));
        Intent map = click(root, R.id.txt_wifi_map);
        // A 1e-9 tolerance is enough because the doubles are passed through unchanged.
        assertEquals(47.3769, map.getDoubleExtra("LAT_MESSAGE", 0), 1e-9);
        assertEquals(8.5417, map.getDoubleExtra("LNG_MESSAGE", 0), 1e-9);
    }

    @Test
    public void detailsShowTheWifiConnectionAndItsPublicAddress() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected Wi-Fi network, which is the state where the detail screen
        // shows the Wi-Fi name row checked below.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("CafeNet");
        shadowOf(wifi).setBSSID("24:a4:3c:01:02:03");
        shadowOf(wifi).setLinkSpeed(72);
        // Java bytes are signed, so 192 needs a cast, while 168, 1 and 23 fit as they are.
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 23}));
        // The connection info is set on the application context's WifiManager before the fragment
        // is created.
        shadowOf((WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        View root = show(SpeedDetailFragment.newInstance());

        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_wifi_name).getVisibility());
        assertEquals("CafeNet", text(root, R.id.wifi_name));
        assertEquals("24:a4:3c:01:02:03", text(root, R.id.security_bssid));
        assertEquals("72 Mbps", text(root, R.id.linkspeed));
        assertEquals("192.168.1.23", text(root, R.id.internal_ip_address));
        // The test does not set a MAC address, so only its form is checked: six colon-separated
        // groups of one or two lowercase hex digits.
        assertTrue(text(root, R.id.mac_address), text(root, R.id.mac_address).matches("([0-9a-f]{1,2}:){5}[0-9a-f]{1,2}"));

        // The stand-in IP services see this machine's loopback caller.
        LaunchTest.waitFor(() -> "127.0.0.1".equals(text(root, R.id.external_ip_address)));
        LaunchTest.waitFor(() -> "Zurich".equals(text(root, R.id.ip_city)));
        // Latitude and time zone are checked right after the city appears, without a wait of their
        // own.
        assertEquals("47.3769", text(root, R.id.ip_latitude));
        assertEquals("Europe/Zurich", text(root, R.id.ip_time_zone));

        Intent boost = click(root, R.id.txt_network_boost);
        assertEquals(OptimizeActivity.class.getName(), boost.getComponent().getClassName());
        // The source extra tells OptimizeActivity that the speed detail screen opened it.
        assertEquals(MainAppActivity.SOURCE_SPEED_TEST, boost.getStringExtra(MainAppActivity.EXTRA_SOURCE));
    }
}
