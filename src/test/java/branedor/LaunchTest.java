/*
 * Drives the app's launch path in Robolectric. The splash activity is built and the clock is moved
 * on five seconds, so it starts MainAppActivity and finishes. The started intent then builds the
 * main screen, which on a first run starts IntroActivity. The test checks the three pager titles
 * and polls with waitFor until AdManager has its config before checking the values it set. Last,
 * printTexts walks the main window's views, and the visible texts it collects are printed to
 * standard output.
 */
package branedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.main.IntroActivity;
import branedor.main.MainAppActivity;
import utils.AdManager;

/** Job 1: the launcher hands over to the main screen; also the README's start command, which prints it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs the main looper until the condition holds (Volley answers from its own threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds of idling the main looper and sleeping 50 ms, about 10
        // seconds. The sleep lets other threads post their answers, and idle then runs those
        // answers on the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more, so a success in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void splashHandsOverToMainScreen() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the splash text
        // is already set when it is read.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        TextView message = splash.findViewById(R.id.txt2);
        assertTrue(message.getText().toString().startsWith("Config Value is "));

        // Moving virtual time on by 5 s runs main-looper tasks posted with a delay up to that
        // long; the started intent is only read afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passing `next` hands MainAppActivity the same intent the splash sent.
        ActivityController<MainAppActivity> controller = Robolectric.buildActivity(MainAppActivity.class, next).setup();
        MainAppActivity main = controller.get();
        // A fresh test run has no stored preferences, so the main screen starts the intro first.
        assertEquals(IntroActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("Free WiFi-Hotspot", pager.getAdapter().getPageTitle(0));
        assertEquals("Speed & Booster", pager.getAdapter().getPageTitle(1));
        assertEquals("Network Map", pager.getAdapter().getPageTitle(2));

        // The AdManager fields are static and filled asynchronously, so reading them before
        // appConfig is set would check defaults.
        waitFor(() -> AdManager.appConfig != null);
        assertEquals("speedtest.wifimap.test", AdManager.serverHost);
        assertEquals(3, AdManager.interstitialInterval);
        assertFalse(AdManager.adsEnabled);

        StringBuilder screen = new StringBuilder("Main screen of " + main.getTitle() + ":\n");
        printTexts(main.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    /**
     * Walks the tree depth-first, parents before children, in child order. It returns at a hidden
     * view before visiting its children, so a GONE or INVISIBLE group hides its whole subtree.
     * Empty TextViews are skipped, and each text goes on its own line indented by two spaces.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
