/*
 * Progress bar whose getProgress first calls onSizeChanged with the current width and height, then
 * returns the superclass progress; everything else comes from ProgressBar.
 */
package fenrato.kodeglam.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TimeBar extends ProgressBar {

	public TimeBar(Context context) {
		super(context);
	}

	public TimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public synchronized int getProgress() {
		// force a relayout of the bar before reading the progress
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		return super.getProgress();
	}

}
