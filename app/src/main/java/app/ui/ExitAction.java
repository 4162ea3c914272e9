package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import app.core.AppSettings;

/**
 * <p>An {@link Action} for exiting the program.</p>
 */
public final class ExitAction extends AbstractAction {

    /**
     * <p>The single instance of {@link #ExitAction()}.</p>
     */
    private static ExitAction instance = new ExitAction();

    /**
     * <p>The standard constructor, that loads icon and text for the menu item or toolbar button.</p>
     */
    private ExitAction() {
        // set title
        putValue(NAME, AppSettings.getBundleString("Exit"));
        // set image
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/exit.png")));
    }

    /**
     * <p>Returns the one and only instance of this {@link Singleton} class.</p>
     *
     * @return an instance of {@link ExitAction}.
     */
    public static ExitAction getInstance() {
        // Returns the one instance created when the class loads, which is when its name and icon
        // are read. Menus and buttons sharing it share its enabled state. Running it flushes
        // settings first, since nothing after System.exit runs.
        return instance;
    }

    /**
     * <p>The Action to perform. Saves changed Properties and then exits the application.</p>
     *
     * @param e the {@link ActionEvent}.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // save changed properties
        AppSettings.flush();
        // leave program
        System.exit(0);
    }
}
