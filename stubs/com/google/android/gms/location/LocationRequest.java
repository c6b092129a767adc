// Stand-in for Google Play services: only the members this app calls.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * These setters return void, whereas the library's return the request for chaining.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    /** The LocationManager request this hands on to takes no fastest interval, so it is not kept. */
    public void setFastestInterval(long millis) {
    }
}
