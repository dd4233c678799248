/*
 * Shows a scrollable screen of Wi-Fi tool entries, opens the matching activity when one is tapped,
 * and places ads around them. onCreateView builds the view tree once and caches it in rootView.
 * During that one-time setup it reads a remote config flag to decide on the two native ad
 * templates, attaches one shared click listener to the seven tool entries, and chooses banner
 * containers by AdManager.adType. The AdMob banner is created later, once its container is laid
 * out, and is then paused, resumed and destroyed along with the fragment. Outside callers push
 * text into the hotspot and range-count views and register a HotspotListener for the hotspot
 * entry.
 */
package caltatro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import utils.AdManager;

import v4.CurrentActivity;

import branedor.Splashscreen;
import branedor.activity.ChartActivity;
import branedor.activity.SpeedTestMiniActivity;
import branedor.activity.WifiConnectActivity;
import branedor.application.AppController;
import branedor.main.MainAppActivity;
import branedor.main.MapsMarkerActivity;

import evnelix.scrollable.fragment.ScrollableFragment;

import caltatro.activity.OptimizeActivity;

import syvavan.activity.MapActivity;

public class WifiToolsFragment extends ScrollableFragment {
    public static final String TAG = WifiToolsFragment.class.getSimpleName();

    /**
     * Null until onCreateView runs, so the scroll callbacks check it before use.
     */
    private NestedScrollView scrollView;
    /**
     * Null before the view exists, in which case setRangeCountText drops the text.
     */
    private TextView rangeCountText;
    /**
     * Assigned only on the AdMob path of showAdContainer, and loadBannerAd depends on that
     * assignment having happened.
     */
    private FrameLayout adViewContainer;
    /**
     * Stays null unless the AdMob banner path ran, so every lifecycle method null-checks it.
     */
    private AdView bannerAdView;
    /**
     * Kept across onCreateView calls so the same inflated tree and its listeners are reused
     * instead of rebuilt.
     */
    private View rootView;
    private HotspotListener hotspotListener;
    /**
     * Lets the host react to the hotspot entry, which the fragment does not handle itself.
     */
    public interface HotspotListener {
        void onHotspotClicked();
    }


