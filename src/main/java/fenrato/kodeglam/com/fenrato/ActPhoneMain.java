/*
 * Phone-side settings screen for an interval timer: the user picks a round count and work, rest
 * and ready durations, and chooses which phases to include and whether each round starts with
 * rest. Every change ends in displayTime, which redraws the values and the total and then calls
 * saveSettingData; that method stores the settings in SharedPreferences and pushes them to the
 * Wearable data layer under "/config". When the Google API client connects, onConnected reads the
 * data items, and drawGraph turns the "yesterday" and "today" values into two progress bars and
 * two hh : mm : ss labels. BarThread instances animate the bars by posting to mGraphHandler.
 * onCreate must bind every view and open the client before displayFlow and displayTime run,
 * because both read the checkboxes and the save uses mPref and mGoogleApiClient.
 */
package fenrato.kodeglam.com.fenrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import fenrato.kodeglam.com.service.FitTimerService;
import fenrato.kodeglam.com.thread.BarThread;
import fenrato.kodeglam.com.view.PickerDialog;

import java.io.File;
import java.util.Iterator;

/**
 * The activity is its own click, checkbox and connection listener, so a single instance handles
 * every row, popup, checkbox and API event, and switches on view IDs route each event.
 */
public class ActPhoneMain extends Activity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "MainAct";

    /**
     * Assigned at the end of onCreate, once all views are bound, and not reset in onDestroy.
     */
    public static ActPhoneMain INS;

    //START : Preference
    private SharedPreferences mPref;
    //END : Preference

    //START : State Check
    private boolean mIsCheckLastWorkTime = true;
    /**
     * These flags are read from preferences only to set the checkboxes' first state; after
     * onCreate the checkboxes hold the state. mIsCheckLastRestTime is loaded but not applied,
     * because the rest checkbox is always forced on.
     */
    private boolean mIsCheckLastRestTime = true;
    private boolean mIsCheckLastReadyTime = false;
    private boolean mIsCheckLastStartType = false;

    /**
     * Rounds is a plain count, edited as two digits (0..99). The three times are seconds, edited
     * as minutes and seconds of 0..59 each, so each is at most 3599.
     */
    private int mLastRounds;
    private int mLastWorkTime;
    private int mLastRestTime;
    private int mLastReadyTime;

    private int mLastStartType;
    //END : State

    //START : Setting
    private TextView mRoundSetting;
    private TextView mWorkSetting;
    private TextView mRestSetting;
    private TextView mReadySetting;

    /**
     * Shows the whole session length as hh : mm : ss, computed in displayTime.
     */
    private TextView mTotalSetting;

    private LinearLayout mLinearRounds;
    private LinearLayout mLinearWork;
    private LinearLayout mLinearRest;
    private LinearLayout mLinearReady;
    private LinearLayout mLinearStartRest;

    /**
     * Each checkbox decides whether a phase is included. Clicking its row flips it, and
     * onCheckedChanged then redraws and saves.
     */
    private CheckBox mCheckWork;
    private CheckBox mCheckRest;
    private CheckBox mCheckReady;
    private CheckBox mCheckStartRest;

    /**
     * Rows whose clicks open the picker to edit the work, rest or ready duration.
     */
    private LinearLayout mPopupWork;
    private LinearLayout mPopupRest;
    private LinearLayout mPopupReady;

    /**
     * Up to four phase circles and three arrows between them; displayFlow recolours and hides
     * these to show the order of phases in a round.
     */
    private ImageView mCircleImage1;
    private ImageView mCircleImage2;
    private ImageView mCircleImage3;
    private ImageView mCircleImage4;

    private ImageView mArrowImage1;
    private ImageView mArrowImage2;
    private ImageView mArrowImage3;

    //END : Setting

    //START : Wear
    private GoogleApiClient mGoogleApiClient;
    //END : Wear

    //START : Popup
    private PickerDialog mPicker;

    /**
     * Scale unit for the graph: drawGraph sets the bar maximum to 1000, or to a larger value
     * derived from it, so both bars share one scale.
     */
    private static final float DEFAULT_VALUE = 1000;
    /**
     * Records which value the open picker is editing, so onLeftClick knows where to write the
     * result. It is -1 while no picker is open.
     */
    private static final int POPUP_CASE_NOT = -1;
    private static final int POPUP_CASE_ROUNDS = 0;
    private static final int POPUP_CASE_WORK = 1;
    private static final int POPUP_CASE_REST = 2;
    private static final int POPUP_CASE_READY = 3;

    private int mPopupCase = POPUP_CASE_NOT;
    //END : Popup

    // START : Graph
    private TextView mLogYesterday;
    private TextView mLogToday;

    private ProgressBar mYesterdayBar;
    private ProgressBar mTodayBar;

    private static final int BAR_SPEED = 30;

    /**
     * message.what codes that mGraphHandler switches on. They are public so code outside this
     * class can use them when posting to the handler.
     */
    public static final int MSG_YESTERDAY = 1;
    public static final int MSG_TODAY = 2;

    /**
     * Bar targets in percent (0..100), the same range set with setMax in onCreate.
     */
    private int mMaxYesterday;
    private int mMaxToday;

    /**
     * Value that maps to a full bar, in the same unit as the yesterday and today values.
     */
    private float mMaxTime;
    // END : Graph

    @Override
    public void onConnected(Bundle bundle) {
        // Called after connect() in onCreate succeeds. The fetch is asynchronous, and the callback
        // reads every data item on the node.
        Wearable.DataApi.getDataItems(mGoogleApiClient)
                .setResultCallback(new ResultCallback<DataItemBuffer>() {
                    @Override
                    public void onResult(DataItemBuffer dataItems) {
                        if (dataItems.getStatus().isSuccess()) {
                            // -1 marks a key not yet seen. The two values carry over between
                            // items, so the graph is drawn as soon as both keys have turned up,
                            // even if they come from different items, and it is drawn again for
                            // each later item.
                            int yesterday = -1;
                            int today = -1;
                            for (Iterator iterator = dataItems.iterator(); iterator.hasNext();) {
                                DataItem item = (DataItem) iterator.next();
                                DataMapItem dataMapItem = DataMapItem.fromDataItem(item);
                                dataMapItem.getDataMap().putInt("PHONE_STATE", 0);
                                if(dataMapItem.getDataMap().containsKey("yesterday")){
                                    yesterday = dataMapItem.getDataMap().getInt("yesterday");
                                }
                                if(dataMapItem.getDataMap().containsKey("today")){
                                    today = dataMapItem.getDataMap().getInt("today");
                                }
                                if(yesterday != -1 && today != -1){
                                    drawGraph(yesterday, today);

                                }
                            }
                        } else {
                            // handle failure to get data items.
                            Log.d(TAG, "failure to get data");
                        }
                        // Releases the buffer on both the success and the failure path.
                        dataItems.close();
                    }
                });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters here. Later steps read the views bound below, and displayTime saves
        // through mPref and mGoogleApiClient, so both must exist before displayTime is first
        // called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_main);

        LinearLayout banner = (LinearLayout)findViewById(R.id.banner_container);

        String filepath = "/config";
        File dir = new File(filepath);
        if (!dir.exists()){
            dir.mkdirs();
        }

        // START : Wear
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous; the graph is filled in later by onConnected.
        mGoogleApiClient.connect();

        // END : Wear

        // START : Save Preference

        mPref = getPreference();
        // Defaults on first run: 5 rounds, 20 s work, 10 s rest, no ready time, start type 1.
        mLastRounds = mPref.getInt("last rounds", 5);
        mLastWorkTime = mPref.getInt("last work", 20);
        mLastRestTime = mPref.getInt("last rest", 10);
        mLastReadyTime = mPref.getInt("last ready",0);
        Log.d("TRACE READY", "onCreate :: mLastReadyTime =" + mLastReadyTime);
        mLastStartType = mPref.getInt("last start", 1);
        mIsCheckLastWorkTime = mPref.getBoolean("check last work", true);
        mIsCheckLastRestTime = mPref.getBoolean("check last rest", true);
        mIsCheckLastReadyTime = mPref.getBoolean("check last ready", false);
        mIsCheckLastStartType = mPref.getBoolean("check last start", false);

        // END : Save Preference

        // START : Initiate Popup

        mPicker = new PickerDialog(this);

        // END : Initiate Popup

        //START : initiate View

        mYesterdayBar = (ProgressBar) findViewById(R.id.bar_yesterday);
        mTodayBar = (ProgressBar) findViewById(R.id.bar_today);

        // A range of 0..100 matches the percent values that drawGraph computes.
        mYesterdayBar.setMax(100);
        mYesterdayBar.setIndeterminate(false);

        mTodayBar.setMax(100);
        mTodayBar.setIndeterminate(false);

        mLinearRounds = (LinearLayout)findViewById(R.id.setting_round);
        mLinearWork = (LinearLayout)findViewById(R.id.setting_work);
        mLinearRest = (LinearLayout)findViewById(R.id.setting_rest);
        mLinearReady = (LinearLayout)findViewById(R.id.setting_ready);
        mLinearStartRest = (LinearLayout)findViewById(R.id.setting_start_rest);

        mPopupWork = (LinearLayout)findViewById(R.id.popup_work);
        mPopupRest = (LinearLayout)findViewById(R.id.popup_rest);
        mPopupReady = (LinearLayout)findViewById(R.id.popup_ready);

        // All of these rows send their clicks to onClick, which tells them apart by view ID.
        mPopupWork.setOnClickListener(this);
        mPopupRest.setOnClickListener(this);
        mPopupReady.setOnClickListener(this);

        mLinearRounds.setOnClickListener(this);
        mLinearWork.setOnClickListener(this);
        mLinearRest.setOnClickListener(this);
        mLinearReady.setOnClickListener(this);
        mLinearStartRest.setOnClickListener(this);

        mRoundSetting = (TextView)findViewById(R.id.setting_round_value);
        mWorkSetting = (TextView)findViewById(R.id.setting_work_value);
        mRestSetting = (TextView)findViewById(R.id.setting_rest_value);
        mReadySetting = (TextView)findViewById(R.id.setting_ready_value);
        mTotalSetting = (TextView)findViewById(R.id.setting_total_value);

        mLogYesterday = (TextView)findViewById(R.id.text_yesterday);
        mLogToday = (TextView)findViewById(R.id.text_today);

        mCheckWork = (CheckBox)findViewById(R.id.check_work);
        // Saved states are applied before the listeners are attached below, so restoring them does
        // not fire onCheckedChanged. One result is that an unchecked work box does not disable
        // ready and start-rest at startup.
        mCheckWork.setChecked(mIsCheckLastWorkTime);
        mCheckRest = (CheckBox)findViewById(R.id.check_rest);
        // Rest is always included: it is forced checked and disabled whatever flag was saved.
        mCheckRest.setChecked(true);
        mCheckRest.setEnabled(false);
        mCheckReady = (CheckBox)findViewById(R.id.check_ready);
        mCheckReady.setChecked(mIsCheckLastReadyTime);
        mCheckStartRest = (CheckBox)findViewById(R.id.check_startRest);
        mCheckStartRest.setChecked(mIsCheckLastStartType);

        mCheckWork.setOnCheckedChangeListener(this);
        mCheckRest.setOnCheckedChangeListener(this);
        mCheckReady.setOnCheckedChangeListener(this);
        mCheckStartRest.setOnCheckedChangeListener(this);

        mCircleImage1 = (ImageView)findViewById(R.id.circle1);
        mCircleImage2 = (ImageView)findViewById(R.id.circle2);
        mCircleImage3 = (ImageView)findViewById(R.id.circle3);
        mCircleImage4 = (ImageView)findViewById(R.id.circle4);

        mArrowImage1 = (ImageView)findViewById(R.id.arrow1);
        mArrowImage2 = (ImageView)findViewById(R.id.arrow2);
        mArrowImage3 = (ImageView)findViewById(R.id.arrow3);

        // Drawing the flow and the times at startup also saves, so every launch rewrites the
        // preferences and pushes the current config to the wearable.
        displayFlow();
        displayTime();
        //END : initiate View

        INS = this;

        // Starts FitTimerService each time the activity is created.
        Intent serviceIntent = new Intent(this, FitTimerService.class);
        startService(serviceIntent);

    }



    @Override
    protected void onDestroy() {
        // Releases the API client opened in onCreate.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // mPicker is set to null whenever a picker closes, so a new one is made here before any
        // case that needs it.
        if(mPicker == null){
            if(v.getId() != R.id.setting_start_rest) {
                mPicker = new PickerDialog(this);
            }
        }
        // The picker has two wheels, so each value is split into a left and a right part before it
        // is shown.
        int tmpLeft;
        int tmpRight;
        switch(v.getId()){
            // Toggle rows only flip their checkbox. The change goes through onCheckedChanged,
            // which redraws and saves.
            case R.id.setting_work :
                if(mCheckWork.isChecked()) {
                    mCheckWork.setChecked(false);
                } else {
                    mCheckWork.setChecked(true);
                }
                break;
            case R.id.popup_work :
                mPopupCase = POPUP_CASE_WORK;
                mPicker.setTitle(getResources().getString(R.string.title_work));
                // Seconds are split into minutes and seconds. For example, 95 becomes 1 and 35.
                tmpLeft = mLastWorkTime / 60;
                tmpRight = mLastWorkTime % 60;
                mPicker.setDefaultValue(tmpLeft, tmpRight);
                mPicker.setLeftRange(0, 59);
                mPicker.setRightRange(0, 59);
                break;
            case R.id.popup_rest :
                mPopupCase = POPUP_CASE_REST;
                tmpLeft = mLastRestTime / 60;
                tmpRight = mLastRestTime % 60;
                mPicker.setTitle(getResources().getString(R.string.title_rest));
                mPicker.setDefaultValue(tmpLeft, tmpRight);
                mPicker.setLeftRange(0, 59);
                mPicker.setRightRange(0, 59);
                break;
            case R.id.setting_ready :
                // When the ready box is disabled (work unchecked), the click is ignored and the
                // method returns early.
                if(mCheckReady.isEnabled()) {
                    if(mCheckReady.isChecked()) {
                        mCheckReady.setChecked(false);
                    } else {
                        mCheckReady.setChecked(true);
                    }
                } else return;
                break;
            case R.id.popup_ready :
                mPopupCase = POPUP_CASE_READY;
                tmpLeft = mLastReadyTime / 60;
                tmpRight = mLastReadyTime % 60;
                mPicker.setTitle(getResources().getString(R.string.title_ready));
                mPicker.setDefaultValue(tmpLeft, tmpRight);
                mPicker.setLeftRange(0, 59);
                mPicker.setRightRange(0, 59);
                break;
            case R.id.setting_round :
                mPopupCase = POPUP_CASE_ROUNDS;
                mPicker.setTitle(getResources().getString(R.string.title_round));
                // Rounds are split into tens and units. For example, 12 becomes 1 and 2, and the
                // 0..9 ranges cap rounds at 99.
                tmpLeft = mLastRounds/10;
                tmpRight = mLastRounds%10;
                mPicker.setDefaultValue(tmpLeft, tmpRight);
                mPicker.setLeftRange(0, 9);
                mPicker.setRightRange(0, 9);
                break;
            case R.id.setting_start_rest :
                if(mCheckStartRest.isChecked()) {
                    mCheckStartRest.setChecked(false);
                } else {
                    mCheckStartRest.setChecked(true);
                }
                break;
        }
        // Toggle rows only flip their checkbox; everything else opens the picker
        if(v.getId() != R.id.setting_start_rest
                && v.getId() != R.id.setting_work
                && v.getId() != R.id.setting_rest
                && v.getId() != R.id.setting_ready ) {
            // The button listeners are attached each time the picker opens, since the picker may
            // be the new instance created at the top of this method.
            mPicker.show();
            mPicker.showWheel();
            mPicker.setClickListener(onLeftClick, onRightClick);
        }

    }


    // FROM SETTING POPUP

    private View.OnClickListener onLeftClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The names say minutes and seconds, but for rounds the two wheels are tens and units.
            // For example, work wheels of 2 and 15 give 135 s, while round wheels of 2 and 5 give
            // 25.
            int tmpLeftMin = mPicker.getLeftValue();
            int tmpLeftSec = mPicker.getRightValue();
            switch(mPopupCase) {
                case POPUP_CASE_ROUNDS:
                    mLastRounds = tmpLeftMin * 10 + tmpLeftSec;
                    break;
                case POPUP_CASE_WORK:
                    mLastWorkTime = tmpLeftMin * 60 + tmpLeftSec;
                    break;
                case POPUP_CASE_REST:
                    mLastRestTime = tmpLeftMin * 60 + tmpLeftSec;
                    break;
                case POPUP_CASE_READY:
                    mLastReadyTime = tmpLeftMin * 60 + tmpLeftSec ;
                    Log.d(TAG, "first " + tmpLeftMin + " last = " + tmpLeftSec );
                    Log.d(TAG, "ReadyTime " + mLastReadyTime);
                    Log.d("TRACE READY","Popup Close :: mLastReadyTime =" + mLastReadyTime);

                    break;
            }
            // Clears the case and drops the dialog, so the next click builds a fresh one.
            // displayTime then redraws and saves; the flow is not redrawn because it depends only
            // on the checkboxes.
            mPopupCase = POPUP_CASE_NOT;
            mPicker.dismiss();
            mPicker = null;
            displayTime();
        }
    };

    private View.OnClickListener onRightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel closes the picker and keeps the previous values, so nothing is redrawn or
            // saved.
            mPicker.dismiss();
            mPopupCase = POPUP_CASE_NOT;
            mPicker = null;
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also fires for setChecked calls made in code. Clearing ready inside the work branch
        // re-enters here with check_ready, which zeroes mLastReadyTime and redraws before the
        // outer call finishes.
        switch(buttonView.getId()) {
            case R.id.check_work :
                if(mCheckWork.isChecked()) {
                    mCheckReady.setEnabled(true);
                    mCheckStartRest.setEnabled(true);
                } else {
                    // Ready and start-rest exist only together with work. Turning work off clears
                    // both boxes and then disables them, so the user cannot turn them back on.
                    mCheckReady.setChecked(false);
                    mCheckStartRest.setChecked(false);
                    mCheckReady.setEnabled(false);
                    mCheckStartRest.setEnabled(false);
                }
                break;
            case R.id.check_rest:
                if(mCheckRest.isChecked()) {
                    mCheckReady.setEnabled(true);
                    mCheckStartRest.setEnabled(true);
                } else {
                    mCheckReady.setChecked(false);
                    mCheckStartRest.setChecked(false);
                    mCheckReady.setEnabled(false);
                    mCheckStartRest.setEnabled(false);
                }
                break;
            case R.id.check_ready:
                Log.d("Ready Trace", "mLastReadyTime = " + mLastReadyTime);
                // Checking ready while its time is 0 gives it a 10 s default, and any other time
                // is kept. Unchecking sets it to 0, so ready adds nothing to the total.
                if(mCheckReady.isChecked() && mLastReadyTime == 0) {
                    mLastReadyTime = 10;
                    mReadySetting.setText("00 : 10");
                } else if(!mCheckReady.isChecked()) {
                    mLastReadyTime = 0;
                    mReadySetting.setText("00 : 00");
                }
                break;

        }
        // Runs for every checkbox, including the nested calls described above, so the flow, the
        // times and the saved data always match the boxes.
        displayFlow();
        displayTime();
    }

    /**
     * Picks one of four layouts from start-rest and ready. With start-rest: rest, work, rest, and
     * then ready if checked. Without it: work, rest, and then ready if checked.
     */
    private void displayFlow() {
        if(mCheckStartRest.isChecked()) {
            if(mCheckReady.isChecked()) {
                mCircleImage1.setBackgroundResource(R.drawable.circle_rest);
                mCircleImage1.setVisibility(View.VISIBLE);
                mArrowImage1.setVisibility(View.VISIBLE);
                mCircleImage2.setBackgroundResource(R.drawable.circle_work);
                mCircleImage2.setVisibility(View.VISIBLE);
                mCircleImage3.setBackgroundResource(R.drawable.circle_rest);
                mArrowImage2.setVisibility(View.VISIBLE);
                mCircleImage3.setVisibility(View.VISIBLE);
                mCircleImage4.setBackgroundResource(R.drawable.circle_ready);
                mArrowImage3.setVisibility(View.VISIBLE);
                mCircleImage4.setVisibility(View.VISIBLE);
            } else {
                mCircleImage1.setBackgroundResource(R.drawable.circle_rest);
                mCircleImage1.setVisibility(View.VISIBLE);
                mArrowImage1.setVisibility(View.VISIBLE);
                mCircleImage2.setBackgroundResource(R.drawable.circle_work);
                mCircleImage2.setVisibility(View.VISIBLE);
                mArrowImage2.setVisibility(View.VISIBLE);
                mCircleImage3.setBackgroundResource(R.drawable.circle_rest);
                mCircleImage3.setVisibility(View.VISIBLE);
                mArrowImage3.setVisibility(View.GONE);
                mCircleImage4.setVisibility(View.GONE);
            }
        } else {
            // A fourth circle and third arrow are needed only for start-rest with ready, so they
            // are hidden in every other case.
            mArrowImage3.setVisibility(View.GONE);
            mCircleImage4.setVisibility(View.GONE);
            if(mCheckReady.isChecked()) {
                mCircleImage1.setBackgroundResource(R.drawable.circle_work);
                mCircleImage1.setVisibility(View.VISIBLE);
                mCircleImage2.setBackgroundResource(R.drawable.circle_rest);
                mCircleImage2.setVisibility(View.VISIBLE);
                mCircleImage3.setBackgroundResource(R.drawable.circle_ready);
                mCircleImage3.setVisibility(View.VISIBLE);
                mArrowImage1.setVisibility(View.VISIBLE);
                mArrowImage2.setVisibility(View.VISIBLE);
                mArrowImage3.setVisibility(View.GONE);

            } else {
                mCircleImage1.setBackgroundResource(R.drawable.circle_work);
                mCircleImage1.setVisibility(View.VISIBLE);
                mArrowImage1.setVisibility(View.VISIBLE);
                mCircleImage2.setBackgroundResource(R.drawable.circle_rest);
                mCircleImage2.setVisibility(View.VISIBLE);
                mCircleImage3.setVisibility(View.GONE);
                mArrowImage2.setVisibility(View.GONE);
                mArrowImage3.setVisibility(View.GONE);
            }
        }
        // Applied last so it overrides the layouts above: when rest is the only phase, only a
        // single rest circle remains.
        if(mCheckRest.isChecked() && !mCheckWork.isChecked() && !mCheckReady.isChecked() && !mCheckStartRest.isChecked()) {
            mCircleImage1.setBackgroundResource(R.drawable.circle_rest);
            mCircleImage1.setVisibility(View.VISIBLE);
            mCircleImage2.setVisibility(View.GONE);
            mCircleImage3.setVisibility(View.GONE);
            mCircleImage4.setVisibility(View.GONE);
            mArrowImage1.setVisibility(View.GONE);
            mArrowImage2.setVisibility(View.GONE);
            mArrowImage3.setVisibility(View.GONE);
        }
    }

    /**
     * Each duration is shown as zero-padded minutes and seconds. For example, 75 s becomes "01 :
     * 15".
     */
    private void displayTime() {
        //ROUND ALL
        mRoundSetting.setText(String.format("%d", mLastRounds));

        //WORK SETTING
        int tmpWorkMin = mLastWorkTime / 60;
        String stringWorkMin = Integer.toString(tmpWorkMin);
        if(tmpWorkMin < 10) {
            stringWorkMin = "0" + Integer.toString(tmpWorkMin);
        }
        int tmpWorkSec = mLastWorkTime % 60;
        String stringWorkSec = Integer.toString(tmpWorkSec);
        if(tmpWorkSec < 10) {
            stringWorkSec = "0" + Integer.toString(tmpWorkSec);
        }
        mWorkSetting.setText(String.format("%s : %s", stringWorkMin, stringWorkSec));

        //REST SETTING
        int tmpRestMin = mLastRestTime / 60;
        String stringRestMin = Integer.toString(tmpRestMin);
        if(tmpRestMin < 10) {
            stringRestMin = "0" + Integer.toString(tmpRestMin);
        }
        int tmpRestSec = mLastRestTime % 60;
        String stringRestSec = Integer.toString(tmpRestSec);
        if(tmpRestSec < 10) {
            stringRestSec = "0" + Integer.toString(tmpRestSec);
        }
        mRestSetting.setText(String.format("%s : %s", stringRestMin, stringRestSec));



        //READY SETTING
        Log.d("TRACE READY","displayTime :: mLastReadyTime =" + mLastReadyTime);

        int tmpReadyMin = mLastReadyTime / 60;
        String stringReadyMin = Integer.toString(tmpReadyMin);
        if(tmpReadyMin < 10) {
            stringReadyMin = "0" + Integer.toString(tmpReadyMin);
        }
        int tmpReadySec = mLastReadyTime % 60;
        String stringReadySec = Integer.toString(tmpReadySec);
        if(tmpReadySec < 10) {
            stringReadySec = "0" + Integer.toString(tmpReadySec);
        }
        Log.d(TAG, "secReadyTime = " + tmpReadySec + ",  string = " + stringReadySec);
        mReadySetting.setText(String.format("%s : %s", stringReadyMin, stringReadySec));


        //TOTAL SETTING
        int totalTime = ((mCheckWork.isChecked() ? mLastWorkTime : 0) + mLastRestTime + mLastReadyTime) * mLastRounds;
        int tmpHour = totalTime / 3600;
        String stringHour = Integer.toString(tmpHour);
        if(tmpHour < 10) {
            stringHour = "0" + Integer.toString(tmpHour);
        }
        // Minutes within the hour. For example, 3725 s gives 3725 % 3600 = 125, and 125 / 60 = 2.
        int tmpMin = totalTime % 3600 / 60;
        String stringMin = Integer.toString(tmpMin);
        if(tmpMin < 10) {
            stringMin = "0" + Integer.toString(tmpMin);
        }
        int tmpSec = totalTime % 60;
        String stringSec = Integer.toString(tmpSec);
        if(tmpSec < 10) {
            stringSec = "0" + Integer.toString(tmpSec);
        }
        mTotalSetting.setText(String.format("%s : %s : %s", stringHour, stringMin, stringSec));

        // Every redraw ends with a save, so every path that changes a value persists it and sends
        // it to the wearable.
        saveSettingData();

    }

    /**
     * Sends the effective settings, with unchecked phases as 0, while the preferences below keep
     * the raw durations. That way a phase switched off and on again gets its old time back.
     */
    private void saveSettingData() {
        int workTime;
        int restTime;
        int readyTime;
        int startTime;

        if(mCheckWork.isChecked()) {
            workTime = mLastWorkTime;
        } else {
            workTime = 0;
        }

        if(mCheckRest.isChecked()) {
            restTime = mLastRestTime;
        } else {
            restTime = 0;
        }

        if(mCheckReady.isChecked()) {

            readyTime = mLastReadyTime;
            Log.d("TRACE READY","saveSettingData :: mLastReadyTime =" + mLastReadyTime);

            Log.d("TRACE READY","saveSettingData :: ready =" + readyTime);

        } else {
            readyTime = 0;
        }

        startTime = 0;
        if(mCheckStartRest.isChecked()) {
            startTime = 1;
        }

        // Fixed order of rounds, work, rest, ready and start flag (1 or 0). A reader of
        // "pref_time" depends on these positions.
        String[] values = {
                Integer.toString(mLastRounds),
                Integer.toString(workTime),
                Integer.toString(restTime),
                Integer.toString(readyTime),
                Integer.toString(startTime)
        };

        for(int i = 0; i < values.length; i++) {
            Log.d(TAG, "values["+i+"] = " + values[i]);
        }

        // The same path is used every time, so each save replaces the previous config item instead
        // of adding one.
        PutDataMapRequest dataMap = PutDataMapRequest.create("/config");
        dataMap.getDataMap().putStringArray("pref_time", values);
        PutDataRequest request = dataMap.asPutDataRequest();
        // The returned pending result is not awaited or checked.
        Wearable.DataApi.putDataItem(mGoogleApiClient, request);

        Log.d("TRACE READY","saveSettingData 1-2 :: mLastReadyTime =" + mLastReadyTime);

        // Stores raw durations and checkbox states, which onCreate reads back under the same keys.
        SharedPreferences.Editor edit = mPref.edit();

        edit.putInt("last rounds", mLastRounds);
        edit.putInt("last work", mLastWorkTime);
        edit.putInt("last rest", mLastRestTime);
        edit.putInt("last ready", mLastReadyTime);

        if(mCheckStartRest.isChecked()) {
            edit.putInt("last start", 1);
        } else {
            edit.putInt("last start", 0);
        }
        edit.putBoolean("check last work", mCheckWork.isChecked());
        edit.putBoolean("check last rest", mCheckRest.isChecked());
        edit.putBoolean("check last ready", mCheckReady.isChecked());
        edit.putBoolean("check last start", mCheckStartRest.isChecked());

        // commit() writes synchronously, so the value read back just below reflects this save.
        edit.commit();
        Log.d(TAG, "Work = " + mCheckWork.isChecked() + ", Rest = " + mCheckRest.isChecked()
                + ", ready = " + mCheckReady.isChecked() + ", rest Start = " + mCheckStartRest.isChecked());

        mLastReadyTime = mPref.getInt("last ready", 0);
        Log.d("TRACE READY","saveSettingData 1-3 :: mLastReadyTime =" + mLastReadyTime);


    }
    /**
     * All reads and writes in this class use this single private preferences file.
     */
    private SharedPreferences getPreference() {
        return getSharedPreferences("com.kodeglam.fittimer",Context.MODE_PRIVATE);
    }

    //GRAPH
    private void drawGraph(int fYesterday, int fToday) {
        // The scale is chosen from the larger value. Below 1000 it stays at 1000; otherwise it is
        // (value / 1000 + 1) × 1000. Example: yesterday 2500 and today 800 give num 2.5, a scale
        // of 3500, and bars of 71 and 22 percent. Equal values take the else branch, which gives
        // the same result.
        float num;
        if(fYesterday > fToday) {
            num = fYesterday/1000f;
        } else {
            num = fToday/1000f;
        }

        if(num < 1) {
            mMaxTime = DEFAULT_VALUE;
        } else {
            mMaxTime = (num + 1) * DEFAULT_VALUE;
        }

        Log.d(TAG, "num = " + num + ", MaxTime = " + mMaxTime);

        // mMaxTime is a float, so the division is done in float and then cut down to a whole
        // percent.
        mMaxYesterday = (int)(fYesterday / mMaxTime * 100);
        mMaxToday = (int)(fToday / mMaxTime * 100);

        // Each bar is animated by its own thread. The thread gets mGraphHandler so progress
        // updates are applied on the main thread.
        BarThread threadPrevious = new BarThread(mMaxYesterday, BarThread.TYPE_YESTERDAY, mGraphHandler);
        threadPrevious.start();


        BarThread threadToday = new BarThread(mMaxToday, BarThread.TYPE_TODAY, mGraphHandler);
        threadToday.start();

        // Hours come first. The value is reduced to its remainder only when at least one hour is
        // present, since below 3600 it already is that remainder. Example: 3725 s shows as "01 :
        // 02 : 05".
        int tmpPreHour = fYesterday / (60 * 60);
        String strPre;
        if(tmpPreHour < 1) {
            strPre = "00 : ";
        } else {
            if (tmpPreHour < 10) {
                strPre = "0" + Integer.toString(tmpPreHour) + " : ";

            } else {
                strPre = Integer.toString(tmpPreHour) + " : ";
            }
            fYesterday = fYesterday % 3600;
        }

        // Minutes and seconds under 10 are zero-padded, and 0 becomes "00", so each field has at
        // least two digits.
        int tmpPreMin = fYesterday/60;
        String strPreMin;
        if(tmpPreMin < 1) {
            strPreMin = "00 : ";
        } else {
            if (tmpPreMin < 10) {
                strPreMin = "0" + Integer.toString(tmpPreMin) + " : ";

            } else {
                strPreMin = Integer.toString(tmpPreMin) + " : ";
            }
        }

        int tmpPreSec = fYesterday % 60;
        String strPreSec;
        if(tmpPreSec < 1) {
            strPreSec = "00";
        } else {
            if (tmpPreSec < 10) {
                strPreSec = "0" + Integer.toString(tmpPreSec);

            } else {
                strPreSec = Integer.toString(tmpPreSec);
            }
        }

        String prelog = strPre + strPreMin + strPreSec;
        mLogYesterday.setText(prelog);

        // Today's label uses the same hours, minutes and seconds steps as yesterday's.
        int tmpHour = fToday / (60 * 60);
        String strHour;
        if(tmpHour < 1) {
            strHour = "00 : ";
        } else {
            if (tmpHour < 10) {
                strHour = "0" + Integer.toString(tmpHour) + " : ";

            } else {
                strHour = Integer.toString(tmpHour) + " : ";
            }
            fToday = fToday % 3600;
        }

        int tmpMin = fToday/60;
        String strMin;
        if(tmpMin < 1) {
            strMin = "00 : ";
        } else {
            if (tmpMin < 10) {
                strMin = "0" + Integer.toString(tmpMin) + " : ";

            } else {
                strMin = Integer.toString(tmpMin) + " : ";
            }
        }

        int tmpSec = fToday % 60;
        String strSec;
        if(tmpSec < 1) {
            strSec = "00";
        } else {
            if (tmpSec < 10) {
                strSec = "0" + Integer.toString(tmpSec);

            } else {
                strSec = Integer.toString(tmpSec);
            }
        }

        String log = strHour + strMin + strSec;
        mLogToday.setText(log);


    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there. arg1 carries the bar progress in percent.
     */
    private Handler mGraphHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch ( msg.what ) {
                case MSG_YESTERDAY :
                    mYesterdayBar.setProgress( msg.arg1 );
                    break;

                case MSG_TODAY :
                    mTodayBar.setProgress(msg.arg1);
                    break;

            }
        }

    };


}
