package com.google.android.gms.wearable;

/**
 * Stand-in for the Google Play services Wearable data layer: an item's map, read as a copy that
 * leaves the stored item alone.
 */
public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.dataMap.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
