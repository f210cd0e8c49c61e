package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play services Wearable data layer: typed values by key. An absent int
 * reads as 0.
 */
public class DataMap {
    private final Map<String, Object> values;

    /**
     * Only this package can build one, from a copied map; the Play services DataMap has a public
     * no-argument constructor.
     */
    DataMap(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    DataMap copy() {
        return new DataMap(values);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void putStringArray(String key, String[] value) {
        values.put(key, value.clone());
    }

    public String[] getStringArray(String key) {
        Object value = values.get(key);
        return value instanceof String[] ? ((String[]) value).clone() : null;
    }
}
