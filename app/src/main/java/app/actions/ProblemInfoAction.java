package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import app.core.AppSettings;

public final class ProblemInfoAction extends AbstractAction {

    /**
     * Singleton implementation.
     */
    private static ProblemInfoAction INSTANCE = new ProblemInfoAction();

    /**
     * Private constructor that prevents instantiation by other classes. Sets
     * tooltip text and icon shown in the GUI and disables the action.
     */
    private ProblemInfoAction() {
        putValue(Action.NAME, AppSettings.getBundleString("Show problem information"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Show problem information"));
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/problem_description.png")));
        setEnabled(false);
    }

    /**
     * Returns instance of this singleton class.
     *
     * @return the unique instance of ProblemInfoAction
     */
    public static ProblemInfoAction getInstance() {
        return INSTANCE;
    }

    /**
     * Displays information about the timetabling problem of the currently opened
     * track network and, if present, about the opened timetable.
     *
     * @param e the action event triggering this ProblemInfoAction
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        String summary = "";
        String solutionInfo = "";
        String legend = "";
        // Without a network the dialog shows an empty label.
        if (BlockTimeDisplay.trackNetwork != null) {
            if (BlockTimeDisplay.timetable == null) {
                summary = BlockTimeDisplay.trackNetwork.toHtmlSummary();
            } else {
                // Joins three HTML documents into one label. Inner html tags become line breaks.
                // Any "u>" becomes "h2>", which turns underlined titles into headings, but it also
                // changes other text ending in "u>".
                summary = BlockTimeDisplay.trackNetwork.toHtmlSummary().replace("</html>", "<br>").replace("u>", "h2>");
                solutionInfo = BlockTimeDisplay.timetable.getSolutionInfoHtml().replace("<html>", "").replace("</html>", "<br>").replace("u>", "h2>");
                legend = BlockTimeDisplay.timetable.typeLegendHtml().replace("<html>", "").replace("u>", "h2>");
            }
        }
        // ERROR_MESSAGE is given, but the explicit icon replaces the error icon.
        JOptionPane.showMessageDialog(
                null,
                new JLabel(summary + solutionInfo + legend),
                AppSettings.getBundleString("Problem information dialog title"),
                JOptionPane.ERROR_MESSAGE,
                new ImageIcon(getClass().getResource("/problem_description.png")));

    }
}
