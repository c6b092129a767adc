/*
 * Robolectric tests for BackgroundLocationService, driven through TrackingExample's start, feed
 * and location helpers. Each test resets the static mLocationClient, then checks the service's
 * behaviour by what the receiver and service log under the location tag. They also check the
 * client's connected state, the foreground notification and the notification manager.
 */
package com.calletec.android;

import static com.zalribex.www.TrackingExample.feed;
import static com.zalribex.www.TrackingExample.location;
import static com.zalribex.www.TrackingExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * mLocationClient is static and outlives each test's service, so it is cleared first;
     * otherwise one test would see the client left by the previous one.
     */
    @Before
    public void dropSharedClient() {
        BackgroundLocationService.mLocationClient = null;
    }

    @Test
    public void startDeliversLocationsToReceiverAndStopEndsThem() {
        // With fine location granted, starting the service asks for updates;
        // withoutFineLocationNoUpdatesAreAsked covers the other case.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Posting notification 1 first lets the empty-manager check after destroy show that
        // stopping cleared this notification too.
        nm.notify(1, new Notification());

        ServiceController<BackgroundLocationService> controller = start();
        assertNotNull(nm.getNotificationChannel(BackgroundLocationService.NOTIFICATION_CHANNEL_ID));
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // Kept so that after destroy the test can check that the dropped client was also
        // disconnected.
        GoogleApiClient client = BackgroundLocationService.mLocationClient;
        feed(40.7128, -74.0060);
        feed(34.0522, -118.2437);
        // Each feed advances the clock one polling interval, so both locations are delivered and
        // logged in order, with -74.0060 shown as -74.006.
        assertEquals(List.of("40.7128,-74.006", "34.0522,-118.2437"), loggedLocations());

        // The stop action must make the service stop itself; destroy must then clear the shared
        // client and disconnect it.
        controller.withIntent(new Intent(BackgroundLocationService.STOPFOREGROUND_ACTION)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertNull(BackgroundLocationService.mLocationClient);
        assertFalse(client.isConnected());
        assertEquals(0, shadowOf(nm).size());
        // After destroy, both a fed location and an empty broadcast leave the log at two lines:
        // updates are no longer delivered, and a broadcast without a location is skipped.
        feed(51.5074, -0.1278);
        new LocationReceiver().onReceive(app, new Intent());
        assertEquals(2, loggedLocations().size());
    }

    @Test
    public void withoutFineLocationNoUpdatesAreAsked() {
        // Permission is not granted here: the client still connects, but a fed location produces
        // no log line.
        start();
        assertTrue(BackgroundLocationService.mLocationClient.isConnected());
        feed(40.7128, -74.0060);
        assertTrue(loggedLocations().isEmpty());
    }

    @Test
    public void bindGivesTheService() {
        BackgroundLocationService service = Robolectric.buildService(BackgroundLocationService.class).create().get();
        assertSame(service, ((BackgroundLocationService.LocalBinder) service.onBind(new Intent())).getServerInstance());
    }

    @Test
    public void clientCallbacks() {
        BackgroundLocationService service = Robolectric.buildService(BackgroundLocationService.class).create().get();
        // An action other than the start action returns START_STICKY and leaves the client built
        // in onCreate unconnected.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent("other"), 0, 2));
        assertFalse(BackgroundLocationService.mLocationClient.isConnected());

        // A failure with no resolution ends with the shared client connected; the stub client
        // connects synchronously, so this is visible at once.
        service.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        GoogleApiClient first = BackgroundLocationService.mLocationClient;
        assertTrue(first.isConnected());

        // Suspension drops the shared client; a later start action must build and connect a fresh
        // one.
        service.onConnectionSuspended(1);
        assertNull(BackgroundLocationService.mLocationClient);
        service.onStartCommand(new Intent(BackgroundLocationService.STARTFOREGROUND_ACTION), 0, 3);
        assertNotSame(first, BackgroundLocationService.mLocationClient);
        assertTrue(BackgroundLocationService.mLocationClient.isConnected());

        // onLocationChanged logs in the same "lat,lng" form as the receiver.
        service.onLocationChanged(location(48.8566, 2.3522));
        assertEquals(List.of("48.8566,2.3522"), loggedLocations());
    }

    /**
     * Messages logged under the receiver's tag, oldest first, e.g. "40.7128,-74.006".
     */
    private static List<String> loggedLocations() {
        return ShadowLog.getLogsForTag("debug ==== Location").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
