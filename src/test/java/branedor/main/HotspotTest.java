/*
 * Tests the hotspot entry in the third tab's toolbar menu. Before each test, startMainScreen
 * stores a second launch in shared preferences, turns ads off, builds MainAppActivity and selects
 * tab 3. allowWriteSettings sets the app's WRITE_SETTINGS app-op to allowed or errored. That
 * app-op decides whether tapping the entry turns the hotspot on at once or sends the user to the
 * system settings screen with request code 200. hotspot() reads the activity's private
 * wifiHotspotManager field by reflection so its state can be checked.
 */
package branedor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import branedor.Splashscreen;
import caltatro.activity.SpeedTestHistoryActivity;
import utils.AdManager;

/** Job 9: the hotspot entry of tab 3's menu. */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    private MainAppActivity main;

    @Before
    public void startMainScreen() {
        Splashscreen.remoteConfig = FirebaseRemoteConfig.getInstance();
        // Loads defaults from the XML resource, so config reads get values without a fetch.
        Splashscreen.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        AdManager.adsEnabled = false;
        // An interval of 3 is what eachEntryBelowTheIntervalRunsItsOwnAction counts against.
        AdManager.interstitialInterval = 3;
        // A second launch: the served config ("admob") stored type 1, and the intro already ran.
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the values are in place before onCreate reads them;
        // RanBefore keeps the intro from starting.
        context.getSharedPreferences(MainAppActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putInt("ads_type_key", 1).putBoolean("RanBefore", true).commit();
        main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // Tab 3, whose menu holds the hotspot entry.
        tab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every test relies on the hotspot entry being on the current menu, so this fails early if
        // the tab switch did not take.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.wifi_hotspot).isVisible());
    }

    private com.mady.wifi.api.f_2 hotspot() {
        // The field is looked up by name at run time, so renaming it breaks these tests only when
        // they run.
        return ReflectionHelpers.getField(main, "wifiHotspotManager");
    }

    @Test
    public void grantedHotspotIsEnabledAndListShowsIt() {
        allowWriteSettings(true);
        assertTrue(shadowOf(main).clickMenuItem(R.id.wifi_hotspot));

        assertTrue(hotspot().isEnabled());
        assertEquals("FreeHotspot", hotspot().getSsid());
        String key = hotspot().getKey();
        // A 16-character key that differs from "thankyou" is made, and the same key is saved under
        // "hotspot_key" in the activity's own preferences.
        assertEquals(16, key.length());
        assertNotEquals("thankyou", key);
        assertEquals(key, main.getPreferences(android.content.Context.MODE_PRIVATE).getString("hotspot_key", null));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The same dialog object goes from "Loading" to "Enable Success!" within 1.6 s of virtual
        // time.
        assertEquals("Loading", dialog.getTitleText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Enable Success!", dialog.getTitleText());

        // Back on the first tab, an active hotspot shows a status text.
        tab(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = main.findViewById(R.id.status_text);
        assertTrue(status.isShown());
        assertEquals("Portable Hotspot is now active.", status.getText().toString());
    }

    @Test
    public void withoutGrantSettingsAreAskedAndDenialOffersRetry() {
        allowWriteSettings(false);
        shadowOf(main).clickMenuItem(R.id.wifi_hotspot);
        // With the app-op errored, the tap asks for the grant instead of turning the hotspot on.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // The package: URI opens the settings page of this app only.
        assertEquals("package:" + main.getPackageName(), request.intent.getDataString());
        assertEquals(200, request.requestCode);
        assertFalse(hotspot().isEnabled());

        // Back from the settings screen still without the grant.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Snackbar views are found by the material library's own ids.
        TextView message = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Unable to Open Free Hotspot", message.getText().toString());
        Button retry = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("RETRY", retry.getText().toString());

        // RETRY asks again; granted there, the hotspot starts on return.
        retry.performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        allowWriteSettings(true);
        // The result code is still RESULT_CANCELED, yet the hotspot turns on, because the app-op
        // is now allowed; the static hotspotEnabled flag is set as well.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(hotspot().isEnabled());
        assertTrue(MainAppActivity.hotspotEnabled);
    }

    @Test
    public void eachEntryBelowTheIntervalRunsItsOwnAction() {
        // As after a shown ad: the count is below the served interval of 3, so both taps only count.
        AdManager.interstitialCount = 1;
        // The grant is set first, so the hotspot tap can only turn it on and cannot open settings.
        allowWriteSettings(true);

        tab(1).performClick();
        shadowOf(main).clickMenuItem(R.id.speedtest_history);
        assertEquals(SpeedTestHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The history entry started its screen and left the hotspot alone.
        assertFalse(hotspot().isEnabled());

        tab(2).performClick();
        shadowOf(main).clickMenuItem(R.id.wifi_hotspot);
        assertTrue(hotspot().isEnabled());
        // The hotspot entry starts no activity when the grant is already there.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Each of the two taps added one: 1 + 2 = 3, and the count was below 3 before each tap.
        assertEquals(3, AdManager.interstitialCount);
    }

    // What the write-settings screen toggles: the app's WRITE_SETTINGS app-op.
    private void allowWriteSettings(boolean allowed) {
        // Process.myUid() and the package name pick out this app's entry; MODE_ERRORED stands for
        // denied.
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private View tab(int position) {
        // The TabLayout's first child is the strip that holds the tab views, so position indexes
        // the tabs in order.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position);
    }
}
