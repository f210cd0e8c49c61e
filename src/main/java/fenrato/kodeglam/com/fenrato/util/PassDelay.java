/*
 * Wraps one runnable and one delay around a Handler on the main looper, so the runnable runs on
 * the main thread whichever thread calls start.
 */
package fenrato.kodeglam.com.fenrato.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a runnable once on the main thread, a fixed delay after start. Starting again restarts the
 * wait, and stop cancels it.
 */
public class PassDelay {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable;
    private final long delay;

    private PassDelay(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delay = delay;
    }

    public static PassDelay newIns(Runnable runnable, long ms) {
        return new PassDelay(runnable, ms);
    }

    public void start() {
        // Clearing first means repeated start calls never queue the runnable twice, and the wait
        // always counts from the latest call.
        stop();
        handler.postDelayed(runnable, delay);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }
}
