package branedor.services.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public address answer of api.ipify.org: {"ip":"..."}.
 */
public class External_IP {
    private final String ip;

    public External_IP(JSONObject json) throws JSONException {
        this.ip = json.getString("ip");
    }

    public String getIp() {
        return ip;
    }
}
