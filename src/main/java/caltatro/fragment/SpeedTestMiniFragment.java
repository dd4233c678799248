/*
 * Runs a three-stage network speed test inside an Android fragment, then offers a link share and
 * shows ads around the result. The start button starts PingTask, which times ten TCP connects to
 * port 80 on serverHost. Its onPostExecute starts DownloadTask, whose onPostExecute starts
 * UploadTask, so each stage runs only after the previous one's background work has returned. The
 * tasks share the fragment's fields (serverHost, pingResult, downloadSpeed, uploadSpeed and the
 * view references), so onCreateView must have bound the views before a test starts. The static
 * AdManager.adType chooses the ad layout: 1 loads a banner into ad_view_container and 0 toggles
 * the native and banner containers. resetLayout undoes the finished-state changes that
 * UploadTask.onPostExecute makes, so the test can run again.
 */
package caltatro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import servers.ServerListLoader;
import utils.AdManager;
import utils.CircularProgressView;
import v4.CurrentActivity;
import branedor.application.AppController;
import branedor.services.model.AppConfig;

import caltatro.internet.ResultHistory;
import caltatro.internet.SignalSampleTask;
import caltatro.internet.SpeedTestResult;
import caltatro.speedtestminilib.SpeedTestClient;
import caltatro.speedtestminilib.SpeedTestListener;

/**
 * Holds the inflated view in rootView and builds it only once, so views, listeners and the last
 * results survive repeated onCreateView calls.
 */
public class SpeedTestMiniFragment extends Fragment {



    // Layout Views
    private Button startButton, finishedButton, shareButton;
    private ImageView imageView;

    private RelativeLayout speedTestLayout;
    private LinearLayout measurementLayout;
    private ScrollView scrollView;
    private TextView downloadText, uploadText, pingText;
    private CircularProgressView progressBar;
    private TextView statusText;
    private TextView unitText;
    private LinearLayout logoLayout;
    private FrameLayout adContainer;

    /**
     * Copied from AdManager.serverHost on every start click. PingTask reads it directly, and
     * DownloadTask and UploadTask receive it as params[0].
     */
    private String serverHost;

    /**
     * Set once in onCreateView and reused after that. resetLayout, initAdContainer and
     * UploadTask.onPostExecute look up views through it, so it must be non-null before they run.
     */
    private View rootView;
    // Strings for storing test results

    private String downloadSpeed;
    /**
     * downloadSpeed and uploadSpeed hold a two-decimal number followed by the unit string. They
     * are overwritten on every progress update, so after a stage they hold its last published
     * sample rather than an average.
     */
    private String uploadSpeed;

    private float peakSpeed = 0.0f;
    private long startTime = 0;

    private String testTime = "";
    private String testDate = "";

    private String lastResult, pendingStatus;

    /**
     * Filled in onCreate from the activity's private preferences. Both intro helpers return early
     * while it is null, and they store a flag in it that keeps each intro from being built again.
     */
    private SharedPreferences preferences;

    private String sessionId = "";
    private int retryCount;
    private final ArrayList<String> logEntries = new ArrayList<>();

    private int lastMode = 0;
    private String pingResult;
    private int testState = 0;
    private final int testStage = 1;

    private ArrayList<Object> serverList;

