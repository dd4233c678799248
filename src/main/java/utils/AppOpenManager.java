package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.Date;

import appcontext.AppContextProvider;
import branedor.Splashscreen;
import branedor.application.AppController;
import branedor.main.WriteSettingsSlideFragment;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String TAG = "utils.AppOpenManager";
    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    private static boolean isShowingAd = false;
    private static int appOpenCount = 0;
    private static int maxAdAgeHours = 3;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application application;
    private Activity currentActivity;
    private long loadTime = 0;

    /**
     * Registers for activity callbacks, which keep currentActivity pointing at the last started or
     * resumed activity.
     */
    public AppOpenManager(AppController appController) {

        this.application = appController;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is built on each load, and the field keeps only the latest one.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        // Set the ad to the one that was just loaded
                        appOpenAd = ad;
                        // The load time in milliseconds is what isAdAvailable uses to age out a
                        // cached ad.
                        loadTime = (new Date()).getTime();
                    }

                    // On failure appOpenAd keeps its old value. The next attempt comes from the
                    // next showAdIfAvailable call.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        // Default ad request
        AdRequest request = createAdRequest();

        // The unit id comes from the admob_appopen_id string resource, and the ad is requested in
        // portrait orientation.
        AppOpenAd.load(
                application, AppContextProvider.getContext().getString(R.string.admob_appopen_id), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithinHours(long numHours) {
        // Example: with numHours 4 the limit is 3600000 × 4 = 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
    /**
     * Utility method to check if ad exists and can be shown.
     */
    private boolean isAdAvailable() {
        // An ad counts as usable for 4 hours after it loaded.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }
    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // isShowingAd is static and shared by every instance. The write-settings permission must
        // also be accepted before anything is shown.
        if (!isShowingAd
                && isAdAvailable()

                && WriteSettingsSlideFragment.isPermissionAccepted()) {
            Log.d(TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        // A failed ad is dropped, so the next show loads a new one; isShowingAd
                        // stays false.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown on whatever activity was last started or resumed.
            appOpenAd.show(currentActivity);

        } else {
            Log.d(TAG, "Can not show ad.");
            // Returns early if an unexpired ad is already cached, for example when only the
            // permission check failed.
            loadAd();
        }
    }

    //================================================================================
    // LifecycleObserver method
    //================================================================================

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        // Shown only when getBoolean is true for the "display_appopen" key. Otherwise only the log line
        // runs.
        if (Splashscreen.remoteConfig.getBoolean(Splashscreen.DISPLAY_APPOPEN_KEY)) {
            showAdIfAvailable();
        }
        Log.d(TAG, "onStart");
    }

    //================================================================================
    // ActivityLifecycleCallback methods
    //================================================================================

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        AdManager.getInstance().currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared on any destroy, so a later show gets null until another activity starts or
        // resumes.
        currentActivity = null;
    }

    //================================================================================
    // Admob ad request feature
    //================================================================================

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
