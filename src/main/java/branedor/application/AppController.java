/*
 * Application class that owns process-wide objects: a lazily created Volley request queue, a
 * Dagger MapComponent, the Mobile Ads setup and an AppOpenManager. onCreate stores the instance
 * for the static getInstance accessor, so callers get null before the application has been
 * created. Requests added through both addToRequestQueue overloads share one queue and can be
 * cancelled by tag.
 */
package branedor.application;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import m4.AppInitializer;

import utils.AppOpenManager;

import wifimap.component.DaggerMapComponent;
import wifimap.component.MapComponent;

import syvavan.module.AppModule;

public class AppController extends MultiDexApplication {
    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue requestQueue;
    private static AppController instance;
    private Context context;

    private MapComponent component;

    AppOpenManager appOpenManager;

    /**
     * Tagged with the class name, so cancelPendingRequests(TAG) can drop it. Volley's default
     * retry policy stays in place.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Sets a 50000 ms timeout, 0 retries and a backoff multiplier of 1.0, so the request fails
        // after one 50-second attempt. A null or empty tag falls back to TAG.
        req.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Nothing is queued until getRequestQueue first runs, so before then this does nothing.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public RequestQueue getRequestQueue() {
        // Created on first use with the application context, so the queue is not tied to any
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        context = this;
        // getInstance returns this field, which stays null until this line runs.
        instance = this;

        component = DaggerMapComponent
                        .builder()
                        .setModule(new AppModule(this))
                        .build();

        // Fills this application's injected members from the component built just above.
        component.inject(this);



        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Only logs each ad adapter's description and latency. Nothing in this class waits
                // on this callback.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);

                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        // Created last, after the Mobile Ads initialize call has been made.
        appOpenManager = new AppOpenManager(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public MapComponent getComponent() {
        return component;
    }
}
