package com.google.android.gms.wearable;

/**
 * Stand-in for the Google Play services Wearable data layer: the message listener type. The local layer
 * sends no messages.
 */
public interface MessageApi {
    interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }
}
