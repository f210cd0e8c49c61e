/*
 * Animates a bar value on a worker thread by counting from 0 up to the given maximum, one step
 * every BAR_SPEED ms, and posting each new value as arg1 of a message to the handler, tagged
 * MSG_YESTERDAY or MSG_TODAY by type. For a maximum of 100 that is 100 messages over about three
 * seconds; a maximum of 0 or less posts nothing.
 */
package fenrato.kodeglam.com.thread;

import android.os.Handler;
import android.os.Message;

import fenrato.kodeglam.com.fenrato.ActPhoneMain;

public class BarThread extends Thread {

    // delay in ms between two steps
    private static final int BAR_SPEED = 30;

    public static final int TYPE_YESTERDAY = 0x1000;
    public static final int TYPE_TODAY = 0x1001;
    private int mCurrentType;

    private int mCurrentValue;
    private int mMaxValue;
    private Handler mHandler;

    public BarThread(int max, int type, Handler handler) {
        mMaxValue = max;
        mCurrentValue = 0;
        mHandler = handler;
        mCurrentType = type;
    }

    @Override
    public void run() {
        while (mCurrentValue < mMaxValue) {
            mCurrentValue = working();
            Message msg = new Message();

            switch (mCurrentType){
                case TYPE_YESTERDAY:
                    msg.what = ActPhoneMain.MSG_YESTERDAY;
                    msg.arg1 = mCurrentValue;
                    mHandler.sendMessage(msg);
                    break;
                case TYPE_TODAY:
                    msg.what = ActPhoneMain.MSG_TODAY;
                    msg.arg1 = mCurrentValue;
                    mHandler.sendMessage(msg);
                    break;
            }

        }
    }

    private int working() {

        try {
            Thread.sleep(BAR_SPEED);
        } catch (InterruptedException e) {
            // An interrupt is only printed and the loop keeps going, so interrupting shortens one
            // step but does not stop the thread.
            e.printStackTrace();
        }


        return ++mCurrentValue;
    }
}
