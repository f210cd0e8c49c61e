/*
 * Drives the phone settings screen under Robolectric. The tests tap rows and turn PickerDialog
 * wheels with the wheels' own buttons, then check the shown values, the stored preferences, the
 * pref_time array put in the data layer, the flow circles and the day graph. Each test launches
 * the screen through Host, as the launcher would, and a second launch in the same test reads back
 * what the first one stored. The helpers share the launched activity through phone, so start()
 * must run before tap, check or prefs.
 */
package fenrato.kodeglam.com.fenrato;

import static fenrato.kodeglam.com.fenrato.Host.idle;
import static fenrato.kodeglam.com.fenrato.Host.launch;
import static fenrato.kodeglam.com.fenrato.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import fenrato.kodeglam.com.service.FitTimerService;
import fenrato.kodeglam.com.thread.BarThread;
import fenrato.kodeglam.com.view.PickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActPhoneMainTest {
    private ActPhoneMain phone;

    /**
     * Keeps the launched activity in phone so later helpers need no argument; calling it again
     * gives a fresh screen over the same stored settings.
     */
    private ActPhoneMain start() {
        phone = launch(ActPhoneMain.class).get();
        return phone;
    }

    /**
     * Clicking a row that opens a picker makes that picker the latest dialog; for rows that only
     * flip a switch, callers ignore the returned value.
     */
    private PickerDialog tap(int id) {
        phone.findViewById(id).performClick();
        return (PickerDialog) ShadowDialog.getLatestDialog();
    }

    private static NumberPicker wheel(PickerDialog picker, int id) {
        return picker.findViewById(id);
    }

    /** Taps a wheel's own "increment" or "decrement" button. */
    static void turn(PickerDialog picker, int wheelId, String button, int times) {
        // Looks up the platform's own id for the wheel's increment or decrement child, so each
        // click changes the value as a real tap would and runs the wheel's listeners.
        View b = wheel(picker, wheelId).findViewById(Resources.getSystem().getIdentifier(button, "id", "android"));
        for (int i = 0; i < times; i++) {
            b.performClick();
        }
    }

    private CheckBox check(int id) {
        return phone.findViewById(id);
    }

    /**
     * This is the same preference file the activity writes, holding keys such as last rounds and
     * last rest.
     */
    private SharedPreferences prefs() {
        return phone.getSharedPreferences("com.kodeglam.fittimer", Context.MODE_PRIVATE);
    }

    @Test
    public void startsFromLauncherWithDefaults() {
        start();
        assertEquals("5", text(phone, R.id.setting_round_value));
        assertEquals("00 : 20", text(phone, R.id.setting_work_value));
        assertEquals("00 : 10", text(phone, R.id.setting_rest_value));
        assertEquals("00 : 00", text(phone, R.id.setting_ready_value));
        // Total is rounds × (work + rest + ready): 5 × (20 + 10 + 0) = 150 s, shown as 00 : 02 :
        // 30.
        assertEquals("00 : 02 : 30", text(phone, R.id.setting_total_value));
    }

    @Test
    public void roundsPickerStoresTensAndOnes() {
        start();
        PickerDialog picker = tap(R.id.setting_round);
        assertTrue(picker.isShowing());
        assertEquals("Rounds", title(picker));
        // Rounds are split over a tens wheel and a ones wheel, so 5 shows as 0 and 5.
        assertEquals(0, wheel(picker, R.id.numpicker1).getValue());
        assertEquals(5, wheel(picker, R.id.numpicker2).getValue());
        assertEquals(9, wheel(picker, R.id.numpicker1).getMaxValue());
        turn(picker, R.id.numpicker1, "increment", 1);
        turn(picker, R.id.numpicker2, "increment", 2);
        picker.findViewById(R.id.button_ok).performClick();
        assertFalse(picker.isShowing());
        // Tens 0 → 1 and ones 5 → 7 give 17 rounds, and the total becomes 17 × 30 s = 510 s, shown
        // as 00 : 08 : 30.
        assertEquals("17", text(phone, R.id.setting_round_value));
        assertEquals("00 : 08 : 30", text(phone, R.id.setting_total_value));
        assertEquals(17, prefs().getInt("last rounds", 0));
    }

    @Test
    public void bothWheelsAtZeroDisableTheButtons() {
        start();
        PickerDialog picker = tap(R.id.setting_round);
        // Five decrements take the ones wheel from 5 to 0 while tens is already 0, which makes a
        // rounds value of zero.
        turn(picker, R.id.numpicker2, "decrement", 5);
        assertFalse(picker.findViewById(R.id.button_ok).isEnabled());
        assertFalse(picker.findViewById(R.id.button_cancel).isEnabled());
        turn(picker, R.id.numpicker1, "increment", 1);
        assertTrue(picker.findViewById(R.id.button_ok).isEnabled());
        assertTrue(picker.findViewById(R.id.button_cancel).isEnabled());
    }

    @Test
    public void pickerReportsTheValueItShows() {
        // Builds the dialog directly to test its range handling apart from the screen.
        PickerDialog picker = new PickerDialog(start());
        picker.setDefaultValue(7, 3);
        picker.show();
        // Narrowing the left range below the default 7 moves the wheel to 5, and getLeftValue
        // reports that 5, not the 7 it was given.
        picker.setLeftRange(0, 5);
        assertEquals(5, wheel(picker, R.id.numpicker1).getValue());
        assertEquals(5, picker.getLeftValue());
        picker.setDefaultValue(1, 12);
        // A right default of 12 is read back as 9, the value the wheel shows.
        assertEquals(9, picker.getRightValue());
    }

    @Test
    public void phasePickerStoresMinutesAndSeconds() {
        start();
        PickerDialog picker = tap(R.id.popup_ready);
        assertEquals("Ready", title(picker));
        // Phase pickers put minutes on the left wheel and seconds on the right, so the right wheel
        // runs up to 59.
        assertEquals(59, wheel(picker, R.id.numpicker2).getMaxValue());
        turn(picker, R.id.numpicker1, "increment", 2);
        turn(picker, R.id.numpicker2, "increment", 5);
        picker.findViewById(R.id.button_ok).performClick();
        // 2 min 5 s is 125 s, so the total becomes 5 × (20 + 10 + 125) = 775 s, shown as 00 : 12 :
        // 55.
        assertEquals("02 : 05", text(phone, R.id.setting_ready_value));
        assertEquals("00 : 12 : 55", text(phone, R.id.setting_total_value));

        picker = tap(R.id.popup_work);
        assertEquals("Work", title(picker));
        // Each phase row opens its picker at that phase's current value, here work's 20 s.
        assertEquals(0, wheel(picker, R.id.numpicker1).getValue());
        assertEquals(20, wheel(picker, R.id.numpicker2).getValue());
    }

    @Test
    public void cancelKeepsValuesAndTheNextTapOpensANewPicker() {
        start();
        PickerDialog picker = tap(R.id.popup_rest);
        assertEquals("Rest", title(picker));
        turn(picker, R.id.numpicker2, "increment", 3);
        // Cancel drops the three increments, so neither the shown rest time nor last rest changes.
        picker.findViewById(R.id.button_cancel).performClick();
        assertFalse(picker.isShowing());
        assertEquals("00 : 10", text(phone, R.id.setting_rest_value));
        assertEquals(10, prefs().getInt("last rest", 0));

        PickerDialog next = tap(R.id.popup_rest);
        // A dismissed picker is not reused; the next tap creates a new dialog, seeded from the
        // stored 10 s.
        assertNotSame(picker, next);
        assertTrue(next.isShowing());
        assertEquals(10, wheel(next, R.id.numpicker2).getValue());
    }

    @Test
    public void workSwitchLocksReadyAndStartRest() {
        start();
        tap(R.id.setting_ready);
        tap(R.id.setting_start_rest);
        assertTrue(check(R.id.check_ready).isChecked());
        assertTrue(check(R.id.check_startRest).isChecked());

        // Turning work off unchecks and disables both ready and start rest, and a later tap on
        // ready leaves it off.
        tap(R.id.setting_work);
        assertFalse(check(R.id.check_work).isChecked());
        assertFalse(check(R.id.check_ready).isChecked() || check(R.id.check_ready).isEnabled());
        assertFalse(check(R.id.check_startRest).isChecked() || check(R.id.check_startRest).isEnabled());
        tap(R.id.setting_ready);
        assertFalse(check(R.id.check_ready).isChecked());

        // With work off, tapping rest leaves it checked and disabled, so at least one of the two
        // phases stays on.
        tap(R.id.setting_rest);
        assertTrue(check(R.id.check_rest).isChecked());
        assertFalse(check(R.id.check_rest).isEnabled());

        // Turning work back on enables ready and start rest again.
        tap(R.id.setting_work);
        assertTrue(check(R.id.check_ready).isEnabled());
        assertTrue(check(R.id.check_startRest).isEnabled());
    }

    @Test
    public void readySwitchSetsTenSecondsOrZero() {
        start();
        // The ready switch opens no picker: on sets 10 s and off sets 0, and both values are
        // stored as last ready.
        tap(R.id.setting_ready);
        assertEquals("00 : 10", text(phone, R.id.setting_ready_value));
        assertEquals(10, prefs().getInt("last ready", 0));
        tap(R.id.setting_ready);
        assertEquals("00 : 00", text(phone, R.id.setting_ready_value));
        // The −1 default proves that 0 was actually stored and is not the fallback.
        assertEquals(0, prefs().getInt("last ready", -1));
    }

    /**
     * Lists the drawable of each visible circle and arrow in screen order; every arrow uses
     * R.drawable.arrow, so its id is added directly instead of being read from the background.
     */
    private List<Integer> flow() {
        List<Integer> shown = new ArrayList<>();
        int[] ids = {R.id.circle1, R.id.arrow1, R.id.circle2, R.id.arrow2, R.id.circle3, R.id.arrow3, R.id.circle4};
        for (int id : ids) {
            View v = phone.findViewById(id);
            if (v.getVisibility() == View.VISIBLE) {
                shown.add(id == R.id.arrow1 || id == R.id.arrow2 || id == R.id.arrow3
                        ? R.drawable.arrow : shadowOf(v.getBackground()).getCreatedFromResId());
            }
        }
        return shown;
    }

    @Test
    public void flowCirclesShowTheCycle() {
        start();
        int w = R.drawable.circle_work, r = R.drawable.circle_rest, d = R.drawable.circle_ready, a = R.drawable.arrow;
        // The default cycle is work, then rest.
        assertEquals(List.of(w, a, r), flow());
        tap(R.id.setting_ready);
        assertEquals(List.of(w, a, r, a, d), flow());
        tap(R.id.setting_start_rest);
        // Start rest puts a rest circle before work, and ready follows the last rest.
        assertEquals(List.of(r, a, w, a, r, a, d), flow());
        tap(R.id.setting_ready);
        assertEquals(List.of(r, a, w, a, r), flow());
        tap(R.id.setting_work);
        // With work off only the rest circle is left, so no arrows show.
        assertEquals(List.of(r), flow());
    }

    @Test
    public void settingsAreKeptAndPutInTheDataLayer() {
        start();
        tap(R.id.setting_start_rest);
        tap(R.id.setting_ready);
        PickerDialog picker = tap(R.id.setting_round);
        turn(picker, R.id.numpicker2, "decrement", 2);
        picker.findViewById(R.id.button_ok).performClick();

        // The second launch shows the settings stored by the first.
        start();
        assertEquals("3", text(phone, R.id.setting_round_value));
        assertEquals("00 : 10", text(phone, R.id.setting_ready_value));
        assertTrue(check(R.id.check_startRest).isChecked());
        assertTrue(check(R.id.check_ready).isChecked());
        // pref_time holds rounds, work, rest, ready and the start-rest flag as strings, in that
        // order.
        assertArrayEquals(new String[] {"3", "20", "10", "10", "1"}, prefTime());

        tap(R.id.setting_work);
        // Turning work off sends 0 for work, ready and start rest. Last work still holds 20, and
        // check last work is stored as false.
        assertArrayEquals(new String[] {"3", "0", "10", "0", "0"}, prefTime());
        assertEquals(20, prefs().getInt("last work", 0));
        assertFalse(prefs().getBoolean("check last work", true));
    }

    /** The last pref_time in the data layer, as the watch reads it. */
    private static String[] prefTime() {
        // Several /config items can hold pref_time, and the last one in list order is taken as the
        // current one.
        List<DataMap> maps = Host.itemsWith("pref_time");
        return maps.get(maps.size() - 1).getStringArray("pref_time");
    }

    /**
     * Writes day totals in seconds to /config, as the watch does, before the phone screen is
     * launched to read them.
     */
    static void putDays(int yesterday, int today) {
        PutDataMapRequest dataMap = PutDataMapRequest.create("/config");
        dataMap.getDataMap().putInt("yesterday", yesterday);
        dataMap.getDataMap().putInt("today", today);
        Wearable.DataApi.putDataItem(Host.node(), dataMap.asPutDataRequest());
    }

    /** Lets the BarThreads run to their end, then hands their progress to the bars. */
    static void settleBars() throws InterruptedException {
        // Scans all live threads because the test holds no reference to the bar threads; join
        // returns at once for any thread that has already ended.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof BarThread) {
                thread.join();
            }
        }
        idle();
    }

    private void assertGraph(int yesterday, int today, String yesterdayText, String todayText,
            int yesterdayBar, int todayBar) throws InterruptedException {
        // The totals are put before the launch, so the new screen shows them.
        putDays(yesterday, today);
        start();
        assertEquals(yesterdayText, text(phone, R.id.text_yesterday));
        assertEquals(todayText, text(phone, R.id.text_today));
        ProgressBar yesterdayProgress = phone.findViewById(R.id.bar_yesterday);
        ProgressBar todayProgress = phone.findViewById(R.id.bar_today);
        // The text is checked before the bars settle; the progress values only hold after
        // settleBars.
        settleBars();
        assertEquals(yesterdayBar, yesterdayProgress.getProgress());
        assertEquals(todayBar, todayProgress.getProgress());
    }

    @Test
    public void graphShowsTheDaysOnTheirScale() throws InterruptedException {
        // the scale is (3.725 + 1) * 1000
        assertGraph(3725, 1800, "01 : 02 : 05", "00 : 30 : 00", 78, 38);
    }

    @Test
    public void graphScaleStaysAtOneThousandBelowIt() throws InterruptedException {
        // Both totals are under 1000, so the scale stays at 1000 and 500 s (8 min 20 s) fills half
        // the bar.
        assertGraph(0, 500, "00 : 00 : 00", "00 : 08 : 20", 0, 50);
    }

    @Test
    public void openingTheScreenStartsTheService() {
        start();
        // Launching the screen is enough to request FitTimerService.
        assertEquals(FitTimerService.class.getName(),
                shadowOf(phone).getNextStartedService().getComponent().getClassName());
    }

    private static String title(PickerDialog picker) {
        return ((TextView) picker.findViewById(R.id.picker_title)).getText().toString();
    }
}
