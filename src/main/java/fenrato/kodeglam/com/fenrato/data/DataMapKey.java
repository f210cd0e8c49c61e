/*
 * Holds one shared string constant, the PHONE_STATE key.
 */
package fenrato.kodeglam.com.fenrato.data;

public class DataMapKey {


    final public static String PHONE_STATE = "PHONE_STATE";

}
