/*
 * Pairs a timer phase with its display string for one notification update; NotiCtrl reads both and
 * logs toString.
 */
package fenrato.kodeglam.com.fenrato.noti;

import fenrato.kodeglam.com.fenrato.data.TimerState;

public class NotiInfo {
    private TimerState timerState;
    private String timerStr;


    public NotiInfo(TimerState timerState, String timerStr) {
        setTimerState(timerState);
        setTimerStr(timerStr);
    }
    public TimerState getTimerState() {
        return timerState;
    }
    public void setTimerState(TimerState timerState) {
        this.timerState = timerState;
    }
    public String getTimerStr() {
        return timerStr;
    }
    public void setTimerStr(String timerStr) {
        this.timerStr = timerStr;
    }


    @Override
    public String toString() {
        // timerState must be non-null here, or this throws NullPointerException.
        return "[timerState:" + timerState.toString() + ", timerStr" + timerStr + "]";
    }
}
