// Stand-in for Google Play services: only the members this app calls.
package com.google.android.gms.common;

import android.content.Context;

/** The stand-in's APIs need the device's location service. */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Checks only for a location service; the library checks the installed Play services app.
        return context.getSystemService(Context.LOCATION_SERVICE) != null
                ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
