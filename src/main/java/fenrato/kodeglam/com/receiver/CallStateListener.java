/*
 * Listens for call-state changes, keeps the latest non-empty incoming number, and passes each
 * state to the FitTimerService instance when INS is set.
 */
package fenrato.kodeglam.com.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;

import fenrato.kodeglam.com.service.FitTimerService;

public class CallStateListener extends PhoneStateListener{

	/**
	 * Static, so it outlives listener instances; null or empty numbers keep the previous value.
	 */
	public static String lastIncomingNumber;
	private Context context;

	public CallStateListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		Log.d("WMAIN", "CallStateListener2::onCallStateChanged state : " + state);

		if(!TextUtils.isEmpty(incomingNumber))
			lastIncomingNumber=incomingNumber;

		// Forward call state changes to the running timer service
		if(FitTimerService.INS != null)
			FitTimerService.INS.onPhoneStateChange(state);
	}
}
