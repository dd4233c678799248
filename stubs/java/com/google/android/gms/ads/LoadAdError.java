// Stand-in for the Google Mobile Ads load error, handed to every load callback: the stand-in ad
// service never fills a request.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public static final String NO_FILL = "No fill.";

    public LoadAdError(String message) {
        super(message);
    }
}
