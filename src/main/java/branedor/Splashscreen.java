/*
 * Shows the launch screen while three jobs run side by side: an interstitial ad load, a Remote
 * Config fetch and a 5000 ms timer. The ad callbacks store the loaded ad in a field. The fetch
 * callback activates the values and writes the display_full_open_app value into the message text.
 * The timer opens MainAppActivity, finishes this screen and then tries to show the ad. The timer
 * never waits for the other two jobs, so the ad is shown only if it loaded within the delay and
 * the flag read from the config is true.
 */
package branedor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.Objects;

import branedor.main.MainAppActivity;
import branedor.main.WriteSettingsSlideFragment;

/**
 * Launch screen. It starts an interstitial ad load and a Remote Config fetch, then after a fixed
 * 5000 ms opens MainAppActivity and closes itself.
 */
public class Splashscreen extends AppCompatActivity {

    private final static int SPLASH_DELAY = 2750;

    // Remote config keys
    private static final String FULL_OPEN_APP_KEY = "display_full_open_app";
    /**
     * Public keys for other Remote Config flags; within this class only FULL_OPEN_APP_KEY is read.
     */
    public static final String DISPLAY_ALL_NATIVE_KEY = "display_all_native";
    public static final String DISPLAY_INTERSTITIAL_KEY = "display_interstitial";
    public static final String DISPLAY_APPOPEN_KEY = "display_appopen";

    /**
     * Static handle assigned in onCreate and read by showInterstitial; it stays null until
     * onCreate has run, so showInterstitial depends on that order.
     */
    public static FirebaseRemoteConfig remoteConfig;

    /**
     * Built with the no-argument constructor, it posts to the looper of the thread that creates
     * the activity, so the delayed Runnable runs on the main thread.
     */
    private final Handler handler = new Handler();
    LottieAnimationView animationView;
    private InterstitialAd interstitialAd;
    private TextView messageView;
    CoordinatorLayout coordinatorLayout;

    /**
     * getString returns the value as text, so a boolean flag appears as "true" or "false". The
     * value comes from the newly activated fetch, an earlier activation or the XML defaults.
     */
    private void showConfigValue() {
        String configValue = remoteConfig.getString(FULL_OPEN_APP_KEY);
        messageView.setText("Config Value is " + configValue);
    }

    /**
     * Passing 0 as the minimum fetch interval asks the server each time instead of reusing cached
     * values. The result arrives asynchronously, so the loading string stays until one of the
     * completion callbacks calls showConfigValue.
     */
    private void fetchRemoteConfig() {
        messageView.setText(R.string.loading);
        remoteConfig.fetch(0)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            Log.d("FETCH", "Succeeded");
                            // The value is shown once activation has finished.
                            remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(@NonNull Task<Boolean> activation) {
                                    showConfigValue();
                                }
                            });
                        } else {
                            Log.d("FETCH", "Failed");
                            Toast.makeText(Splashscreen.this, "Fetch failed",
                                    Toast.LENGTH_SHORT).show();
                            // After a failed fetch it shows the defaults from
                            // remote_config_defaults or earlier activated values.
                            showConfigValue();
                        }
                    }
                });
    }
    //---------------------------------------------------------

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Objects.requireNonNull(cm);

            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Both checks must hold: the field is null until the load callback succeeds and is set back to
     * null on a failed load, and the config flag must read true. remoteConfig is read statically,
     * so onCreate must already have assigned it.
     */
    public void showInterstitial() {
        // Show the ad only if it is loaded and enabled by remote config
        if (interstitialAd != null && Splashscreen.remoteConfig.getBoolean(FULL_OPEN_APP_KEY)) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Resets the write-settings permission flag to false each time this screen is created.
        WriteSettingsSlideFragment.setPermissionAccepted(false);

        setContentView(R.layout.splashscreen);

        messageView = findViewById(R.id.txt2);
        coordinatorLayout = findViewById(R.id.cordi);

        animationView = findViewById(R.id.animation_view);

        // using handler postDelayed method to move from splashscreen to first screen of application after 5000 ms
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Navigation comes first and the ad attempt last, so a slow ad load or config
                // fetch never holds up the main screen. If the ad has not loaded after 5000 ms,
                // nothing is shown. If the fetch has not finished, getBoolean answers from the
                // defaults or from earlier activated values.
                startActivity(new Intent(Splashscreen.this, MainAppActivity.class));//Start the app first screen
                finish();

                showInterstitial();

            }
        }, 5000);

        // The indefinite Snackbar stays up until the timer finishes this activity.
        Snackbar snackbar =
                Snackbar.make(coordinatorLayout, "Loading , Please wait...", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();

        //interstitial ads load

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource. The callback fills the field on success and
        // clears it on failure, so showInterstitial sees null whenever no ad is ready.
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_splash_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("ContentValues", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                interstitialAd = null;
            }
        });

        //end interstitial ads load


        //for remote config

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Default fetch settings and the XML defaults are set before fetching, so a failed fetch
        // still has values to fall back on.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Started after the settings and defaults calls. The callback ends in showConfigValue
        // whether the fetch succeeds or fails.
        fetchRemoteConfig();

        //end for remote config

    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends drops the pending hand-over to the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
