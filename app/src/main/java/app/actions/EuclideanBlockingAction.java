package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

import app.core.AppSettings;

public final class EuclideanBlockingAction extends AbstractAction{

	   /**
	     * Singleton implementation.
	     */
	    private static EuclideanBlockingAction INSTANCE = new EuclideanBlockingAction();

	    /**
	     * Private constructor that prevents instantiation by other classes. Sets
	     * tooltip text shown in the GUI and the initial state as defined
	     * in AppSettings.
	     */
	    private EuclideanBlockingAction() {
	        putValue(Action.NAME, AppSettings.getBundleString("Block length by Euclidean distance"));
	        putValue(Action.SHORT_DESCRIPTION,
	                 AppSettings.getBundleString("Block length by Euclidean distance"));
	        // The initial selection is true only if ShowBlockingTimeEuclidean is "true", ignoring
	        // case.
	        putValue(Action.SELECTED_KEY,
	                 new Boolean(AppSettings.getProperty("ShowBlockingTimeEuclidean")));
	    }

	    /**
	     * Returns instance of this singleton class.
	     * @return the unique instance of EuclideanBlockingAction
	     */
	    public static EuclideanBlockingAction getInstance() {
	        return INSTANCE;
	    }

	    /**
	     * Toggles the way the length of the blocking times is computed.
	     * @param e the action event from the toggle button
	     */
	    @Override
	   public final void actionPerformed(ActionEvent e) {
	    	// The static flag must be set before refreshDisplay so the redraw uses the new length
	    	// mode. The event source must be an AbstractButton.
	    	BlockTimeDisplay.useEuclidean = ((AbstractButton) e.getSource()).isSelected();
	        // Persisted so the constructor restores this choice next time.
	        AppSettings.setProperty("ShowBlockingTimeEuclidean", Boolean.toString(BlockTimeDisplay.useEuclidean));
	        DisplayObserver.refreshDisplay();
	    }

}
