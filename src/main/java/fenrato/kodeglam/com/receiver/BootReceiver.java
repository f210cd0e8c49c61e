/*
 * Logs the received intent and starts FitTimerService for any broadcast that reaches this
 * receiver.
 */
package fenrato.kodeglam.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import fenrato.kodeglam.com.service.FitTimerService;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("WMAIN", "BootReceiver2::onReceiver intent : " + intent);
		// startService runs the service unbound; the new intent carries no extras.
		context.startService(new Intent(context, FitTimerService.class));
	}
}
