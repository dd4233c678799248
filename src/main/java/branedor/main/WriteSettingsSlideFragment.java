package branedor.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

/**
 * Intro slide that asks for the write-settings permission the hotspot needs. The answer is kept
 * in a static flag that Splashscreen clears on each start and AppOpenManager reads.
 */
public class WriteSettingsSlideFragment extends Fragment {

    private static final int WRITE_SETTINGS_REQUEST_CODE = 201;
    private static boolean permissionAccepted;

    public static void setPermissionAccepted(boolean accepted) {
        permissionAccepted = accepted;
    }

    public static boolean isPermissionAccepted() {
        return permissionAccepted;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.intro_write_settings_slide, container, false);
        rootView.findViewById(R.id.write_settings_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 the permission is granted at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + requireContext().getPackageName()));
                    startActivityForResult(intent, WRITE_SETTINGS_REQUEST_CODE);
                } else {
                    setPermissionAccepted(true);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns no result code, so the grant is read back here.
        if (requestCode == WRITE_SETTINGS_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setPermissionAccepted(Settings.System.canWrite(requireContext()));
        }
    }
}
