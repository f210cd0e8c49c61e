package com.google.android.gms.wearable;

/**
 * Stand-in for the Google Play services Wearable data layer: the path and map that putDataItem stores.
 */
public class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}
