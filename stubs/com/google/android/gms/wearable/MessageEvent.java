package com.google.android.gms.wearable;

/**
 * Stand-in for the Google Play services Wearable data layer: a message received from another node.
 */
public interface MessageEvent {
}
