/*
 * Hosts a ViewPager with a single tab showing SpeedTestMiniFragment, with a SmartTabLayout strip
 * linked to it for tab titles. The view is inflated and wired once, then reused on later
 * onCreateView calls. Each page selection posts a runnable to the handler made in onCreate. That
 * runnable runs 200 ms later and counts an interstitial view when the ad type is 0.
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
import caltatro.fragment.SpeedTestMiniFragment;

/**
 * Fragment hosting the speed test tab
 **/
public class WifiTabsFragment extends Fragment {

    private View rootView;
    /**
     * Created in onCreate, which runs before onCreateView, so the handler exists before the page
     * listener can post to it.
     */
    private Handler handler;

    public WifiTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Building the pager only while rootView is null keeps a single pager setup per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wificonnectfragment_v1, container, false);

            // Built with the activity's fragment manager, not this fragment's child manager, so
            // the page fragment is added to the activity's manager. The single entry is titled
            // "SPEEDTEST+".
            com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(
                    getActivity().getSupportFragmentManager(), FragmentPagerItems.with(getActivity())
                    .add("SPEEDTEST+", SpeedTestMiniFragment.class)
                    .create());

            // Get the ViewPager and set it's PagerAdapter so that it can display items
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            viewPager.setAdapter(adapter);


            SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
            viewPagerTab.setViewPager(viewPager);

            // Set ad on each tab swipe
            viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    try {
                        // The count runs 200 ms after the selection. When adType is anything but
                        // 0, the posted runnable does nothing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Ad refresh
                                if (AdManager.adType == 0)
                                    AdManager.getInstance().countInterstitialView(null);
                            }
                        }, 200);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        return rootView;
    }


}
