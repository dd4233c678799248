/*
 * Shows nearby Wi-Fi networks in a searchable list, lets the user turn Wi-Fi on or off, switch the
 * sort order and open a network, and shows a banner ad. A broadcast receiver registered in
 * onResume and removed in onPause takes each scan result, sorts it by signal or by name, moves the
 * connected network to the top and then runs the search task, which copies either the whole list
 * or a filtered copy into the adapter. Each scan result also schedules the next scan five seconds
 * later. onCreateView must run before onResume, because it creates the handler, search task and
 * adapter that the receiver uses.
 */
package branedor.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.AdManager;
import v4.CurrentActivity;
import branedor.WifiScanAdapter;
import branedor.application.AppController;
import branedor.main.MainAppActivity;

public class WifiListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public final static String LOG_TAG = "debugging";

    /**
     * Latest scan, sorted, with the connected network first; the receiver may replace this list
     * object, and other methods clear it in place.
     */
    private List<ScanResult> scanResults = new ArrayList<>();

    /**
     * The list the adapter is showing, so onItemClick indexes into it; after an empty search it is
     * the same object as scanResults, and when scanResults is cleared in place it becomes empty
     * too.
     */
    private List<ScanResult> filteredResults = new ArrayList<>();

    private WifiManager wifiManager;

    private WifiScanAdapter adapter;


    /*
        Ads
     */


    private FrameLayout adContainer;

    private AdView adView;

    /*
        Some ui
     */

    private View rootView;

    private TextView statusText;

    private ToggleButton wifiToggle;

    private ImageView sortButton;

    private ListView listView;

    /**
     * Static and public, so it is shared by every instance: 1 after a CONNECTING broadcast, 2
     * after CONNECTED; other network states leave it as it was.
     */
    public static int connectionState;

    /**
     * 1 sorts by signal strength, 2 by name; the sort button switches between them.
     */
    private int sortMode = 1;

    private AutoCompleteTextView searchBox;

    private Handler handler;

    private Runnable searchRunnable;

    private WifiInfo connectionInfo;

    // Runnable to handle search logic
    private void createSearchTask() {
        handler = new Handler();
        searchRunnable = new Runnable() {
            @Override
            public void run() {


                String searchString = searchBox.getText().toString().trim();

                if (searchString.isEmpty()) {
                    // No copy is made here, so the adapter and the click handler see every
                    // network.
                    filteredResults = scanResults;
                    adapter.setScanResults(scanResults);
                    adapter.notifyDataSetChanged();
                } else {
                    filterByName(searchString);
                    // kill old reference
                    filteredResults = null;
                    // filterByName returns a new list each time, so the previous filtered list is
                    // no longer referenced. An example: typing "home" keeps "HomeNet" and
                    // "MY_HOME".
                    filteredResults = filterByName(searchString);
                    adapter.setScanResults(filteredResults);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }


    /*
        Wi-fi Connection handle
     */

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {

            // Any exception while handling a broadcast is recorded, and the rest of the handling
            // for that broadcast is skipped.
            try {

                String action = intent.getAction();

                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

                    // While the hotspot is on, the list is emptied instead of being read from the
                    // scan. The code after this still sorts the empty list and runs the search.
                    if (MainAppActivity.hotspotEnabled) {
                        scanResults.clear();
                        statusText.setText("Portable Hotspot is now active.");
                        statusText.setVisibility(View.VISIBLE);
                    } else {
                        // The list is sorted in place below.
                        scanResults = wifiManager.getScanResults();
                        if (scanResults.size() == 0) {
                            statusText.setText("There is no network found.");
                            statusText.setVisibility(View.VISIBLE);
                        } else {
                            statusText.setVisibility(View.GONE);
                        }
                    }

                    if (sortMode == 1) {
                        //level
                        if (scanResults != null) {
                            Collections.sort(scanResults, new Comparator<ScanResult>() {
                                @Override
                                public int compare(ScanResult result1, ScanResult result2) {
                                    // Higher level first, because a signal closer to zero is
                                    // stronger. For example -40 dBm comes before -70 dBm, and
                                    // equal levels return 0.
                                    return (result1.level > result2.level ? -1 : (result1.level == result2.level ? 0 : 1));
                                }
                            });
                        }
                    } else if (sortMode == 2) {
                        // sort by alphabet
                        if (scanResults != null) {
                            Collections.sort(scanResults, new Comparator<ScanResult>() {
                                @Override
                                public int compare(ScanResult result1, ScanResult result2) {
                                    // "home" and "Home" are equal when case is ignored, so the
                                    // case-sensitive tie-break puts "Home" first, because 'H' (72)
                                    // comes before 'h' (104).
                                    int sComp = String.CASE_INSENSITIVE_ORDER.compare(result1.SSID, result2.SSID);
                                    if (sComp != 0) {
                                        return sComp;
                                    } else {
                                        //Otherwise differ by case, using a CASE_SENSITIVE
                                        return result1.SSID.compareTo(result2.SSID);
                                    }
                                }
                            });
                        }
                    }


                    /*
                        Put connected network at first
                     */

                    connectionInfo = wifiManager.getConnectionInfo();
                    // getBSSID() is null while no network is connected, and then the list stays in
                    // its sorted order.
                    if (connectionInfo.getBSSID() != null && scanResults != null) {
                        for (int i = 0; i < scanResults.size(); i++) {
                            // If the match is at index 3, it is removed there and inserted at 0,
                            // and the entries at 0 to 2 move down by one.
                            if (connectionInfo.getBSSID().equals(scanResults.get(i).BSSID)) {
                                // move to first
                                ScanResult temp = scanResults.get(i);
                                scanResults.remove(i);
                                scanResults.add(0, temp);
                            }
                        }
                    }

                    // The search is run at once, not delayed, so a fresh scan shows up with the
                    // current search text already applied.
                    handler.post(searchRunnable);


                    /*
                        auto scan after 5 seconds
                     */

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                wifiManager.startScan();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }, 5000);  // 5 seconds wait for next scan
                }



                /*
                    State change of wi-fi
                 */

                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    // This code will execute when the Wi-fi is turned on or turned off

                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

                    // Only the final ENABLED and DISABLED states update the toggle, so the
                    // transitional states don't make it flicker. A scan is started once Wi-Fi is
                    // on, so the list fills without a tap.
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            syncToggleState();
                            wifiManager.startScan();

                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            syncToggleState();

                            break;
                    }
                }

                /*
                    Check if wifi connection state changed

                 */

                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {

                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                    // Other states, such as DISCONNECTED, leave connectionState unchanged. The
                    // adapter is still refreshed.
                    if (NetworkInfo.State.CONNECTING.equals(info.getState())) {
                        Log.d(LOG_TAG, "Wifi Connecting");

                        connectionState = 1;

                    } else if (NetworkInfo.State.CONNECTED.equals(info.getState())) {
                        Log.d(LOG_TAG, "Wifi Connected");
                        connectionState = 2;
                    }

                    adapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    };




