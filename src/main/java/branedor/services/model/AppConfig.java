/*
 * Reads the app's remote config JSON once, in the constructor, into immutable nested objects.
 * AppConfig holds Data, which holds SpeedTestSharing, and each level builds the next one only when
 * its key holds a JSON object.
 */
package branedor.services.model;

import org.json.JSONObject;

/**
 * The ads config file: {"data":{...,"speedTestSharing":{...}}}. A missing key reads as null,
 * 0 or false.
 */
public class AppConfig {
    private final Data data;

    public AppConfig(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("data");
        // When "data" is absent or not an object, getData returns null, so callers must check it
        // before reading any setting.
        this.data = dataJson == null ? null : new Data(dataJson);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final String packagename;
        private final String defaultads;
        private final int ads_interstitial_count;
        private final boolean ads_interstitial_show_all;
        private final String speedtest_server;
        private final SpeedTestSharing speedTestSharing;

        Data(JSONObject json) {
            // With a null fallback, a missing key gives null, while a non-string value is turned
            // into its text, so 5 reads "5".
            this.packagename = json.optString("packagename", null);
            this.defaultads = json.optString("defaultads", null);
            // optInt also accepts a number written as a string, so "3" reads 3; a missing or
            // unparseable value reads 0.
            this.ads_interstitial_count = json.optInt("ads_interstitial_count");
            // Accepts true or the strings "true" and "false" in any case; anything else reads
            // false.
            this.ads_interstitial_show_all = json.optBoolean("ads_interstitial_show_all");
            this.speedtest_server = json.optString("speedtest_server", null);
            JSONObject sharingJson = json.optJSONObject("speedTestSharing");
            // A missing or non-object speedTestSharing leaves getSpeedTestSharing null, following
            // the same rule as data.
            this.speedTestSharing = sharingJson == null ? null : new SpeedTestSharing(sharingJson);
        }

        public String getPackagename() {
            return packagename;
        }

        public String getDefaultads() {
            return defaultads;
        }

        public int getAds_interstitial_count() {
            return ads_interstitial_count;
        }

        public boolean isAds_interstitial_show_all() {
            return ads_interstitial_show_all;
        }

        public String getSpeedtest_server() {
            return speedtest_server;
        }

        public SpeedTestSharing getSpeedTestSharing() {
            return speedTestSharing;
        }
    }

    public static class SpeedTestSharing {
        private final String share_contentUrl;
        private final String share_setImageUrl;

        /**
         * Each URL is null when its key is missing.
         */
        SpeedTestSharing(JSONObject json) {
            this.share_contentUrl = json.optString("share_contentUrl", null);
            this.share_setImageUrl = json.optString("share_setImageUrl", null);
        }

        public String get_share_contentUrl() {
            return share_contentUrl;
        }

        public String get_share_setImageUrl() {
            return share_setImageUrl;
        }
    }
}
