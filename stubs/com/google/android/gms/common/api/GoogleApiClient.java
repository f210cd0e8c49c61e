package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Google Play services Wearable data layer. The data layer lives with the
 * Application, and each client is one node of it, with its own items by path. connect() needs no
 * Play services app: it posts onConnected to the main looper.
 */
public class GoogleApiClient {
    private static final Map<Context, List<GoogleApiClient>> LAYERS = new WeakHashMap<>();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API argument is ignored here, whereas the real Builder registers each added API with
         * the client.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** The local data layer never fails to connect, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context.getApplicationContext(), callbacks);
        }
    }

    /** This node's items by path, and the data listeners added through this client. */
    public final Map<String, DataItem> items = new LinkedHashMap<>();
    public final List<DataApi.DataListener> listeners = new ArrayList<>();
    private final List<GoogleApiClient> nodes;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connecting, connected;

    private GoogleApiClient(Context application, List<ConnectionCallbacks> callbacks) {
        List<GoogleApiClient> layer = LAYERS.get(application);
        if (layer == null) {
            layer = new ArrayList<>();
            LAYERS.put(application, layer);
        }
        layer.add(this);
        nodes = layer;
        this.callbacks = callbacks;
    }

    /** Every node of this client's data layer, oldest first. */
    public List<GoogleApiClient> nodes() {
        return nodes;
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        listeners.clear();
    }
}
