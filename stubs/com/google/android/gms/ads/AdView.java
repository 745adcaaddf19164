// Stand-in for the Google Mobile Ads SDK (not served here): an empty banner view that answers every
// request with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Ignored: no ad is ever fetched. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Ignored: the view stays empty. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports "no fill" (code 3) to the listener later, on the main looper, never from inside this call. */
    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError(3, "No fill")));
        }
    }
}
