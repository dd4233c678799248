/*
 * Shows the device's current network details in a scrollable fragment: network and Wi-Fi name,
 * link speed, internal and external IP, MAC, BSSID and IP-based location fields. onCreateView
 * inflates the layout only once, because rootView is kept, and fills the local fields from
 * WifiManager on Wi-Fi or from TelephonyManager and the network interfaces otherwise, then sets up
 * ads. onActivityCreated runs after that and calls populateNetworkInfo, which reads the external
 * IP and location results cached on AdManager's network info and sends a Volley request only for a
 * missing part; each response both updates the views and fills that cache. The boost button opens
 * OptimizeActivity, directly or after an ad chosen by AdManager's static flags, and the banner ad
 * follows the fragment's pause, resume and destroy calls.
 */
package caltatro.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import utils.AdManager;
import utils.NetworkUtils;

import v4.CurrentActivity;

import branedor.Splashscreen;
import branedor.application.AppController;
import branedor.main.MainAppActivity;
import branedor.services.IpApiService;
import branedor.services.model.External_IP;
import branedor.services.model.NetworkInformation;

import evnelix.scrollable.fragment.ScrollableFragment;

import caltatro.activity.OptimizeActivity;

public class SpeedDetailFragment extends ScrollableFragment {
   /**
    * Created only by loadBannerAd, which runs only when adType is 1, so the lifecycle methods
    * null-check it.
    */
   private AdView bannerAdView;
   private TextView networkNameView, wifiNameView, linkSpeedView, externalIpView, internalIpView, macAddressView, bssidView;
   private TextView cityView, regionView, countryView, latitudeView, longitudeView;
   private TextView timeZoneView, postalCodeView, asnView, orgView;
   /**
    * Kept across view recreation: onCreateView inflates and binds only while this is null, so
    * later calls return the same tree without reading network state again.
    */
   private View rootView;
   /**
    * Assigned only in setupAdViews when adType is 1; loadBannerAd depends on that assignment
    * having happened.
    */
   private FrameLayout adContainer;
   private NestedScrollView scrollView;
   private LinearLayout wifiNameLayout, bssidLayout;
   /**
    * Used as the Volley request tag for both the external IP and the location requests.
    */
   public static final String TAG = SpeedDetailFragment.class.getSimpleName();

