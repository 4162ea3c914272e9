package app.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.timetable.NetworkKnot;

/**
 * This class shows a panel for creating new paths.
 */
final class PathCreatePanel extends JPanel implements ActionListener {

    /**
     * The combo box for matching the root node.
     */
    private JComboBox rootNodeBox = new JComboBox();

    /**
     * The combo box for matching the train type.
     */
    private JComboBox trainTypeBox = new JComboBox();

    /**
     * The checkbox whether the path shall run from leaf to root.
     */
    private JCheckBox createPathCheck = new JCheckBox(
            "Create a Path from leaf to Root?" );

    /**
     * The owner of this panel.
     * @see #PathCreatePanel(RequestGeneratorFrame,Dimension)
     */
    private RequestGeneratorFrame owner;

    /**
     * The constructor.
     * @param owner The frame that created this panel
     * @param dim The dimension of the panel
     * @see #owner
     */
    PathCreatePanel( RequestGeneratorFrame owner, Dimension dim ) {

        super();
        this.owner = owner;
        this.setPreferredSize( dim );
        // GridBagLayout.setConstraints stores a copy, so the single constraints object c can be
        // changed and reused for each component.
        final GridBagLayout layout = new GridBagLayout();
        this.setLayout( layout );
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets( 2, 2, 2, 2 );
        c.gridheight = 1;

        // Traintype selection
        c.gridy = 0;
        c.gridx = 0;
        JLabel trainTypeLabel = new JLabel(
                "Please select a traintype:  " );
        layout.setConstraints( trainTypeLabel, c );
        this.add( trainTypeLabel );
        c.gridx = 1;
        layout.setConstraints( this.trainTypeBox, c );
        this.add( this.trainTypeBox );

        // Root node selection
        c.gridy = 1;
        c.gridx = 0;
        JLabel rootNodeLabel = new JLabel( "Please select a root node:  " );
        layout.setConstraints( rootNodeLabel, c );
        this.add( rootNodeLabel );
        c.gridx = 1;
        layout.setConstraints( this.rootNodeBox, c );
        this.add( this.rootNodeBox );

        // Checkbox
        c.gridy = 2;
        c.gridx = 0;
        layout.setConstraints( this.createPathCheck, c );
        this.add( this.createPathCheck );

        // Create button
        c.gridy = 3;
        c.gridx = 0;
        // The button row is centered, not stretched, and spans both columns; this is set last
        // because later rows would inherit it from c.
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 2;
        final JButton ok = new JButton( "Create Path" );
        ok.addActionListener( this );
        layout.setConstraints( ok, c );
        this.add( ok );
    }

    /**
     * This method fills the combo boxes.
     */
    @SuppressWarnings("unchecked")
    final void populate() {

        // Without a network, the boxes keep whatever they held before.
        if ( this.owner.network == null ) {

            return;
        }

        final Vector<NetworkKnot> knots = this.owner.network.getKnots();
        // The boxes are cleared first so that repeated populate calls do not duplicate entries.
        this.rootNodeBox.removeAllItems();
        this.trainTypeBox.removeAllItems();

        for ( final NetworkKnot v : knots ) {

            this.rootNodeBox.addItem( v );
        }
        Set<String> types =  this.owner.network.getTrainTypeKeys();
        for (String s:types) this.trainTypeBox.addItem(s);
    }

    /**
     * This method takes action events. The create button was clicked.
     * @param e The event
     */
    @Override
    public final void actionPerformed( ActionEvent e ) {

        // Without a network, the button does nothing.
        if ( this.owner.network == null ) {

            return;
        }

        // The selections can be null if populate has not filled the boxes; they are passed on
        // unchanged.
        final NetworkKnot knot = (NetworkKnot)this.rootNodeBox.getSelectedItem();
        final String trainType = (String)this.trainTypeBox.getSelectedItem();
        final boolean doSave = this.createPathCheck.isSelected();
        // The checkbox state goes to findPaths, and the resulting path is shown as a slot request
        // with the same train type.
        Vector<NetworkKnot> path = this.owner.session.findPaths(knot, trainType, doSave);
        // Finally show the path:
        this.owner.createSlotRequest( path, trainType );
    }
}
