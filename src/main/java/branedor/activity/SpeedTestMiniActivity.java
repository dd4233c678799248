/*
 * Shows the speed-test screen with a toolbar, a boost button and a history menu, and puts an
 * AdManager ad step in front of navigation. The boost button and the back action both choose an ad
 * call from AdManager.adsEnabled and AdManager.adType. The button waits for the ad's close
 * callback before opening OptimizeActivity. The back action fires the ad and leaves at once. Both
 * forward screens receive MainAppActivity.currentColor under MainAppActivity.colorExtraKey.
 */
package branedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import utils.AdManager;

import branedor.main.MainAppActivity;

import caltatro.activity.OptimizeActivity;
import caltatro.activity.SpeedTestHistoryActivity;

public class SpeedTestMiniActivity extends AppCompatActivity {

    /**
     * Every branch of the boost button ends here, so the color extra is added in one place
     * whichever ad path ran.
     */
    private void startOptimizeActivity() {
        Intent speedIntent = new Intent(this, OptimizeActivity.class);
        speedIntent.putExtra(MainAppActivity.colorExtraKey, MainAppActivity.currentColor);
        startActivity(speedIntent);
    }

    @Override
    public void onBackPressed() {
        // Ad calls here get a null listener because nothing has to wait for the ad to close. Any
        // exception is sent to Crashlytics, and back navigation still goes ahead.
        try {
            if (AdManager.adsEnabled) {
                if (AdManager.adType != -1) {
                    AdManager.getInstance().showFullBannerAd(null);
                }
            } else {
                if (AdManager.adType == 1) {
                    AdManager.getInstance().showInterstitial(null);
                } else if (AdManager.adType == 0) {
                    AdManager.getInstance().countInterstitialView(null);
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        // Runs after the ad call whatever its outcome, so back always closes the screen.
        super.onBackPressed();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title and inset are set only when the layout has a toolbar. The up arrow below is
        // checked separately, on whatever action bar exists.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Speed Test");
            toolbar.setContentInsetStartWithNavigation(0);
        }
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        TextView btnSpeedTest = findViewById(R.id.wifi_chart_boost_speed);
        btnSpeedTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With adsEnabled, any adType other than -1 goes through the full banner. With
                    // it off, 1 shows an interstitial, 0 counts an interstitial view, and any
                    // other value opens the optimize screen directly. In the listener branches,
                    // opening the screen depends on onAdClosed being called.
                    if (AdManager.adsEnabled) {
                        if (AdManager.adType != -1) {
                            AdManager.getInstance().showFullBannerAd(new AdManager.AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    startOptimizeActivity();
                                }
                            });
                        } else {
                            startOptimizeActivity();
                        }
                    } else {
                        if (AdManager.adType == 1) {
                            AdManager.getInstance().showInterstitial(new AdManager.AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    startOptimizeActivity();
                                }
                            });
                        } else if (AdManager.adType == 0) {
                            AdManager.getInstance().countInterstitialView(new AdManager.AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    startOptimizeActivity();
                                }
                            });
                        } else {
                            startOptimizeActivity();
                        }
                    }
                } catch (Exception ex) {
                    // If an AdManager call throws, the exception is only recorded, and the
                    // optimize screen is not opened for that click.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow reuses onBackPressed, so it gets the same ad step as the system
        // back action.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.speedtest_history) {
            try {
                Intent speedHistoryIntent = new Intent(SpeedTestMiniActivity.this, SpeedTestHistoryActivity.class);
                speedHistoryIntent.putExtra(MainAppActivity.colorExtraKey, MainAppActivity.currentColor);
                startActivity(speedHistoryIntent);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            // The item is consumed even when starting the history screen fails, because the
            // exception is only recorded.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible, including the history item handled
        // above.
        getMenuInflater().inflate(R.menu.speedtest_menu, menu);
        return true;
    }
}
