package servers;

import android.content.Context;

import java.util.ArrayList;

import utils.AdManager;

/**
 * The speed test servers the app can use: the host configured in AdManager, which the ads config
 * may replace.
 */
public class ServerListLoader {

    public static ArrayList<Object> load(Context context) {
        ArrayList<Object> servers = new ArrayList<>();
        servers.add(AdManager.serverHost);
        return servers;
    }
}
