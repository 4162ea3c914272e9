/*
 * Timer task that disposes the given frame when the timer runs it.
 */
package app.ui;

import java.awt.Frame;
import java.util.TimerTask;

final class DisposeFrameTask extends TimerTask {
	DisposeFrameTask(Frame frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		frame.dispose();
	}

	private Frame frame;
}
