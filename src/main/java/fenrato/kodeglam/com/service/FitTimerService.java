/*
 * Keeps a Wearable data-layer client in a sticky background service and sends phone state to
 * connected wearable nodes under the "/config" path. Each start command broadcasts
 * ACTION_INIT_SERVICE, replaces the GoogleApiClient and publishes the instance through the static
 * INS and CONTEXT fields, which onDestroy clears. Callers reach the instance through those statics
 * or through FitTimerBinder.getService, then call onPhoneStateChange. Removing the task or
 * destroying the service schedules a fresh start three seconds later through AlarmManager.
 */
package fenrato.kodeglam.com.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

public class FitTimerService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    // manipulate communication
    private final IBinder binder = new FitTimerBinder();
    private static final String TAG = "WMAIN";

    public static final String ACTION_INIT_SERVICE = "fenrato.kodeglam.com.service.action.INIT_SERVICE";
    public static final String ACTION_RESTART_SERVICE = "fenrato.kodeglam.com.service.action.RESTART_SERVICE";
    public static final String ACTION_ADD_PET = "fenrato.kodeglam.com.service.action.ADD_PET";

    /******************************************************************************************
     * Static Value
     ******************************************************************************************/

    public static FitTimerService INS;
    /**
     * Set together with INS on each start command and cleared with it in onDestroy; both stay null
     * for an instance that has only been bound and never started.
     */
    public static Context CONTEXT;

    /******************************************************************************************
     * Member Values
     ******************************************************************************************/

    // wearable API client
    private GoogleApiClient mGoogleApiClient;

    public FitTimerService() {
        Log.d(TAG, "FitTimerService::FitTimerService():1 : " + "1");

    }

    @Override
    public void onCreate() {

        Log.d(TAG, "FitTimerService::onCreate():1 : " + "1");

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String value = "";
        // START_STICKY below lets the system recreate the service after it is killed and call this
        // with a null intent, so the intent and its extras are both checked; the extra read here
        // is only logged.
        if (intent != null && intent.getExtras() != null) {
            value = intent.getExtras().getString("START_SERVICE");
        }
        Log.d(TAG, "FitTimerService::onStartCommand():intent : " + intent + ", value : " + value);

        CONTEXT = this;

        Intent it = new Intent();
        it.setAction(ACTION_INIT_SERVICE);

        sendBroadcast(it);

        // Init wearable API client, letting go of the one from an earlier start command
        if (mGoogleApiClient != null) {
            // Disconnecting first keeps a repeated start command from leaving the old client
            // connected once the field points at the new one.
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();

        INS = this;

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "FitTimerService::onBind():intent : " + intent);

        return binder;
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "FitTimerService::onTaskRemoved():rootIntent : " + rootIntent);

        // restart your service here
        restartService();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "FitTimerService::onDestroy():1 : " + "1");

        // restart your service here
        restartService();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        INS = null;
        CONTEXT = null;
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public class FitTimerBinder extends Binder {

        public FitTimerService getService() {
            return FitTimerService.this;
        }
    }

    public void onPhoneStateChange (int state) {
        Log.d(TAG, "FitTimerService::onPhoneStateChange(): state : " + state);

        // Stores an int under "PHONE_STATE" in the "/config" data item and sends it through the
        // client built in onStartCommand, so a start command must have run first.
        PutDataMapRequest dataMap = PutDataMapRequest.create("/config");
        dataMap.getDataMap().putInt("PHONE_STATE", state);

        PutDataRequest request = dataMap.asPutDataRequest();
        Wearable.DataApi.putDataItem(mGoogleApiClient, request);
    }

    private void restartService() {
        Intent restartService = new Intent(getApplicationContext(), this.getClass());
        restartService.setPackage(getPackageName());
        // Request code 1 with the same intent yields an equal PendingIntent on each call, and
        // AlarmManager replaces an earlier alarm for an equal PendingIntent, so onTaskRemoved
        // followed by onDestroy leaves one pending restart.
        PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device: at elapsedRealtime 50000
        // ms the alarm is due at 53000 ms, or at the next wake-up if the device is asleep.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 3000, restartServicePI);
    }
}
