package branedor.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

/**
 * Shows the place given by the LAT_MESSAGE and LNG_MESSAGE double extras: its coordinates and a
 * static map with a marker on it.
 */
public class MapsMarkerActivity extends AppCompatActivity {
    public static final String LAT_MESSAGE = "LAT_MESSAGE";
    public static final String LNG_MESSAGE = "LNG_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_marker_screen);

        double latitude = getIntent().getDoubleExtra(LAT_MESSAGE, 0);
        double longitude = getIntent().getDoubleExtra(LNG_MESSAGE, 0);

        TextView coordinatesText = findViewById(R.id.maps_marker_coordinates);
        coordinatesText.setText(getString(R.string.maps_marker_coordinates, latitude, longitude));

        // The same request as SpeedMapFragment's map: a red marker at the place, zoom 17.
        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude
                + "&markers=size:mid%7Ccolor:red%7Clabel:N%7C" + latitude + "," + longitude
                + "&zoom=17&size=640x640&maptype=roadmap&key=" + getString(R.string.google_static_map_api_key);
        ImageView mapImage = findViewById(R.id.maps_marker_map);
        Glide.with(this).load(url).into(mapImage);
    }
}
