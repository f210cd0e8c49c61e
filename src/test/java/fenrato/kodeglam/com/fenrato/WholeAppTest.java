/*
 * Runs the phone and watch screens, FitTimerService and IncomingCallReceiver together in one
 * Robolectric process, linked only through the Wearable data layer and the broadcasts the tests
 * send. Settings travel from phone to watch through pref_time, and day totals travel from watch to
 * phone. Call states go from the telephony shadow through the service to the watch. A test that
 * binds the call listener unbinds it at its end, because the binding stays for the whole process.
 */
package fenrato.kodeglam.com.fenrato;

import static fenrato.kodeglam.com.fenrato.ActPhoneMainTest.turn;
import static fenrato.kodeglam.com.fenrato.Host.app;
import static fenrato.kodeglam.com.fenrato.Host.idle;
import static fenrato.kodeglam.com.fenrato.Host.launch;
import static fenrato.kodeglam.com.fenrato.Host.seconds;
import static fenrato.kodeglam.com.fenrato.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import fenrato.kodeglam.com.receiver.IncomingCallReceiver;
import fenrato.kodeglam.com.service.FitTimerService;
import fenrato.kodeglam.com.view.PickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WholeAppTest {

    /** Starts the service that was last asked for, as the system would. */
    private static ServiceController<FitTimerService> startedService() {
        // Takes the start request the app made and checks that it targets FitTimerService, then
        // builds the service from that same intent.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(FitTimerService.class.getName(), intent.getComponent().getClassName());
        ServiceController<FitTimerService> service = Robolectric.buildService(FitTimerService.class, intent).create();
        // Calls onStartCommand with flags 0 and start id 1, as the system does after create.
        service.startCommand(0, 1);
        idle();
        return service;
    }

    @Test
    public void phoneSettingsReachTheWatch() {
        ActPhoneMain phone = launch(ActPhoneMain.class).get();
        phone.findViewById(R.id.setting_round).performClick();
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        // Rounds go from 5 to 3.
        turn(picker, R.id.numpicker2, "decrement", 2);
        picker.findViewById(R.id.button_ok).performClick();
        phone.findViewById(R.id.popup_work).performClick();
        picker = (PickerDialog) ShadowDialog.getLatestDialog();
        // Work goes from 0:20 to 1:25 with one minute and five seconds added, so the watch shows 3
        // rounds and 01 / 25.
        turn(picker, R.id.numpicker1, "increment", 1);
        turn(picker, R.id.numpicker2, "increment", 5);
        picker.findViewById(R.id.button_ok).performClick();

        ActWatchMain watch = launch(ActWatchMain.class).get();
        assertEquals("3", text(watch, R.id.round_total));
        assertEquals("01", text(watch, R.id.txt_minute));
        assertEquals("25", text(watch, R.id.txt_second));
    }

    @Test
    public void watchDayTotalsReachThePhone() throws InterruptedException {
        ActWatchMain watch = launch(ActWatchMain.class).get();
        watch.findViewById(R.id.container).performClick();
        // 22 seconds of running count as two steps of 11, so today is 22 s.
        seconds(22);

        ActPhoneMain phone = launch(ActPhoneMain.class).get();
        assertEquals("00 : 00 : 22", text(phone, R.id.text_today));
        assertEquals("00 : 00 : 00", text(phone, R.id.text_yesterday));
        ActPhoneMainTest.settleBars();
        // 22 is under the 1000 scale, so the bar is 22 / 1000 = 2.2 %, kept as 2.
        assertEquals(2, ((ProgressBar) phone.findViewById(R.id.bar_today)).getProgress());
    }

    @Test
    public void offHookCallPausesTheRunningWatch() {
        // Launching the phone screen requests FitTimerService, which startedService then creates.
        launch(ActPhoneMain.class);
        startedService();
        ActWatchMain watch = launch(ActWatchMain.class).get();
        watch.findViewById(R.id.container).performClick();
        idle();
        seconds(3);

        // The phone-state broadcast comes first so the receiver binds its call listener; the state
        // changes after it reach that listener.
        app().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // Ringing leaves the timer running, so one more second shows 00:04.
        seconds(1);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.scene_work).getVisibility());
        assertEquals("00:04", text(watch, R.id.txt_minute) + ":" + text(watch, R.id.txt_second));

        // Off-hook pauses the timer, and the time stays at 00:04 for three more seconds.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550100");
        idle();
        assertEquals(View.VISIBLE, watch.findViewById(R.id.scene_pause).getVisibility());
        assertEquals(View.GONE, watch.findViewById(R.id.scene_work).getVisibility());
        seconds(3);
        assertEquals("00:04", text(watch, R.id.txt_minute) + ":" + text(watch, R.id.txt_second));
        // the call listener is bound once a process: unbind it, so that the next test binds its own
        new IncomingCallReceiver().onDestroy();
    }

    @Test
    public void eachCallStateReachesTheDataLayerOnce() {
        launch(ActPhoneMain.class);
        startedService();
        final List<Integer> states = new ArrayList<>();
        Wearable.DataApi.addListener(Host.node(), new DataApi.DataListener() {
            @Override public void onDataChanged(DataEventBuffer events) {
                for (DataEvent event : events) {
                    states.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap().getInt("PHONE_STATE"));
                }
            }
        });
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Each state is set on the shadow before its broadcast, and the listener records one
        // PHONE_STATE for each data event.
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK,
                TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(telephony).setCallState(state, "5550100");
            app().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
            idle();
        }
        // Ringing, off-hook and idle are the platform constants 1, 2 and 0, and each is seen once,
        // in order.
        assertEquals(List.of(1, 2, 0), states);
        new IncomingCallReceiver().onDestroy();
    }

    @Test
    public void bootStartsTheService() {
        // The boot broadcast leads to a start request for FitTimerService, and starting the
        // service sets INS.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        startedService();
        assertTrue(FitTimerService.INS != null);
    }

    @Test
    public void serviceRunsAndComesBack() {
        ServiceController<FitTimerService> controller = Robolectric.buildService(FitTimerService.class).create();
        FitTimerService service = controller.get();
        // A null intent, as the system passes on a sticky restart, is accepted and returns
        // START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertSame(service, FitTimerService.INS);
        assertEquals(FitTimerService.ACTION_INIT_SERVICE,
                shadowOf(app()).getBroadcastIntents().get(0).getAction());
        assertSame(service, ((FitTimerService.FitTimerBinder) service.onBind(new Intent())).getService());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Removing the task schedules an alarm 3000 ms ahead on the elapsed-realtime clock, with a
        // pending intent that targets FitTimerService.
        service.onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 3000, alarm.getTriggerAtMs());
        assertEquals(FitTimerService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        seconds(10);
        controller.destroy();
        // Destroying the service schedules the same 3000 ms restart, counted from the clock after
        // the ten seconds have passed.
        assertEquals(SystemClock.elapsedRealtime() + 3000, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }
}
