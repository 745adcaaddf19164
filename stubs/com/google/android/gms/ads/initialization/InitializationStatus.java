// Stand-in for the Google Mobile Ads SDK (not served here): the per-adapter result of initialization.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
