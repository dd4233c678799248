/*
 * Draws a line chart of nearby Wi-Fi signal strengths and keeps it refreshing, with an optional
 * adaptive banner ad. onResume registers scanReceiver and starts a scan. Each scan-results
 * broadcast rebuilds the dataset and renderer, swaps a new chart view into chartContainer and
 * schedules another scan three seconds later. That loop keeps going until onPause unregisters the
 * receiver. rootView and wifiManager are created once in onCreateView and reused, and onResume
 * relies on wifiManager having been set there.
 */
package branedor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import utils.AdManager;

import v4.CurrentActivity;

public class ChartFragment extends Fragment {
    private String logTag = "debugging";

    private GraphicalView chartView;
    private WifiManager wifiManager;
    private XYMultipleSeriesRenderer renderer;
    private FrameLayout chartContainer;

    private FrameLayout adContainer;
    private AdView adView;

    private View rootView;

    /**
     * Registered only between onResume and onPause, which bounds the rescanning loop below.
     */
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(logTag, "scanReceiver received!");

            // Java evaluates arguments left to right. buildDataset therefore replaces the renderer
            // field before it is read here, so the chart gets the renderer holding this scan's
            // SSID labels.
            chartView = ChartFactory.getLineChartView(getActivity(), buildDataset(), renderer);
            chartView.repaint();
            // The old chart view is removed first, so only the newest chart stays in the
            // container.
            chartContainer.removeAllViews();
            chartContainer.addView(chartView);

            final Handler handler = new Handler();
            // Requests a new scan 3000 ms after each result; that scan's broadcast runs this
            // receiver again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (wifiManager != null) {
                            wifiManager.startScan();
                        }
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }
            }, 3000);
        }
    };

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, which the adaptive banner size call takes.
        // For example, 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    private XYMultipleSeriesDataset buildDataset() {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            // Sorting strongest first means the point at x = 1 is the strongest network, and the
            // labels follow the same order.
            Collections.sort(results, new Comparator<ScanResult>() { // to order the labels
                @Override
                public int compare(ScanResult o1, ScanResult o2) { // decrementing order
                    int level1 = o1.level;
                    int level2 = o2.level;
                    // Levels are negative dBm values, so -40 sorts before -70.
                    return level1 > level2 ? -1 : (level1 == level2 ? 0 : 1);
                }
            });
        }

        // A fresh renderer on each call keeps the x labels from earlier scans out of the chart.
        renderer = buildRenderer();
        XYSeries series = new XYSeries("Wifi Signal");
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                // Adding 100 moves the level onto the 0 to 100 y axis: a level of -45 plots at 55.
                // Each SSID is drawn as a text label at the same x position.
                series.add(i + 1, results.get(i).level + 100);
                renderer.addXTextLabel(i + 1, results.get(i).SSID);
            }
        }
        // The series is added even when there are no results, which gives an empty chart rather
        // than a dataset without a series.
        dataset.addSeries(series);
        return dataset;
    }

    private XYMultipleSeriesRenderer buildRenderer() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setChartTitle("WiFi Signal");
        renderer.setYTitle("Signal Strength(%)");
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setApplyBackgroundColor(true);
        renderer.setAxesColor(Color.GRAY);
        renderer.setLabelsColor(Color.GRAY);
        renderer.setXLabelsColor(Color.GRAY);
        renderer.setYLabelsColor(0, Color.GRAY);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setAxisTitleTextSize(20);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(22);
        // Labels are rotated 90 degrees. The margins are top, left, bottom, right, so the 150
        // bottom margin leaves room for long rotated SSIDs.
        renderer.setXLabelsAngle(90);
        renderer.setXLabelsAlign(Paint.Align.LEFT);
        renderer.setMargins(new int[]{50, 50, 150, 20});
        renderer.setXAxisMin(0);
        renderer.setYAxisMax(100);
        renderer.setYAxisMin(0);
        // Zero numeric x labels, so only the SSID text labels added in buildDataset appear on that
        // axis.
        renderer.setXLabels(0);
        renderer.setYLabels(10);
        renderer.setShowAxes(true);
        renderer.setShowLegend(false);
        renderer.setShowGridX(true);
        renderer.setShowGridY(false);
        renderer.setClickEnabled(false);
        renderer.setExternalZoomEnabled(false);
        // Panning is limited to 0 to 100 on both axes, and zooming is allowed only horizontally.
        renderer.setPanLimits(new double[]{0, 100, 0, 100});
        renderer.setZoomEnabled(true, false);
        renderer.setBarSpacing(0.200000001);


        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setDisplayChartValues(true);
        r.setChartValuesTextSize(20.0f);
        r.setColor(AdManager.getInstance().nextColor(0));
        r.setLineWidth(3.0f);
        r.setPointStyle(PointStyle.CIRCLE);
        renderer.addSeriesRenderer(r);
        return renderer;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This guard makes the layout, the WifiManager lookup and the ad setup run once per
        // fragment instance. Later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chart, container, false);
            chartContainer = rootView.findViewById(R.id.chart);
            // onResume calls startScan on this field without a null check, so it must be set here
            // first.
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                // An exception from turning Wi-Fi on is only recorded, and the view is still
                // returned.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            setupAdContainer();
        }
        return rootView;
    }

    private void setupAdContainer() {
        // adType 1 shows the banner container and loads the ad. adType 0 only looks up another
        // container, and any other value shows no ad.
        if (AdManager.adType == 1) {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting delays loading until the container has been laid out, so getAdSize reads the
            // screen metrics at that point.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else if (AdManager.adType == 0) {
            RelativeLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
        }
    }

    private void loadBannerAd() {
        adView = new AdView(getActivity());
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        // Any earlier ad view is removed before the new one is added.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        Log.d(logTag, "onPause");
        super.onPause();
        // Pairs with the registration in onResume; once unregistered, scan results no longer
        // rebuild the chart.
        getActivity().unregisterReceiver(scanReceiver);
    }

    @Override
    public void onResume() {
        Log.d(logTag, "onResume");
        super.onResume();
        getActivity().registerReceiver(scanReceiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
    }

    @Override
    public void onDestroy() {
        // adView is set only if loadBannerAd ran, which happens only when adType was 1.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
