// Stand-in for the Google Mobile Ads SDK (not served here): one adapter's initialization status. The
// stand-in MobileAds reports no adapters, so nothing implements this.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    int getLatency();

    String getInitializationState();

    String getDescription();
}
