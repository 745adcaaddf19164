// Stand-in for the AdColony SDK (not served here): the zone passed to onRequestNotFilled.
package com.adcolony.sdk;

public final class AdColonyZone {
    AdColonyZone() {
    }
}
