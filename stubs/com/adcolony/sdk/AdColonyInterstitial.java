// Stand-in for the AdColony SDK (not served here): requests are never filled, so no instance is ever
// created.
package com.adcolony.sdk;

public abstract class AdColonyInterstitial {
    public abstract boolean show();
}
