/*
 * Saves two speed test results through ResultHistory, opens the history from
 * SpeedTestMiniActivity's menu and builds SpeedTestHistoryActivity from that intent. It checks the
 * toolbar colour passed from MainAppActivity.currentColor, the rows newest first, and that making
 * the fragment's view again does not list results twice. The second test builds the screen with no
 * extras and no saved results, and expects the empty notice, no rows and the layout's green
 * toolbar. row asks the adapter for a view directly, with no view to reuse, so no layout pass is
 * needed.
 */
package caltatro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.activity.SpeedTestMiniActivity;
import branedor.main.MainAppActivity;
import caltatro.activity.SpeedTestHistoryActivity;
import caltatro.internet.ResultHistory;
import caltatro.internet.SpeedTestResult;
import utils.AdManager;

/** Job 6: the history menu opens SpeedTestHistoryActivity, which lists what ResultHistory saved. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static int toolbarColor(SpeedTestHistoryActivity activity) {
        // The toolbar's background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a new row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyMenuListsSavedResultsNewestFirstInTheColourPassed() {
        // Ads are switched off so the menu click is checked without an ad in the way.
        AdManager.adType = AdManager.TYPE_NONE;
        // Saved by an earlier launch: a new ResultHistory of the app writes, the screen reads.
        ResultHistory history = new ResultHistory(RuntimeEnvironment.getApplication());
        history.add(new SpeedTestResult("04-Mar", "09:15:00", "12.50 Mbps", "3.20 Mbps", "18 ms"));
        // Added 04-Mar first and 05-Mar second; the list shows 05-Mar on top, so the result added
        // last comes first.
        history.add(new SpeedTestResult("05-Mar", "14:07:33", "850.00 Kbps", "640.00 Kbps", "42 ms"));
        MainAppActivity.currentColor = Color.parseColor("#8e35e1");

        SpeedTestMiniActivity speedTest = Robolectric.buildActivity(SpeedTestMiniActivity.class).setup().get();
        shadowOf(speedTest).clickMenuItem(R.id.speedtest_history);
        Intent opened = shadowOf(speedTest).getNextStartedActivity();
        assertEquals(SpeedTestHistoryActivity.class.getName(), opened.getComponent().getClassName());

        SpeedTestHistoryActivity screen = Robolectric.buildActivity(SpeedTestHistoryActivity.class, opened).setup().get();
        // Runs work the screen posted while loading, before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#8e35e1"), toolbarColor(screen));
        // The empty-history notice is hidden once there are rows.
        assertEquals(View.GONE, screen.findViewById(R.id.text_no_history).getVisibility());
        ListView list = screen.findViewById(R.id.placelist);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("05-Mar", row(list, 0, R.id.textDate));
        assertEquals("14:07:33", row(list, 0, R.id.textTime));
        assertEquals("850.00 Kbps", row(list, 0, R.id.textDl));
        assertEquals("640.00 Kbps", row(list, 0, R.id.textUl));
        assertEquals("42 ms", row(list, 0, R.id.textPing));
        assertEquals("04-Mar", row(list, 1, R.id.textDate));
        assertEquals("12.50 Mbps", row(list, 1, R.id.textDl));

        // The same fragment lists each result once again when its view is made anew.
        androidx.fragment.app.Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        // Calling onCreateView again on the same fragment, with no container, still gives 2 rows,
        // so loading does not append to rows kept from the first view.
        View again = page.onCreateView(page.getLayoutInflater(), null, null);
        assertEquals(2, ((ListView) again.findViewById(R.id.placelist)).getAdapter().getCount());
    }

    @Test
    public void emptyHistoryShowsNoticeAndMissingColourKeepsLayoutColour() {
        SpeedTestHistoryActivity screen = Robolectric.buildActivity(SpeedTestHistoryActivity.class).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_no_history).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.placelist)).getAdapter().getCount());
        // The toolbar keeps the green set in the layout when no colour is passed.
        assertEquals(screen.getColor(R.color.green), toolbarColor(screen));
    }
}
