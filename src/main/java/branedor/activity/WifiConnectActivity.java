package branedor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.fragment.WifiConnectFragment_Recycler_v1;

/**
 * Shows the network list to connect from (WifiConnectFragment_Recycler_v1) on its own screen.
 */
public class WifiConnectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_connect_activity);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wifi_connect_activity_container, new WifiConnectFragment_Recycler_v1())
                    .commit();
        }
    }
}
