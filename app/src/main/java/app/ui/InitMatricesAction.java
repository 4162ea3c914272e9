/*
 * Fills the origin-destination matrix views of the request generator frame from its session, then
 * shows the matrix frame; the action is bound to Alt+I.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

final class InitMatricesAction extends AbstractAction {
    private RequestGeneratorFrame matrixPanel;

    public InitMatricesAction(RequestGeneratorFrame matrixPanel) {
        this.matrixPanel = matrixPanel;
        putValue(NAME, "Initialize OD-Matrices");
        putValue(SHORT_DESCRIPTION, "Init OD-Matrices");
        putValue(MNEMONIC_KEY, KeyEvent.VK_I);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK));
    }

    public final void actionPerformed(ActionEvent actionevent) {
        // compute is called before any getter is read. Slot matrix i then receives
        // getLoadMatrix(i) for every index of the array, so the session must accept each of those
        // indices.
        matrixPanel.session.compute();
        matrixPanel.passengerTotalMatrix.setDemand(matrixPanel.session.getWeights());
        matrixPanel.goodsMatrix.setDemand(matrixPanel.session.getTrafficTerms());
        matrixPanel.snewMatrix.setDemand(matrixPanel.session.getSectionCosts());
        for (int i = 0; i < matrixPanel.passengerSlotMatrices.length; i++) {
            matrixPanel.passengerSlotMatrices[i].setDemand(matrixPanel.session.getLoadMatrix(i));
        }
        matrixPanel.odFrame.setVisible(true);
    }
}
