package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Stand-in for the Google Play services Wearable data layer: one stored item, at wear://<node>/<path>.
 */
public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
