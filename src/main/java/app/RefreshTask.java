/*
 * Timer task that forwards each run to the canvas as one ad tick.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	private ValentineCanvas canvas;
	
	public RefreshTask (ValentineCanvas canvas) {
		super();
		this.canvas = canvas;
	}
	
	public final void run() {
		canvas.onAdTick();
	}

}
