package com.google.android.gms.common;

/**
 * Stand-in for the Google Play services Wearable data layer: the reason a connection failed. The local
 * data layer never fails, so no instance is made.
 */
public class ConnectionResult {
}
