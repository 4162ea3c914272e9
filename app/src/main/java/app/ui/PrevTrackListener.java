package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevTrackListener implements ActionListener {

	
	private BufferFrame frame;
	
	/**
	 * Show the previous track of the network
	 * @param frame
	 * @param panel
	 */
	PrevTrackListener(final BufferFrame frame, final NetworkPanel panel) {
		this.frame = frame;
	}
	
	/**
	 * @param e is the fired event
	 */
	public final void actionPerformed(ActionEvent e) {
		
		if (NetworkPanel.network != null) {
			// Uses the track count of the shared network. Adding the size before the modulo keeps
			// the result non-negative, so index 0 wraps to the last track.
			frame.showTrack((frame.index - 1 + NetworkPanel.network.getTracks().size()) % NetworkPanel.network.getTracks().size());
		}
	}
	
}
