/*
 * Runs an interval timer on a watch. Once the Wearable data layer connects, it reads the stored
 * settings (rounds, plus work, rest and ready seconds), expands them into an ordered list of
 * phases and waits for a tap to start. A Handler tick every second counts up the seconds of the
 * current phase and shows them. The same tick adds to a daily total kept through DbCtrl and shared
 * back under /config, and moves to the next phase once the phase's seconds have passed. Taps pause
 * and resume, and an off-hook phone state from the data layer also pauses. While the activity is
 * stopped, a notification mirrors the timer.
 */
package fenrato.kodeglam.com.fenrato;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import fenrato.kodeglam.com.fenrato.data.TimerState;
import fenrato.kodeglam.com.fenrato.db.Day;
import fenrato.kodeglam.com.fenrato.db.DbCtrl;
import fenrato.kodeglam.com.fenrato.noti.NotiCtrl;
import fenrato.kodeglam.com.fenrato.noti.NotiInfo;
import fenrato.kodeglam.com.fenrato.util.PassDelay;

import java.util.Vector;

public class ActWatchMain extends Activity implements DataApi.DataListener, MessageApi.MessageListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static String TAG = "WMAIN", TAG2 = "WMAIN2";
	private static int NOT_DEFINE = -1;
	private static final String PREF_TIME = "pref_time";
	/**
	 * Milliseconds after onStop before the notification may show; an onResume within that window
	 * stops the delay, so a short trip away posts nothing.
	 */
	private static final int ALLOW_NOTI_DELAY = 700;
	/**
	 * The second counter is written to the database once it passes this value, so it is written
	 * every 11 ticks.
	 */
	private static final int AMOUNT_TIME_FLUSH_MAX = 10;
	/**
	 * Seconds a pause may last before the activity finishes itself; multiplied by 1000 where
	 * handed to PassDelay.
	 */
	private static final long AUTOFINISH_TIME = 3600l;

	private RelativeLayout container;
	private RelativeLayout sceneWork;
	private LinearLayout scenePause;
	private TextView tvTotalRound, tvCurrentRound, tvMinute, tvSecond,
		tvCurrentProcess;
	private RelativeLayout bg_process;

	private GoogleApiClient mGoogleApiClient;


	private long startTime = 0L;
	/**
	 * isFirstRound stays true until the first WORK phase begins, so that phase does not raise the
	 * round shown; isConnected limits onConnected's setup to one run per activity.
	 */
	private boolean isAvailableWork = false, isAvailableRest = false,
		isAvailableReady = false, isStartWithRest = false, isPauseSceneShow =
		false, isReset = false, isConnected = false, isFirstRound = true;
	/**
	 * Drives updateRemainingTimeThread; removing its callbacks is what pauses or stops the count.
	 */
	private Handler customHandler = new Handler();

	// times(integer)
	private int currentRound = 1, totalRound = 1, currentProgress = TimerData.START,
		workTime = NOT_DEFINE, restTime = NOT_DEFINE, readyTime = NOT_DEFINE,
		prevProgress = NOT_DEFINE, time = NOT_DEFINE, targetTime = NOT_DEFINE,
		idx = NOT_DEFINE, accumulatedTime = NOT_DEFINE, totalTime =
		NOT_DEFINE;
	private TimerData tData;
	/**
	 * Ordered phases built by checkRoundFlow; idx points into it in the work case and currentRound
	 * - 1 in the no-work case. Every entry of one kind is the same object (workData, restData or
	 * readyData), which works because all entries of a kind carry the same seconds.
	 */
	private Vector<ProcessData> vecProcess = new Vector<ProcessData>();
	private ProcessData workData = new ProcessData(), restData =
		new ProcessData(), readyData = new ProcessData();

	private Vibrator mVibe = null;
	/**
	 * Vibrator patterns alternate delay and on times in milliseconds: rest gives two 200 ms pulses
	 * and ready gives three.
	 */
	private long pattern_rest[] = { 0, 200, 100, 200 };
	private long[] pattern_ready = { 0, 200, 100, 200, 100, 200 };
	/**
	 * Settings as strings, in the order rounds, work seconds, rest seconds, ready seconds,
	 * start-with-rest flag. These defaults (5 rounds of 20 s work and 10 s rest) apply when no
	 * data item holds pref_time.
	 */
	private String datas[] = {"5", "20", "10", "0", "0" };
	/**
	 * Seconds counted since the last database write; onDestroy writes out what is left.
	 */
	private int amountTime;
	private NotiCtrl notiCtrl;
	private NotiInfo notiInfo;
	/**
	 * True only after the delay that follows onStop; updateNoti does nothing otherwise.
	 */
	private Boolean allowNoti = false;
	private PassDelay delayAllowNoti;
	/**
	 * Started on pause and stopped on resume, reset and destroy, so it only finishes an activity
	 * left paused.
	 */
	private PassDelay autoFinish = PassDelay.newIns(new Runnable() {
		@Override public void run() {
			finishApp();
		}
	}, AUTOFINISH_TIME * 1000);
	private DbCtrl dbCtrl;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		allowNoti = false;
		Log.i(TAG, "onCreate");
		setContentView(R.layout.rect_activity_act_watch_main);
		container = (RelativeLayout) findViewById(R.id.container);
		sceneWork = (RelativeLayout) findViewById(R.id.scene_work);
		scenePause = (LinearLayout) findViewById(R.id.scene_pause);
		scenePause.setVisibility(View.GONE);
		tvCurrentRound = (TextView) findViewById(R.id.round_current);
		tvTotalRound = (TextView) findViewById(R.id.round_total);
		tvMinute = (TextView) findViewById(R.id.txt_minute);
		tvSecond = (TextView) findViewById(R.id.txt_second);
		tvCurrentProcess = (TextView) findViewById(R.id.txt_process);
		bg_process = (RelativeLayout) findViewById(R.id.process_bg);
		mGoogleApiClient =
			new GoogleApiClient.Builder(this).addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		delayAllowNoti = PassDelay.newIns(new Runnable() {
			@Override public void run() {
				onDelayAllowNoti();
			}
		}, ALLOW_NOTI_DELAY);
		notiCtrl = new NotiCtrl(this);
		notiInfo = new NotiInfo(TimerState.Start, "yyy");
		dbCtrl = new DbCtrl(this);
	}

	@Override protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		stopDelayAllowNoti();
		cancelNoti();
	}

	@Override protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
	}

	@Override protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart!!!");
		// Connecting leads to onConnected, which loads the settings on its first run only.
		mGoogleApiClient.connect();
		totalTime = 0;
		allowNoti = false;
	}

	@Override protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop=1!!! _ totalTime: " + totalTime);
		// onDelayAllowNoti sets allowNoti after the delay and refreshes the notification
		// once.
		allowNoti = false;
		startDelayAllowNoti();
	}

	@Override protected void onDestroy() {
		Log.i(TAG, "onDestroy!!! _ totalTime: " + totalTime);
		stopDelayAllowNoti();
		cancelNoti();
		if (null != mVibe)
			mVibe.cancel();
		// The tick is removed before the leftover seconds are written, so no later tick adds to
		// amountTime after this final write.
		customHandler.removeCallbacks(updateRemainingTimeThread);
		onPauseOut();
		dbCtrl.addAmount(Day.today, amountTime, true);
		if (mGoogleApiClient.isConnected()) {
			Wearable.DataApi.removeListener(mGoogleApiClient, this);
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	@Override public void onConnected(Bundle bundle) {
		Log.i(TAG, "onConnecte!!!!!");
		// Guards against reconnects after a later onStart: initialize appends to vecProcess
		// without clearing it, so a second run would double the phases.
		if (!isConnected) {
			isConnected = true;
			Wearable.DataApi.getDataItems(mGoogleApiClient)
				.setResultCallback(new ResultCallback<DataItemBuffer>() {
					@Override public void onResult(DataItemBuffer dataItems) {
						if (dataItems.getStatus().isSuccess()) {
							Log.d(TAG, "dataItems size : " + dataItems.getCount());
							// When several items hold pref_time, the last one read wins; with
							// none, the defaults in datas are used.
							for (DataItem data : dataItems) {
								DataMapItem dataMap = DataMapItem.fromDataItem(data);
								if (dataMap.getDataMap().containsKey(PREF_TIME)) {
									datas = dataMap.getDataMap().getStringArray(PREF_TIME);
									Log.d(TAG, "+++ tData.length : " + datas.length);
								}
							}
							initialize(datas);
						} else {
							Log.d(TAG, "failure to get data");
						}
						// The buffer is closed on both paths to release it.
						dataItems.close();
					}
				});

			// Runs at once, without waiting for the settings callback above, and publishes
			// yesterday's and today's totals.
			updateSharedData();
			stopDelayAllowNoti();

			Wearable.DataApi.addListener(mGoogleApiClient, this);
		}
	}

	@Override public void onConnectionSuspended(int i) {
		Log.i(TAG, "onConnectionSuspended");
	}

	@Override public void onMessageReceived(MessageEvent messageEvent) {
		Log.i(TAG, "onMessageReceived");
	}

	@Override public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.i(TAG, "onConnectionFailed");
	}


	/**
	 * Tap handler that moves START to a running phase, a running phase to PAUSE, and PAUSE back to
	 * the saved phase. The view argument is not used, so onClick passes null.
	 */
	public void mOnClick(View v) {
		Log.i(TAG, "mOnClick_ currentProgress: " + currentProgress);
		// isReset is set by the long-press listener; this call then only clears it, so one call is
		// consumed without changing state.
		if (isReset) {
			isReset = false;
			// reset관련 루틴
		} else {
			switch (currentProgress) {
				case TimerData.START:
					// Nothing runs until the settings are loaded.
					if (vecProcess.isEmpty())
						break;
					// Starts from the first phase at zero seconds; the tick posted with no delay
					// shows 00:00, and the tick after it sets the phase label.
					time = 0;
					idx = 0;
					if (isAvailableWork) {
						setRoundText(1);
					}
					customHandler.postDelayed(updateRemainingTimeThread, 0);

					currentProgress = vecProcess.get(idx).getProcess();
					updateProcess(currentProgress);
					dbCtrl.initialize();
					break;

				case TimerData.WORK:
				case TimerData.REST:
				case TimerData.READY:
					showHideScene(sceneWork, false);
					showHideScene(scenePause, true);
					customHandler.removeCallbacks(updateRemainingTimeThread);
					// mVibe is set by initialize, and running states are only reached after it, so
					// it is not null here.
					mVibe.cancel();
					isPauseSceneShow = true;

					// prevProgress keeps the running phase so the PAUSE branch can restore it.
					prevProgress = currentProgress;
					currentProgress = TimerData.PAUSE;
					dbCtrl.select(Day.today);
					onPauseIn();
					break;

				case TimerData.PAUSE:
					showHideScene(sceneWork, true);
					showHideScene(scenePause, false);
					// Resuming waits a full second, as a normal tick does, before counting on.
					customHandler.postDelayed(updateRemainingTimeThread, 1000);
					isPauseSceneShow = false;
					currentProgress = prevProgress;
					onPauseOut();
					break;
			}
		}
	}

	public void onClick() {
		mOnClick(null);
	}

	public void onReset() {
		reset();
	}

	private void startDelayAllowNoti() {
		delayAllowNoti.start();
	}

	/**
	 * Called by delayAllowNoti after its delay; it posts the notification once right away, and
	 * later ticks keep it current.
	 */
	private void onDelayAllowNoti() {
		allowNoti = true;
		updateNoti();
	}

	private void stopDelayAllowNoti() {
		delayAllowNoti.stop();
		allowNoti = false;
	}

	private void updateNoti() {
		if (allowNoti) {
			notiInfo.setTimerState(TimerState.getFrom(currentProgress));
			if (null != tvMinute && null != tvSecond) {
				notiInfo.setTimerStr(tvMinute.getText() + ":" + tvSecond.getText());
			}
			notiCtrl.update(notiInfo);
		}
	}

	private void cancelNoti() {
		notiCtrl.cancel();
	}

	/**
	 * Pre-increment, then compare: the counter runs 1 to 11, writes 11 seconds on the eleventh
	 * tick, resets to 0 and republishes the totals.
	 */
	private void addAmountTime() {
		if (++amountTime > AMOUNT_TIME_FLUSH_MAX) {
			dbCtrl.addAmount(Day.today, amountTime, true);
			amountTime = 0;
			updateSharedData();
		}
	}


	private void updateSharedData() {
		// Writes under /config, the same path onDataChanged watches.
		PutDataMapRequest dataMap = PutDataMapRequest.create("/config");
		dataMap.getDataMap()
				.putInt(Day.yesterday.name(), dbCtrl.select(Day.yesterday));
		dataMap.getDataMap().putInt(Day.today.name(), dbCtrl.select(Day.today));
		PutDataRequest request = dataMap.asPutDataRequest();
		Wearable.DataApi.putDataItem(mGoogleApiClient, request);

		Log.d(TAG, "updateSharedData--------------------------");
		Log.d(TAG, Day.yesterday.name() + ": " + dbCtrl.select(Day.yesterday));
		Log.d(TAG, Day.today.name() + ": " + dbCtrl.select(Day.today));
	}

	private void onPauseIn() {
		autoFinish.start();
	}

	private void onPauseOut() {
		autoFinish.stop();
	}

	private void finishApp(){
		Log.d("WMAIN", "finishApp()");
		finish();
	}


	@Override public void onDataChanged(DataEventBuffer dataEvents) {

		for (DataEvent event : dataEvents) {

			Log.d("WMAIN", "ActWatchMain::onDataChanged() event.getType() : " + event.getType());

			if (event.getType() == DataEvent.TYPE_DELETED) {
				Log.d(TAG, "DataItem deleted: " + event.getDataItem().getUri());
			} else if (event.getType() == DataEvent.TYPE_CHANGED) {

				if (event.getDataItem().getUri().getPath().equals("/config")) {
					DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());

					// DataMap.getInt gives 0 when the key is absent, so the activity's own /config
					// writes from updateSharedData read as 0 and do not pause.
					int phone_state = dataMapItem.getDataMap().getInt("PHONE_STATE");

					// Only off-hook pauses the timer. Other values are ignored.
					if (phone_state == TelephonyManager.CALL_STATE_OFFHOOK) {
						onIncomingCall(phone_state);
					}
				}
			}
		}

	}

	/**
	 * Only messages carrying "ring" pause the timer; anything else is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String _msg = (String) msg.obj;
			if (_msg.equals("ring")) {
				pauseProcess();
			}
		}
	};

	private void onIncomingCall(int phone_state) {
		Log.d("WMAIN", "onIncomingCall() phone_state : " + phone_state);

		Message msg = new Message();

		msg.obj = "ring";
		mHandler.sendMessage(msg);
	}

	private void pauseProcess() {
		Log.d("WMAIN", "pauseProcess()");
		// Like a tap, a call pauses only a running phase.
		if (currentProgress == TimerData.START || currentProgress == TimerData.PAUSE)
			return;
		showHideScene(sceneWork, false);
		showHideScene(scenePause, true);
		customHandler.removeCallbacks(updateRemainingTimeThread);
		mVibe.cancel();
		isPauseSceneShow = true;

		prevProgress = currentProgress;
		currentProgress = TimerData.PAUSE;
		dbCtrl.select(Day.today);
		updateProcess(currentProgress);
		onPauseIn();
	}


	/**
	 * Appends the phases and shows the first phase's seconds. vecProcess.get(0) needs at least one
	 * phase, and the array needs at least five entries, since indexes 0 to 4 are read.
	 */
	private void initialize(String arr[]) {
		Log.i(TAG, "initialize_arr: " + arr[0]);
		Log.i(TAG, "initialize_arr: " + arr[1]);
		Log.i(TAG, "initialize_arr: " + arr[2]);
		Log.i(TAG, "initialize_arr: " + arr[3]);
		Log.i(TAG, "initialize_arr: " + arr[4]);

		setTimerData(arr);

		checkRoundFlow();
		setTextTime(vecProcess.get(0).getTime());
		setRoundText(1);
		updateProcess(TimerData.START);

		// Set only here, so vibration and the pause branches depend on the settings having loaded.
		mVibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// A long press resets only while paused, but it always sets isReset, so the next mOnClick
		// call is consumed.
		container.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (isPauseSceneShow) {
					reset();
				}
				isReset = true;
				return false;
			}
		});
	}

	private void setTimerData(String arr[]) {
		// Integer.parseInt throws on entries that are not whole numbers.
		int round = Integer.parseInt(arr[0]);
		int work = Integer.parseInt(arr[1]);
		int rest = Integer.parseInt(arr[2]);
		int ready = Integer.parseInt(arr[3]);
		// Only 1 turns on start-with-rest; any other number leaves it off.
		boolean startWithRest = Integer.parseInt(arr[4]) == 1;

		tData = new TimerData(round, work, rest, ready, startWithRest);
		isAvailableWork = tData.isAvailableWork();
		isAvailableRest = tData.isAvailableRest();
		isAvailableReady = tData.isAvailableReady();
		isStartWithRest = startWithRest;
		totalRound = tData.getRound();
		tvTotalRound.setText("" + totalRound);
	}

	/**
	 * Example with the defaults (5 rounds, work 20, rest 10, ready 0): rounds one to four add WORK
	 * then REST, and the last adds WORK only, giving nine phases W R W R W R W R W. With a ready
	 * time, each round but the last adds W R D.
	 */
	private void checkRoundFlow() {
/*
	check process sequence
	- R
	- [WRD]*round
*/
		if (isStartWithRest) {
			restData.setProcess(TimerData.REST);
			restData.setTime(tData.getTimeForRest());
			vecProcess.add(restData);
			// targetTime ends as the seconds of the last phase added; reset overwrites it with the
			// first phase's.
			targetTime = restData.getTime();
		}

		for (int i = 0; i < totalRound; i++) {
			if (i < totalRound - 1) {
				if (isAvailableWork) {
					workData.setProcess(TimerData.WORK);
					workData.setTime(tData.getTimeForWork());
					vecProcess.add(workData);
					targetTime = workData.getTime();
				}

				if (isAvailableRest) {
					restData.setProcess(TimerData.REST);
					restData.setTime(tData.getTimeForRest());
					vecProcess.add(restData);
					targetTime = restData.getTime();
				}

				if (isAvailableReady) {
					readyData.setProcess(TimerData.READY);
					readyData.setTime(tData.getTimeForReady());
					vecProcess.add(readyData);
					targetTime = readyData.getTime();
				}
			} else if (i == totalRound - 1) {
				if (isAvailableWork) {
					workData.setProcess(TimerData.WORK);
					workData.setTime(tData.getTimeForWork());
					vecProcess.add(workData);
					targetTime = workData.getTime();
				} else {
					if (isAvailableRest) {
						restData.setProcess(TimerData.REST);
						restData.setTime(tData.getTimeForRest());
						vecProcess.add(restData);
						targetTime = restData.getTime();
					}
				}
			}
		}
	}

	private void setRoundText(int round) {
		currentRound = round;
		tvCurrentRound.setText("" + round);
	}

	/**
	 * Formats seconds as two-digit minutes and seconds, e.g. 75 gives 01:15; from 6000 on, the
	 * minutes have three digits.
	 */
	private void setTextTime(int time) {
		int min = time / 60;
		int sec = time % 60;

		String strMin = "";
		String strSec = "";

		if (min < 10) {
			strMin = "0" + min;
		} else {
			strMin = "" + min;
		}

		if (sec < 10) {
			strSec = "0" + sec;
		} else {
			strSec = "" + sec;
		}

		tvMinute.setText(strMin);
		tvSecond.setText(strSec);
		updateNoti();

	}

	/**
	 * Sets the label, background and currentProgress for a state. PAUSE has no case, so for PAUSE
	 * only the notification is refreshed.
	 */
	private void updateProcess(int process) {
		switch (process) {
			case TimerData.START: // START
				tvCurrentProcess.setText(R.string.start);
				bg_process.setBackgroundColor(getResources().getColor(R.color.PICTON_BLUE));
				currentProgress = TimerData.START;
				break;

			case TimerData.WORK: // WORK
				tvCurrentProcess.setText(R.string.work);
				bg_process.setBackgroundColor(getResources().getColor(R.color.THUNDERBIRD));
				currentProgress = TimerData.WORK;
				break;

			case TimerData.REST: // REST
				tvCurrentProcess.setText(R.string.rest);
				bg_process.setBackgroundColor(getResources().getColor(R.color.EUCALYPTUS));
				currentProgress = TimerData.REST;
				break;

			case TimerData.READY: // READY
				tvCurrentProcess.setText(R.string.ready);
				bg_process.setBackgroundColor(getResources().getColor(R.color.OLDBRICK));
				currentProgress = TimerData.READY;
				break;

			case TimerData.FINISH: //FINISH
				tvCurrentProcess.setText(R.string.finish);
				bg_process.setBackgroundColor(getResources().getColor(R.color.MALIBU));
				currentProgress = TimerData.FINISH;
		}
		updateNoti();
	}

	/**
	 * Returns to the START view with the first phase's seconds shown, but does not restart the
	 * tick; the next tap starts again from phase zero.
	 */
	private void reset() {
		idx = 0;
		time = 0;
		currentRound = 1;
		isFirstRound = true;
		onPauseOut();

		setRoundText(1);
		updateProcess(TimerData.START);
		targetTime = vecProcess.get(idx).getTime();
		setTextTime(targetTime);
		showHideScene(sceneWork, true);
		showHideScene(scenePause, false);
		isPauseSceneShow = false;
	}

	private void showHideScene(View v, boolean showHide) {
		if (showHide) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the seconds elapsed in the phase, counting up from 00:00. It schedules itself again
	 * before checkTargetTime, so checkTargetTime's removeCallbacks can cancel that pending tick at
	 * the end of a phase or of the whole sequence.
	 */
	private Runnable updateRemainingTimeThread = new Runnable() {
		@Override
		public void run() {
			int min = time / 60;
			int sec = time % 60;

			String strMin = "";
			String strSec = "";

			if (sec < 10) {
				strSec = "0" + sec;
			} else {
				strSec = "" + sec;
			}

			if (min < 10) {
				strMin = "0" + min;
			} else {
				strMin = "" + min;
			}

			tvSecond.setText(strSec);
			tvMinute.setText(strMin);
			updateNoti();

			customHandler.postDelayed(this, 1000);
			// Incremented after display, so a phase of goal seconds shows 00:00 through the goal
			// before checkTargetTime sees goal + 1.
			time++;
			totalTime++;
			Log.i(TAG, "time: " + time + " , amountTime: " + amountTime);
			addAmountTime();
			checkTargetTime();
		}
	};

	private void checkTargetTime() {
/* 실행순서
	1. WORK 진행
	2. WORK 끝나면 REST or READY
*/

/* case - 1
	1. : WRDWRDWRD[ROUND]
	2. : WRDWRDWR[ROUND]
	3. : WRDWRDRD[ROUND]
	4. : WRDWRD[ROUND]
*/
		if (isAvailableWork) {
			// Example for a 20 s phase: the tick that shows 00:20 makes time 21, which advances
			// idx, zeroes time and vibrates; the next tick, at time 1, sets the new label. Once
			// idx equals the list size, the following tick finishes and cancels the pending tick.
			if (idx == vecProcess.size()) {
				updateProcess(TimerData.FINISH);
				isFirstRound = true;
				customHandler.removeCallbacks(updateRemainingTimeThread);
				currentProgress = TimerData.START;
			} else {
				int goal = vecProcess.get(idx).getTime();
				if (time == goal + 1) {
					idx++;
					time = 0;
					causeVibration();
				} else if (time == 1) {
					currentProgress = vecProcess.get(idx).getProcess();
					updateProcess(currentProgress);
					// Every WORK after the first raises the round, so with start-with-rest the
					// opening REST still shows as round one.
					if (!isFirstRound && currentProgress == TimerData.WORK) {
						currentRound++;
						setRoundText(currentRound);
					}
					if (currentProgress == TimerData.WORK) {
						isFirstRound = false;
					}
				}
			}
		} else {
/* case - 2
	1. : RDRDRDRD[ROUND]
	2. : RDRDRD[ROUND]
	3. : RDRD[ROUND]
*/
			if (currentRound <= vecProcess.size()) {
				// Without work, each phase is a separate run: currentRound - 1 indexes it, and
				// when it ends the tick stops, so each phase needs its own tap.
				idx = currentRound - 1;
				int goal = vecProcess.get(idx).getTime();
				if (time == goal + 1) {
					currentRound++;
					time = 0;
					causeVibration();
					customHandler
						.removeCallbacks(updateRemainingTimeThread);
					if (currentRound <= vecProcess.size()) {
						// updateProcess(START) also sets currentProgress to START, so the next tap
						// takes the START branch.
						updateProcess(TimerData.START);
					} else {
						updateProcess(TimerData.FINISH);
						currentProgress = TimerData.START;
						// currentRound goes back to 1, so the next tap runs from the first phase.
						currentRound = 1;
					}
				} else if (time == 1) {
					currentProgress = vecProcess.get(idx).getProcess();
					updateProcess(currentProgress);
					setRoundText(currentRound);
				}
			}
		}
	}

	/**
	 * Runs before the next phase label is set, so currentProgress is still the phase that just
	 * ended: WORK gives one 400 ms pulse, REST two and READY three.
	 */
	private void causeVibration() {
		switch (currentProgress) {
			case TimerData.WORK:
				mVibe.vibrate(400);
				break;

			case TimerData.REST:
				mVibe.vibrate(pattern_rest, -1);
				break;

			case TimerData.READY:
				mVibe.vibrate(pattern_ready, -1);
				break;
		}
	}
}
