package caltatro.internet;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Samples the Wi-Fi signal levels seen at a location. Each sample is one network from the last
 * scan: latitude, longitude and its level in dBm.
 */
public class SignalSampleTask extends AsyncTask<Location, String, ArrayList<ArrayList<Float>>> {

    private final WifiManager wifiManager;

    public SignalSampleTask(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected ArrayList<ArrayList<Float>> doInBackground(Location... locations) {
        ArrayList<ArrayList<Float>> samples = new ArrayList<>();
        Location location = locations[0];
        for (ScanResult result : wifiManager.getScanResults()) {
            ArrayList<Float> sample = new ArrayList<>();
            sample.add((float) location.getLatitude());
            sample.add((float) location.getLongitude());
            sample.add((float) result.level);
            samples.add(sample);
        }
        return samples;
    }
}
