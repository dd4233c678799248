/*
 * Feeds Wi-Fi scan rows to a ListView through BaseAdapter, with the same SSID prefix filter as
 * WifiRecyclerAdapter. getView inflates a new list_wifi_row on every call. It fills the signal
 * icon, signal bar, security, SSID and channel. For the network the device is attached to, it adds
 * a connected or connecting label based on WifiListFragment.connectionState. setScanResults makes
 * the shown and full lists one list. Filtering rebuilds the shown list from the full list and
 * calls notifyDataSetChanged.
 */
package branedor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.AdManager;
import branedor.fragment.WifiListFragment;
import branedor.wificonnector.ConfigurationSecurities;

public class WifiScanAdapter extends BaseAdapter implements Filterable {
    /**
     * The index of a frequency is its 2.4 GHz channel number: 2437 is at index 6. Frequencies
     * outside this table map to -1.
     */
    private final ArrayList<Integer> channelFrequencies = new ArrayList<>(Arrays.asList(0, 2412, 2417, 2422, 2427, 2432, 2437, 2442,
            2447, 2452, 2457, 2462, 2467, 2472, 2484));
    private Context context;
    private List<ScanResult> scanResults;
    private WifiManager wifiManager;
    private List<String> filteredSsids;
    private List<ScanResult> allResults;

    public WifiScanAdapter(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A fresh view is inflated instead of reusing convertView, so no label or colour carries over
     * from another position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_wifi_row, parent, false);

        ImageView imageView = view.findViewById(R.id.image_signal);
        int rssi = scanResults.get(position).level; // Get the RSSI level
        // calculateSignalLevel with 4 levels yields 0 to 3, shifted here to 1 to 4 to pick one of
        // the four icons.
        int signalLevel = WifiManager.calculateSignalLevel(rssi, 4) + 1; // Set 4 signal levels (1 to 4)

        switch (signalLevel) {
            case 1:
                imageView.setImageResource(R.drawable.signal_wifi1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.signal_wifi2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.signal_wifi3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.signal_wifi4);
                break;
        }

        int color = AdManager.getInstance().nextColor(0);

        ProgressBar pb = view.findViewById(R.id.signal_bar);
        pb.setMax(100);
        // Progress is dBm plus 100 on a 0 to 100 scale: -80 dBm shows 20.
        pb.setProgress(scanResults.get(position).level + 100);
        pb.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        TextView txtSignal = view.findViewById(R.id.text_signal);
        txtSignal.setText(scanResults.get(position).level + " dBm");
        // In this adapter the colour goes to the text background, not the text colour.
        txtSignal.setBackgroundColor(color);

        String lockType = new ConfigurationSecurities().getScanResultSecurity(scanResults.get(position));

        ImageView lock = view.findViewById(R.id.image_lock);
        //set image according to lock type

        if (!lockType.equals("OPEN")) { // if not 'Open' network
            lock.setImageResource(R.mipmap.lock);
        } else { //if open network
            lock.setImageResource(R.mipmap.lock_unlock);
        }

        TextView txtLabel = view.findViewById(R.id.text_secure);
        txtLabel.setText(lockType);

        TextView txtSsid = view.findViewById(R.id.text_name);
        txtSsid.setText(scanResults.get(position).SSID.trim());

        TextView txtChannel = view.findViewById(R.id.text_channel);
        int frequency = scanResults.get(position).frequency;
        int channel = channelFrequencies.indexOf(frequency);
        txtChannel.setText(context.getString(R.string.text_channel) + " " + channel + " : " + frequency + " MHz ");

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // The label is set only when the device reports a BSSID equal to this result's BSSID.
        // Other rows keep the layout's own text, because each view is newly inflated.
        if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(scanResults.get(position).BSSID))
        {
            TextView txtConnected = view.findViewById(R.id.text_connect);

            // Starts with two spaces, so the label text is indented.
            String connectedStr = "  ";

            // The value 2 selects the connected text; every other value selects connecting.
            if(WifiListFragment.connectionState == 2)
                connectedStr += context.getString(R.string.text_connected);
            else
                connectedStr += context.getString(R.string.text_connecting);

            txtConnected.setText(connectedStr);
        }

        return view;
    }

    /**
     * Both fields share one list, which clears any earlier filter. The adapter is not refreshed by
     * this call.
     */
    public void setScanResults(List<ScanResult> results) {
        this.scanResults = results;
        this.allResults = results;
    }

    /**
     * Treats a null list as empty until setScanResults has been called.
     */
    public int getCount() {
        return scanResults == null ? 0 : scanResults.size();
    }
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    public Filter getFilter() {
        Filter filter = new Filter() {

            // Runs off the UI thread. It keeps SSIDs that start with the constraint, ignoring
            // case; an empty constraint keeps all of them.
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<String> matchingSsids = new ArrayList<String>();

                String charText = constraint.toString().toLowerCase();
                for (int i = 0; i < allResults.size(); i++) {
                    if (allResults.get(i).SSID.toLowerCase().startsWith(charText)) //Filter with Case Insensetive
                    {
                        matchingSsids.add(allResults.get(i).SSID);

                    }
                }

                results.count = matchingSsids.size();
                results.values = matchingSsids;
                return results;
            }

            // Runs on the UI thread. Rows are kept by SSID, so every access point sharing a
            // matched name stays, in the original scan order.
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredSsids = (List<String>) results.values;
                // The shown rows are those of the full list whose SSID passed the filter.
                scanResults = new ArrayList<>();
                for (ScanResult result : allResults)
                    if (filteredSsids.contains(result.SSID)) scanResults.add(result);
                notifyDataSetChanged();
            }

        };
        return filter;
    }

}