    /**
     * Converts the display width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display currentDisplay = CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        currentDisplay.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The int cast truncates rather than rounds.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Only adType values 1 and 0 are handled, and any other value leaves every ad container in its
     * layout default.
     */
    private void showAdContainer() {
        // 1 = AdMob, 0 = Facebook
        if (AdManager.adType == 1) {
            adViewContainer = rootView.findViewById(R.id.ad_view_container);
            adViewContainer.setVisibility(View.VISIBLE);

            // Since we're loading the banner based on the adContainerView size, we need to wait until that view is laid out
            // before we load the ad.
            adViewContainer.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    });

        } else if (AdManager.adType == 0) {
            // On this path the containers are only made visible, and nothing here loads ads into
            // them.
            rootView.findViewById(R.id.facebook_banner_ad_container).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.native_ad_container_1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new AdView on every call and gives it the adaptive size for the current orientation
     * before the request is sent.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(getActivity());
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        // Clearing the container first means it holds a single banner even if this runs again.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerAdView);

        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Two independent loaders fill the small template (my_template) and the large one
     * (my_template2). Each callback finds its own view through rootView, so the view must already
     * be inflated. requireActivity throws if the fragment is detached, and that exception, like
     * any other thrown while building or starting the loaders, is recorded to Crashlytics instead
     * of crashing.
     */
    private void loadNativeAds() {
        try {
            AdLoader adLoader = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_small_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            new NativeTemplateStyle.Builder().build();
                            TemplateView template = rootView.findViewById(R.id.my_template);
                            // A null ad hides the template, and a real ad is bound to it.
                            if (nativeAd == null) {
                                template.setVisibility(View.GONE);
                            } else {
                                template.setNativeAd(nativeAd);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

            AdLoader largeAdLoader = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_large_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            new NativeTemplateStyle.Builder().build();
                            TemplateView templateBig = rootView.findViewById(R.id.my_template2);
                            if (nativeAd == null) {
                                templateBig.setVisibility(View.GONE);
                            } else {
                                templateBig.setNativeAd(nativeAd);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            largeAdLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reports false until the scroll view exists, so an outer scroll container never hands
     * scrolling to an unbuilt fragment.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollView != null && scrollView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Scrolls to absolute position y, not by an offset.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate-and-wire block runs only the first time, and later calls return the cached
        // tree unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_branedor_fragment, container, false);

            TemplateView smallNativeAds = rootView.findViewById(R.id.my_template);
            TemplateView bigNativeAds = rootView.findViewById(R.id.my_template2);

            // When the remote flag is false, both native templates are hidden and no native
            // request is made.
            if (Splashscreen.remoteConfig.getBoolean(Splashscreen.DISPLAY_ALL_NATIVE_KEY)) {
                // Loading starts before the templates are shown, but the callbacks arrive
                // asynchronously, so the order here does not matter for binding.
                loadNativeAds();
                smallNativeAds.setVisibility(View.VISIBLE);
                bigNativeAds.setVisibility(View.VISIBLE);
            } else {
                smallNativeAds.setVisibility(View.GONE);
                bigNativeAds.setVisibility(View.GONE);
            }

            scrollView = rootView.findViewById(R.id.scrollView);
            rangeCountText = rootView.findViewById(R.id.text_number_wifi_in_range);

            // All tool entries share one listener that dispatches on the view id.
            rootView.findViewById(R.id.txt_wifi_connect).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.txt_wifi_speed_boost).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.txt_wifi_analyzer).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.txt_wifi_map).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.txt_wifi_speed_test).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.txt_wifi_hotspot).setOnClickListener(toolClickListener);
            rootView.findViewById(R.id.txt_wifi_map_explorer).setOnClickListener(toolClickListener);


            // Runs after the layout is inflated because it looks up containers inside rootView.
            showAdContainer();

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass call, and only if the AdMob path created
        // one.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing happens before super.onPause and resuming after super.onResume, so the banner is
        // active only while the fragment is resumed.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Looks the view up on each call, and does nothing if the view has not been created yet or the
     * id is absent.
     */
    public void setHotspotText(String text) {
        if (rootView != null) {
            TextView hotspotButton = rootView.findViewById(R.id.txt_wifi_hotspot);
            if (hotspotButton != null) {
                hotspotButton.setText(text);
            }
        }
    }

    /**
     * Text sent before onCreateView is lost, and a later call is needed to show it.
     */
    public void setRangeCountText(String text) {
        if (rangeCountText != null) {
            rangeCountText.setText(text);
        }
    }

    /**
     * Creates the fragment with no arguments bundle, so all setup happens in onCreateView.
     */
    public static WifiToolsFragment newInstance() {
        return new WifiToolsFragment();
    }

    /**
     * Every branch wraps its launch in try/catch, so a failure is recorded to Crashlytics and the
     * tap does nothing. Ids with no case fall through the switch silently.
     */
    private View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_wifi_speed_boost: {
                    try {
                        Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                        // Tells OptimizeActivity to start in boost mode rather than another
                        // optimize mode.
                        intent.putExtra(MainAppActivity.EXTRA_OPTIMIZE_MODE, MainAppActivity.OPTIMIZE_MODE_BOOST);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.txt_wifi_analyzer: {
                    try {
                        Intent intent = new Intent(getActivity(), ChartActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.txt_wifi_connect: {
                    try {
                        Intent intent = new Intent(getActivity(), WifiConnectActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.txt_wifi_speed_test: {
                    try {
                        Intent intent = new Intent(getActivity(), SpeedTestMiniActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.txt_wifi_map: {
                    try {
                        // These defaults are sent when network information is unavailable, so the
                        // map opens at 0,0 in that case.
                        double lat = 0;
                        double lng = 0;
                        if (AdManager.getInstance().getNetworkInfo() != null
                                && AdManager.getInstance().getNetworkInfo().getNetworkInformation() != null) {
                            // If the parse throws, for example on a non-numeric string, the catch
                            // records it and the map is not opened. A value like "48.85" parses to
                            // 48.85.
                            lat = Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
                            lng = Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
                        }
                        // The intent is built from the application context, but it is started from
                        // the fragment, so it uses the host activity's task.
                        Intent intent = new Intent(AppController.getInstance().getContext(), MapsMarkerActivity.class);
                        intent.putExtra(MapsMarkerActivity.LAT_MESSAGE, lat);
                        intent.putExtra(MapsMarkerActivity.LNG_MESSAGE, lng);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.txt_wifi_map_explorer: {
                    try {
                        Intent intent = new Intent(AppController.getInstance().getContext(), MapActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case R.id.txt_wifi_hotspot: {
                    try {
                        // Without a registered listener, tapping the hotspot entry does nothing.
                        if (hotspotListener != null) {
                            hotspotListener.onHotspotClicked();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Replaces any earlier listener, and passing null turns hotspot taps into no-ops.
     */
    public void setHotspotListener(HotspotListener listener) {
        this.hotspotListener = listener;
    }
}
