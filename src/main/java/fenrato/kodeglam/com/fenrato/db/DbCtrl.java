/*
 * Keeps a daily integer tally in the default SharedPreferences, one int per Day name plus a
 * last-update timestamp. Reads and writes with the shift check on first compare that timestamp
 * with the current date. On a new day, today's value moves to yesterday and today resets to zero.
 * Writes use commit, so they finish before returning.
 */
package fenrato.kodeglam.com.fenrato.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class DbCtrl {

    //////// Field SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
    private SharedPreferences prefer;
    /**
     * Value returned for a day with no stored entry, and written to today after a shift.
     */
    private static int DAY_DEF_VALUE = 0;
    private static String LAST_UPDATE_DATE = "LAST_UDPATE_DATE";
    /**
     * With no timestamp stored, -1 ms falls on a different day and year than now, so the first
     * check shifts, copying today (0) into yesterday.
     */
    private static long LAST_UPDATE_DATE_DEF_VALUE = -1;



    //////// Field SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
    //////// INIT SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
    public DbCtrl(Context context) {
        prefer = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public void initialize() {
        shiftDayIfNeeded();
    }


    //////// INIT SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
    //////// CRUD SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
    public void insert(Day day, int i) {
        // Unlike update, insert neither checks for a day change nor records the timestamp, so the
        // next shift check still compares against the older write.
        SharedPreferences.Editor editor = prefer.edit();
        editor.putInt(day.name(), i);
        editor.commit();
    }
    public void update(int i) {
        update(Day.today, i, true);
    }
    public void update(Day day, int i) {
        update(day, i, true);
    }
    public void update(Day day, int i, Boolean chkShift) {
        if (chkShift) {
            shiftDayIfNeeded();
        }
        SharedPreferences.Editor editor = prefer.edit();
        editor.putInt(day.name(), i);
        editor.putLong(LAST_UPDATE_DATE, Calendar.getInstance().getTimeInMillis());
        editor.commit();
    }
    public void addAmount(Day day, int amount, Boolean chkShift) {
        // The shift runs here at most once; the write below passes false so it does not check
        // again after reading, e.g. today 5 plus amount 3 stores 8.
        int prevAmount = select(day, chkShift);
        int newAmount = prevAmount + amount;
        update(day, newAmount, false);
    }
    public int select(Day day) {
        return select(day, true);
    }
    public int select(Day day, Boolean chkShift) {
        if (chkShift) {
            shiftDayIfNeeded();
        }
        return prefer.getInt(day.name(), DAY_DEF_VALUE);
    }

    //////// CRUD SECTION ////////////////////////////////////////////////////////////////////////////////////////////////



    //////// LOGIC SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
    private void shiftDayIfNeeded() {
        if (isNeedShiftDay()) {
            int todayV = select(Day.today, false);
            // update stamps the current time, so after this shift isNeedShiftDay returns false and
            // the tally is not moved twice.
            update(Day.yesterday, todayV, false);
            update(Day.today, DAY_DEF_VALUE, false);
        }
    }
    private Boolean isNeedShiftDay() {
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(prefer.getLong(LAST_UPDATE_DATE, LAST_UPDATE_DATE_DEF_VALUE));

        Calendar now = Calendar.getInstance();
        int lastModifyDay = last.get(Calendar.DAY_OF_YEAR);
        int today = now.get(Calendar.DAY_OF_YEAR);

        // the same day of year in another year is still another day
        return (today != lastModifyDay || now.get(Calendar.YEAR) != last.get(Calendar.YEAR));
    }
    //////// LOGIC SECTION ////////////////////////////////////////////////////////////////////////////////////////////////
}
