package fenrato.kodeglam.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class IncomingCallReceiver extends BroadcastReceiver{
	private CallStateListener callListener;
	TelephonyManager telephony;

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("WMAIN", "IncomingCallReceiver2::onReceiver intent : " + intent);

		// When a broadcast received, instantiate CallStateListener and bind it to the telephony
		callListener = new CallStateListener(context);
		telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}


	/**
	 * Requires an earlier onReceive, which sets telephony and callListener; this unregisters only
	 * the latest listener.
	 */
	public void onDestroy(){
		telephony.listen(callListener, PhoneStateListener.LISTEN_NONE);
	}
}
