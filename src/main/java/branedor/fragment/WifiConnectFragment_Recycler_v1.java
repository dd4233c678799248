/*
 * Shows nearby Wi-Fi scan results in a RecyclerView with a debounced SSID search, a sort toggle
 * between signal strength and name, a banner ad and a route to a connect screen. onResume
 * registers one receiver for scan, network and Wi-Fi state broadcasts and starts a scan. Each
 * scan-result broadcast sorts the list, moves the connected access point to the top, posts the
 * search runnable and schedules another scan five seconds later. The search runnable, built by
 * initSearch during onCreateView, derives filteredResults from scanResults and hands it to the
 * adapter, and list clicks index into filteredResults. onPause unregisters the receiver that
 * onResume registered, so the two calls stay paired.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.AdManager;
import v4.CurrentActivity;
import branedor.WifiRecyclerAdapter;
import branedor.application.AppController;

public class WifiConnectFragment_Recycler_v1 extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Number of empty objects put in the placeholder list built in onCreateView.
     */
    private static final int PLACEHOLDER_COUNT = 100;
    public static final String DEBUG_TAG = "debugging";
    /**
     * Static, so it is shared by every instance. It starts at 0, is set to 1 when a CONNECTING
     * network state arrives and to 2 on CONNECTED, and this class never sets it back to 0.
     */
    public static int connectionState = 0;

    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private WifiRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private FrameLayout adViewContainer;
    private AdView adView;
    private View rootView;
    private ImageView sortButton;
    private AutoCompleteTextView searchBox;
    private Handler handler;
    private Runnable searchRunnable;

    /**
     * 1 sorts by signal level, strongest first, and 2 sorts by SSID. onClick switches between them
     * and updateSortIcon shows the matching icon.
     */
    private int sortMode = 1;

    /**
     * Replaced on each scan broadcast. While the search box is empty, filteredResults refers to
     * this same list.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    /**
     * The list the adapter currently shows. RecyclerView click positions index into this list, not
     * into scanResults.
     */
    private List<ScanResult> filteredResults = new ArrayList<>();

    public WifiConnectFragment_Recycler_v1() {
    }

    // ================= Banner Ad Methods =================

    private void loadBannerAd() {
        // Runs from a runnable posted to the container, so the container is laid out before the
        // adaptive size is measured. Views already in the container are removed before the new
        // banner is added.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));

        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // ================= Search Debounce =================

    private void postSearchDelayed(long delayMs) {
        // Removing the pending runnable first means only the last change within the delay triggers
        // a filter. Three keystrokes 200 ms apart with a 500 ms delay run the search once, 500 ms
        // after the third.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, delayMs);
    }

    // ================= Refresh Logic =================

    private void refreshWifiResults() {
        // The toast shows even when the clear and rescan below are skipped because a field is
        // still null.
        Toast.makeText(AppController.getInstance().getContext(),
                "Refresh Wi-fi Success", Toast.LENGTH_LONG).show();

        if (scanResults != null && adapter != null && wifiManager != null) {
            // When the query is empty the adapter holds this same list, so the rows empty until
            // the next scan broadcast refills them.
            scanResults.clear();
            adapter.notifyDataSetChanged();
            wifiManager.startScan();
        }
    }

    private void updateSortIcon() {
        // A mode other than 1 or 2 leaves the icon unchanged.
        switch (sortMode) {
            case 1:
                sortButton.setImageResource(R.drawable.sort_signal);
                break;
            case 2:
                sortButton.setImageResource(R.drawable.sort_alpha);
                break;
        }
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = CurrentActivity.getWindowManager().getDefaultDisplay();
        // Converts the display width from pixels to dp for the adaptive banner: 1080 px at density
        // 2.75 gives 392.7, which truncates to 392 dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // You can also pass your selected width here in dp.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sort_btn) {
            // Mode 2 goes back to 1 and mode 1 goes to 2. The list is cleared and a rescan started
            // so the next broadcast applies the new order. If any of the three fields is null the
            // mode stays unchanged, yet the icon is still refreshed.
            if (sortMode != 1) {
                if (scanResults != null && adapter != null && wifiManager != null) {
                    scanResults.clear();
                    adapter.notifyDataSetChanged();
                    wifiManager.startScan();

                    sortMode = 1;
                }
            } else {
                if (scanResults != null && adapter != null && wifiManager != null) {
                    scanResults.clear();
                    adapter.notifyDataSetChanged();
                    wifiManager.startScan();
                    sortMode++;
                }
            }
            updateSortIcon();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so this setup runs once per fragment instance and
        // later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_wifi, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            sortButton = rootView.findViewById(R.id.sort_btn);
            adapter = new WifiRecyclerAdapter(getActivity());

            // set a custom listener
            adapter.setItemClickListener(new WifiRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        if (filteredResults == null)
                            return;

                        // A fresh scan can replace the shown list with a shorter one, and this check
                        // keeps get from throwing.
                        if (position >= filteredResults.size())
                            return;

                        ScanResult result = filteredResults.get(position);
                        openConnectScreen(getActivity(), result);
                    } catch (Exception e) {
                        // Any failure while opening the connect screen is recorded to Crashlytics
                        // and not rethrown from the click.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

            //initialize the Wifimanager
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            List<Object> placeholders = new ArrayList<Object>();
            for (int i = 0; i < PLACEHOLDER_COUNT; i++) {
                placeholders.add(new Object());
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Tells RecyclerView that changes to the adapter's content do not change its own size,
            // so it can skip re-measuring itself on updates.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

            updateSortIcon();

            sortButton.setOnClickListener(this);

            // ===== Search Logic =====
            initSearch();

            // initSearch has already run, but its runnable reads searchBox only when it fires, so
            // the box only has to be found before the first post.
            searchBox = rootView.findViewById(R.id.search_box);

            searchBox.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each change restarts a 500 ms wait, so the filter runs once typing pauses.
                    postSearchDelayed(500);
                }
            });

            // Ad Container
            setupAdContainer();
        }

        return rootView;
    }

    // ================= Ad Container =================

    private void setupAdContainer() {
        int adType = AdManager.adType;
        // Type 1 makes the container visible and loads the banner from a posted runnable, so the
        // load runs after the container has been laid out.
        if (adType == 1) {
            adViewContainer = rootView.findViewById(R.id.ad_view_container);
            adViewContainer.setVisibility(View.VISIBLE);

            adViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else if (adType == 0) {
            RelativeLayout banner = rootView.findViewById(R.id.adViewContainer);
        }
    }

    // ================= Search Debounce =================

    private void initSearch() {
        // Created on the thread that runs onCreateView, the main thread, so searchRunnable runs
        // there and can update the adapter.
        handler = new Handler();
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                String query = searchBox.getText().toString().trim();

                // An empty or whitespace-only query makes filteredResults the scan list itself,
                // not a copy, so both fields then share one list.
                if (query.isEmpty()) {
                    filteredResults = scanResults;
                    adapter.setScanResults(scanResults);
                    adapter.notifyDataSetChanged();
                } else {
                    filterResults(query);
                    filteredResults = null;
                    // filterResults upper-cases both sides, so the query "wi" matches an SSID such
                    // as "HomeWiFi".
                    filteredResults = filterResults(query);
                    adapter.setScanResults(filteredResults);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    // ================= Connect Screen =================

    private void openConnectScreen(Context context, ScanResult result) {
        Intent myIntent;

        // The connect screen is reached through an implicit action that carries the chosen
        // ScanResult as a parcelable extra. If no activity handles the action, a snackbar on the
        // list reports the error, or a toast if the list is null.
        myIntent = new Intent("com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.action.CONNECT_OR_EDIT");

        myIntent.putExtra("com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.extra.HOTSPOT", result);
        try {
            context.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            if (recyclerView != null) {
                Snackbar.make(recyclerView, "There was an error please try again !", Snackbar.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "There was an error please try again !", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * For adType 1 an interstitial is shown and the refresh runs once it closes. adType 0 goes
     * through countInterstitialView with the same callback, and any other type refreshes at once.
     * An exception from the ad manager is recorded instead of propagating.
     */
    public void refreshWithAd() {
        try {
            int adType = AdManager.adType;
            if (adType == 1)
                AdManager.getInstance().showInterstitial(new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        refreshWifiResults();
                    }
                });
            else if (adType == 0) {
                AdManager.getInstance().countInterstitialView(new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        refreshWifiResults();
                    }
                });
            } else {
                refreshWifiResults();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // ================= Activity Lifecycle =================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes scanResults, whereas the RecyclerView click listener indexes filteredResults.
        // The bounds checks keep a stale position from throwing.
        if (scanResults == null)
            return;

        if (position >= scanResults.size())
            return;

        ScanResult result = scanResults.get(position);
        openConnectScreen(getActivity(), result);
    }

    @Override
    public void onDestroy() {
        // Destroys the banner made by loadBannerAd, if one was made.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        Log.d(DEBUG_TAG, "onPause");

        if (adView != null) {
            adView.pause();
        }

        // The receiver registered in onResume is removed here. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, so this relies on onResume having run
        // first.
        super.onPause();
        // Unregister Broadcast Receiver
        getActivity().unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onResume() {
        Log.d(DEBUG_TAG, "onResume");

        /** Resume the adView. */
        if (adView != null) {
            adView.resume();
        }

        super.onResume();
        //Register Broadcast Receiver
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The same receiver is registered once for each of three actions, and its onReceive tells
        // them apart by the intent action.
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        getActivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // Starts the first scan. Its results broadcast sets off the sort, filter and rescan cycle.
        wifiManager.startScan();
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent intent) {
            try {
                String action = intent.getAction();
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    // Replaces the list reference, so filteredResults keeps the previous scan
                    // until searchRunnable runs.
                    scanResults = wifiManager.getScanResults();
                    if (sortMode == 1) {
                        if (scanResults != null) Collections.sort(scanResults, new Comparator<ScanResult>() {
                            @Override
                            public int compare(ScanResult o1, ScanResult o2) {
                                // Descending by level in dBm, so -40 sorts ahead of -70.
                                int level1 = o1.level, level2 = o2.level;
                                if (level1 > level2) return -1;
                                if (level1 == level2) return 0;

                                return 1;
                            }
                        });
                    } else if (sortMode == 2) {
                        if (scanResults != null)
                            Collections.sort(scanResults, new Comparator<ScanResult>() {
                                public int compare(ScanResult s1, ScanResult s2) {
                                    // Case-insensitive SSID order, with case-sensitive order
                                    // breaking ties. "Home" sorts before "home" because uppercase
                                    // letters have lower character codes.
                                    int c = String.CASE_INSENSITIVE_ORDER.compare(s1.SSID, s2.SSID);
                                    if (c == 0)
                                        return s1.SSID.compareTo(s2.SSID);
                                    return c;
                                }
                            });
                    }

                    //get currently connected wifi info ;
                    wifiInfo = wifiManager.getConnectionInfo();

                    // Moves each entry whose BSSID equals the connected one to index 0. Entries
                    // after i keep their indices, so the loop still reaches them. A match at index
                    // 3 of [A,B,C,D,E] gives [D,A,B,C,E].
                    if (wifiInfo.getBSSID() != null && scanResults != null) {
                        for (int i = 0; i < scanResults.size(); i++) {
                            if (wifiInfo.getBSSID().equals(scanResults.get(i).BSSID)) {
                                ScanResult data = scanResults.get(i);
                                scanResults.remove(i);
                                scanResults.add(0, data);
                            }
                        }
                    }

                    // Posts the search runnable, so the adapter receives the new scan filtered by
                    // the current query.
                    handler.post(searchRunnable);

                    // If Scan is too quick, list view gets blinked
                    // Scan again only after a 5 second delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wifiManager.startScan();
                        }
                    }, 5000);
                }

                // Starts a scan as soon as Wi-Fi becomes enabled. Other states are ignored, and -1
                // is the value used when the extra is missing.
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_ENABLED) {
                    wifiManager.startScan();
                }

                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only CONNECTING and CONNECTED change connectionState, so other states such
                    // as DISCONNECTED keep the last value. The adapter is redrawn after every
                    // network state broadcast.
                    if (NetworkInfo.State.CONNECTING.equals(networkInfo.getState())) {
                        Log.d(DEBUG_TAG, "Wifi Connecting");
                        connectionState = 1;
                    } else if (NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                        Log.d(DEBUG_TAG, "Wifi Connected");
                        connectionState = 2;
                    }

                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any failure, such as a missing network info extra, is recorded and not rethrown
                // from the receiver.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    };

    /**
     * Case-insensitive substring match on SSID over scanResults, keeping scan order, so an empty
     * query matches every entry. Each call returns a new list and leaves scanResults unchanged.
     */
    public List<ScanResult> filterResults(String text) {
        //new array list that will hold the filtered data
        List<ScanResult> matches = new ArrayList<>();
        //looping through existing elements
        text = text.toUpperCase();
        for (int i = 0; i < scanResults.size(); i++) {
            //if the existing elements contains the search input
            if (scanResults.get(i).SSID.toUpperCase().contains(text)) {
                //adding the element to filtered list
                matches.add(scanResults.get(i));
            }
        }

        return matches;
    }
}
