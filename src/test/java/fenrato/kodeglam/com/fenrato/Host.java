/*
 * Test helpers that launch an activity only through its launcher entry, drive the main looper
 * either to idle or one second at a time, read TextViews, and put and read /config items through
 * the Wearable DataApi. Any call that posts work, such as a data-layer put or a result callback,
 * needs an idle() before its effect can be seen; launch and itemsWith run that idle themselves.
 */
package fenrato.kodeglam.com.fenrato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts screens from the manifest's launcher entries and drives the main looper. */
final class Host {
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        // The package setting limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        for (ResolveInfo info : app().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(type.getName())) {
                ActivityController<T> screen = Robolectric.buildActivity(type,
                        main.setClassName(app(), info.activityInfo.name)).setup();
                // Runs the work posted while starting, such as data-layer callbacks, before the
                // caller asserts.
                idle();
                return screen;
            }
        }
        throw new AssertionError(type.getName() + " has no launcher entry");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets s seconds pass one at a time, so that each second's tick runs. */
    static void seconds(int s) {
        for (int i = 0; i < s; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Puts pref_time at /config from a node of its own, as the phone does. */
    static void prefTime(String... values) {
        PutDataMapRequest dataMap = PutDataMapRequest.create("/config");
        // The values are strings in the order rounds, work, rest, ready, start-rest flag, as
        // ActWatchMainTest passes them.
        dataMap.getDataMap().putStringArray("pref_time", values);
        Wearable.DataApi.putDataItem(node(), dataMap.asPutDataRequest());
    }

    /** The maps of every data item that holds key, oldest node first, as the app reads them. */
    static List<DataMap> itemsWith(final String key) {
        final List<DataMap> maps = new ArrayList<>();
        // The result arrives through a callback posted to the main looper, so the idle() below
        // must run before maps is returned, or the list would still be empty.
        Wearable.DataApi.getDataItems(node()).setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override public void onResult(DataItemBuffer items) {
                for (DataItem item : items) {
                    DataMap map = DataMapItem.fromDataItem(item).getDataMap();
                    if (map.containsKey(key)) {
                        maps.add(map);
                    }
                }
            }
        });
        idle();
        return maps;
    }

    static GoogleApiClient node() {
        // Builds a new client on every call; items put through one client are read through
        // another.
        return new GoogleApiClient.Builder(app()).addApi(Wearable.API).build();
    }
}
