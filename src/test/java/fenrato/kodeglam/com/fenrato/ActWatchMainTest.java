/*
 * Drives the watch timer screen under Robolectric, with settings put in the data layer as the
 * phone would put them. The tests advance the main looper one second at a time and read the phase
 * label, the round and the time. They cover the phase order built from the settings, pause, reset,
 * pausing on a call, the day totals kept by DbCtrl and the ongoing notification. start() launches
 * a fresh screen and shares it through screen and watch. run() fills rounds as a side output, so
 * rounds only holds valid data right after run().
 */
package fenrato.kodeglam.com.fenrato;

import static fenrato.kodeglam.com.fenrato.Host.app;
import static fenrato.kodeglam.com.fenrato.Host.idle;
import static fenrato.kodeglam.com.fenrato.Host.launch;
import static fenrato.kodeglam.com.fenrato.Host.seconds;
import static fenrato.kodeglam.com.fenrato.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import fenrato.kodeglam.com.fenrato.db.Day;
import fenrato.kodeglam.com.fenrato.db.DbCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActWatchMainTest {
    private ActivityController<ActWatchMain> screen;
    private ActWatchMain watch;

    /**
     * Settings are put before the launch so the screen loads them as it starts; with none, the
     * defaults of 5 rounds and 20 s of work apply.
     */
    private ActWatchMain start(String... prefTime) {
        if (prefTime.length > 0) {
            Host.prefTime(prefTime);
        }
        screen = launch(ActWatchMain.class);
        watch = screen.get();
        return watch;
    }

    private void tap() {
        // Idles after the click so that anything the tap posted runs before the assertions.
        watch.findViewById(R.id.container).performClick();
        idle();
    }

    private String label() {
        return text(watch, R.id.txt_process);
    }

    private String shown() {
        return text(watch, R.id.txt_minute) + ":" + text(watch, R.id.txt_second);
    }

    /** The round shown as each phase of the last run() began. */
    private final List<String> rounds = new ArrayList<>();

    /** Starts the timer and lists each phase label until FINISH. */
    private List<String> run() {
        List<String> labels = new ArrayList<>();
        rounds.clear();
        tap();
        labels.add(label());
        rounds.add(text(watch, R.id.round_current));
        // Stops at FINISH, or after 600 seconds, so a phase list that never finishes fails on its
        // labels instead of hanging the test.
        for (int i = 0; i < 600 && !label().equals("FINISH"); i++) {
            seconds(1);
            // Only label changes are recorded, so one entry stands for each phase start.
            if (!label().equals(labels.get(labels.size() - 1))) {
                labels.add(label());
                rounds.add(text(watch, R.id.round_current));
            }
        }
        return labels;
    }

    private boolean visible(int id) {
        return watch.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startsFromLauncherOnceConnected() {
        start();
        assertEquals("1", text(watch, R.id.round_current));
        assertEquals("5", text(watch, R.id.round_total));
        assertEquals("START", label());
        assertEquals("00:20", shown());
    }

    @Test
    public void loadsTheSettingsFromTheDataLayer() {
        start("3", "75", "5", "0", "0");
        assertEquals("3", text(watch, R.id.round_total));
        assertEquals("01:15", shown());
        assertEquals("START", label());
    }

    @Test
    public void phaseListFollowsTheSettings() {
        start("3", "2", "1", "0", "0");
        // Three rounds of 2 s work and 1 s rest with no ready: the last round ends after its work,
        // with no rest before FINISH, and the round number moves up at each work.
        assertEquals(List.of("WORK", "REST", "WORK", "REST", "WORK", "FINISH"), run());
        assertEquals(List.of("1", "1", "2", "2", "3", "3"), rounds);
        start("2", "2", "1", "0", "1");
        // With the start-rest flag set, rest comes before work in each round; the round number
        // stays at 1 through the second rest and moves up only at the second work.
        assertEquals(List.of("REST", "WORK", "REST", "WORK", "FINISH"), run());
        assertEquals(List.of("1", "1", "1", "2", "2"), rounds);
        start("3", "2", "1", "1", "0");
        // A 1 s ready follows each rest, except at the end before FINISH.
        assertEquals(List.of("WORK", "REST", "READY", "WORK", "REST", "READY", "WORK", "FINISH"), run());
    }

    @Test
    public void timerCountsVibratesAndFinishes() {
        start("2", "2", "1", "1", "0");
        // The shadow keeps the length of the last single vibration and the last pattern.
        ShadowVibrator vibrator = shadowOf((Vibrator) watch.getSystemService(Context.VIBRATOR_SERVICE));
        tap();
        assertEquals("WORK", label());
        assertEquals("1", text(watch, R.id.round_current));
        seconds(2);
        assertEquals("00:02", shown());
        // By 00:02 of the 2 s work phase, a 400 ms vibration has run.
        assertEquals(400, vibrator.getMilliseconds());
        seconds(1);
        assertEquals("REST", label());
        seconds(1);
        // During the 1 s rest, the last pattern has two 200 ms pulses.
        assertArrayEquals(new long[] {0, 200, 100, 200}, vibrator.getPattern());
        seconds(1);
        assertEquals("READY", label());
        seconds(1);
        // During ready, the last pattern has three 200 ms pulses.
        assertArrayEquals(new long[] {0, 200, 100, 200, 100, 200}, vibrator.getPattern());
        seconds(1);
        assertEquals("WORK", label());
        assertEquals("2", text(watch, R.id.round_current));
        seconds(3);
        // The last round has no rest, so its work leads straight to FINISH.
        assertEquals("FINISH", label());
        assertEquals("00:00", shown());
        // FINISH holds at 00:00 while time keeps passing.
        seconds(5);
        assertEquals("FINISH", label());
        assertEquals("00:00", shown());

        // A tap after FINISH starts over at round 1 with work.
        tap();
        assertEquals("WORK", label());
        assertEquals("1", text(watch, R.id.round_current));
    }

    @Test
    public void tapPausesAndTheNextTapResumes() {
        start("2", "20", "10", "0", "0");
        tap();
        seconds(3);
        assertEquals("00:03", shown());
        tap();
        // Pausing swaps scene_work for scene_pause, and the time stays at 00:03 for five seconds.
        assertTrue(visible(R.id.scene_pause));
        assertFalse(visible(R.id.scene_work));
        seconds(5);
        assertEquals("00:03", shown());
        tap();
        assertTrue(visible(R.id.scene_work));
        assertFalse(visible(R.id.scene_pause));
        assertEquals("00:03", shown());
        // Resuming counts on from 00:03, not from zero.
        seconds(1);
        assertEquals("00:04", shown());
        assertEquals("WORK", label());
    }

    @Test
    public void anHourOfPauseFinishesTheScreen() {
        start();
        tap();
        tap();
        // A long press while paused resets the timer, so a full hour later the screen is still
        // open.
        watch.findViewById(R.id.container).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        assertFalse(watch.isFinishing());
        // After a reset the first tap leaves START showing, the second starts work and the third
        // pauses again.
        tap();
        tap();
        tap();
        // The screen finishes exactly 3600 s into this pause: it is still open at 3599 s and
        // finishing one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3599));
        assertFalse(watch.isFinishing());
        seconds(1);
        assertTrue(watch.isFinishing());
    }

    @Test
    public void longPressWhilePausedResets() {
        start("2", "30", "10", "0", "0");
        tap();
        // 40 s takes the timer past the 30 s work into rest.
        seconds(40);
        assertEquals("REST", label());
        tap();
        watch.findViewById(R.id.container).performLongClick();
        // Reset returns to round 1 and the full work time, and hides scene_pause.
        assertEquals("START", label());
        assertEquals("1", text(watch, R.id.round_current));
        assertEquals("00:30", shown());
        assertFalse(visible(R.id.scene_pause));
        // The first tap after a reset leaves START showing; only the second one starts work.
        tap();
        assertEquals("START", label());
        tap();
        assertEquals("WORK", label());
    }

    @Test
    public void restOnlySettingsNeedATapForEachPhase() {
        // With 0 s of work, each 3 s rest runs and then stops at START until the next tap, instead
        // of moving on by itself.
        start("2", "0", "3", "0", "0");
        tap();
        assertEquals("REST", label());
        seconds(3);
        assertEquals("START", label());
        seconds(5);
        assertEquals("START", label());
        tap();
        assertEquals("REST", label());
        assertEquals("2", text(watch, R.id.round_current));
        seconds(3);
        assertEquals("FINISH", label());
        tap();
        // After FINISH a tap starts again at round 1.
        assertEquals("REST", label());
        assertEquals("1", text(watch, R.id.round_current));

        // With 2 s of ready, the tap after the first rest runs ready, which then also waits at
        // START before the next rest.
        start("2", "0", "3", "2", "0");
        tap();
        seconds(3);
        tap();
        assertEquals("READY", label());
        seconds(2);
        assertEquals("START", label());
        tap();
        assertEquals("REST", label());
        seconds(3);
        assertEquals("FINISH", label());
    }

    /**
     * Puts PHONE_STATE as off-hook at /config, as the phone's service does, then idles so the
     * screen's data listener runs.
     */
    private static void offHook() {
        PutDataMapRequest dataMap = PutDataMapRequest.create("/config");
        dataMap.getDataMap().putInt("PHONE_STATE", TelephonyManager.CALL_STATE_OFFHOOK);
        Wearable.DataApi.putDataItem(Host.node(), dataMap.asPutDataRequest());
        idle();
    }

    @Test
    public void aCallPausesOnlyARunningTimer() {
        start("2", "20", "10", "0", "0");
        // An off-hook state before the timer starts leaves the screen as it is.
        offHook();
        assertTrue(visible(R.id.scene_work));
        tap();
        seconds(2);
        assertEquals("WORK", label());
        assertEquals("00:02", shown());
        offHook();
        offHook();
        assertTrue(visible(R.id.scene_pause));
        // A tap resumes the timer during the call, counting on from 00:02, and the next tap pauses
        // it again.
        tap();
        seconds(1);
        assertEquals("00:03", shown());
        tap();
        assertTrue(visible(R.id.scene_pause));
    }

    @Test
    public void aTapBeforeTheSettingsLoadIsIgnored() {
        // resumed, before the data layer answers
        watch = Robolectric.buildActivity(ActWatchMain.class).create().start().resume().get();
        // The idle inside this first tap is also what loads the settings, so the tap itself is
        // ignored and only the second one starts work.
        tap();
        assertEquals("START", label());
        tap();
        assertEquals("WORK", label());
    }

    /** The watch's own /config item, as the phone reads it. */
    private static DataMap shared() {
        return Host.itemsWith("today").get(0);
    }

    @Test
    public void runningSecondsAreCountedInStepsOfEleven() {
        start();
        assertEquals(0, shared().getInt("today"));
        tap();
        // Nothing is stored during the first nine seconds. The tenth second adds 11 to both DbCtrl
        // and the shared item, and eleven more seconds add another 11.
        seconds(9);
        assertEquals(0, new DbCtrl(app()).select(Day.today));
        seconds(1);
        assertEquals(11, new DbCtrl(app()).select(Day.today));
        assertEquals(11, shared().getInt("today"));
        seconds(11);
        assertEquals(22, shared().getInt("today"));
    }

    private static void lastUpdate(Calendar when, int today, int yesterday) {
        // Writes the last-update time and the day totals straight into the default preferences,
        // which DbCtrl compares against the current day.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("LAST_UDPATE_DATE", when.getTimeInMillis())
                .putInt("today", today).putInt("yesterday", yesterday).commit();
    }

    private static Calendar ago(int field, int amount) {
        Calendar when = Calendar.getInstance();
        when.add(field, -amount);
        return when;
    }

    @Test
    public void aNewDayMovesTodayToYesterdayOnConnect() {
        // With the last update one day back, today's 30 becomes yesterday when the watch connects,
        // the old 5 is dropped and today starts again at 0.
        lastUpdate(ago(Calendar.DAY_OF_YEAR, 1), 30, 5);
        start();
        assertEquals(30, shared().getInt("yesterday"));
        assertEquals(0, shared().getInt("today"));
    }

    @Test
    public void dayShiftRules() {
        DbCtrl db = new DbCtrl(app());
        lastUpdate(Calendar.getInstance(), 40, 7);
        // On the same day, 40 + 11 = 51 and yesterday stays as it was.
        db.addAmount(Day.today, 11, true);
        assertEquals(51, db.select(Day.today));
        assertEquals(7, db.select(Day.yesterday));

        lastUpdate(ago(Calendar.DAY_OF_YEAR, 3), 40, 7);
        // Three days back still shifts only once: yesterday takes the old today, 40, not 0.
        assertEquals(0, db.select(Day.today));
        assertEquals(40, db.select(Day.yesterday));

        // A year back falls on the same day of the year but still counts as a new day: today
        // starts again at 11 and yesterday becomes 12.
        lastUpdate(ago(Calendar.YEAR, 1), 12, 7);
        db.addAmount(Day.today, 11, true);
        assertEquals(11, db.select(Day.today));
        assertEquals(12, db.select(Day.yesterday));
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notificationFollowsTheTimerAfterTheScreenStops() throws Exception {
        start();
        tap();
        screen.pause().stop();
        // No notification appears within 699 ms of the screen stopping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
        assertTrue(notifications().isEmpty());
        // Two seconds later the notification shows the phase and time, and it updates each second.
        seconds(2);
        Notification shown = notifications().get(0);
        assertEquals("Work", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("00:02", shown.extras.getString(Notification.EXTRA_TEXT));
        seconds(1);
        assertEquals("00:03", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // The notification's content intent opens the watch screen again.
        notifications().get(0).contentIntent.send();
        assertEquals(ActWatchMain.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the screen removes the notification.
        screen.destroy();
        assertTrue(notifications().isEmpty());
    }
}
