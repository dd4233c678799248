/*
 * Tests MainAppActivity's menu entries and prompts: rate us and about, the rating prompt on back
 * press, the intro showcases and the first-run intro. secondLaunch marks the intro as run in the
 * preferences file named after MainAppActivity. launch() then builds the activity and idles the
 * main looper so its posted work is done. The tests seed and read that same file, with keys such
 * as "rating_app_count_type_key" and "rating_app_type_key". find is a depth-first search by type
 * and optional text, and click and showcaseOnTab are built on it.
 */
package branedor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import co.mobiwise.materialintro.view.MaterialIntroView;

import com.codemybrainsout.ratingdialog.c_2;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import branedor.Splashscreen;
import evnelix.activity.AboutActivity;

/** Job 10: the main screen's menu entries and prompts. */
@RunWith(RobolectricTestRunner.class)
public class MenusAndPromptsTest {

    private SharedPreferences preferences;

    @Before
    public void secondLaunch() {
        Splashscreen.remoteConfig = FirebaseRemoteConfig.getInstance();
        Splashscreen.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // This is the file MainAppActivity stores its flags in, so edits here are what the next
        // launch reads.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences(MainAppActivity.class.getName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("RanBefore", true).commit();
    }

    private MainAppActivity launch() {
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // Runs work the launch posted, such as the update check logged under "UpdateChecker".
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void rateUsAboutAndUpdateCheck() {
        MainAppActivity main = launch();
        // The first "UpdateChecker" log message names this app's package.
        assertTrue(ShadowLog.getLogsForTag("UpdateChecker").get(0).msg.contains(main.getPackageName()));

        shadowOf(main).clickMenuItem(R.id.action_rateus);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // From here Robolectric resolves started intents against installed activities; no store
        // app is installed, so the start fails and the app shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_rateus);
        assertEquals("Couldn't find PlayStore on this device", ShadowToast.getTextOfLatestToast());

        // A tab change moves the toolbar colour off the layout's green.
        showcaseOnTab(main, 2);
        // The toolbar colour was moved off the layout's green by the tab change just before.
        shadowOf(main).clickMenuItem(R.id.action_aboutus);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // AboutActivity takes its toolbar colour from the static MainAppActivity.currentColor.
        assertEquals(MainAppActivity.currentColor, ((ColorDrawable) screen.findViewById(R.id.about_toolbar).getBackground()).getColor());
        assertEquals("Free WiFi Map", ((TextView) screen.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void ratingPromptOnBackPressEverySecondLaunch() {
        // No stored count: the first launch counts down and leaves on back press.
        MainAppActivity first = launch();
        // With no count stored, the first launch leaves on back press.
        first.onBackPressed();
        assertTrue(first.isFinishing());

        MainAppActivity second = launch();
        // The second launch shows a dialog of type c_2 instead of leaving, and the third leaves
        // again, so the prompt comes every second launch.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof c_2);

        MainAppActivity third = launch();
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }

    @Test
    public void ratingAnswersSetTheFlags() {
        // "Later" lets this launch leave but keeps the prompt for later launches.
        preferences.edit().putInt("rating_app_count_type_key", 0).commit();
        // With the stored count at 0, the first back press brings up the prompt.
        MainAppActivity main = launch();
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog(), "Later");
        // After "Later", the next back press leaves, and the rated flag stays false.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(preferences.getBoolean("rating_app_type_key", false));

        // A rating of 3 or more opens the store and is remembered.
        preferences.edit().putInt("rating_app_count_type_key", 0).commit();
        main = launch();
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Setting the rating is enough: the dialog closes and the store opens without any button.
        find(rating.getWindow().getDecorView(), RatingBar.class, null).setRating(4);
        assertFalse(rating.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(preferences.getBoolean("rating_app_type_key", false));

        // A low rating asks for feedback; sending it is remembered too and thanks the user.
        preferences.edit().clear().putBoolean("RanBefore", true).putInt("rating_app_count_type_key", 0).commit();
        // The clear also drops the rated flag set above, and RanBefore is put back so no intro
        // starts.
        main = launch();
        main.onBackPressed();
        rating = ShadowDialog.getLatestDialog();
        find(rating.getWindow().getDecorView(), RatingBar.class, null).setRating(2);
        // A rating of 2 leads to a "Send" button rather than the store.
        click(rating, "Send");
        assertTrue(preferences.getBoolean("rating_app_type_key", false));
        // The thank-you dialog's title is read through the alertTitle id.
        assertEquals("Thank you !", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());

        // Once rated, the countdown is skipped and back press always leaves.
        preferences.edit().putInt("rating_app_count_type_key", 0).commit();
        main = launch();
        main.onBackPressed();
        // Once the rated flag is true, a count of 0 no longer brings up the prompt.
        assertTrue(main.isFinishing());
    }

    @Test
    public void introShowcasesOfTabsTwoAndThreeShowOnce() {
        MainAppActivity main = launch();
        // Each tab shows its own showcase the first time it is selected.
        assertEquals("Hi There! You can now see all your results history.", showcaseOnTab(main, 1));
        assertEquals("Hi There! You can now share internet to your friend.", showcaseOnTab(main, 2));

        // Next launch: the app's stored flags keep them away, even with the overlay's memory cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences("material_intro_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        // The flags are kept by MainAppActivity itself, so clearing the overlay's file alone does
        // not bring the showcases back.
        main = launch();
        assertNull(showcaseOnTab(main, 1));
        assertNull(showcaseOnTab(main, 2));
    }

    @Test
    public void firstRunIntroRecordsTheWriteSettingsGrant() {
        // Clearing removes RanBefore, so this launch counts as a first run and starts the intro.
        preferences.edit().clear().commit();
        MainAppActivity main = launch();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // A second launch starts nothing, so the first run recorded RanBefore.
        assertNull(shadowOf(launch()).getNextStartedActivity());

        IntroActivity introScreen = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // The static flag is reset first, so the final assertion can only pass if the return from
        // settings set it.
        WriteSettingsSlideFragment.setPermissionAccepted(false);
        introScreen.findViewById(R.id.write_settings_allow).performClick();
        ShadowActivity.IntentForResult request = shadowOf(introScreen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        AppOpsManager appOps = (AppOpsManager) introScreen.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), introScreen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result is RESULT_CANCELED, so the flag has to come from re-checking the app-op.
        shadowOf(introScreen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(WriteSettingsSlideFragment.isPermissionAccepted());
    }

    /** Selects the tab and returns the showcase text laid over the screen, or null when none shows. */
    private static String showcaseOnTab(MainAppActivity main, int position) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position).performClick();
        // 500 ms of virtual time gives the overlay time to be added after the tab change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        MaterialIntroView overlay = find(decor, MaterialIntroView.class, null);
        if (overlay == null) {
            return null;
        }
        // The overlay is removed so later lookups on this window find only a new one; the first
        // TextView inside it holds the showcase text.
        decor.removeView(overlay);
        return find(overlay, TextView.class, null).getText().toString();
    }

    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), Button.class, text).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, the view is cast to TextView, so type must then be TextView or one
        // of its subclasses, such as Button.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the subtree matches.
        return null;
    }
}