/*
    LifeCycle or override methods
 */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once and kept in this field. If the fragment's view is created
        // again, the same views, listeners and ads are reused instead of being rebuilt.
        if (rootView == null) {

            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.activity_wifi, container, false);

            wifiToggle = rootView.findViewById(R.id.wifi_toggle_btn);
            sortButton = rootView.findViewById(R.id.sort_btn);
            listView = rootView.findViewById(R.id.list_view);
            statusText = rootView.findViewById(R.id.status_text);

            // initialize the wifi list adapter
            adapter = new WifiScanAdapter(getActivity());

            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            // The toggle is set from the real Wi-Fi state before the click listener is attached.
            syncToggleState();

            updateSortIcon();

            /*
                listener and new ui item
             */

            wifiToggle.setOnClickListener(this);
            sortButton.setOnClickListener(this);

            createSearchTask();

            searchBox = rootView.findViewById(R.id.search_box);

            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Cancel any pending search and schedule a new one
                    scheduleSearch(500); // 500ms delay
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            /*
                Init ads
             */

            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            // adContainer is set only inside setupAds, when the banner ad type is selected.
            setupAds();

        }

        return rootView;
    }

    @Override
    public void onPause() {

        Log.d(LOG_TAG, "onPause");

        if (adView != null) {
            adView.pause();
        }

        super.onPause();
        // unregisterReceiver removes all three filters registered in onResume at once.
        getActivity().unregisterReceiver(wifiReceiver);

    }

    @Override
    public void onResume() {

        Log.d(LOG_TAG, "onResume");

        if (adView != null) {
            adView.resume();
        }

        super.onResume();
        // The same receiver is registered once for each action, and onReceive tells them apart by
        // the action string.
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        wifiManager.startScan();


        // Wi-Fi is switched on at each resume unless the hotspot is running. enableWifi does
        // nothing if Wi-Fi is already on.
        if (!MainAppActivity.hotspotEnabled) {
            enableWifi(true);
        }

    }

    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // This guards against a tap on a row that no longer exists, for example after a search has
        // shrunk the list or filteredResults has been set to null.
        if (filteredResults != null && position < filteredResults.size()) {
            ScanResult result = filteredResults.get(position);
            connectOrEdit(getActivity(), result);
        }
    }

    /*
        UI click event
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.wifi_toggle_btn: {
                // A ToggleButton changes its checked state before onClick runs, so isChecked() is
                // the state the user asked for. Turning Wi-Fi on does not clear the list, but
                // turning it off empties the list at once.
                if (wifiToggle.isChecked()) {
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                    }
                } else {
                    if (wifiManager.isWifiEnabled()) {

                        wifiManager.setWifiEnabled(false);
                        scanResults.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }


            case R.id.sort_btn: {


                // The mode goes 1 to 2, then back to 1. The list is cleared and a scan started
                // because sorting happens only in the receiver, so the new order appears with the
                // next scan result. If any of the three references is null, the mode stays the
                // same, but the icon is refreshed anyway.
                if (sortMode == 1) {
                    if (scanResults != null && adapter != null && wifiManager != null) {
                        scanResults.clear();
                        adapter.notifyDataSetChanged();
                        wifiManager.startScan();
                        sortMode++;
                    }
                } else {
                    if (scanResults != null && adapter != null && wifiManager != null) {
                        scanResults.clear();
                        adapter.notifyDataSetChanged();
                        wifiManager.startScan();
                        sortMode = 1;
                    }
                }


                updateSortIcon();


                break;
            }
        }
    }


/*
    Helper
 */

    private void refreshResults() {

        // The toast appears before the null checks, so it shows even when no refresh happens.
        Toast.makeText(AppController.getInstance().getContext(), "Refresh Wi-fi Success", Toast.LENGTH_LONG).show();

        if (scanResults != null && adapter != null && wifiManager != null) {
            // clear the list
            scanResults.clear();
            adapter.notifyDataSetChanged();
            wifiManager.startScan();
        }

    }

    /*
        Helper
     */

    public void showAdThenRefresh() {

        try {

            // With ads enabled and a type set, refreshResults waits until the full-screen ad is
            // closed. With ads enabled but a type of -1, the refresh happens at once. With ads
            // disabled, type 1 shows an interstitial, type 0 goes through countInterstitialView,
            // and any other type refreshes at once. If an exception is thrown, it is recorded and
            // no refresh happens.
            if (AdManager.adsEnabled) {
                if (AdManager.adType != -1) {
                    AdManager.getInstance().showFullBannerAd(new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            refreshResults();
                        }
                    });
                } else {
                    refreshResults();
                }
            } else if (AdManager.adType == 1) {
                AdManager.getInstance().showInterstitial(new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        refreshResults();
                    }
                });
            } else if (AdManager.adType == 0) {
                AdManager.getInstance().countInterstitialView(new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        refreshResults();
                    }
                });
            } else {
                refreshResults();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Has the same effect as the hotspot branch of the receiver, for callers outside the scan
     * flow.
     */
    public void showHotspotActive() {
        statusText.setText("Portable Hotspot is now active.");
        statusText.setVisibility(View.VISIBLE);
        scanResults.clear();
        adapter.notifyDataSetChanged();
    }

    public void enableWifi(boolean enabled) {

        // This acts only while Wi-Fi is off. So enableWifi(false) with Wi-Fi on does nothing, and
        // with Wi-Fi off it just asks for the state Wi-Fi already has.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(enabled);
            syncToggleState();
        }
    }


    /*
        Utility method
     */

    private void connectOrEdit(Context callerActivity, ScanResult hotspot) {

        // An implicit intent: whichever activity is registered for this action gets the chosen
        // ScanResult as a Parcelable extra.
        Intent intent = new Intent("com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.action.CONNECT_OR_EDIT");
        intent.putExtra("com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.extra.HOTSPOT", hotspot);
        try {
            callerActivity.startActivity(intent);
        } catch (ActivityNotFoundException unlikely) {

            // A Snackbar needs a view to attach to, so a Toast is used when the list view is
            // missing.
            if (listView != null) {
                Snackbar.make(listView, "There was an error please try again !", Snackbar.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "There was an error please try again !", Toast.LENGTH_LONG).show();
            }
        }
    }

    public List<ScanResult> filterByName(String searchKeyword) {

        List<ScanResult> filteredList = new ArrayList<>();

        // Both sides are upper-cased, so the match ignores case. "net" matches "MyNETwork". An
        // empty keyword matches every network, but the search task never calls this with one.
        String upString = searchKeyword.toUpperCase();

        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).SSID.toUpperCase().contains(upString)) {
                filteredList.add(scanResults.get(i));
            }
        }

        return filteredList;
    }

    private void scheduleSearch(long delay) {
        // Removing the pending run first means that at most one search is waiting at any time.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, delay);
    }

    /*
        Ads enable
     */

    private void loadBannerAd() {
        // Create an ad view.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        // Any earlier ad view is removed first, so loading again doesn't stack banners.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Turns pixels into dp. A screen 1080 px wide at density 2.75 gives 392.7, which the cast
        // cuts down to 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    private void setupAds() {

        /*
            banner ads
         */
        if (AdManager.adType == 1) {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting to the container puts the load in the queue behind the work already waiting
            // on the main thread, not inline during onCreateView.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }


        /*
            native ads
         */
        else if (AdManager.adType == 0) {

            RelativeLayout nativeAdContainer = rootView.findViewById(R.id.adViewContainer);

        }

    }

    private void updateSortIcon() {
        // Any mode other than 1 or 2 leaves the icon as it was.
        switch (sortMode) {
            case  1 :
                sortButton.setImageResource(R.drawable.sort_signal);
                break;
            case  2:
                sortButton.setImageResource(R.drawable.sort_alpha);
                break;
        }
    }

    /**
     * Makes the toggle match isWifiEnabled(). It is called when the view is built, after
     * enableWifi, and on ENABLED and DISABLED broadcasts.
     */
    private void syncToggleState() {
        // sync the toggle state
        if (wifiManager.isWifiEnabled()) {
            wifiToggle.setChecked(true);
        } else {
            wifiToggle.setChecked(false);
        }
    }
}
