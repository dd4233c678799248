/*
 * Shows a scrollable screen of the device's public network location. On first view creation it
 * inflates the layout, binds the text fields and map click handlers, and starts ads. Once the
 * activity exists, refreshNetworkInfo fills the fields. Results are cached on the shared AdManager
 * network-info object, so a later visit reuses stored geolocation and issues requests on the app's
 * Volley queue only when nothing is cached. Geolocation sets the latitude and longitude fields and
 * loads a static map image with Glide. Those fields then gate the clicks that open the marker map.
 */
package wifimap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import v4.CurrentActivity;
import utils.AdManager;
import branedor.Splashscreen;
import branedor.application.AppController;
import branedor.main.MapsMarkerActivity;
import branedor.services.IpApiService;
import branedor.services.model.External_IP;
import branedor.services.model.NetworkInformation;

import evnelix.scrollable.fragment.ScrollableFragment;

import syvavan.activity.MapActivity;

public class SpeedMapFragment extends ScrollableFragment {
    /**
     * Identifies this fragment's requests in the app's Volley request queue.
     */
    public static final String TAG = SpeedMapFragment.class.getSimpleName();
    private FrameLayout adContainer;
    private AdView bannerAdView;
    private View rootView;
    private NestedScrollView scrollView;
    private TextView cityText;
    private TextView regionText;
    private TextView countryText;
    private TextView latitudeText;
    private TextView longitudeText;
    private TextView timeZoneText;
    private TextView postalCodeText;
    private TextView asnText;
    private TextView orgText;
    private TextView ipAddressText;
    private TextView macAddressText;
    private TextView networkNameText;
    private TextView signalText;
    private TextView speedText;
    private TextView pingText;
    private TextView downloadText;
    /**
     * Written by showStaticMap. Both stay 0.0 until coordinates arrive, which is what the map
     * click handlers test before opening the marker screen.
     */
    private double latitude;
    private double longitude;

