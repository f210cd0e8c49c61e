/*
 * Holds one string constant, START_SERVICE, whose value equals its name.
 */
package fenrato.kodeglam.com.def;

public class IntentKey {



	public final static String START_SERVICE 		= "START_SERVICE";

}
