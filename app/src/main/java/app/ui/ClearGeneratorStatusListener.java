package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that clears the status label of a matrix panel, when fired.
 *
 */
final class ClearGeneratorStatusListener implements ActionListener {
	/**
	 * The owner is kept so this listener can reach the package-private statusLabel.
	 */
	private RequestGeneratorFrame owner;

	/**
	 * Create an instance that clears the status of the specified panel.
	 *
	 * @param panel the panel to be cleared.
	 */
	ClearGeneratorStatusListener( RequestGeneratorFrame panel ) {
		owner = panel;
	}

	/**
	 * Clear the status of the specified panel, when the action is fired.
	 */
	public final void actionPerformed( ActionEvent event ) {
		// A single space is used rather than an empty text, so the label keeps one line of height.
		owner.statusLabel.setText( " " );
	}
}
