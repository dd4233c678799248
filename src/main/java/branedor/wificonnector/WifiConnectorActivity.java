/*
 * Joins one scanned network. onCreate reads the ScanResult from the intent and classifies its
 * security with ConfigurationSecurities. For an open network it calls connect at once; otherwise
 * it shows the SSID, the security and a password box whose button calls connect. connect builds a
 * WifiConfiguration that matches the security, registers it with WifiManager and finishes the
 * activity.
 */
package branedor.wificonnector;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

/**
 * Answers the CONNECT_OR_EDIT action for the scanned network passed as EXTRA_HOTSPOT. An open
 * network is joined at once; a secured one is joined with the password typed here.
 */
public class WifiConnectorActivity extends AppCompatActivity {

    public static final String EXTRA_HOTSPOT = "com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.extra.HOTSPOT";

    private WifiManager wifiManager;
    private ScanResult hotspot;
    private String security;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the WifiManager from the application context so the service does not keep a
        // reference to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The intent must carry the ScanResult; without it hotspot is null and the security lookup
        // on the next line throws.
        hotspot = getIntent().getParcelableExtra(EXTRA_HOTSPOT);
        security = new ConfigurationSecurities().getScanResultSecurity(hotspot);

        if (security.equals("OPEN")) {
            connect(null);
            // Returning here skips setContentView, which is not needed because connect has already
            // called finish.
            return;
        }

        setContentView(R.layout.wifi_connector_activity);
        TextView ssidText = findViewById(R.id.wifi_connector_ssid);
        ssidText.setText(hotspot.SSID);
        TextView securityText = findViewById(R.id.wifi_connector_security);
        securityText.setText(security);
        final EditText passwordBox = findViewById(R.id.wifi_connector_password);
        findViewById(R.id.wifi_connector_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect(passwordBox.getText().toString());
            }
        });
    }

    /**
     * Adds the network with its key (none for an open one), enables it and reconnects, then closes
     * this screen. Keys and the SSID go to WifiConfiguration in quotes.
     */
    private void connect(String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + hotspot.SSID + "\"";
        // security is one of ConfigurationSecurities' five strings, so anything other than OPEN or
        // WEP (WPA3, WPA2 or WPA) falls through to the pre-shared-key branch.
        if (security.equals("OPEN")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (security.equals("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // A quoted WEP key is read as ASCII rather than hex; the key goes into slot 0, and the
            // transmit index points at that slot.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            // WPA3 uses SAE key management, while WPA2 and WPA both use WPA_PSK; a typed password
            // such as secret is stored with double quotes around it.
            config.allowedKeyManagement.set(security.equals("WPA3") ? WifiConfiguration.KeyMgmt.SAE : WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        }

        int networkId = wifiManager.addNetwork(config);
        // Passing true disables the other configured networks so that the device attaches to this
        // one, and reconnect then starts the association.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();

        Toast.makeText(this, "Connecting to " + hotspot.SSID, Toast.LENGTH_SHORT).show();
        finish();
    }
}
