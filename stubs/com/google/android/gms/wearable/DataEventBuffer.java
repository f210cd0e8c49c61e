package com.google.android.gms.wearable;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Stand-in for the Google Play services Wearable data layer: the events handed to a DataListener.
 */
public class DataEventBuffer implements Iterable<DataEvent> {
    private final DataEvent[] events;

    DataEventBuffer(DataEvent... events) {
        this.events = events;
    }

    @Override public Iterator<DataEvent> iterator() {
        return Arrays.asList(events).iterator();
    }
}
