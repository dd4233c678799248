package branedor.services.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ip-api.com's location of the caller's address, under ip-api's JSON names. Numbers such as lat
 * and lon are kept as their text, so 12.5 reads "12.5". An answer without these keys (a failed
 * lookup) throws, which makes the request fail.
 */
public class NetworkInformation {
    private final String city;
    private final String regionName;
    private final String country;
    private final String lat;
    private final String lon;
    private final String timezone;
    private final String zip;
    private final String as;
    private final String org;

    public NetworkInformation(JSONObject json) throws JSONException {
        this.city = json.getString("city");
        this.regionName = json.getString("regionName");
        this.country = json.getString("country");
        this.lat = json.getString("lat");
        this.lon = json.getString("lon");
        this.timezone = json.getString("timezone");
        this.zip = json.getString("zip");
        this.as = json.getString("as");
        this.org = json.getString("org");
    }

    public String getCity() {
        return city;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCountry() {
        return country;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getZip() {
        return zip;
    }

    public String getAs() {
        return as;
    }

    public String getOrg() {
        return org;
    }
}
