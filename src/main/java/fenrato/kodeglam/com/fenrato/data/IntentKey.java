/*
 * Holds the CALL_STATE key string as a shared constant.
 */
package fenrato.kodeglam.com.fenrato.data;

public class IntentKey {
    public final static String CALL_STATE = "CALL_STATE";
}
