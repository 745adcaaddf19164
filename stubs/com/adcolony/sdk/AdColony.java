// Stand-in for the AdColony SDK (not served here): configuration does nothing and every request is
// answered with "not filled".
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    private AdColony() {
    }

    /** Does nothing and reports success. */
    public static boolean configure(Application application, String appId, String... zoneIds) {
        return true;
    }

    /** Calls onRequestNotFilled later, on the main looper; returns true as the request is accepted. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }

    /** Calls onRequestNotFilled later, on the main looper; returns true as the request is accepted. */
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }
}
