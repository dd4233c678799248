/*
 * Checks, under Robolectric, that the analyzer chart draws the scanned networks and redraws after
 * each new scan, both on the main screen and on ChartActivity. Helpers shared from WifiListTest
 * start the main activity, build fake scan results and deliver them. drawnTexts renders the chart
 * onto a recording canvas, and the test compares only the last strings drawn.
 */
package branedor;

import static branedor.WifiListTest.deliverScan;
import static branedor.WifiListTest.laidOut;
import static branedor.WifiListTest.scan;
import static branedor.WifiListTest.startMain;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.activity.ChartActivity;

/** Job 3: the analyzer graph on the first tab's "Analyzer-Graphs" page and in ChartActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiListTest.FreshScanResults.class)
public class ChartTest {

    /** The texts the chart on screen draws, last ones being the SSID labels and then the point values. */
    static List<String> drawnTexts(Activity a) {
        View chart = laidOut(((FrameLayout) a.findViewById(R.id.chart)).getChildAt(0));
        List<String> texts = new ArrayList<>();
        // Overriding drawText records each string instead of painting it, so the chart's text
        // output becomes a list in draw order; the bitmap only gives the canvas a surface of fixed
        // size.
        chart.draw(new Canvas(Bitmap.createBitmap(800, 3000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    static List<String> tail(List<String> list, int n) {
        // n must not exceed the list size, or subList throws IndexOutOfBoundsException.
        return list.subList(list.size() - n, list.size());
    }

    @Test
    public void chartShowsScannedLevelsStrongestFirstAndRedrawsOnEachScan() {
        Activity main = startMain();
        deliverScan(main,
                scan("Weak", "b1", "[WPA2-PSK-CCMP][ESS]", -83),
                scan("Strong", "b2", "[ESS]", -45),
                scan("Middle", "b3", "[WEP][ESS]", -67));
        // Each expected value is 100 plus the level in dBm, sorted strongest first: -45 gives 55,
        // -67 gives 33 and -83 gives 17.
        assertEquals(Arrays.asList("Strong", "Middle", "Weak", "55", "33", "17"), tail(drawnTexts(main), 6));

        deliverScan(main, scan("Cafe", "b4", "[ESS]", -71));
        // -71 dBm is expected as 29, and the new network's label and value must be the last texts
        // drawn.
        assertEquals(Arrays.asList("Cafe", "29"), tail(drawnTexts(main), 2));

        // A separate ChartActivity gets its own scan to show it redraws the same way: -52 dBm is
        // expected as 48.
        Activity chartScreen = Robolectric.buildActivity(ChartActivity.class).setup().get();
        deliverScan(chartScreen, scan("Home", "b5", "[ESS]", -52));
        assertEquals(Arrays.asList("Home", "48"), tail(drawnTexts(chartScreen), 2));
    }
}
