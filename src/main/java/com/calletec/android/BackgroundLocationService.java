/*
 * Runs a foreground Android service that asks the fused location provider, through a
 * GoogleApiClient, for periodic position updates delivered as broadcasts to LocationReceiver.
 * onCreate builds the location request and the notification channel, and checks Play services
 * once. onStartCommand, given the start action or a null intent, enters the foreground and
 * connects the client. onConnected then registers the updates, and the stop action or onDestroy
 * removes them, disconnects the client and clears it. The client lives in a static field, and
 * mInProgress keeps repeated start commands from calling connect() while a connection is pending.
 */
package com.calletec.android;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class BackgroundLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    public static final String TAG = "CalleTecBackgroundLocationServiceTag";

    /**
     * Static, so it outlives a single service object. setUpLocationClientIfNeeded builds it only
     * while it is null, and onDestroy and onConnectionSuspended reset it to null so that a fresh
     * client is built next time.
     */
    public static GoogleApiClient mLocationClient;
    private LocationRequest mLocationRequest;

    /**
     * Set to true when connect() is called and cleared by a failure, a suspension or onDestroy.
     */
    private boolean mInProgress;

    /**
     * Returned from onBind so that a caller in the same process can reach this service object
     * through getServerInstance.
     */
    IBinder mBinder = new LocalBinder();
    /**
     * Compared against the intent action in onStartCommand. The start action enters the foreground
     * and connects; the stop action leaves the foreground and stops the service.
     */
    public static String STOPFOREGROUND_ACTION = "com.calletec.android.stopforeground";
    public static String STARTFOREGROUND_ACTION = "com.calletec.android.startforeground";

    public static String NOTIFICATION_CHANNEL_ID = "com.calletec.android.channel";
    public static String Service_Channel_Name = "Notification Service Channel";

    /**
     * Computed once per service creation. When false, onStartCommand never connects and onDestroy
     * skips removing updates.
     */
    private Boolean servicesAvailable = false;

    /**
     * Notification id passed to startForeground, which requires a nonzero value.
     */
    private static final int FOREGROUND_SERVICE_TAG = 1039;

    @Override
    public void onCreate() {

        super.onCreate();

        mInProgress = false;
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // The interval is read once, when the service is created, so later changes to
        // MyGlobalApp.gpspollingfrequency apply only after the service is recreated.
        mLocationRequest.setInterval(MyGlobalApp.gpspollingfrequency);
        // Updates arrive at most once every 10000 ms (10 s), even when other requests on the
        // device ask for faster ones.
        mLocationRequest.setFastestInterval(10000L);

        servicesAvailable = servicesConnected();

        // Notification channels exist only from API 26. The channel must exist before
        // startForeground posts its notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, Service_Channel_Name, NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            channel.setLightColor(Color.BLUE);

            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            channel.enableLights(true);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        setUpLocationClientIfNeeded();
    }

    private boolean servicesConnected() {

        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (ConnectionResult.SUCCESS == resultCode) {

            Log.e("debug ======= Service", "Google Service Connected");

            return true;
        } else {

            Log.e("debug ====== Service", "Google Service not Connected");

            return false;

        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        try {

            // A null intent, as a sticky restart redelivers, resumes tracking.
            if (intent == null || STARTFOREGROUND_ACTION.equals(intent.getAction())) {

                startForeground(FOREGROUND_SERVICE_TAG, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(android.R.drawable.ic_menu_mylocation).build());

                // The client may have been cleared by onConnectionSuspended or onDestroy, so it is
                // rebuilt before use.
                setUpLocationClientIfNeeded();

                // Connects only when Play services are available, the client is not connected and
                // no connect is pending.
                if (servicesAvailable && !mLocationClient.isConnected() && !mInProgress) {

                    if (!mLocationClient.isConnected() || !mLocationClient.isConnecting() && !mInProgress) {

                        mInProgress = true;
                        mLocationClient.connect();

                    }
                }
            } else if (intent.getAction().equals(STOPFOREGROUND_ACTION)) {
                // Removes the notification, and stopSelf then leads to onDestroy, which
                // unregisters the updates.
                stopForeground(true);
                stopSelf();

            }
        } catch (Exception e) {

        }


        // After killing the service, the system recreates it and calls onStartCommand with a null
        // intent, which the first branch treats as a start.
        return Service.START_STICKY;

    }

    private void setUpLocationClientIfNeeded()
    {
        if(mLocationClient == null)
            mLocationClient = new  GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
    }


    @Override
    public void onLocationChanged(Location location) {

        // Only logs. Updates requested in requestLocationUpdates go to LocationReceiver, not to
        // this listener.
        Log.e("debug ==== Location", Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public BackgroundLocationService getServerInstance() {
            return BackgroundLocationService.this;
        }
    }

    @Override
    public void onDestroy() {

        mInProgress = false;

        try{
        // Updates are removed only while connected; the client is then disconnected and dropped so
        // the next start builds a fresh one.
        if (servicesAvailable && mLocationClient != null && mLocationClient.isConnected()) {

            // Removal finds the registration only through an equal PendingIntent, so this one uses
            // the same receiver class and request code as requestLocationUpdates.
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, PendingIntent.getBroadcast(getApplicationContext(), 147182, new Intent(this, LocationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));

            Log.e("Destroy Location", "=======================================");
        }
        if (mLocationClient != null) mLocationClient.disconnect();
        mLocationClient = null;
        }catch (Exception e){}

        NotificationManager nm =
                (NotificationManager)MyGlobalApp.getAppContext().getSystemService(NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the foreground one.
        nm.cancelAll();

        super.onDestroy();
    }


    @Override
    public void onConnected(Bundle bundle) {

        try{
        // If the client was replaced before this callback, the new one is not connected yet. The
        // else branch then connects it, and onConnected runs again for it.
        setUpLocationClientIfNeeded();
        if (mLocationClient != null && mLocationClient.isConnected()) {

            Log.e("onConnected = Location", "Background Service");

            requestLocationUpdates();

        } else {

            mLocationClient.connect();

        }}catch (Exception e){}
    }

    // Location updates are delivered to LocationReceiver through a broadcast PendingIntent
    void requestLocationUpdates()
    {
        Intent intent;
        PendingIntent pendingIntent;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // From API 23, fine location is a runtime permission. Without it, the method returns
            // without requesting updates; below API 23, the permission is granted at install.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this, LocationReceiver.class);
                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same intent and
                // request code, so each call registers a fresh target.
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 147182, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequest, pendingIntent);
            }
        }
        else{
            intent = new Intent(this, LocationReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 147182, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequest, pendingIntent);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Cleared so that a later start command can try to connect again.
        mInProgress = false;

        connectionResult.hasResolution();

        try{
            setUpLocationClientIfNeeded();
            // Reconnects at once with the existing client, or with a rebuilt one if the field was
            // null.
            mLocationClient.connect();
        }catch (Exception e){ }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mInProgress = false;
        // Dropping the client makes the next onStartCommand build and connect a new one.
        mLocationClient = null;
    }



}
