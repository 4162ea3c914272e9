package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextStepListener implements ActionListener {

	private BufferFrame frame;
	
	/**
	 * Show the next step in a sequence of tsopt solutions
	 * @param frame
	 * @param frame2
	 */
	NextStepListener(final BufferFrame frame, final NetworkPanel frame2) {
		this.frame = frame;
	}
	
	/**
	 * @param e is the fired event
	 */
	public final void actionPerformed(ActionEvent e) {
		
		if (NetworkPanel.network != null) {
			frame.showSolution((frame.index + 1) % NetworkPanel.network.getTracks().size());
		}
	}
}
