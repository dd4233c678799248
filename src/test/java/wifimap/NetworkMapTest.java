/*
 * Tests the Network Map tab, SpeedMapFragment, and its IP lookups through the app's Volley queue.
 * listenToIpServices registers a listener on AppController's queue that appends the URLs of queued
 * and finished IP requests to two lists. waitFor polls those lists until the lookups settle. Each
 * test starts with AdManager.networkInfo set to null, the static that holds the external IP and
 * location. In the first test MainAppActivity fills it before the tab is shown, in the second the
 * tab fills it itself, and in the third every request is sent to a closed proxy port so both
 * lookups fail.
 */
package wifimap;

import static branedor.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.Splashscreen;
import branedor.application.AppController;
import branedor.main.MainAppActivity;
import branedor.main.MapsMarkerActivity;
import syvavan.activity.MapActivity;
import utils.AdManager;
import wifimap.fragment.SpeedMapFragment;

/** Job 7: the Network Map tab of MainAppActivity, answered by the stand-in IP services. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMapTest {
    /**
     * These ids are in the order that the expected lists of fields follow.
     */
    private static final int[] FIELDS = {R.id.ip_city, R.id.ip_region, R.id.ip_country, R.id.ip_latitude,
            R.id.ip_longitude, R.id.ip_time_zone, R.id.ip_postal_code, R.id.ip_asn, R.id.ip_org};

    /** URLs of the IP-service requests queued and finished (answer delivered) while the tab runs. */
    private final List<String> queued = new CopyOnWriteArrayList<>();
    /**
     * A copy-on-write list lets the listener append while waitFor and the assertions read, without
     * locking.
     */
    private final List<String> finished = new CopyOnWriteArrayList<>();
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private void listenToIpServices() {
        // The static remote config is filled before any request is made.
        Splashscreen.remoteConfig = FirebaseRemoteConfig.getInstance();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // The substring "ip" matches both IP-service URLs, and other requests on the shared
            // queue are ignored.
            if (request.getUrl().contains("ip")) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getUrl());
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request.getUrl());
            }
        });
    }

    /** Hosts a new Network Map tab in an activity, as MainAppActivity's pager does. */
    private View hostTab() {
        listenToIpServices();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpeedMapFragment tab = SpeedMapFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private static List<String> fields(View tab) {
        List<String> texts = new ArrayList<>();
        for (int id : FIELDS) texts.add(((TextView) tab.findViewById(id)).getText().toString());
        return texts;
    }

    private Intent click(View tab, int id) {
        tab.findViewById(id).performClick();
        return app.getNextStartedActivity();
    }

    /** The main screen looks the address up; tab 3 shows it, keeps it, and opens the map screens. */
    @Test
    public void networkMapTabShowsLocationAndOpensMapScreens() throws Exception {
        AdManager.networkInfo = null;
        listenToIpServices();
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // Startup must queue and finish exactly two IP requests before the tab is shown, so the
        // later count of 2 proves that the tab added none.
        waitFor(() -> queued.size() == 2 && finished.size() == 2);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling the looper lets the pager create the third page's fragment, which the loop below
        // then finds.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpeedMapFragment) tab = fragment.getView();
        }
        while (app.getNextStartedActivity() != null) ;

        assertEquals("the kept info is not asked again", 2, queued.size());
        assertEquals("127.0.0.1", AdManager.networkInfo.getExternal_IP().getIp());
        assertEquals(List.of("Zurich", "Zurich", "Switzerland", "47.3769", "8.5417", "Europe/Zurich", "8001",
                "AS64496 Stand-in Network", "Stand-in Network"), fields(tab));
        // Glide's request for the static map, kept on the image view.
        Object mapRequest = tab.findViewById(R.id.wifi_map_static).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The Glide request keeps its URL in a private field named "model", which is read by
        // reflection. The URL must carry the looked-up coordinates in the marker and zoom 17.
        Field model = mapRequest.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(model.get(mapRequest).toString().contains("markers=size:mid%7Ccolor:red%7Clabel:N%7C47.3769,8.5417&zoom=17"));

        // Both views open the marker screen with the same coordinates.
        for (int id : new int[] {R.id.wifi_map_zoom, R.id.linear_wifi_map}) {
            Intent marker = click(tab, id);
            assertEquals(MapsMarkerActivity.class.getName(), marker.getComponent().getClassName());
            assertEquals(47.3769, marker.getDoubleExtra("LAT_MESSAGE", 0), 0);
            assertEquals(8.5417, marker.getDoubleExtra("LNG_MESSAGE", 0), 0);
        }
        // The marker screen is built from the intent that the zoom click starts, so the
        // coordinates it shows come from that intent's extras.
        MapsMarkerActivity markerScreen = Robolectric.buildActivity(MapsMarkerActivity.class, click(tab, R.id.wifi_map_zoom)).setup().get();
        assertEquals("Latitude: 47.3769\nLongitude: 8.5417",
                ((TextView) markerScreen.findViewById(R.id.maps_marker_coordinates)).getText().toString());
        assertEquals(MapActivity.class.getName(), click(tab, R.id.txt_wifi_map_explorer).getComponent().getClassName());
    }

    /** A tab that finds nothing kept asks each service once itself and keeps the answers. */
    @Test
    public void tabAsksServicesWhenNothingIsKept() throws Exception {
        AdManager.networkInfo = null;
        View tab = hostTab();
        // Before any answer arrives there is no location, so the zoom click starts nothing and
        // returns null.
        assertNull("no location known yet", click(tab, R.id.wifi_map_zoom));
        // The lookups have settled once every queued request has finished and there are at least
        // two of them.
        waitFor(() -> queued.size() == finished.size() && finished.size() >= 2);

        // The exact list proves one request to each service, with the address service queued
        // first.
        assertEquals("each service asked once", List.of("https://api.ipify.org?format=json", "http://ip-api.com/json/"), queued);
        assertEquals(List.of("Zurich", "Zurich", "Switzerland", "47.3769", "8.5417", "Europe/Zurich", "8001",
                "AS64496 Stand-in Network", "Stand-in Network"), fields(tab));
        assertEquals("127.0.0.1", AdManager.networkInfo.getExternal_IP().getIp());
        assertEquals("8001", AdManager.networkInfo.getNetworkInformation().getZip());
        assertEquals(8.5417, click(tab, R.id.linear_wifi_map).getDoubleExtra("LNG_MESSAGE", 0), 0);
    }

    /** Unreachable IP services: the fields stay empty, nothing is kept and the map opens nothing. */
    @Test
    public void failingServicesLeaveFields() throws Exception {
        AdManager.networkInfo = null;
        ProxySelector direct = ProxySelector.getDefault();
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket leaves that port with
        // nothing listening, so a connection through it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Every URI is routed through an HTTP proxy at the closed port, so both IP requests fail.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        View tab;
        try {
            tab = hostTab();
            waitFor(() -> queued.size() >= 2 && queued.size() == finished.size());
        } finally {
            // The default selector is restored in finally, even if hosting or waiting throws, so
            // later tests connect directly again.
            ProxySelector.setDefault(direct);
        }
        // All nine fields stay empty when neither service answers.
        assertEquals(List.of("", "", "", "", "", "", "", "", ""), fields(tab));
        // networkInfo exists after the failures, but both parts stay null, so the map clicks below
        // find no location and start nothing.
        assertNull(AdManager.networkInfo.getExternal_IP());
        assertNull(AdManager.networkInfo.getNetworkInformation());
        assertNull(click(tab, R.id.wifi_map_zoom));
        assertNull(click(tab, R.id.linear_wifi_map));
    }
}
