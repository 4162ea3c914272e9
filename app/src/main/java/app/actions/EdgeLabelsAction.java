package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

import app.core.AppSettings;

public final class EdgeLabelsAction extends AbstractAction
{

    /**
     * Singleton implementation.
     */
    private static EdgeLabelsAction INSTANCE = new EdgeLabelsAction();

    /**
     * Private constructor that prevents instantiation by other classes. Sets
     * tooltip text shown in the GUI and the initial state as defined
     * in AppSettings and disables the action.
     */
    private EdgeLabelsAction()
    {
        putValue(Action.NAME, AppSettings.getBundleString("Show edge labels"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Show edge labels"));
        // new Boolean(String) is true only for "true" in any case. Any other value, or a missing
        // one, starts the toggle deselected.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings.getProperty("ShowPathEdgeLabels")));
        setEnabled(false);
    }

    /**
     * Returns instance of this singleton class.
     *
     * @return the unique instance of EdgeLabelsAction
     */
    public static EdgeLabelsAction getInstance()
    {
        return INSTANCE;
    }

    /**
     * Toggles the showing of edge labels on the path set.
     * 
     * @param e the action event from the toggle button
     */
    @Override
   public final void actionPerformed(ActionEvent e)
    {

        // The new state comes from the source button, so the event source must be an
        // AbstractButton. Any other source throws ClassCastException.
        boolean showLabels = ((AbstractButton) e.getSource()).isSelected();
        BlockTimeDisplay.pathSet.showPolygonLabels(showLabels);
        BlockTimeDisplay.display.update(BlockTimeDisplay.pathSet);
        // Stored so the next start restores the same toggle state through the constructor.
        AppSettings.setProperty("ShowPathEdgeLabels", Boolean.toString(showLabels));
    }
}
