/*
 * Builds the About screen in onCreate: the toolbar becomes the action bar with an up arrow, takes
 * an optional colour from the launching intent, and the app name and the package manager's version
 * name fill the texts. The up arrow then reaches onOptionsItemSelected, which turns it into the
 * normal back behaviour.
 */
package evnelix.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import branedor.main.MainAppActivity;

/**
 * About screen: the app name and version, under a toolbar tinted with the colour the main screen
 * passes.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_screen);
        Toolbar toolbar = findViewById(R.id.about_toolbar);
        // The toolbar must be set as support action bar first, or getSupportActionBar has nothing
        // to enable the up arrow on.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Without the extra (0) the layout's toolbar colour stays.
        int color = getIntent().getIntExtra(MainAppActivity.colorExtraKey, 0);
        // A colour whose int value is 0, fully transparent, cannot be passed this way: it reads
        // the same as no extra.
        if (color != 0) {
            toolbar.setBackgroundColor(color);
        }

        TextView nameText = findViewById(R.id.about_app_name);
        nameText.setText(R.string.app_name);
        TextView versionText = findViewById(R.id.about_version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The string resource formats the version name into its text; if the lookup throws,
            // the view keeps its layout text.
            versionText.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // Not reached: the running package is always installed.
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow sends, so it acts like the back button; any
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
