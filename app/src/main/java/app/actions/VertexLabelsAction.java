package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import app.core.AppSettings;

/**
 * Shared toggle action for vertex labels on the path set. Its state is persisted in AppSettings.
 */
public final class VertexLabelsAction extends AbstractAction
{

    /**
     * Singleton implementation.
     */
    private static VertexLabelsAction INSTANCE = new VertexLabelsAction();

    /**
     * Private constructor that sets tooltip text shown in the GUI and
     * the initial state as defined in AppSettings and disables the action.
     */
    private VertexLabelsAction()
    {
        putValue(AbstractAction.NAME, AppSettings.getBundleString("Show vertex labels"));
        putValue(AbstractAction.SHORT_DESCRIPTION, AppSettings.getBundleString("Show vertex labels"));
        // A missing or non-"true" ShowPathVertexLabels value starts the toggle unselected.
        putValue(AbstractAction.SELECTED_KEY, new Boolean(AppSettings.getProperty("ShowPathVertexLabels")));
        // Stays disabled until something calls setEnabled(true).
        setEnabled(false);
    }

    /**
     * Returns instance of this singleton class.
     *
     * @return the unique instance of VertexLabelsAction
     */
    public static VertexLabelsAction getInstance()
    {
        return INSTANCE;
    }

    /**
     * Toggles the showing of vertex labels on the path set.
     * 
     * @param e the action event from the toggle button
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {

        // The event source must be an AbstractButton; any other source throws ClassCastException.
        boolean showLabels = ((AbstractButton) e.getSource()).isSelected();
        BlockTimeDisplay.pathSet.showVertexLabels(showLabels);
        BlockTimeDisplay.display.update(BlockTimeDisplay.pathSet);
        // Saved so the next start restores the same toggle state.
        AppSettings.setProperty("ShowPathVertexLabels", Boolean.toString(showLabels));
    }
}
