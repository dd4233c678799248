/*
 * Hosts a two-tab pager: the network list at page 0 and the analyzer charts at page 1. Its public
 * methods pass each request to the list page, cast as WifiListFragment, and record any exception
 * instead of throwing it. When the tab changes, it schedules an ad view count 200 ms later, but
 * only for ad type 0. onCreate makes the handler that the page listener uses.
 */
package branedor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import utils.AdManager;

public class WifiPagerFragment extends Fragment {


    /**
     * Kept after the first inflation so later view creations return the same tab setup.
     */
    private View rootView;

    private com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter;

    private Handler handler;


    /**
     * The forwarders depend on page 0 being the WifiListFragment added first below. If getPage
     * returns something that can't be used, the cast or the call throws, the exception is
     * recorded, and nothing else happens.
     */
    public void refreshWifiTab() {

        try {

            if (pagerAdapter != null) {
                WifiListFragment wifiListFragment = (WifiListFragment)pagerAdapter.getPage(0);
                wifiListFragment.showAdThenRefresh();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    public void showHotspotStatus() {

        try {
            if (pagerAdapter != null) {
                WifiListFragment wifiListFragment = (WifiListFragment)pagerAdapter.getPage(0);
                wifiListFragment.showHotspotActive();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public void enableWifi(boolean status) {

        try {
            if (pagerAdapter != null) {
                WifiListFragment wifiListFragment = (WifiListFragment)pagerAdapter.getPage(0);
                wifiListFragment.enableWifi(status);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView attaches the listener that posts to it.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {

            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.wificonnectfragment_v1, container, false);

            // The order of the add calls sets the page indexes: "WiFi-Networks" is 0 and
            // "Analyzer-Graphs" is 1.
            pagerAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(
                    getActivity().getSupportFragmentManager(), FragmentPagerItems.with(getActivity())
                    .add("WiFi-Networks", WifiListFragment.class)
                    .add("Analyzer-Graphs", ChartFragment.class)
                    .create());

            ViewPager viewPager = rootView.findViewById(R.id.viewpager);
            viewPager.setAdapter(pagerAdapter);
            SmartTabLayout viewPagerTab = rootView.findViewById(R.id.viewpagertab);
            // The tab strip takes its titles and selection from the pager, so the pager must have
            // its adapter before this call.
            viewPagerTab.setViewPager(viewPager);

            /*
                Hook page change events
             */

            viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {

                    try {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // adType is read when the runnable runs, 200 ms after the tab
                                // change, not at the moment the tab is selected. null is passed,
                                // so no callback runs after this.
                                if (AdManager.adType == 0) {
                                    AdManager.getInstance().countInterstitialView(null);
                                }
                            }
                        }, 200);

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

        }

        return rootView;
    }

}
