package app.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * <p>A <code>JInternalFrame</code> class showing a list
 * for the Request editor.</p>
 */
public final class RequestEditorFrame extends JInternalFrame {

    /**
     * <p>The <code>JList</code> shown in the frame.</p>
     */
    JList list = new JList(new DefaultListModel());
    /**
     * <p>The requests' editor.</p>
     */
    final RequestGeneratorFrame editor;

    /**
     * <p>Basic constructor.</p>
     *
     * @param ed the {@link RequestGeneratorFrame}.
     * @param d  the <code>Dimension</code> of the <code>JInternalFrame</code>.
     */
    RequestEditorFrame(RequestGeneratorFrame ed, Dimension d) {
        // The frame is resizable, closable, maximizable and iconifiable.
        super("Request Editor", true, true, true, true);
        this.editor = ed;
        // hide the frame on close
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        setSize(d);

        // add selection listener
        list.addListSelectionListener(new EmptySelectionListener(this, editor));

        // add stuff
        JScrollPane left = new JScrollPane(list);
        left.setMaximumSize(new Dimension(200, 300));

        // generic
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(2, 2, 2, 2);

        // first row
        c.gridy = 0;
        c.gridx = 0;
        gridbag.setConstraints(left, c);
        // JInternalFrame forwards setLayout and add to its content pane, so the list ends up
        // inside the content pane.
        setLayout(gridbag);
        add(left);
    }
}
