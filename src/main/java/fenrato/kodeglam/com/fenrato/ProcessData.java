/*
 * Holds one step of the watch's phase list as a plain pair, a state code and a length in seconds,
 * with a getter and a setter for each.
 */
package fenrato.kodeglam.com.fenrato;

/**
 * One entry of the watch's phase list: a TimerData state code and its time in seconds.
 */
public class ProcessData {
	private int process;
	private int time;

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
