package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play services Wearable data layer: reads and puts the items of the nodes of
 * a client's data layer, and tells every listener of each change on the main looper.
 */
public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    /** Every node's items, oldest node first. */
    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        List<DataItem> all = new ArrayList<>();
        for (GoogleApiClient node : client.nodes()) {
            all.addAll(node.items.values());
        }
        return new PendingResult<>(new DataItemBuffer(all));
    }

    /** Replaces the client's own item at the request's path, connected or not. */
    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        // The node part of the URI is this client's position in its layer, where the real data
        // layer uses the node's id string.
        Uri uri = Uri.parse("wear://" + client.nodes().indexOf(client) + request.path);
        DataItem item = new DataItem(uri, request.dataMap);
        client.items.put(request.path, item);
        final DataEventBuffer events = new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, item));
        Handler handler = new Handler(Looper.getMainLooper());
        for (final GoogleApiClient node : client.nodes()) {
            for (final DataListener listener : node.listeners) {
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (node.listeners.contains(listener)) {
                            listener.onDataChanged(events);
                        }
                    }
                });
            }
        }
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        client.listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        client.listeners.remove(listener);
    }
}
