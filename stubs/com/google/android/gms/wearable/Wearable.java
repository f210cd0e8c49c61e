package com.google.android.gms.wearable;

/**
 * Stand-in for the Google Play services Wearable data layer: the API handle and the DataApi entry.
 */
public class Wearable {
    /**
     * Builder.addApi ignores this plain object; the real handle is a typed Api.
     */
    public static final Object API = new Object();
    public static final DataApi DataApi = new DataApi();
}
