package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import app.core.AppSettings;

/**
 * Toggles the display of an arrow on the endpoint of every polygon.
 */
public final class PolygonEndArrowsAction extends AbstractAction
{

    /**
     * Singleton implementation.
     */
    private static PolygonEndArrowsAction INSTANCE = new PolygonEndArrowsAction();

    /**
     * Private constructor that prevents instantiation by other classes. Sets
     * tooltip text shown in the GUI and stores the initial state as
     * defined in AppSettings, and disables the action.
     */
    private PolygonEndArrowsAction()
    {
        putValue(Action.NAME, AppSettings.getBundleString("Show polygon end arrows"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Show polygon end arrows"));
        // True only for "true", ignoring case. A missing property gives false.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings.getProperty("ShowPathEndArrows")));
        setEnabled(false);
    }

    /**
     * Returns instance of this singleton class.
     *
     * @return the unique instance of PolygonEndArrowsAction
     */
    public static PolygonEndArrowsAction getInstance()
    {
        return INSTANCE;
    }

    /**
     * Toggles the display of an arrow on the endpoint of every polygon.
     * Property is stored in AppSettings.
     *
     * @param e the action event triggering this action
     */
    @Override
   public final void actionPerformed(ActionEvent e)
    {
        // The new state comes from the path set itself, not from SELECTED_KEY.
        boolean doShow = BlockTimeDisplay.pathSet.isShowingPolygonEndArrow() ? false : true;
        BlockTimeDisplay.pathSet.showPolygonEndArrow(doShow);
        BlockTimeDisplay.display.update(BlockTimeDisplay.pathSet);
        // Stored so the next construction of this action reads the new state.
        if (doShow)
        {
            AppSettings.setProperty("ShowPathEndArrows", "true");
        } else
        {
            AppSettings.setProperty("ShowPathEndArrows", "false");
        }
    }
}
