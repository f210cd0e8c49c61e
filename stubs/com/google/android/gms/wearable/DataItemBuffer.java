package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Google Play services Wearable data layer: the items that getDataItems delivers.
 */
public class DataItemBuffer implements Iterable<DataItem> {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = items;
    }

    public Status getStatus() {
        // Always success here; the real buffer reports the call's actual outcome.
        return new Status(Status.SUCCESS);
    }

    public int getCount() {
        return items.size();
    }

    @Override public Iterator<DataItem> iterator() {
        return items.iterator();
    }

    public void close() {
        items.clear();
    }
}
