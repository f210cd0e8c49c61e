package fenrato.kodeglam.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class IncomingCallReceiver extends BroadcastReceiver{
	private static CallStateListener callListener;
	static TelephonyManager telephony;

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("WMAIN", "IncomingCallReceiver2::onReceiver intent : " + intent);

		// The first broadcast instantiates CallStateListener and binds it to the telephony; it hears
		// every later state change itself
		if (callListener != null)
			return;
		callListener = new CallStateListener(context);
		telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}


	/**
	 * Requires an earlier onReceive, which sets telephony and callListener; the next broadcast
	 * binds a new listener.
	 */
	public void onDestroy(){
		telephony.listen(callListener, PhoneStateListener.LISTEN_NONE);
		callListener = null;
	}
}