    // Connectivity manager for getting network state
    private ConnectivityManager connectivityManager;
    // Location-related class declarations
    private LocationManager locationManager;
    /**
     * Receives the list returned by SignalSampleTask for the first location fix. If that task
     * throws, the field keeps its previous value.
     */
    private ArrayList<ArrayList<Float>> locationSamples;
    /**
     * Handles one location fix. It dismisses progressDialog, runs SignalSampleTask on the fix,
     * waits for its result and then unregisters itself, so later fixes do nothing. progressDialog
     * must already have been created by showProgressDialog when a fix arrives.
     */
    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            progressDialog.dismiss();
            AsyncTask<Location, String, ArrayList<ArrayList<Float>>> sampleTask =
                    new SignalSampleTask(getActivity());
            sampleTask.execute(location);
            try {
                // get() blocks the calling thread until the task's background work returns.
                // Interruption, execution failures and any other exception are recorded and leave
                // locationSamples unchanged.
                locationSamples = sampleTask.get();
            } catch (InterruptedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            } catch (ExecutionException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }catch (Exception ex){
                FirebaseCrashlytics.getInstance().recordException(ex);

            }
            // Reached on success and on failure alike, because every exception is caught above, so
            // the listener is always removed after its first fix.
            locationManager.removeUpdates(locationListener);
        }

        // The provider and status callbacks only write a debug log and do not change any state.
        @Override
        public void onProviderDisabled(String provider) {
            Log.d("Speed test", "Provider Disabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("Speed test", "Provider Enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("Speed test", "Status Changed");
        }
    };
    /**
     * A new instance is made on each showProgressDialog call. Only locationListener dismisses it.
     */
    private ProgressDialog progressDialog;


    // Result history
    private ResultHistory resultHistory;

    /**
     * Created in onCreateView with this fragment as host, and used only by the share button
     * listener.
     */
    private ShareDialog shareDialog;

    // Animation
    private AlphaAnimation blinkAnimation;



    /**
     * Returns the screen to its pre-test state for a new run. With adType 1 it hides the result
     * text and loads a fresh banner, which replaces the previous AdView. With adType 0 it hides
     * the native ad root, empties its container and shows the speed panel again, reversing
     * UploadTask.onPostExecute. Any other adType value only gets the common visibility changes
     * below.
     */
    private void resetLayout() {

        // ad type 1: AdMob banner, 0: Facebook native
        if (AdManager.adType == 1)
        {
            TextView textViewResult = (TextView) rootView.findViewById(R.id.textview_result);
            textViewResult.setVisibility(View.GONE);

            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // post queues loadBannerAd on the container's UI message queue, so it runs after the
            // current click handling returns rather than inside it.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }});
        }
        else  if (AdManager.adType == 0)
        {

            RelativeLayout facebookAdsRootView = (RelativeLayout) rootView.findViewById(R.id.adsNativeRootview);
            facebookAdsRootView.setVisibility(View.GONE);
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container);
            // Removes the views of the native ad shown with the previous result, so a later ad
            // starts from an empty container.
            layout.removeAllViews();
            RelativeLayout speedPanel = (RelativeLayout) rootView.findViewById(R.id.speedTestFragment);
            speedPanel.setVisibility(View.VISIBLE);
            TextView textViewResult = (TextView) rootView.findViewById(R.id.textview_result);
            textViewResult.setVisibility(View.GONE);
        }

        // Common to every ad type: the progress ring and its readouts are hidden, and the start
        // button and logo come back, while the finished and share buttons disappear.
        progressBar.setVisibility(View.GONE);

        statusText.setVisibility(View.GONE);
        unitText.setVisibility(View.GONE);

        startButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        finishedButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        logoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called once at the end of onCreateView to show the measurement and speed panels together
     * with the start button.
     */
    private void showSummaryLayout() {

        measurementLayout.setVisibility(View.VISIBLE);
        speedTestLayout.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);

    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner
     * size of the current orientation. It reads the display through CurrentActivity's window
     * manager.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero. For example, 1080 pixels at density 2.625 gives 411.43,
        // which becomes an ad width of 411.
        int adWidth = (int) (widthPixels / density);

        // Return the best size for an adaptive anchored ad width based on the screen width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }




    /**
     * Called when leaving the fragment
     */
    @Override
    public void onPause() {
        // adView stays null until loadBannerAd has run, which happens only for adType 1, so each
        // lifecycle callback checks before using it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();


    }

    /**
     * Called when returning to the fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes only the most recently created banner, because loadBannerAd replaces the field
        // on every call.
        if (adView != null) {
            adView.resume();
        }


    }

    /**
     * Called when the fragment is destroyed
     */
    @Override
    public void onDestroy() {


        // Destroys only the banner that is currently in adView. Banners replaced earlier were
        // removed from the container by loadBannerAd.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }


    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Preferences are fetched here, before onCreateView, so the intro helpers called later
        // find them set.
        super.onCreate(savedInstanceState);

        // Get the activity's preferences
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);



    }

    /**
     * Performs the first ad setup at the end of onCreateView. adType 1 takes the same deferred
     * banner path as resetLayout. adType 0 only makes the banner container visible, and other
     * values change nothing.
     */
    private void initAdContainer() {

        // ad type 1: AdMob banner, 0: Facebook banner
        if (AdManager.adType == 1)
        {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }});
        }
        else  if (AdManager.adType == 0)
        {
            RelativeLayout facebookBannerContainer = (RelativeLayout) rootView.findViewById(R.id.facebook_banner_ad_container);
            facebookBannerContainer.setVisibility(View.VISIBLE);
            LinearLayout nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.facebook_native_ad_container);

        }



    }
    /**
     * Replaced on each loadBannerAd call. The lifecycle callbacks act on whichever instance is
     * current.
     */
    private AdView adView;
    /**
     * Creates a new AdView with the ad unit id from resources and swaps it in as the container's
     * only child. It then sets the adaptive size and starts the request. The size and ad unit id
     * are set before loadAd, which the ads library requires before loading.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(getActivity());
        adView.setAdUnitId( getResources().getString(R.string.admob_banner_id));
        // Clearing the container first keeps exactly one banner in it, even after repeated calls
        // from initAdContainer and resetLayout.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Get Ad Size
        AdSize adSize = getAdSize();

        // Create an ad request.
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();



        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Shows a non-cancelable spinner titled with the loading string. The user cannot dismiss it,
     * so it stays until locationListener dismisses it on the first fix.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(AppController.getInstance().getContext().getResources().getString(R.string.loading));
        progressDialog.setMessage( AppController.getInstance().getContext().getResources().getString(R.string.searching_location));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    /**
     * Shows a one-time highlight around the given view. It returns early when the view, the
     * preferences or the activity is missing, or when the flag is already stored. The intro
     * appears after a 500 ms delay, with a circular focus and dismissal on touch. Any exception is
     * recorded instead of being thrown.
     */
    private void  showBoostIntro(View view){
        if (view==null)
            return;
        if (preferences==null)
            return;
        if (getActivity()==null)
            return;
        try {
            boolean isShowIntro = preferences.getBoolean(AdManager.SHOW_INTRO_SPEEDTEST_SPEEDBOOSTER_TYPE_KEY,false);
            if (isShowIntro){
                return;
            }
            new MaterialIntroView.Builder(getActivity())
                    .setTargetPadding(40)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Hi There! You can now boost your internet speed, what are you waiting for boost it up now!")
                    .setShape(ShapeType.CIRCLE)
                    .setTarget(view)
                    .setUsageId("intro_speed_booster")
                    .dismissOnTouch(true)
                    .show();
            // The flag is written only after show() returns, so if the builder throws, the intro
            // is tried again on the next call. apply() updates the in-memory preferences at once
            // and writes to disk asynchronously.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(AdManager.SHOW_INTRO_SPEEDTEST_SPEEDBOOSTER_TYPE_KEY,true);
            editor.apply();


        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
        }


    }

    /**
     * Follows the same one-time pattern as showBoostIntro but uses its own preference key and
     * usage id. UploadTask.onPostExecute calls it with the share button once a test finishes.
     */
    private void  showShareIntro(View view){
        if (view==null)
            return;
        if (preferences==null)
            return;
        if (getActivity()==null)
            return;
        try {
            boolean isShowIntro = preferences.getBoolean(AdManager.SHOW_INTRO_SPEEDTEST_SHARE_TYPE_KEY,false);
            if (isShowIntro){
                return;
            }
            new MaterialIntroView.Builder(getActivity())
                    .setTargetPadding(40)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Hi There! You can now share speed internet to your friend, what are you waiting for Share it now !")
                    .setShape(ShapeType.CIRCLE)
                    .setTarget(view)
                    .setUsageId("intro_speed_share")
                    .dismissOnTouch(true)
                    .show();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(AdManager.SHOW_INTRO_SPEEDTEST_SHARE_TYPE_KEY,true);
            editor.apply();


        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
        }


    }
    /**
     * Gets WifiManager from the application context and passes the flag on. A null Boolean throws
     * when it is unboxed for the call.
     */
    private void setWifiEnabled2(Boolean enabled) {

        /* Get an instance of WifiManager */
        WifiManager mWifiManager =
                (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiManager.setWifiEnabled(enabled);
    }


    /**
     * Builds the view tree, listeners and ad setup only on the first call. Later calls return the
     * same rootView with its text, visibility and results unchanged.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);


        // Inflate the layout for this fragment
        if (rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.speed_test_mini, container, false);
            // Load the server list
            serverList = ServerListLoader.load(getActivity());

            // Prepare the text views
            downloadText = (TextView) rootView.findViewById(R.id.textViewDownload);
            uploadText = (TextView) rootView.findViewById(R.id.textViewUpload);
            pingText = (TextView) rootView.findViewById(R.id.textViewLatency);

            // Prepare the start, test again and share buttons
            startButton = (Button) rootView.findViewById(R.id.buttonTest);
            finishedButton = (Button) rootView.findViewById(R.id.buttonFinished);
            shareButton = (Button) rootView.findViewById(R.id.buttonShare);
            logoLayout = (LinearLayout) rootView.findViewById(R.id.logoapp);


            // Starting state: only the start button and logo are shown, and the finished and share
            // buttons appear after a completed test.
            finishedButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            logoLayout.setVisibility(View.VISIBLE);

            // Prepare the summary layout and corresponding views
            measurementLayout = (LinearLayout) rootView.findViewById(R.id.measumentDisplay);
            speedTestLayout = (RelativeLayout) rootView.findViewById(R.id.speedTestFragment);


            // Prepare the circular progress bar, its fill and status text view
            progressBar = (CircularProgressView) rootView.findViewById(R.id.circularprogressbar);
            // The ring starts full. PingTask sets it back to 100, download progress fills it from
            // zero, and upload progress empties it.
            progressBar.setProgress(100);
            statusText = (TextView) rootView.findViewById(R.id.textview_status);
            unitText = (TextView) rootView.findViewById(R.id.textview_unit);

            // Get an instance of connectivity manager and query the Wi-Fi network info
            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // GPS location manager
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Prepare animation
            blinkAnimation = new AlphaAnimation(0, 1);
            // Fades alpha from 0 to 1 over 1000 ms after a 20 ms offset, then reverses, repeating
            // without end. The ring pulses this way during the ping stage until
            // PingTask.onPostExecute clears the animation.
            blinkAnimation.setDuration(1000);
            blinkAnimation.setStartOffset(20);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);

            // Initialize result history data set
            resultHistory = new ResultHistory(getActivity());


            // If start is clicked, begin the testing process
            startButton.setText(AppController.getInstance().getContext().getResources().getString(R.string.start_test));
            // Shows the ring and its readouts and hides the start button, so another chain cannot
            // be started while one runs. It then copies the host and starts the ping, download and
            // upload chain.
            startButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    unitText.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    // The host is read at click time, so a value placed in AdManager after the
                    // view was built is still used.
                    serverHost =AdManager.serverHost;
                    new PingTask().execute();

                }
            });

            finishedButton.setText(AppController.getInstance().getContext().getResources().getString(R.string.test_again));

            // Resets the layout first, then picks a full-screen ad. When ads are enabled and
            // adType is not -1, it calls showFullBannerAd. Otherwise type 1 calls showInterstitial
            // and type 0 calls countInterstitialView. Any exception is recorded, and the click
            // does nothing more.
            finishedButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        resetLayout();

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
                }


            });


            // Acts only when ShareDialog reports it can show link content. The URLs come from the
            // remote AppConfig when one is set, and from string resources otherwise. Any exception
            // while reading the config also falls back to the resources. The title embeds the last
            // download and upload strings. The button is visible only after UploadTask has set
            // both of them.
            shareButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {

                        if (ShareDialog.canShow(ShareLinkContent.class))
                        {
                            String contentUrl="",imageUrl="";
                            Context context=AppController.getInstance().getContext();
                            try {
                                AppConfig appConfig = AdManager.appConfig;
                                if (appConfig!=null)
                                {
                                    contentUrl =appConfig.getData().getSpeedTestSharing().get_share_contentUrl();
                                    imageUrl =AdManager.appConfig.getData().getSpeedTestSharing().get_share_setImageUrl();
                                }
                                else
                                {
                                    contentUrl= context.getString(R.string.share_contentUrl);
                                    imageUrl=context.getString(R.string.share_setImageUrl);
                                }
                            }catch (Exception ex){
                                FirebaseCrashlytics.getInstance().recordException(ex);
                                contentUrl=context.getString(R.string.share_contentUrl);
                                imageUrl=context.getString(R.string.share_setImageUrl);
                            }

                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(contentUrl))
                                    .setImageUrl(Uri.parse(imageUrl))
                                    .setContentTitle("Best Free Speed Test Try it!\n"+"DL: "+downloadSpeed+" | UL: "+uploadSpeed)
                                    .setContentDescription(
                                            context.getString(R.string.share_setContentDescription))
                                    .build();
                            shareDialog.show(content);
                        }


                    } catch (Exception e) {
                        // Any failure while building or showing the share content is recorded and
                        // reported to the user with a short toast.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(getActivity(),
                                "Share Error : Not Found Facebook Installed On Your Device."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Prepare the summary layout
            showSummaryLayout();

            // Setup facebook sharing
            shareDialog =  new ShareDialog(this);
            // The completion callback is empty, and initAdContainer runs right away without
            // waiting for initialization to finish.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            initAdContainer();
        }
        return rootView;
    }



    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Download speed test, initialized by Ping Test
     */
    private class DownloadTask extends AsyncTask<String, Long, Long> {


        /**
         * params[0] is the host and params[1] the port, parsed as an integer, so a non-numeric
         * port throws. An IOException from the download is recorded and swallowed, and the method
         * always returns 0. onPostExecute therefore starts the upload even after a failed
         * download.
         */
        @Override
        protected Long doInBackground(String... params) {

            // The zero speed and zero percent reset the readouts and ring before the first real
            // sample arrives.
            publishProgress(0L, 0L);
            SpeedTestClient client = new SpeedTestClient(params[0], Integer.parseInt(params[1]));

            client.setListener(new SpeedTestListener() {
                // The client reports speed and percent in separate callbacks. These two fields
                // remember the latest of each, so every publish carries both. For example, speed
                // 5,000,000 publishes (5,000,000, 0), and a later progress of 40 publishes
                // (5,000,000, 40).
                long lastPercent = 0, lastSpeed = 0;
                // Slot 0 is speed in bits/s and slot 1 is percent; onProgressUpdate reads only
                // these two. Each publish hands on a copy, which the UI thread reads alone.
                Long[] progress = new Long[3];

                @Override
                public void onDownloadSpeed(long speed) {
                    progress[0] = speed;
                    progress[1] = this.lastPercent;
                    publishProgress(progress.clone());
                    this.lastSpeed = speed;
                }

                @Override
                public void onDownloadProgress(long percent) {
                    progress[0] = this.lastSpeed;
                    progress[1] = percent;
                    publishProgress(progress.clone());
                    this.lastPercent = percent;
                }

                @Override
                public void onUploadSpeed(long speed) {
                    // nothing to do
                }

                @Override
                public void onUploadProgress(long percent) {
                    // nothing to do
                }
            });

            try {
                client.download();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            return 0L;
        }

        /**
         * Colors the download text view as in progress
         */
        @Override
        protected void onPreExecute() {
            // Orange marks the download readout as running, and onPostExecute turns it green when
            // the stage ends.
            downloadText.setTextColor(AppController.getInstance().getContext().getResources().getColor(R.color.orange));
            super.onPreExecute();
        }

        /**
         * Post download speed and progress to the on-screen views
         */
        @Override
        protected void onProgressUpdate(Long... progress) {
            // Picks the unit with strict greater-than tests. For example, 2,500,000 shows "2.50"
            // in Mbps, 1,000,000 exactly shows "1000.00" in kbps, and 850 shows "850.00" in
            // bits/s. String.format uses the default locale, so the decimal separator can be a
            // comma.
            double bitsDown = progress[0];
            String unit =" " + AppController.getInstance().getContext().getResources().getString(R.string.bits_sec);
            if (bitsDown > 1000000) {
                unit = " "+AppController.getInstance().getContext().getResources().getString(R.string.mbps);
                bitsDown = bitsDown / 1000000;
            } else if (bitsDown > 1000) {
                unit = " "+AppController.getInstance().getContext().getResources().getString(R.string.kbps);
                bitsDown = bitsDown / 1000;
            }

            downloadText.setText(AppController.getInstance().getContext().getResources().getString(R.string.download)+"\n" +String.format("%.2f",bitsDown) + unit+ "\n");
            // The ring shows the percent directly, filling as the download advances. The upload
            // stage draws 100 minus the percent instead.
            progressBar.setProgress(progress[1].intValue());

            // Overwritten on every update, so after the stage it holds the last sample that was
            // shown.
            downloadSpeed=String.format("%.2f",bitsDown)+unit;

            statusText.setText(String.format("%.2f",bitsDown));
            unitText.setText(unit);
        }

        /**
         * Initializes upload test
         */
        @Override
        protected void onPostExecute(Long result) {
            // Started from onPostExecute on the UI thread, after the download's background work
            // has returned. Host and port are the same ones the download used.
            new UploadTask().execute(serverHost, "80");
            downloadText.setTextColor(AppController.getInstance().getContext().getResources().getColor(R.color.NativeGreen));
        }
    }


    /**
     * Upload speed test, initialized by download speed test
     */
    private class UploadTask extends AsyncTask<String, Long, Long> {
        /**
         * Updated on the background thread in onUploadSpeed: the sum of the reported upload speeds
         * and their count.
         */
        double totalSpeed = 0.0;
        int sampleCount = 0;
        /**
         * Runs upload speed test
         */
        @Override
        protected Long doInBackground(String... params) {

            // Call initial publish to initialize progress
            publishProgress(0L, 0L);

            // Create new SpeedTestClient, representative of speed test server with host name and port number
            SpeedTestClient client = new SpeedTestClient(params[0], Integer.parseInt(params[1]));

            // Set upload progress listener
            client.setListener(new SpeedTestListener() {
                // The same last-speed and last-percent pairing as in DownloadTask, so each publish
                // carries both values.
                long lastPercent = 0, lastSpeed = 0;

                @Override
                // Post upload speed
                public void onUploadSpeed(long speed) {
                    // Unlike DownloadTask, this passes the values directly, and the AsyncTask
                    // framework builds a new Long array for each publishProgress call.
                    publishProgress(speed, this.lastPercent);
                    lastSpeed = speed;
                    totalSpeed += speed;
                    sampleCount++;
                }

                @Override
                // Post progress
                public void onUploadProgress(long percent) {
                    publishProgress(this.lastSpeed, percent);
                    this.lastPercent = percent;
                }

                @Override
                public void onDownloadProgress(long percent) {
                    // nothing to do
                }

                @Override
                public void onDownloadSpeed(long speed) {
                    // nothing to do
                }
            });

            // Run client's upload test
            try {
                // An IOException from the upload is recorded and swallowed, so onPostExecute still
                // saves a result and shows the finished layout.
                client.upload();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            return 0L;
        }

        /**
         * Colors the upload text view as in progress
         */
        @Override
        protected void onPreExecute() {
            uploadText.setTextColor(AppController.getInstance().getContext().getResources().getColor(R.color.orange));
            super.onPreExecute();
        }

        /**
         * Update upload text view, causes UI thread to display changes
         */
        @Override
        protected void onProgressUpdate(Long... progress) {
            double bitsUp = progress[0];
            String unit = " " + AppController.getInstance().getContext().getResources().getString(R.string.bits_sec);
            if (bitsUp > 1000000) {
                unit = " " + AppController.getInstance().getContext().getResources().getString(R.string.mbps);
                bitsUp = bitsUp / 1000000;
            } else if (bitsUp > 1000) {
                unit = " " + AppController.getInstance().getContext().getResources().getString(R.string.kbps);
                bitsUp = bitsUp / 1000;
            }

            uploadText.setText(AppController.getInstance().getContext().getResources().getString(R.string.upload)+"\n" + String.format("%.2f",bitsUp) + unit + "\n");
            // The ring empties as the upload advances. For example, 30 percent draws 70.
            progressBar.setProgress(100 - progress[1].intValue());
            uploadSpeed=String.format("%.2f",bitsUp)+unit;
            statusText.setText(String.format("%.2f",bitsUp));
            unitText.setText(unit);
        }

        /**
         * Runs after Upload Speed Test
         * Saves the result to the history and shows the finished layout
         */
        @Override
        protected void onPostExecute(Long result) {

            uploadText.setTextColor(AppController.getInstance().getContext().getResources().getColor(R.color.NativeGreen));
            // Both formats use the default locale and each calls new Date() separately. The date
            // is the day of month and abbreviated month, and the time uses 24-hour hours, minutes
            // and seconds.
            testDate = new SimpleDateFormat("dd-MMM").format(new Date());
            testTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            // The saved result holds the formatted strings as last shown: ping, and the final
            // download and upload samples.
            SpeedTestResult speedTestResult = new SpeedTestResult(testDate,testTime,downloadSpeed,uploadSpeed,pingResult);
            resultHistory.add(speedTestResult);

            // The label is restored while the button is hidden, and resetLayout makes the button
            // visible again.
            startButton.setText(AppController.getInstance().getContext().getResources().getString(R.string.start_test));

            startButton.setVisibility(View.GONE);
            finishedButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.GONE);


            // Highlights the share button only the first time a test finishes, through the stored
            // flag.
            showShareIntro(shareButton);
            TextView textViewResult =  (TextView)rootView.findViewById(R.id.textview_result);
            textViewResult.setVisibility(View.VISIBLE);
            // With adType 1 the banner stays as loaded. With adType 0 the native ad root replaces
            // the speed panel, and resetLayout reverses that swap.
            if (AdManager.adType == 1)
            {

            }
            else  if (AdManager.adType == 0)
            {

                RelativeLayout facebookAdsRootView = (RelativeLayout) rootView.findViewById(R.id.adsNativeRootview);
                facebookAdsRootView.setVisibility(View.VISIBLE);
                RelativeLayout speedPanel = (RelativeLayout) rootView.findViewById(R.id.speedTestFragment);
                speedPanel.setVisibility(View.GONE);



            }
        }
    }










    /**
     * Ping Test to determine latency, initialized by the start button
     */
    private class PingTask extends AsyncTask<String, Void, Long> {

        /**
         * Runs the ping test
         * Connects to the server host on port 80 ten times
         * Latency is the summed connect time of the successful attempts divided by their number
         */
        @Override
        protected Long doInBackground(String... params) {
            // Attempts that fail add nothing, and the sum is divided by the successes. For
            // example, 3 successes of 40 ms and 7 failures report 40 ms, and 10 failures report 0.
            long totalTime = 0;
            // Counts only the connects that succeeded, which the average below divides by.
            int successes = 0;
            for (int i = 0; i < 10; i++) {
                // This local startTime hides the field of the same name. The timer starts before
                // getByName, so an attempt's time can include host-name resolution.
                long startTime = System.nanoTime();
                try {
                    // The Socket constructor connects before returning, so the elapsed time covers
                    // the full TCP connect.
                    Socket socket = new Socket(InetAddress.getByName(serverHost), 80);
                    long endTime = System.nanoTime();
                    // Each attempt is truncated to whole milliseconds before it is added. For
                    // example, 1.9 ms adds 1, so small latencies are reported low.
                    totalTime += (endTime - startTime) / 1000000;
                    successes++;
                    socket.close();

                } catch (IOException e) {
                    // A failed connect is recorded and the loop goes on to the next attempt.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            return successes == 0 ? 0 : totalTime / successes;
        }

        /**
         * Shows the measurement layout and resets the result text views
         */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the connects. It shows the measurement panel, sets the
            // ping, download and upload readouts to "waiting" and colors the ping orange. It then
            // refills the ring, sets its title and starts the blink.
            measurementLayout.setVisibility(View.VISIBLE);
            pingText.setText(AppController.getInstance().getContext().getResources().getString(R.string.ping)+"\n" + AppController.getInstance().getContext().getResources().getString(R.string.waiting));
            pingText.setTextColor(AppController.getInstance().getContext().getResources().getColor(R.color.orange));

            downloadText.setText(AppController.getInstance().getContext().getResources().getString(R.string.download)+"\n" + AppController.getInstance().getContext().getResources().getString(R.string.waiting));
            uploadText.setText(AppController.getInstance().getContext().getResources().getString(R.string.upload)+"\n" + AppController.getInstance().getContext().getResources().getString(R.string.waiting));
            progressBar.setProgress(100);
            progressBar.setTitle(AppController.getInstance().getContext().getResources().getString(R.string.latency_test));
            progressBar.startAnimation(blinkAnimation);

            super.onPreExecute();

        }

        /**
         * Sets latency text view with the executed test's results
         * Initializes download speed test
         */
        @Override
        protected void onPostExecute(Long result) {
            // Stored for the history record. A result of 40 becomes "40" followed by a space and
            // the ms string. A run where every connect failed stores 0.
            pingResult =   Long.toString(result) + " "+AppController.getInstance().getContext().getResources().getString(R.string.ms);
            pingText.setText(AppController.getInstance().getContext().getResources().getString(R.string.ping)+"\n" + result + " "+AppController.getInstance().getContext().getResources().getString(R.string.ms));
            pingText.setTextColor(AppController.getInstance().getContext().getResources().getColor(R.color.NativeGreen));
            // Stops the blink started in onPreExecute before the download stage begins.
            progressBar.clearAnimation();

            super.onPostExecute(result);
            // Port "80" matches the port the ping connected to, and the download parses it back
            // into an integer.
            new DownloadTask().execute(serverHost, "80");
        }
    }



}
