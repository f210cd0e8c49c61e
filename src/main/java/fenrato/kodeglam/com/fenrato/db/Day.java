/*
 * Declares the two day keys that the tests pass to DbCtrl.select and DbCtrl.addAmount.
 */
package fenrato.kodeglam.com.fenrato.db;

/**
 * The two days DbCtrl keeps; their names are the preference and data-layer keys.
 */
public enum Day {
    today, yesterday
}
