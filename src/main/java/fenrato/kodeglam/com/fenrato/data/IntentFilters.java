/*
 * Holds the action string INCOMING_CALL_FOR_TIMER as a shared constant.
 */
package fenrato.kodeglam.com.fenrato.data;

public class IntentFilters {
    public final static String INCOMING_CALL_FOR_TIMER = "INCOMING_CALL_FOR_TIMER";
}
