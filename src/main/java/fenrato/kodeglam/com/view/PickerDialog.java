/*
 * Shows a modal pair of number wheels, left and right (setDefaultValue calls them tens and ones),
 * on a dimmed translucent window. Ranges, values and title are held in fields so the setters may
 * be called before the dialog is shown; onCreate applies them to the views, and afterwards the
 * setters update the views directly. The change listeners copy each new wheel value back into the
 * fields and run checkNumber. Back is ignored, so the dialog closes only through the OK and Cancel
 * listeners.
 */
package fenrato.kodeglam.com.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import fenrato.kodeglam.com.fenrato.R;

public class PickerDialog extends Dialog {

    private NumberPicker mLeftPicker;
    private NumberPicker mRightPicker;

    /**
     * With these defaults each wheel runs from 0 to 9 and starts at 0 until setLeftRange,
     * setRightRange or setDefaultValue change them.
     */
    private int mLeftValue = 0;
    private int mRightValue = 0;

    private int mLeftMin = 0;
    private int mLeftMax = 9;

    private int mRightMin = 0;
    private int mRightMax = 9;

    private String mTitle;

    private TextView mTitleView;

    private View.OnClickListener mOKClickListener;
    private Button mButtonOk;
    private View.OnClickListener mCancelClickListener;
    private Button mButtonCancel;

    public PickerDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public PickerDialog(Context context, String title, int top, int bottom) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = title;
    }

    public PickerDialog(Context context, String title, String content, View.OnClickListener ok, View.OnClickListener cancel, int top, int bottom) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = title;
        mOKClickListener = ok;
        mCancelClickListener = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Init Window Attributes
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.layout_numpicker);

        mTitleView = (TextView) findViewById(R.id.picker_title);
        mTitleView.setText(mTitle);

        mButtonOk = (Button) findViewById(R.id.button_ok);
        mButtonCancel = (Button) findViewById(R.id.button_cancel);

        // Listeners are attached only when both are non-null; with the shorter constructors the
        // buttons get none, and setClickListener must then be called after onCreate because it
        // uses the buttons directly.
        setClickListener(mOKClickListener,mCancelClickListener);

        mLeftPicker = (NumberPicker) findViewById(R.id.numpicker1);
        mLeftPicker.setMaxValue(mLeftMax);
        mLeftPicker.setMinValue(mLeftMin);
        mLeftPicker.setValue(mLeftValue);
        // Wrapping starts off, so each wheel stops at its bounds; showWheel turns it on for both.
        mLeftPicker.setWrapSelectorWheel(false);
        mLeftPicker.setFocusable(false);
        mLeftPicker.setClickable(false);
        // Blocking focus and clicks keeps the picker's text field from taking typed input, so
        // values change only by scrolling the wheel.
        mLeftPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mLeftPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {

            }
        });

        mRightPicker = (NumberPicker) findViewById(R.id.numpicker2);
        mRightPicker.setMaxValue(mRightMax);
        mRightPicker.setMinValue(mRightMin);
        mRightPicker.setValue(mRightValue);
        mRightPicker.setWrapSelectorWheel(false);
        mRightPicker.setFocusable(false);
        mRightPicker.setClickable(false);
        mRightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mLeftPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mLeftValue = newVal;
                checkNumber();

            }
        });

        mRightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mRightValue = newVal;
                checkNumber();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Not close picker dialog without say Yes or No
        // user have to choice
    }

    public void setTitle(String title) {
        mTitle = title;
        if(mTitleView != null) {
            mTitleView.setText(mTitle);
        }
    }

    public void showWheel(){
        // Checks only the left picker, because onCreate creates both together.
        if(mLeftPicker != null) {
            mLeftPicker.setWrapSelectorWheel(true);
            mRightPicker.setWrapSelectorWheel(true);
        }
    }

    public void setDefaultValue(int tens, int one){
        mLeftValue = tens;
        if(mLeftPicker != null) {
            mLeftPicker.setValue(mLeftValue);
        }

        mRightValue = one;
        if(mRightPicker != null) {
            mRightPicker.setValue(mRightValue);
        }
    }

    public int getLeftValue() {
        // Before onCreate this returns the stored default value; afterwards it returns the wheel's
        // live value.
        return mLeftPicker != null ? mLeftPicker.getValue() : mLeftValue;
    }

    public int getRightValue() {
        return mRightPicker != null ? mRightPicker.getValue() : mRightValue;
    }

    /**
     * Stored for onCreate if the dialog is not yet created, otherwise applied to the wheel at
     * once.
     */
    public void setLeftRange(int min, int max) {
        mLeftMax = max;
        mLeftMin = min;
        if(mLeftPicker != null) {
            mLeftPicker.setMaxValue(mLeftMax);
            mLeftPicker.setMinValue(mLeftMin);
        }
    }

    public void setRightRange(int min, int max) {
        mRightMax = max;
        mRightMin = min;
        if(mRightPicker != null) {
            mRightPicker.setMaxValue(mRightMax);
            mRightPicker.setMinValue(mRightMin);
        }
    }

    public void setClickListener(View.OnClickListener ok, View.OnClickListener cancel) {
        if(ok != null && cancel != null) {
            mButtonOk.setOnClickListener(ok);
            mButtonCancel.setOnClickListener(cancel);
        }
    }

    /**
     * Disables both buttons while both wheels read 0: left 0 and right 0 disables them, and moving
     * right to 5 enables them again.
     */
    private void checkNumber() {
        if (mLeftValue ==0 && mRightValue == 0) {
            mButtonOk.setEnabled(false);
            mButtonCancel.setEnabled(false);
        } else {
            mButtonOk.setEnabled(true);
            mButtonCancel.setEnabled(true);
        }
    }
}
