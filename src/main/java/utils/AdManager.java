/*
 * Holds shared ad state and decides when an interstitial is shown. Static settings set the
 * interval between shows and the ad type, while the single instance from getInstance keeps the
 * loaded InterstitialAd, the latest AdClosedListener and the activity to show on. Loading goes
 * through InterstitialAd.load, whose callbacks store the ad. showInterstitial and showFullBannerAd
 * use interstitialCount to choose between showing the ad now and only counting the request. Most
 * paths that skip the ad call onAdClosed at once, and an ad loaded through
 * loadInterstitialWithCallback calls it when dismissed or when it fails to show.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.Random;

import appcontext.AppContextProvider;
import branedor.Splashscreen;
import branedor.application.AppController;
import branedor.services.model.AppConfig;
import branedor.services.model.AppNetworkInfo;

public class AdManager  {

    /**
     * These are the values for adType; showFullBannerAd tries the interstitial for ADMOB and
     * FACEBOOK alike and goes straight to the listener for any other value.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ADMOB = 0;
    public static final int TYPE_FACEBOOK = 1;
    public static int adType = TYPE_ADMOB;

    /**
     * Sentinel: when interstitialInterval equals this value, showInterstitial and
     * countInterstitialView skip ads and call the listener at once.
     */
    public static int disabledInterval = -1;
    /**
     * Number of counted requests needed between shows; with 3, an ad shows, the next three
     * requests are only counted, and the one after that shows again.
     */
    public static int interstitialInterval = 3;
    /**
     * Starts equal to the interval so the first eligible request can show an ad right away; it is
     * reset to 0 after each show.
     */
    public  static int interstitialCount = 3;
    public static AppConfig appConfig;
    public static boolean adsEnabled = false;
    public static String defaultAds;
    public static String countryCode;
    public static String regionCode;

    public static String bannerAdUnit;
    public static String interstitialAdUnit;
    public static String serverHost = "silasp1.myaisfibre.com";
    public static final String ADS_TYPE_KEY = "ads_type_key";
    public static final String RATING_APP_TYPE_KEY = "rating_app_type_key";
    public static final String RATING_APP_COUNT_TYPE_KEY = "rating_app_count_type_key";
    public static final String SHOW_INTRO_SPEEDTEST_HISTORY_TYPE_KEY = "show_intro_speedtest_history_type_key";
    public static final String SHOW_INTRO_SPEEDTEST_SHARE_TYPE_KEY = "show_intro_speedtest_share_type_key";
    public static final String SHOW_INTRO_SPEEDTEST_SPEEDBOOSTER_TYPE_KEY = "show_intro_speedtest_speedbooster_type_key";
    public static final String SHOW_INTRO_WIFI_HOTSPOT_TYPE_KEY = "show_intro_wifi_hotspot_type_key";
    public static final String SHOW_INTRO_CLOSE_WIFI_HOTSPOT_TYPE_KEY = "show_intro_close_wifi_hotspot_type_key";

    /**
     * The activity the interstitial shows on, kept by AppOpenManager as each activity resumes.
     */
    Activity currentActivity;
    /**
     * Listener of the latest request. Each entry point overwrites it, so the full-screen callbacks
     * notify whoever called last.
     */
    private AdClosedListener adClosedListener;
    private static AdManager instance;

    /**
     * Loaded ad waiting to be shown; null while none is loaded, after a load failure, or once
     * shown.
     */
    private InterstitialAd interstitialAd;
    public static AppNetworkInfo networkInfo;
    private Context appContext;
    /**
     * If an ad is loaded, it hands off to showInterstitial, which then owns the listener call, and
     * returns true. Otherwise it starts a load with the application context and returns false so
     * the caller notifies the listener itself.
     */
    private boolean tryShowInterstitial(AdClosedListener adClosedListener) {
        if (interstitialAd != null) {
            showInterstitial(adClosedListener);
            return true;
        }
        this.loadInterstitial(AppController.getInstance().getContext());
        return false;
    }
    /**
     * Created on the first call; later calls return the same instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Loads an interstitial and attaches full-screen callbacks to it, so a shown ad clears the
     * field and reports dismissal or show failure to adClosedListener.
     */
    private void loadInterstitialWithCallback(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,AppContextProvider.getContext().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared once shown so the same ad is not shown a second
                                        // time.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // The listener is read from the field when dismissal
                                        // happens, not when the ad was loaded.
                                        if (adClosedListener != null){
                                            adClosedListener.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                        if (adClosedListener != null){
                                            adClosedListener.onAdClosed();
                                        }
                                    }
                                });
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;

                    }
                });
    }
    /**
     * Returns at once while an ad is held. Otherwise it starts a plain load, records the context,
     * and then starts a second load through loadInterstitialWithCallback. Both load callbacks
     * write interstitialAd, so whichever runs last decides its value.
     */
    public  void loadInterstitial(Context context) {
        if(interstitialAd!=null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,AppContextProvider.getContext().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
       // showInterstitial reloads with appContext, which stays null until this method has run past
       // its early return.
       appContext = context;
       loadInterstitialWithCallback(context);
    }
    public AppNetworkInfo getNetworkInfo(){
        // Creates an empty AppNetworkInfo on first use when setNetworkInfo has not provided one.
        if(networkInfo==null){
            networkInfo = new AppNetworkInfo();

        }
        return networkInfo;
    }
    public interface AdClosedListener {
        void onAdClosed();
    }

    public AdManager(){
    }

    private final Random rand = new Random();

    /**
     * Opens the app's own store page through a market: URI; if no activity handles it, a short
     * toast is shown instead.
     */
    public void openPlayStore(Context context){
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Picks one of seven colors at random and never returns currentColor: when the draw matches
     * it, the next color in the cycle is used. rand.nextInt(7) yields 0 to 6, and 0 falls to
     * default. E.g. draw 3 gives #ff6c00, or #5b95f5 when currentColor already equals #ff6c00.
     */
    public int nextColor(int currentColor){
        int newColor = 0;
        int number = rand.nextInt(7);

        switch (number){
            case 1:
                newColor = Color.parseColor("#f35fa8");
                if(currentColor == newColor) newColor = Color.parseColor("#60aa49");
                break;
            case 2:
                newColor = Color.parseColor("#60aa49");
                if(currentColor == newColor) newColor = Color.parseColor("#ff6c00");
                break;
            case 3:
                newColor = Color.parseColor("#ff6c00");
                if(currentColor == newColor) newColor = Color.parseColor("#5b95f5");
                break;

            case 4:
                newColor = Color.parseColor("#5b95f5");
                if(currentColor == newColor) newColor = Color.parseColor("#8e35e1");
                break;

            case 5:
                newColor = Color.parseColor("#8e35e1");
                if(currentColor == newColor) newColor = Color.parseColor("#f13838");
                break;

            case 6:
                newColor = Color.parseColor("#f13838");
                if(currentColor == newColor) newColor = Color.parseColor("#ffa800");
                break;

            default:
                newColor = Color.parseColor("#ffa800");
                if(currentColor == newColor) newColor = Color.parseColor("#f35fa8");
                break;
        }

        return newColor;
    }


    /**
     * When getBoolean is false for "display_interstitial", nothing runs and no listener is called.
     */
    public void showInterstitial(AdClosedListener adClosedListener) {
        if(Splashscreen.remoteConfig.getBoolean(Splashscreen.DISPLAY_INTERSTITIAL_KEY)){
            this.adClosedListener = adClosedListener;
            // With the interval disabled, the listener is told at once and nothing is counted.
            if (interstitialInterval == disabledInterval){
                if (this.adClosedListener != null){
                    this.adClosedListener.onAdClosed();
                }
                return;
            }
            // Trace with interval 3: a count of 3 shows and resets to 0. The following three calls
            // raise it to 1, 2 and 3 and only notify, and the call after that shows again.
            if(interstitialCount>=interstitialInterval) {
                Log.d("NTL","Show Ad Now");
                // The listener is not called here; that is left to the full-screen callbacks of
                // the loaded ad.
                if(this.interstitialAd!=null){
                    // Shows on the activity last recorded as resumed. The count resets only when
                    // an ad was actually shown, so a missing ad leaves the next request eligible.
                    interstitialAd.show(currentActivity);
                    interstitialCount=0;
                    // Starts loading the next ad right away so one can be ready at the next
                    // eligible request.
                    this.loadInterstitialWithCallback(appContext);
                    Log.d("NTL","reset");
                }else {
                    Log.d("NTL","no ads need load");
                    if (this.adClosedListener != null){
                        this.adClosedListener.onAdClosed();
                    }
                }
            }else {
                interstitialCount ++;
                if (this.adClosedListener != null){
                    this.adClosedListener.onAdClosed();
                }
            }
        }

    }


    /**
     * Builds a default request and loads it into the given banner view; no listener is involved.
     */
    public void loadBanner(AdView adView){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * ADMOB and FACEBOOK take the same path; any other adType, such as TYPE_NONE, goes straight to
     * the listener.
     */
    public void showFullBannerAd(AdClosedListener adClosedListener) {

        Log.d("Painae", "interstitial_count = "+interstitialCount);
        this.adClosedListener = adClosedListener;
        if (adType == TYPE_ADMOB) {
            if(tryShowInterstitial(adClosedListener)) return;
        }
        else if (adType == TYPE_FACEBOOK){
            if(tryShowInterstitial(adClosedListener)) return;
        }

        // Reached when no ad was loaded or the type is not handled; the caller is still released
        // through onAdClosed.
        Log.d("Painae", "showAdsFullBanner No Fill", null);

        if (this.adClosedListener != null){
            this.adClosedListener.onAdClosed();
        }
    }

    /**
     * Counts a request toward the interval without showing anything. The listener is called when
     * the Facebook SDK is not initialized, when the interval is disabled, or when the count is
     * still below the interval. Once the count reaches the interval it stays there, and the
     * listener is not called.
     */
    public void countInterstitialView(AdClosedListener adClosedListener){
        try {
            this.adClosedListener = adClosedListener;
            if (!FacebookSdk.isInitialized()) {
                if (this.adClosedListener != null){
                    this.adClosedListener.onAdClosed();
                }
                return;
            }

            if (interstitialInterval == disabledInterval){
                if (this.adClosedListener != null){
                    this.adClosedListener.onAdClosed();
                }
                return;
            }

            if(interstitialCount<interstitialInterval){
                interstitialCount++;
                if (this.adClosedListener != null){
                    this.adClosedListener.onAdClosed();
                }
            }
        }catch (Exception ex){
            // Any exception from these checks or from the listener is reported to Crashlytics
            // instead of propagating.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }



    /**
     * Replaces the shared static networkInfo, which getNetworkInfo returns from then on.
     */
    public void setNetworkInfo(AppNetworkInfo info){
        networkInfo = info;
    }
}
