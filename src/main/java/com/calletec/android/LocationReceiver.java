/*
 * Turns each location broadcast into one error-level log line under a fixed tag, which the tests
 * read back; a broadcast that carries no location logs nothing.
 */
package com.calletec.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/** Gets the location updates that BackgroundLocationService asks for. */
public class LocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        if (location == null) {
            return;
        }
        // Double.toString drops trailing zeros, so a longitude of -74.0060 is logged as -74.006.
        Log.e("debug ==== Location", Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude()));
    }
}
