/*
 * Shows the device's last known location and the networks of a single scan taken in onCreate. The
 * activity first gets its members from the application's component, then writes the coordinates or
 * a no-location message, and hands the scan's list to an inline adapter that draws each network as
 * a one-line row with a left icon from WifiIconProvider. The list is read once, and nothing here
 * refreshes it while the screen is open.
 */
package syvavan.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import javax.inject.Inject;

import app.scanner.WifiScanner;
import app.store.NetworkStore;
import app.wifilist.WifiElementList;
import branedor.application.AppController;
import hotspot.HotspotChecker;
import syvavan.model.location.LocationRepository;
import syvavan.model.wifi.WifiElement;
import syvavan.model.wifi.WifiRepository;
import syvavan.utils.WifiIconProvider;

/**
 * Map explorer: the networks a scan finds around the device's last known location, strongest
 * first, each with its signal icon.
 */
public class MapActivity extends AppCompatActivity {
    /**
     * The injected fields are package-private because MapActivity_MembersInjector assigns them
     * directly from the same package.
     */
    @Inject
    WifiRepository wifiRepository;
    @Inject
    LocationRepository locationRepository;
    @Inject
    WifiScanner wifiScanner;
    @Inject
    NetworkStore networkStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppController) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_map_explorer);

        TextView locationText = findViewById(R.id.map_explorer_location);
        Location location = locationRepository.getLastLocation();
        if (location == null) {
            locationText.setText(R.string.map_explorer_no_location);
        } else {
            locationText.setText(getString(R.string.map_explorer_location,
                    location.getLatitude(), location.getLongitude()));
        }

        // The scan runs inside onCreate, before the list is shown; networks is final so the
        // anonymous adapter can capture it.
        final WifiElementList networks = wifiScanner.scan();
        final WifiIconProvider iconProvider = new WifiIconProvider(wifiRepository, new HotspotChecker());
        ListView listView = findViewById(R.id.map_explorer_list);
        // When the scan finds no networks, getCount is 0 and the list shows this empty view
        // instead.
        listView.setEmptyView(findViewById(R.id.map_explorer_empty));
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return networks.size();
            }

            @Override
            public WifiElement getItem(int position) {
                return networks.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as id, since the list never changes while this adapter
                // lives.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A reused row is cast straight to TextView, which holds because every row comes
                // from simple_list_item_1, whose root is a TextView.
                TextView row = (TextView) (convertView != null ? convertView : getLayoutInflater()
                        .inflate(android.R.layout.simple_list_item_1, parent, false));
                WifiElement wifi = getItem(position);
                row.setText(getString(R.string.map_explorer_network, wifi.getSsid(), wifi.getLevel()));
                // The icon goes on the left; the zeros leave the other three sides without a
                // drawable.
                row.setCompoundDrawablesWithIntrinsicBounds(iconProvider.getSignalIcon(wifi), 0, 0, 0);
                return row;
            }
        });
    }
}
