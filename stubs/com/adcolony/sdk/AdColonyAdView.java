// Stand-in for the AdColony SDK (not served here): a banner view; requests are never filled, so no
// instance is ever created.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

public class AdColonyAdView extends View {
    AdColonyAdView(Context context) {
        super(context);
    }
}
