/*
 * Implements ListSelectionListener with empty bodies, so no selection change gets any handling
 * here.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EmptySelectionListener implements ListSelectionListener {

	EmptySelectionListener(RequestEditorFrame mp, RequestGeneratorFrame rgf) {}

	@Override
	public final void valueChanged(ListSelectionEvent e) {}

}