   /**
    * Acts only on the boost view. Every branch ends by starting OptimizeActivity with EXTRA_SOURCE
    * set to SOURCE_SPEED_TEST, either directly or from the ad-closed callback.
    */
   private View.OnClickListener boostClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         if (v.getId() == R.id.txt_network_boost) {
            try {
               // With adsEnabled true, a full banner ad is shown unless adType is -1. With
               // adsEnabled false, adType 1 shows an interstitial, 0 goes through
               // countInterstitialView, and any other value navigates at once; for example
               // adsEnabled false with adType 2 opens OptimizeActivity directly.
               if (AdManager.adsEnabled) {
                  if (AdManager.adType != -1) {
                     AdManager.getInstance().showFullBannerAd(new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                           Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                           intent.putExtra(MainAppActivity.EXTRA_SOURCE, MainAppActivity.SOURCE_SPEED_TEST);
                           startActivity(intent);
                        }
                     });
                  } else {
                     Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                     intent.putExtra(MainAppActivity.EXTRA_SOURCE, MainAppActivity.SOURCE_SPEED_TEST);
                     startActivity(intent);
                  }
               } else if (AdManager.adType == 1) {
                  AdManager.getInstance().showInterstitial(new AdManager.AdClosedListener() {
                     @Override
                     public void onAdClosed() {
                        Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                        intent.putExtra(MainAppActivity.EXTRA_SOURCE, MainAppActivity.SOURCE_SPEED_TEST);
                        startActivity(intent);
                     }
                  });
               } else if (AdManager.adType == 0) {
                  AdManager.getInstance().countInterstitialView(new AdManager.AdClosedListener() {
                     @Override
                     public void onAdClosed() {
                        Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                        intent.putExtra(MainAppActivity.EXTRA_SOURCE, MainAppActivity.SOURCE_SPEED_TEST);
                        startActivity(intent);
                     }
                  });
               } else {
                  Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                  intent.putExtra(MainAppActivity.EXTRA_SOURCE, MainAppActivity.SOURCE_SPEED_TEST);
                  startActivity(intent);
               }
            } catch (Exception e) {
               // If anything above throws, the exception is recorded and no navigation happens for
               // this click.
               FirebaseCrashlytics.getInstance().recordException(e);
            }
         }
      }
   };

   /**
    * Runs from a Runnable posted on adContainer, so the container is laid out when the banner is
    * added. Clearing the container first leaves at most one banner in it.
    */
   private void loadBannerAd() {
      bannerAdView = new AdView(getActivity());
      bannerAdView.setAdUnitId(this.getResources().getString(R.string.admob_banner_id));
      adContainer.removeAllViews();
      adContainer.addView(bannerAdView);
      AdSize adSize = getAdSize();
      // The size comes from the current display width, so the ad is sized for the orientation at
      // load time.
      bannerAdView.setAdSize(adSize);
      AdRequest adRequest = new AdRequest.Builder().build();
      bannerAdView.loadAd(adRequest);
   }

   /**
    * Starts two independent native ad loads: the small unit fills my_template and the large unit
    * fills my_template2. Each callback looks its template up in rootView, which onCreateView has
    * already assigned. A failed load leaves the template as it is, and an exception while building
    * is recorded.
    */
   private void loadNativeAds() {
      try {
         AdLoader.Builder builder = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_small_native_id));
         builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
               new NativeTemplateStyle.Builder().build();
               TemplateView template = rootView.findViewById(R.id.my_template);

               // A null ad hides only the template that belongs to this loader.
               if (nativeAd == null) {
                  template.setVisibility(View.GONE);
               } else {
                  template.setNativeAd(nativeAd);
               }
            }
         });

         AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
         }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
         adLoader.loadAd(new AdRequest.Builder().build());
         AdLoader.Builder builderLarge = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_large_native_id));
         builderLarge.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
               new NativeTemplateStyle.Builder().build();
               TemplateView template = rootView.findViewById(R.id.my_template2);

               if (nativeAd == null) {
                  template.setVisibility(View.GONE);
               } else {
                  template.setNativeAd(nativeAd);
               }
            }
         });

         AdLoader adLoaderLarge = builderLarge.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
         }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
         adLoaderLarge.loadAd(new AdRequest.Builder().build());
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }

   /**
    * Converts the display width from pixels to density-independent units for the adaptive banner:
    * 1080 px at density 3.0 gives an adWidth of 360.
    */
   private AdSize getAdSize() {
      Display display = CurrentActivity.getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);
      float widthPixels = outMetrics.widthPixels;
      float density = outMetrics.density;
      // The cast truncates, so 1080 px at density 2.75 gives 392, not 392.7.
      int adWidth = (int) (widthPixels / density);
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getActivity(), adWidth);
   }

   /**
    * Asks the ipify service for the public address as JSON. A non-null response is shown and
    * stored on AdManager's network info, so later populateNetworkInfo calls skip the request;
    * errors leave the view unchanged.
    */
   private void fetchExternalIp() {

      com.android.volley.Request request = IpApiService.createExternalIpRequest("https://api.ipify.org?format=json", new Response.Listener<External_IP>() {
         @Override
         public void onResponse(External_IP response) {
            if (response != null) {
               SpeedDetailFragment.this.externalIpView.setText(response.getIp());
               AdManager.getInstance().getNetworkInfo().setExternal_IP(response);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {

         }
      });
      // Turning off Volley's cache makes each request reach the service instead of reusing an
      // earlier reply.
      request.setShouldCache(false);
      AppController.getInstance().addToRequestQueue(request, TAG);
   }

   /**
    * Walks the interfaces and their addresses in enumeration order and returns the first
    * non-loopback one, which may be IPv4 or IPv6. Returns null when there is none or when listing
    * the interfaces throws.
    */
   public static String getLocalIpAddress() {
      try {
         for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
            NetworkInterface networkInterface = interfaces.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
               InetAddress inetAddress = enumIpAddr.nextElement();
               if (!inetAddress.isLoopbackAddress()) {
                  return inetAddress.getHostAddress();
               }
            }
         }
      } catch (SocketException e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }
      return null;
   }

   /**
    * Requests IP-based location data from the ip-api service. A non-null response is stored on
    * AdManager's network info before the nine location views are filled, so the cache is set even
    * if a view update throws.
    */
   private void fetchNetworkInformation() {

      com.android.volley.Request request = IpApiService.createNetworkInformationRequest("http://ip-api.com/json/", new Response.Listener<NetworkInformation>() {
         @Override
         public void onResponse(NetworkInformation response) {
            if (response != null) {
               AdManager.getInstance().getNetworkInfo().setNetworkInformation(response);
               cityView.setText(response.getCity());
               regionView.setText(response.getRegionName());
               countryView.setText(response.getCountry());
               latitudeView.setText(response.getLat());
               longitudeView.setText(response.getLon());
               timeZoneView.setText(response.getTimezone());
               postalCodeView.setText(response.getZip());
               asnView.setText(response.getAs());
               orgView.setText(response.getOrg());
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

   /**
    * The external IP and the location data are checked separately: each part present in the cache
    * is shown at once, and each missing part triggers its own request. A first visit can therefore
    * send both requests, while a later one may send only one or none.
    */
   private void populateNetworkInfo() {
      if (AdManager.getInstance().getNetworkInfo() != null && AdManager.getInstance().getNetworkInfo().getExternal_IP() != null) {
         this.externalIpView.setText(AdManager.getInstance().getNetworkInfo().getExternal_IP().getIp());
      } else {
         this.fetchExternalIp();
      }

      if (AdManager.getInstance().getNetworkInfo() != null && AdManager.getInstance().getNetworkInfo().getNetworkInformation() != null) {
         cityView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCity());
         regionView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getRegionName());
         countryView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCountry());
         latitudeView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
         longitudeView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
         timeZoneView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getTimezone());
         postalCodeView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getZip());
         asnView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getAs());
         orgView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getOrg());
      } else{
         this.fetchNetworkInformation();
      }

   }

   /**
    * adType 1 shows the AdMob container and loads the banner after layout; adType 0 only makes the
    * other banner and native containers visible; any other value leaves them as inflated.
    */
   private void setupAdViews() {
      if (AdManager.adType == 1) {
         adContainer = rootView.findViewById(R.id.ad_view_container);
         adContainer.setVisibility(View.VISIBLE);

         // Posting delays the load until the container has been attached and measured, which is
         // when loadBannerAd adds the AdView.
         adContainer.post(new Runnable() {
            @Override
            public void run() {
               loadBannerAd();
            }
         });
      } else if (AdManager.adType == 0) {
         ((RelativeLayout) rootView.findViewById(R.id.facebook_banner_ad_container)).setVisibility(View.VISIBLE);
         ((LinearLayout) rootView.findViewById(R.id.speed_detail_native_ad_container)).setVisibility(View.VISIBLE);
      }
   }

   /**
    * Scrolls the inner scroll view to the requested vertical position; the null check covers calls
    * made before onCreateView has bound the view.
    */
   @Override
   public void onFlingOver(int y, long duration) {
      if (this.scrollView != null) {
         this.scrollView.smoothScrollTo(0, y);
      }
   }

   @Override
   public boolean canScrollVertically(int direction) {
      // A null view reports that it cannot scroll.
      return this.scrollView != null && this.scrollView.canScrollVertically(direction);
   }

   /**
    * Runs after onCreateView, so all the text views that populateNetworkInfo writes to are already
    * bound.
    */
   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.populateNetworkInfo();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Only the first call reads network state and sets up ads; later calls just return the
      // cached tree.
      if (this.rootView == null) {
         rootView = inflater.inflate(R.layout.fragment_speed_detail, container, false);
         TemplateView template = rootView.findViewById(R.id.my_template);
         TemplateView template2 = rootView.findViewById(R.id.my_template2);

         // The remote config flag controls both templates. The loads start before the templates
         // are made visible, and each loaded ad arrives later through its callback.
         if (Splashscreen.remoteConfig.getBoolean(Splashscreen.DISPLAY_ALL_NATIVE_KEY)) {
            loadNativeAds();
            template.setVisibility(View.VISIBLE);
            template2.setVisibility(View.VISIBLE);
         } else {
            template.setVisibility(View.GONE);
            template2.setVisibility(View.GONE);
         }

         scrollView = rootView.findViewById(R.id.scrollView);
         wifiNameView = rootView.findViewById(R.id.wifi_name);
         networkNameView = rootView.findViewById(R.id.network_name);
         externalIpView = rootView.findViewById(R.id.external_ip_address);
         internalIpView = rootView.findViewById(R.id.internal_ip_address);
         macAddressView = rootView.findViewById(R.id.mac_address);
         bssidView = rootView.findViewById(R.id.security_bssid);
         linkSpeedView = rootView.findViewById(R.id.linkspeed);

         cityView = rootView.findViewById(R.id.ip_city);
         regionView = rootView.findViewById(R.id.ip_region);
         countryView = rootView.findViewById(R.id.ip_country);
         latitudeView = rootView.findViewById(R.id.ip_latitude);
         longitudeView = rootView.findViewById(R.id.ip_longitude);
         timeZoneView = rootView.findViewById(R.id.ip_time_zone);
         postalCodeView = rootView.findViewById(R.id.ip_postal_code);
         asnView = rootView.findViewById(R.id.ip_asn);
         orgView = rootView.findViewById(R.id.ip_org);

         wifiNameLayout = rootView.findViewById(R.id.linear_wifi_name);
         bssidLayout = rootView.findViewById(R.id.linear_wifi_security_bssid);

         // The Wi-Fi name and BSSID rows start hidden and are shown only in the Wi-Fi branch
         // below.
         wifiNameLayout.setVisibility(View.GONE);
         bssidLayout.setVisibility(View.GONE);

         TextView boostButton = rootView.findViewById(R.id.txt_network_boost);
         boostButton.setOnClickListener(boostClickListener);

         try {
            // On Wi-Fi, the values come from WifiInfo. Otherwise the operator name, the first
            // non-loopback interface address and a mobile link speed are used instead.
            if (NetworkUtils.isWifiConnected(AppController.getInstance().getContext())) {
               wifiNameLayout.setVisibility(View.VISIBLE);
               bssidLayout.setVisibility(View.VISIBLE);
               WifiManager wifiManager = (WifiManager) AppController.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
               WifiInfo wifiInfo = wifiManager.getConnectionInfo();

               if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
                  // getSSID() wraps a readable name in double quotes, which are cut: "\"CafeNet\""
                  // becomes CafeNet. A name without them is shown as it is. The network name row
                  // shows the same text.
                  wifiNameView.setText(wifiInfo.getSSID().replaceAll("^\"(.*)\"$", "$1"));
                  networkNameView.setText(wifiInfo.getSSID().replaceAll("^\"(.*)\"$", "$1"));
               } else {
                  // In this case the network name row keeps its layout text, because only the
                  // Wi-Fi name is set here.
                  wifiNameView.setText("N/A");
               }

               // getLinkSpeed gives a whole number, so a value of 72 is shown as "72 Mbps".
               linkSpeedView.setText(wifiInfo.getLinkSpeed() + " Mbps");

               // WifiInfo holds the IPv4 address with the lowest byte first
               int ipAddress = wifiInfo.getIpAddress();
               String ipString = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                       (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));

               internalIpView.setText(ipString);

               // An empty or null BSSID is shown as "N/A".
               if (!TextUtils.isEmpty(wifiInfo.getBSSID())) {
                  bssidView.setText(wifiInfo.getBSSID());
               } else {
                  bssidView.setText("N/A");
               }
            } else {
               // The network name is set only when the operator name is non-empty; otherwise the
               // row keeps its layout text.
               TelephonyManager telephonyManager = (TelephonyManager) AppController.getInstance().getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
               String networkOperatorName = telephonyManager.getNetworkOperatorName();
               telephonyManager.getNetworkType();

               if (!TextUtils.isEmpty(networkOperatorName)) {
                  networkNameView.setText(networkOperatorName);
               }

               try {
                  // Uses the same first-non-loopback rule as getLocalIpAddress but writes to the
                  // view. gotIp stops the outer loop once an inner loop has found an address.
                  for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                     boolean gotIp = false;
                     Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                     while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                           internalIpView.setText(inetAddress.getHostAddress());
                           gotIp = true;
                           break;
                        }
                     }

                     if (gotIp) {
                        break;
                     }
                  }

                  // This is inside the same try as the interface walk, so an exception there also
                  // leaves the link speed unset.
                  linkSpeedView.setText(NetworkUtils.getMobileLinkSpeed(ConnectivityManager.TYPE_MOBILE, telephonyManager.getNetworkType()));
               } catch (Exception e) {
                  FirebaseCrashlytics.getInstance().recordException(e);
               }
            }

            // Runs for both branches; any exception in this block is recorded, and the views set
            // so far keep their text.
            macAddressView.setText(getMacAddress());
         } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
         }

         // Initialization starts after the native ad loads were requested, and its completion is
         // not waited on.
         MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
         });

         // Runs last, after rootView and every view binding are in place, because setupAdViews
         // looks up containers in rootView.
         setupAdViews();
      }

      return rootView;
   }

   @Override
   public void onDestroy() {
      // The banner is released before the superclass teardown.
      if (bannerAdView != null) {
         bannerAdView.destroy();
      }
      super.onDestroy();
   }

   @Override
   public void onPause() {
      // Pausing happens before the superclass pause, and resuming below happens after the
      // superclass resume.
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

   /**
    * Looks for the interface named "wlan0", ignoring case, and joins its hardware bytes as
    * lowercase two-digit hex pairs separated by colons; six bytes give a 17-character string. A
    * null hardware address gives an empty string. A missing interface or any exception gives the
    * fixed string at the end.
    */
   public String getMacAddress() {
      try {
         List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
         for (NetworkInterface nif : all) {
            if (nif.getName().equalsIgnoreCase("wlan0")) {
               byte[] macBytes = nif.getHardwareAddress();
               if (macBytes == null) {
                  return "";
               }

               StringBuilder mac = new StringBuilder();
               for (byte b : macBytes) {
                  // The mask turns a signed byte into 0..255, so (byte) 0xAC, which is -84, prints
                  // as "ac". Two digits each, so 0x0A prints as "0a".
                  mac.append(String.format("%02x", b & 255)).append(":");
               }

               // This removes the trailing colon. The check keeps a zero-length address from
               // failing and returns an empty string for it.
               if (mac.length() > 0) {
                  mac.deleteCharAt(mac.length() - 1);
               }
               return mac.toString();
            }
         }
      } catch (Exception ex) {
      }
      return "02:00:00:00:00:00";
   }

   /**
    * Creates the fragment without an arguments bundle, since it reads all its data at runtime.
    */
   public static SpeedDetailFragment newInstance() {
      return new SpeedDetailFragment();
   }

   private void doNothing() {
   }

}
