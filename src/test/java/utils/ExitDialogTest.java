/*
 * Shows an ExitDialog over an AboutActivity and checks that the close button only dismisses it,
 * while the exit button finishes the activity.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnelix.activity.AboutActivity;

/** Job 13: the exit prompt over an activity. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void closeOnlyDismissesAndExitFinishes() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ExitDialog dialog = new ExitDialog(activity, null);
        dialog.show();

        dialog.findViewById(R.id.close_exit_prompt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The close click dismissed the dialog, so it is shown again before its exit button is
        // clicked.
        dialog.show();
        dialog.findViewById(R.id.exit_exit_prompt).performClick();
        assertTrue(activity.isFinishing());
    }
}