    /**
     * Walks each interface's addresses in enumeration order and returns the first non-loopback one
     * as text. This may be an IPv4 or IPv6 address, whichever comes first. Returns null when none
     * exists, or when listing interfaces throws SocketException, which is reported to Crashlytics.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    private void loadNetworkInformation() {
        // Asks a public IP-geolocation service for the device's location. On success the response
        // is cached on the shared network info before the views are filled, so refreshNetworkInfo
        // can reuse it on a later visit.
        final Request<NetworkInformation> request = IpApiService.createNetworkInformationRequest("http://ip-api.com/json/", new Response.Listener<NetworkInformation>() {
            @Override
            public void onResponse(NetworkInformation response) {
                // A null response or a request error leaves both the fields and the cache as they
                // were.
                if (response != null) {
                    AdManager.getInstance().getNetworkInfo().setNetworkInformation(response);
                    // Coordinates arrive as strings: they are parsed to doubles for the map, while
                    // the text views show the raw strings.
                    double latitude = Double.parseDouble(response.getLat());
                    double longitude = Double.parseDouble(response.getLon());
                    showStaticMap(latitude, longitude);
                    cityText.setText(response.getCity());
                    regionText.setText(response.getRegionName());
                    countryText.setText(response.getCountry());
                    latitudeText.setText(response.getLat());
                    longitudeText.setText(response.getLon());
                    timeZoneText.setText(response.getTimezone());
                    postalCodeText.setText(response.getZip());
                    asnText.setText(response.getAs());
                    orgText.setText(response.getOrg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Caching is off, so each call goes to the network instead of returning a stored Volley
        // response.
        request.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Fetches the external IP whenever none is cached, independently of the geolocation branch.
     * For geolocation it either redraws the map from cached strings, or starts
     * loadNetworkInformation, whose callback fills the fields later. The second if repeats the
     * first check, so the fields are filled here only in the cached case.
     */
    private void refreshNetworkInfo() {
        if (AdManager.getInstance().getNetworkInfo() == null || AdManager.getInstance().getNetworkInfo().getExternal_IP() == null) {
            fetchExternalIp();
        }
        if (AdManager.getInstance().getNetworkInfo() != null && AdManager.getInstance().getNetworkInfo().getNetworkInformation() != null) {
            showStaticMap(Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat()), Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon()));
        } else {
            loadNetworkInformation();
        }
        if (AdManager.getInstance().getNetworkInfo() != null && AdManager.getInstance().getNetworkInfo().getNetworkInformation() != null) {
            cityText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCity());
            regionText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getRegionName());
            countryText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCountry());
            latitudeText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
            longitudeText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
            timeZoneText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getTimezone());
            postalCodeText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getZip());
            asnText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getAs());
            orgText.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getOrg());
        }
    }

    private void loadAds() {
        // adType 1 shows the banner container and loads a banner. adType 0 instead reveals three
        // other ad containers without loading anything into them here. Any other value leaves all
        // containers as the layout set them.
        if (AdManager.adType == 1) {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting defers loadBannerAd until the container's message queue runs it, normally
            // after layout, so getAdSize can read a measured width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else if (AdManager.adType == 0) {
            RelativeLayout facebookBannerAdContainer = rootView.findViewById(R.id.facebook_banner_ad_container);
            facebookBannerAdContainer.setVisibility(View.VISIBLE);
            LinearLayout nativeAdSmallContainer = rootView.findViewById(R.id.speed_map_native_ad_small_container);
            nativeAdSmallContainer.setVisibility(View.VISIBLE);
            LinearLayout nativeAdContainer = rootView.findViewById(R.id.speed_map_native_ad_container);
            nativeAdContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadBannerAd() {
        // A new AdView is built on each call and any earlier child is removed first, so the
        // container holds at most one banner. The size must be set before loadAd.
        bannerAdView = new AdView(getActivity());
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    private void openMapActivity() {
        try {
            // A failure to start the activity is reported to Crashlytics instead of crashing the
            // fragment.
            Intent intent = new Intent(AppController.getInstance().getContext(), MapActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void openMapsMarker() {
        try {
            Intent intent = new Intent(AppController.getInstance().getContext(), MapsMarkerActivity.class);
            // Passes the coordinates last stored by showStaticMap as extras.
            intent.putExtra(MapsMarkerActivity.LAT_MESSAGE, latitude);
            intent.putExtra(MapsMarkerActivity.LNG_MESSAGE, longitude);
            startActivity(intent);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Requests two native ads, small and large, each from its own ad unit and each shown in its
     * own TemplateView. Load failures go to empty listeners, and exceptions while building the
     * loaders go to Crashlytics.
     */
    private void loadNativeAds() {
        try {
            AdLoader.Builder builderSmall = new AdLoader.Builder(getActivity(), getResources().getString(R.string.admob_small_native_id));
            builderSmall.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    new NativeTemplateStyle.Builder().build();
                    TemplateView template = rootView.findViewById(R.id.my_template1);
                    // A null ad hides its template instead of leaving an empty placeholder.
                    if (nativeAd == null){
                        template.setVisibility(View.GONE);
                    } else {
                        template.setNativeAd(nativeAd);
                    }
                }

            });
            AdLoader adLoader = builderSmall.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());

            AdLoader.Builder builderBig = new AdLoader.Builder(getActivity(), getResources().getString(R.string.admob_large_native_id));
            builderBig.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    new NativeTemplateStyle.Builder().build();
                    TemplateView template = rootView.findViewById(R.id.my_template2);
                    if (nativeAd == null){
                        template.setVisibility(View.GONE);
                    } else {
                        template.setNativeAd(nativeAd);
                    }
                }

            });
            AdLoader adLoaderBig = builderBig.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoaderBig.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The coordinates are recorded even when the fragment is detached, so the click handlers can
     * still use them. The image loads only while isAdded() is true, because Glide.with(this) is
     * tied to this fragment's lifecycle.
     */
    private void showStaticMap(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if(isAdded()){
            try {
                ImageView staticMap = (ImageView) rootView.findViewById(R.id.wifi_map_static);
                StringBuilder url = new StringBuilder();
                url.append("https://maps.googleapis.com/maps/api/staticmap?center=");
                url.append("");
                url.append("&");
                // %7C is the URL-encoded pipe separating marker options: mid size, red colour,
                // label N, then the position as latitude,longitude.
                url.append("markers=size:mid%7Ccolor:red%7Clabel:N%7C");
                url.append(latitude);
                url.append(",");
                url.append(longitude);
                // Fixed zoom 17, a 640x640 image and the roadmap style. The key comes from a
                // string resource.
                url.append("&zoom=17");
                url.append("&size=");
                url.append("640x640");
                url.append("&maptype=roadmap");
                url.append("&key=");
                url.append(AppController.getInstance().getContext().getString(R.string.google_static_map_api_key));
                Glide.with(this)
                        .load(url.toString())
                        .into(staticMap);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. For example, 1080 px at density 2.625 gives 411 dp, truncated from 411.4. An
     * unmeasured container reports width 0, so the full screen width is used instead.
     */
    private AdSize getAdSize() {
        Display display = CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }

    private void fetchExternalIp() {
        // Requests the public IP address and stores it on the shared network info. Nothing on this
        // screen displays it.
        final Request<External_IP> request = IpApiService.createExternalIpRequest("https://api.ipify.org?format=json", new Response.Listener<External_IP>() {
            @Override
            public void onResponse(External_IP response) {
                if (response != null) {
                    AdManager.getInstance().getNetworkInfo().setExternal_IP(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (scrollView != null) {
            return scrollView.canScrollVertically(direction);
        }

        return false;
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the text views written by refreshNetworkInfo are already
        // bound.
        refreshNetworkInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls. Inflation,
        // listeners and ad loading therefore happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_speed_map, container, false);
            TemplateView template = rootView.findViewById(R.id.my_template1);
            TemplateView templateBig = rootView.findViewById(R.id.my_template2);
            // One remote-config flag decides both whether native ads are requested and whether
            // their templates are visible.
            if (Splashscreen.remoteConfig.getBoolean(Splashscreen.DISPLAY_ALL_NATIVE_KEY)) {
                loadNativeAds();
                template.setVisibility(View.VISIBLE);
                templateBig.setVisibility(View.VISIBLE);
            } else {
                template.setVisibility(View.GONE);
                templateBig.setVisibility(View.GONE);
            }
            scrollView = rootView.findViewById(R.id.scrollView);
            cityText = rootView.findViewById(R.id.ip_city);
            regionText = rootView.findViewById(R.id.ip_region);
            countryText = rootView.findViewById(R.id.ip_country);
            latitudeText = rootView.findViewById(R.id.ip_latitude);
            longitudeText = rootView.findViewById(R.id.ip_longitude);
            timeZoneText = rootView.findViewById(R.id.ip_time_zone);
            postalCodeText = rootView.findViewById(R.id.ip_postal_code);
            asnText = rootView.findViewById(R.id.ip_asn);
            orgText = rootView.findViewById(R.id.ip_org);
            ImageView zoomImage = rootView.findViewById(R.id.wifi_map_zoom);
            zoomImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero coordinates mean showStaticMap has not run yet, so there is no position
                    // to show on the marker map.
                    if (latitude != 0 && longitude != 0) {
                        openMapsMarker();
                    }
                }
            });

            LinearLayout mapsLinear = rootView.findViewById(R.id.linear_wifi_map);
            mapsLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (latitude != 0 && longitude != 0) {
                        openMapsMarker();
                    }
                }
            });

            TextView exploreMap = rootView.findViewById(R.id.txt_wifi_map_explorer);
            exploreMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full map screen without passing any coordinates.
                    openMapActivity();
                }
            });

            loadAds();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Only the banner needs destroying, and it exists only after adType 1 led to loadBannerAd.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    public String getWifiMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 (case-insensitive) is considered.
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = intf.getHardwareAddress();
                // A wlan0 without a hardware address yields an empty string. A missing wlan0 or
                // any exception falls through to the fixed string at the end.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac)
                    buf.append(String.format("%02x", aMac & 0xFF)).append(":");
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static SpeedMapFragment newInstance() {
        return new SpeedMapFragment();
    }
}
