package branedor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.fragment.ChartFragment;

/**
 * Shows the analyzer chart (ChartFragment) on its own screen.
 */
public class ChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_activity);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chart_activity_container, new ChartFragment())
                    .commit();
        }
    }
}
