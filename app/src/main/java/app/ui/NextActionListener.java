/*
 * Moves a TrainDetailFrame to the next train, wrapping from the last index to 0; with 5 items,
 * index 4 goes to 0.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextActionListener implements ActionListener {
	
	private TrainDetailFrame frame;

	NextActionListener(TrainDetailFrame frame, NetworkPanel panel) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (frame.items != null)
			frame.showTrain((frame.index + 1) % frame.items.size());
	}
}
