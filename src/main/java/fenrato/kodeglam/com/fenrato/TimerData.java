/*
 * Holds the configured round count and the work, rest and ready seconds, along with the int state
 * codes the activity compares against.
 */
package fenrato.kodeglam.com.fenrato;

public class TimerData {
	/**
	 * State codes, in the order of TimerState, so a code is also its TimerState ordinal.
	 */
	public final static int START = 0;
	public final static int WORK = 1;
	public final static int REST = 2;
	public final static int READY = 3;
	public final static int FINISH = 4;
	/**
	 * PAUSE lies outside the phase list; the activity sets it while the timer is halted and
	 * restores the saved phase on resume.
	 */
	public final static int PAUSE = 5;

	private int round = 0;
	private int timeForWork = 0;
	private int timeForRest = 0;
	private int timeForReady = 0;
	private boolean isStartWithRest = false;

	public TimerData(int r, int work, int rest, int ready, boolean startWithRest) {
		round = r;
		timeForWork = work;
		timeForRest = rest;
		timeForReady = ready;
		isStartWithRest = startWithRest;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public int getTimeForWork() {
		return timeForWork;
	}

	public void setTimeForWork(int timeForWork) {
		this.timeForWork = timeForWork;
	}

	public int getTimeForRest() {
		return timeForRest;
	}

	public void setTimeForRest(int timeForRest) {
		this.timeForRest = timeForRest;
	}

	public int getTimeForReady() {
		return timeForReady;
	}

	public void setTimeForReady(int timeForReady) {
		this.timeForReady = timeForReady;
	}

	/**
	 * A phase counts as available only with a positive time, so zero or negative seconds drop it
	 * from the phase list; for example, ready 0 adds no READY entries.
	 */
	public boolean isAvailableWork() {
		return timeForWork > 0;
	}

	public boolean isAvailableRest() {
		return timeForRest > 0;
	}

	public boolean isAvailableReady() {
		return timeForReady > 0;
	}

	public boolean isStartWithRest() {
		return isStartWithRest;
	}
}
