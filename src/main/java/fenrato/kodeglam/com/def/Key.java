/*
 * Groups shared constants: a preferences file name and key, two start-mode codes, a config path,
 * paired keys for last start, ready, round, work and rest, and today/yesterday data keys.
 */
package fenrato.kodeglam.com.def;

public class Key {
	public static final String 				PREF_NAME = "com.kodeglam.fittimer";
	public static final String 				PREF_TIME = "pref_time";

	/**
	 * The two start modes are distinct int codes, 0 and 1.
	 */
	public static final int 				START_WITH_REST = 0;
	public static final int 				START_WITH_WORK = 1;

	public static final String 				CONFIG_PATH	= "/config";

	/**
	 * Each *_CHECK string is "check " followed by the matching LAST_* value, for example "check
	 * last rounds".
	 */
	public static final String 				LAST_START_CHECK = "check last start";
	public static final String 				LAST_START = "last start";
	public static final String 				LAST_READY_CHECK = "check last ready";
	public static final String 				LAST_READY = "last ready";
	public static final String 				LAST_ROUND_CHECK = "check last rounds";
	public static final String 				LAST_ROUND = "last rounds";
	public static final String 				LAST_WORK_CHECK = "check last work";
	public static final String 				LAST_WORK = "last work";
	public static final String 				LAST_REST_CHECK = "check last rest";
	public static final String 				LAST_REST = "last rest";

	public static final String 				DATA_TODAY = "today";
	public static final String 				DATA_YESTERDAY = "yesterday";

}
