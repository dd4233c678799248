/*
 * Hosts the speed test history screen. It inflates the layout, installs the toolbar as the action
 * bar with an up button, and tints the toolbar with a color passed in the starting intent. It
 * initializes the Mobile Ads SDK and, depending on the shared AdManager ad type, posts an adaptive
 * banner load onto the ad container. Leaving through the up button or the back key runs the
 * AdManager ad logic before the normal back behaviour. The banner is paused, resumed and destroyed
 * along with the activity lifecycle.
 */
package caltatro.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import utils.AdManager;
import branedor.main.MainAppActivity;

public class SpeedTestHistoryActivity extends AppCompatActivity {

    //BANNER
    private AdView adView;

    /**
     * Converts the display width from pixels to density-independent units for the adaptive banner
     * size. For example, 1080 px at density 2.625 gives 411.43, which the int cast truncates to
     * 411.
     */
    private AdSize createAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Assigned only in the type 1 branch of setupAds; loadBannerAd depends on that, since it runs
     * from a post on this container.
     */
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedtest_history_activity_main);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        //CHANGE TOOLBAR TO MATCH
        int color = getIntent().getIntExtra(MainAppActivity.colorExtraKey, 0);
        // A missing extra yields 0, and 0 leaves the layout's own toolbar background in place, so
        // a color whose int value is 0 cannot be requested this way.
        if (color != 0) {
            toolbar.setBackgroundColor(color);
        }

        // Init Google AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Runs right after initialize returns, without waiting for the empty completion callback.
        setupAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and goes through onBackPressed, so
        // it gets the same ad handling as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The ad call depends on two shared AdManager settings. With adsEnabled set, any adType
        // other than -1 shows a full banner ad. Otherwise type 1 shows an interstitial and type 0
        // only counts a view. An exception from these calls is reported to Crashlytics and caught
        // here, so the back navigation below still happens.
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
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        super.onBackPressed();
    }

    /**
     * Only type 1 loads a banner, and post defers that load until after the current message on the
     * main thread. For every other type adView stays null, which the lifecycle methods tolerate.
     */
    private void setupAds() {
        if (AdManager.adType == 1) { //ADMOB
            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);

            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else if (AdManager.adType == 0) {
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        }
    }

    /**
     * Builds a new AdView on each call and empties the container first, so the container holds
     * only this banner. The unit id comes from string resources and the size from createAdSize
     * before the request is sent.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass runs its own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The banner is paused before super.onPause, while onResume below resumes it only after
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
