/*
 * Shows the timer as a status notification whose title is the phase name and whose text is the
 * time string, and removes it on cancel. Both calls use the fixed NOTI_ID, so each update replaces
 * the previous notification rather than adding another.
 */
package fenrato.kodeglam.com.fenrato.noti;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import fenrato.kodeglam.com.fenrato.ActWatchMain;
import fenrato.kodeglam.com.fenrato.R;

public class NotiCtrl {
    private static final String NOTI_INTENT_ACTION = "com.kodeglam.wear.fittimer.noti.click";
    private static final int NOTI_ID = 3337;
    private ActWatchMain main;
    private IntentFilter mIntentFilter;


    public NotiCtrl(ActWatchMain main) {
        this.main = main;
    }


    public void update(NotiInfo info) {
        Log.d("WMAIN", "NotiCtrl update : " + info.toString());
        // Tapping opens ActWatchMain; SINGLE_TOP reuses the activity if it is already on top
        // instead of starting another.
        Intent viewIntent = new Intent(main, ActWatchMain.class);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent viewPendingIntent =
                PendingIntent.getActivity(main, 0, viewIntent, 0);

        android.support.v4.app.NotificationCompat.Builder notificationBuilder =
                new android.support.v4.app.NotificationCompat.Builder(main)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(info.getTimerState().name())
                        .setContentText(info.getTimerStr())
                        .setContentIntent(viewPendingIntent);


        NotificationManagerCompat notiMgr = NotificationManagerCompat.from(main);
        notiMgr.notify(NOTI_ID, notificationBuilder.build());
    }
    public void cancel() {
        NotificationManagerCompat notiMgr = NotificationManagerCompat.from(main);
        notiMgr.cancel(NOTI_ID);

    }
    /**
     * Forward to the activity: pause and resume both toggle through onClick, and reset goes to
     * onReset.
     */
    private void onPauseBtnClick() {
        main.onClick();
    }
    private void onResumeBtnClick() {
        main.onClick();
    }
    private void onResetBtnClick() {
        main.onReset();

    }
}
