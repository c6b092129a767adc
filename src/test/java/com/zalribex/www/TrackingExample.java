/*
 * Runs the app on Robolectric's simulated device as a runnable example rather than a check. It
 * grants location permission and starts BackgroundLocationService as the app does, then feeds each
 * coordinate pair given in the "locations" system property before stopping and destroying the
 * service. The static start, feed and location helpers are shared with
 * BackgroundLocationServiceTest, so both drive the service the same way.
 */
package com.zalribex.www;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.calletec.android.BackgroundLocationService;
import com.calletec.android.MyGlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: runs the app on Robolectric's device, which does the device's part. Not a test; run it with
 * mvn -B test -Dtest=TrackingExample -Dlocations="40.7128,-74.0060 34.0522,-118.2437"
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    @Test
    public void run() {
        // Sends log output, including the receiver's location lines, to the console so the run
        // shows them.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " " + BuildConfig.VERSION_NAME);
        // Without this grant the service asks for no updates, and nothing would be printed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        ServiceController<BackgroundLocationService> service = start();

        // Pairs are whitespace-separated "lat,lng" strings; an unset property splits into one
        // empty string, which is skipped, so the run only starts and stops the service. For
        // example, "40.7128,-74.0060 34.0522,-118.2437" feeds two locations.
        for (String pair : System.getProperty("locations", "").trim().split("\\s+")) {
            if (!pair.isEmpty()) {
                String[] latLng = pair.split(",");
                feed(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
            }
        }

        // Stops in two steps: the stop action first, then destroy.
        service.withIntent(new Intent(BackgroundLocationService.STOPFOREGROUND_ACTION)).startCommand(0, 2);
        service.destroy();
    }

    /** Creates the service and starts it with STARTFOREGROUND_ACTION, as the app does. */
    public static ServiceController<BackgroundLocationService> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundLocationService.class).setAction(BackgroundLocationService.STARTFOREGROUND_ACTION);
        // Uses start id 1; the tests pass 2 or 3 for later commands on the same service.
        return Robolectric.buildService(BackgroundLocationService.class, intent).create().startCommand(0, 1);
    }

    /** Feeds a location one request interval after the last, as the device's location provider would. */
    public static void feed(double latitude, double longitude) {
        // Advancing the main looper by one polling interval (60000 ms unless changed) first means
        // each location arrives once the requested interval has passed since the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyGlobalApp.gpspollingfrequency));
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location(latitude, longitude));
        // Runs the posted broadcast, so the receiver has logged before feed returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
