/*
 * Timer phases; getFrom returns the phase at a given ordinal index.
 */
package fenrato.kodeglam.com.fenrato.data;

public enum TimerState{
    Start, Work, Rest, Ready, Finish, Pause;

    public static TimerState getFrom(int progress) {
        return TimerState.values()[progress];
    }
}
