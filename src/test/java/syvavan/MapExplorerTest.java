/*
 * Runs MapActivity over a Wi-Fi scan and a last known location set through Robolectric shadows,
 * and checks the list it builds. explore sets the static signal percentage and the scan results,
 * builds the activity, and turns each adapter row into "text|left icon resource id", adding the
 * location header as the last element. The tests cover ordering by level, icons chosen by level
 * and security, one row per BSSID, and the header with and without a known location.
 */
package syvavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import syvavan.activity.MapActivity;

/** Job 8: the map explorer lists the scanned networks around the last known location. */
@RunWith(RobolectricTestRunner.class)
public class MapExplorerTest {

    /**
     * ScanResult's fields are public, so a scan entry is built directly from them.
     */
    private static ScanResult network(String ssid, String bssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /**
     * Starts MapActivity on this scan and returns its rows as "text|icon resource", then the header.
     * Robolectric's WifiManager gives every network the signal bars of signalLevelInPercent.
     */
    private static List<String> explore(float signalLevelInPercent, ScanResult... scan) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The percentage is static on ShadowWifiManager, so it applies to every network in this
        // scan and carries over until it is set again.
        ShadowWifiManager.setSignalLevelInPercent(signalLevelInPercent);
        shadowOf(wifi).setScanResults(Arrays.asList(scan));
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.map_explorer_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            // Index 0 of getCompoundDrawables is the left drawable. The shadow reports the
            // resource that the drawable was loaded from.
            rows.add(row.getText() + "|" + shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        // The header is added after all rows, so the expected lists end with it.
        rows.add(((TextView) activity.findViewById(R.id.map_explorer_location)).getText().toString());
        return rows;
    }

    @Test
    public void showsScannedNetworksAroundLastLocationStrongestFirst() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled with a known location, so the header shows coordinates with
        // five decimals, for example 48.8566 as "48.85660".
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        List<String> rows = explore(0.7f, network("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -80),
                network("Home", "aa:aa:aa:aa:aa:02", "[WPA2-PSK-CCMP][ESS]", -45),
                network("Office", "aa:aa:aa:aa:aa:03", "[WPA2-EAP-CCMP][ESS]", -60));

        // Rows are sorted by level, strongest first: -45, then -60, then -80. Both WPA2 entries
        // get the lock icon, and the "[ESS]"-only entry gets the plain one.
        assertEquals(Arrays.asList(
                "Home -45 dBm|" + R.drawable.signal_wifi3_lock,
                "Office -60 dBm|" + R.drawable.signal_wifi3_lock,
                "Cafe -80 dBm|" + R.drawable.signal_wifi3,
                "Networks around 48.85660, 2.35220"), rows);
    }

    /** WifiIconProvider: lock icons by level for WEP too, the lowest icon without signal; one row per BSSID. */
    @Test
    public void iconsFollowLevelAndSecurity() {
        // Two scan entries share BSSID bb:...:03, and only the -90 entry, which is listed last,
        // survives as a row. It then sorts above Far at -100. No location is set, so the header
        // falls back to the unknown text.
        List<String> rows = explore(1f, network("Lobby", "bb:bb:bb:bb:bb:01", "[WEP][ESS]", -70),
                network("Far", "bb:bb:bb:bb:bb:02", "[ESS]", -100),
                network("Near", "bb:bb:bb:bb:bb:03", "[ESS]", -50),
                network("Near", "bb:bb:bb:bb:bb:03", "[ESS]", -90));

        assertEquals(Arrays.asList(
                "Lobby -70 dBm|" + R.drawable.signal_wifi4_lock,
                "Near -90 dBm|" + R.drawable.signal_wifi4,
                "Far -100 dBm|" + R.drawable.signal_wifi1,
                "Networks around you (location unknown)"), rows);
    }
}
