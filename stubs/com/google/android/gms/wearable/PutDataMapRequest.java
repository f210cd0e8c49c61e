package com.google.android.gms.wearable;

import java.util.HashMap;

/**
 * Stand-in for the Google Play services Wearable data layer: a map to be put at a path.
 */
public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap(new HashMap<String, Object>());

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap.copy());
    }
}
