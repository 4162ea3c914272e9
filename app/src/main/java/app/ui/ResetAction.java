/*
 * Action labelled Reset that clears the selection of the conflicts dialog passed to its
 * constructor.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ResetAction extends AbstractAction
{
    ResetAction(ConflictsDialog conflictsdialog)
    {
        super();
        owner = conflictsdialog;
        putValue(NAME, "Reset");
        putValue(SHORT_DESCRIPTION, "Reset");
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        owner.clearSelection();
    }

    private ConflictsDialog owner;
}
