/*
 * Binds Wi-Fi scan results to RecyclerView rows and filters them by SSID prefix. setScanResults
 * points both the shown list and the full list at the same results. The Filter collects the
 * matching SSIDs from the full list, then rebuilds the shown list from the full list, which keeps
 * the scan order. Each row shows a signal icon and bar, the security type, SSID, channel and
 * BSSID. It also labels the network the device is attached to, using WifiManager and the static
 * connectionState of WifiConnectFragment_Recycler_v1. Row clicks go to the ItemClickListener with
 * the row's position in the shown list.
 */
package branedor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.AdManager;
import branedor.fragment.WifiConnectFragment_Recycler_v1;
import branedor.wificonnector.ConfigurationSecurities;

public class WifiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<ScanResult> scanResults;
    private Context context;
    /**
     * The index of a frequency is its 2.4 GHz channel number, and the leading 0 pads index 0 so
     * the numbers line up. For example, 2412 is at index 1 (channel 1) and 2484 is at index 14. A
     * frequency not in the list, such as a 5 GHz value of 5180, gives indexOf -1, and the row
     * reads "-1 : 5180 MHz".
     */
    private final ArrayList<Integer> channelFrequencies = new ArrayList<>(Arrays.asList(0, 2412, 2417, 2422,
            2427, 2432, 2437, 2442, 2447, 2452,
            2457, 2462, 2467, 2472, 2484));
    private WifiManager wifiManager;
    /**
     * SSIDs that passed the last filter; publishResults uses them to pick rows out of allResults.
     */
    private List<String> filteredSsids;
    /**
     * Full unfiltered results. Each filter pass starts from this list, so filters do not stack.
     */
    private List<ScanResult> allResults;

    private ItemClickListener itemClickListener;

    static final int VIEW_TYPE_DEFAULT = 0;

    static final int VIEW_TYPE_ALT = 1;

    /**
     * WifiManager comes from the application context, not from the passed context.
     */
    public WifiRecyclerAdapter(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WifiViewHolder.
        WifiViewHolder viewHolder = (WifiViewHolder) holder;
        viewHolder.bindView(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wifi_row, parent, false);

        return new WifiViewHolder(view);
    }

    /**
     * Replaces both lists with the same reference, which drops any active filter. This method does
     * not call notifyDataSetChanged.
     */
    public void setScanResults(List<ScanResult> results) {
        this.scanResults = results;
        this.allResults = results;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A null list, before setScanResults is called, counts as an empty list.
     */
    public int getItemCount() {
        return scanResults == null ? 0 : scanResults.size();
    }

    // Callback for clicks on list items
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            // Runs on the Filter's worker thread. It does a case-insensitive prefix match: "ho"
            // keeps "HomeNet" but not "MyHome". An empty constraint keeps every SSID, because
            // every string starts with "".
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

            // Runs on the UI thread after performFiltering. Matching is by SSID, so every access
            // point with a matched name stays: two results named "Cafe" with different BSSIDs both
            // appear.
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

    /**
     * Looks up the row views once and attaches itself as the row's click listener. bindView then
     * refills the same views for whichever position the row is recycled to.
     */
    private class WifiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView signalIcon;
        private ProgressBar signalBar;
        private TextView signalText;
        private ConfigurationSecurities securityConfig;
        private ImageView lockIcon;
        private TextView securityText;
        private TextView nameText;
        private TextView channelText;
        private WifiInfo connectionInfo;
        private TextView connectText;

        private View itemView;
        private TextView bssidText;

        WifiViewHolder(@NonNull View itemView) {

            super(itemView);
            this.itemView= itemView;
            // Initialize ImageView
            signalIcon = itemView.findViewById(R.id.image_signal);

            // Initialize ProgressBar
            signalBar = itemView.findViewById(R.id.signal_bar);

            // Initialize TextView
            signalText = itemView.findViewById(R.id.text_signal);

            securityConfig = new ConfigurationSecurities();

            lockIcon = itemView.findViewById(R.id.image_lock);

            securityText = itemView.findViewById(R.id.text_secure);

            nameText = itemView.findViewById(R.id.text_name);

            channelText = itemView.findViewById(R.id.text_channel);

            // Gets device's current Wi-Fi connection info
            connectionInfo = wifiManager.getConnectionInfo();

            connectText = itemView.findViewById(R.id.text_connect);

            // BSSID of the scanned network

            bssidText = itemView.findViewById(R.id.text_bbssid);

            this.itemView.setOnClickListener(this);
        }

        void bindView(int position) {
            ScanResult result = scanResults.get(position);

            int rssi = result.level; // Get the RSSI level
            // calculateSignalLevel with 4 levels returns 0 to 3, so after the +1 every result
            // lands on one of the four switch cases.
            int signalLevel = WifiManager.calculateSignalLevel(rssi, 4) + 1; // Set 4 signal levels (1 to 4)

            switch (signalLevel) {
                case 1:
                    signalIcon.setImageResource(R.drawable.signal_wifi1);
                    break;
                case 2:
                    signalIcon.setImageResource(R.drawable.signal_wifi2);
                    break;
                case 3:
                    signalIcon.setImageResource(R.drawable.signal_wifi3);
                    break;
                case 4:
                    signalIcon.setImageResource(R.drawable.signal_wifi4);
                    break;
            }

            // Get next color
            int color = AdManager.getInstance().nextColor(0);

            // Color signalBar set filter
            signalBar.setMax(100);
            // Maps dBm onto a 0 to 100 bar: -65 dBm gives 35 and -30 dBm gives 70. Values at or
            // below -100 dBm end at the bar's minimum of 0.
            signalBar.setProgress(rssi + 100);
            signalBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // Display dB and set color
            signalText.setText(rssi + " dBm");
            // The same colour is used for the bar and the dBm text of this row.
            signalText.setTextColor(color);


            // Get network security type
            String security = securityConfig.getScanResultSecurity(result);

            // Only the exact string "OPEN" gets the open lock; every other security label gets the
            // closed lock.
            if (!security.equals("OPEN")) { // if not 'Open' network

                lockIcon.setImageResource(R.mipmap.lock);
            }
            else { //if open network
                lockIcon.setImageResource(R.mipmap.lock_unlock);
            }


            // Display security type
            securityText.setText(security);

            Log.d("Painae:", "lockType = "+security);


            // Display network name (SSID)
            nameText.setText(result.SSID.trim());


            // Display channel number and frequency
            int frequency = result.frequency;
            // Index in channelFrequencies; -1 for any frequency outside the 2.4 GHz table.
            int channel = channelFrequencies.indexOf(frequency);
            channelText.setText(context.getString(R.string.text_channel)+" "+channel + " : " + frequency + " MHz ");

            //display BBSID
            bssidText.setText(result.BSSID);

            // Read again on each bind, so a recycled row compares against the current connection.
            connectionInfo = wifiManager.getConnectionInfo();
            // The label is updated only when the device reports a BSSID. The network is matched by
            // BSSID, not SSID, so only the exact access point is labelled.
            if (connectionInfo.getBSSID() != null)
            {
                if (connectionInfo.getBSSID().equals(result.BSSID))
                {
                    // A connectionState of 2 shows the connected text; any other value shows the
                    // connecting text.
                    connectText.setText(WifiConnectFragment_Recycler_v1.connectionState == 2 ?
                            context.getString(R.string.text_connected): context.getString(R.string.text_connecting));

                    connectText.setVisibility(View.VISIBLE);
                }
                else {
                    connectText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The position is taken from the current adapter contents, so after filtering it
            // indexes the filtered list, not allResults.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
