/*
 * Builds an internal editor for one slot request: a grid whose first column lists the stops and
 * whose other columns hold NumericField editors for each stop's arrival, departure and dwelling
 * slots. The constructor lays out two heading rows and then one row per stop, starting with the
 * request's arrival stop, then its children in order, then its departure stop. Closing the frame
 * disposes it and runs FrameClosedHandler, which adds the request to the owner's request editor.
 * showStatus writes to the bottom label and restarts a Swing timer whose ClearStatusListener
 * blanks the label again.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import app.timetable.Knot;
import app.timetable.SlotRequest;
import app.timetable.ValueFunction;

/**
 * This class displays the dialog window for editing the slot request.
 */
public final class PathWindow extends JInternalFrame {

    /**
     * The fields.
     */
    private JPanel fieldsPanel = new JPanel();

    /**
     * The status timer.
     */
    private Timer statusTimer = new Timer( 0, new ClearStatusListener( this ) );

    /**
     * The status label.
     */
    JLabel statusLabel = new JLabel( " " );

    /**
     * The owner.
     */
    final RequestGeneratorFrame owner;

    /**
     * The constructor.
     * @param owner The owner frame.
     * @param train The slot request.
     * @param dim The dimension.
     */
    PathWindow(
            RequestGeneratorFrame owner, SlotRequest train, Dimension dim ) {

        // Title plus resizable, closable, maximizable and iconifiable flags.
        super( "Path Editor", true, true, true, true );
        // The owner is kept so FrameClosedHandler can reach the request editor through this frame
        // once it closes.
        this.owner = owner;
        // Disposing on close is what makes internalFrameClosed fire, so the request is added to
        // the editor's list when the user closes this window.
        this.setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        this.addInternalFrameListener(
                new FrameClosedHandler( this, owner, train ) );
        // These locals are reused on each stop and slot; each group of fields is added to the
        // panel before the next group overwrites them.
        NumericField minimal,optimal,maximal,leftSlope, rightSlope;
        // FS is the size of the sub-heading, station and font labels, and the top headings use FS
        // + DEP, 16 points; PLACE is passed unchanged to every NumericField.
        final int PLACE=5, FS=12, DEP=4;  
        String label;
        // Configuration
        this.setSize( dim );
        // The minimum size equals the initial size, so the frame cannot be shrunk below it.
        this.setMinimumSize( dim );
        this.setLayout( new BorderLayout() );
        // Status-bar
        this.statusLabel.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
        // The label has a layout of its own only as a container; its text is still drawn by the
        // label itself.
        this.statusLabel.setLayout( new BorderLayout() );
        // The field grid fills the centre and the status label stays at the bottom edge.
        this.getContentPane().add( this.fieldsPanel, BorderLayout.CENTER );
        this.getContentPane().add( this.statusLabel, BorderLayout.SOUTH );
        // Load the frame
        final GridBagLayout layout = new GridBagLayout();
        // One constraints object is mutated throughout; every value set stays in force for later
        // components until it is changed, so the order of the assignments below matters.
        final GridBagConstraints c = new GridBagConstraints();
        this.fieldsPanel.setLayout( layout );
        // First row
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets( 3, 3, 3, 3 );
        // Column 0 holds the station names for every following row.
        this.addLabel( "Stations", layout, c, FS + DEP, Font.BOLD );
        c.gridx = 1;
        // The arrival heading spans columns 1 to 5, matching the five arrival fields placed per
        // stop.
        c.gridwidth = 5;
        this.addLabel( "arrival", layout, c, FS + DEP, Font.BOLD );
        // Departure spans columns 6 to 10.
        c.gridx = 6;
        c.gridwidth = 5;
        this.addLabel( "departure", layout, c, FS + DEP, Font.BOLD );
        c.gridx = 11;
        // Dwelling time spans only columns 11 and 12, because dwelling rows have just a minimal
        // and a maximal field.
        c.gridwidth = 2;
        this.addLabel( "Dwelling Time", layout, c, FS + DEP, Font.BOLD );        
        // Second row
        c.gridwidth = 1;
        // Sub-headings go on row 1; stop rows start at row 2.
        c.gridy++;
        c.gridx = 1;
        // A left inset of 20 at the first column of each group and a right inset of 20 at the last
        // one give the visual gap between the arrival, departure and dwelling groups.
        c.insets.left = 20;
        c.insets.right = 3;
        this.addLabel( "minimal", layout, c, FS, Font.BOLD );
        c.gridx = 2;
        c.insets.left = 3;
        this.addLabel( "optimal", layout, c, FS, Font.BOLD );
        c.gridx = 3;
        this.addLabel( "maximal", layout, c, FS, Font.BOLD );
        c.gridx = 4;
        this.addLabel( "left slope", layout, c, FS, Font.BOLD );
        c.gridx = 5;
        c.insets.right = 20;
        this.addLabel( "right slope", layout, c, FS, Font.BOLD );
        c.gridx = 6;
        c.insets.left = 20;
        c.insets.right = 3;
        this.addLabel( "minimal", layout, c, FS, Font.BOLD );
        c.gridx = 7;
        c.insets.left = 3;
        this.addLabel( "optimal", layout, c, FS, Font.BOLD );
        c.gridx = 8;
        this.addLabel( "maximal", layout, c, FS, Font.BOLD );
        c.gridx = 9;
        this.addLabel( "left slope", layout, c, FS, Font.BOLD );
        c.gridx = 10;
        c.insets.right = 20;
        this.addLabel( "right slope", layout, c, FS, Font.BOLD );
        c.gridx = 11;
        c.insets.right = 3;
        c.insets.left = 20;
        // The dwelling group has no optimal column, so maximal sits directly in column 12.
        this.addLabel( "minimal", layout, c, FS, Font.BOLD );
        c.gridx = 12;
        c.insets.left = 3;
        this.addLabel( "maximal", layout, c, FS, Font.BOLD );
        // The right inset is reset to 3 before the stop rows, which set the insets again for each
        // group.
        c.insets.right = 3;
        // Stations
        Knot destinationStation = train.getDepartureStop(); 
        // The first row of the grid comes from getArrivalStop and the last from getDepartureStop,
        // with the children in between.
        Knot sourceStation = train.getArrivalStop(); 
        Vector<Knot> viaStations = train.getChildren(); 
        Vector<Knot> allStops = new Vector<Knot>();
        allStops.add(sourceStation);
        allStops.addAll(viaStations);
        allStops.add(destinationStation);
        // Each stop gets row i + 2; with two children there are four stops on rows 2 to 5.
        for (int i = 0; i < allStops.size(); i++) {
            label = allStops.get(i).getKnotId();
            c.gridy = i + 2;
            c.gridx = 0;
            // The WEST anchor set here also stays in effect for the fields added to the rest of
            // the row.
            c.anchor = GridBagConstraints.WEST;
            this.addLabel( label, layout, c, FS, Font.BOLD );
            // Arrival slots
            ValueFunction arrivalSlot = allStops.get(i).getFinalSlotRequest(); 
            // A stop without an arrival slot leaves columns 1 to 5 of its row empty.
            if ( (arrivalSlot) != null) {
                // Default slots
                minimal = new NumericField( owner, this, arrivalSlot,
                        Integer.toString( arrivalSlot.scaledMinimal()),
                        "minimal arrival in "+label, PLACE );
                // Every field of a group is bound to the same ValueFunction object; the string
                // passed is its starting text.
                optimal = new NumericField( owner, this, arrivalSlot,
                        Integer.toString( arrivalSlot.scaledOptimal() ),
                        "optimal arrival in "+label, PLACE );
                maximal = new NumericField( owner, this, arrivalSlot,
                        Integer.toString( arrivalSlot.scaledMaximal() ),
                        "maximal arrival in "+label, PLACE );
                // Slope fields
                leftSlope = new NumericField( owner, this, arrivalSlot,
                        Float.toString( 0 ),
                        "left slope for arrival in "+label, PLACE, true );
                // Slope fields start at "0.0" instead of a value read from the slot and pass the
                // extra true flag that the time fields omit.
                rightSlope = new NumericField( owner, this, arrivalSlot,
                        Float.toString( 0 ),
                        "right slope for arrival in "+label, PLACE, true );
                // The insets repeat the heading pattern so fields line up under their
                // sub-headings.
                c.gridx = 1;
                c.insets.left = 20;
                c.insets.right = 3;
                layout.setConstraints( minimal, c );
                this.fieldsPanel.add( minimal );
                c.gridx = 2;
                c.insets.left = 3;
                layout.setConstraints( optimal, c );
                this.fieldsPanel.add( optimal );
                c.gridx = 3;
                layout.setConstraints( maximal, c );
                this.fieldsPanel.add( maximal );
                c.gridx = 4;
                layout.setConstraints( leftSlope, c );
                this.fieldsPanel.add( leftSlope );
                c.gridx = 5;
                c.insets.right = 20;
                layout.setConstraints( rightSlope, c );
                this.fieldsPanel.add( rightSlope );
            }
            // Departure slots
            ValueFunction departureSlot = allStops.get(i).getStartSlotRequest(); 
            // A null departure slot leaves columns 6 to 10 blank for this stop.
            if (departureSlot != null) {
                // Default slots
                minimal = new NumericField( owner, this, departureSlot,
                        Integer.toString( departureSlot.scaledMinimal() ),
                        "minimal departure in "+label, PLACE );
                optimal = new NumericField( owner, this, departureSlot,
                        Integer.toString( departureSlot.scaledOptimal() ),
                        "optimal departure in "+label, PLACE );
                maximal = new NumericField( owner, this, departureSlot,
                        Integer.toString( departureSlot.scaledMaximal() ),
                        "maximal departure in "+label, PLACE );
                // Slope fields
                leftSlope = new NumericField( owner, this, departureSlot,
                        Float.toString( 0 ),
                        "left slope for deparure in "+label, PLACE, true );
                rightSlope = new NumericField( owner, this, departureSlot,
                        Float.toString( 0 ),
                        "right slope for deparure in "+label, PLACE, true );
                c.gridx = 6;
                c.insets.left = 20;
                c.insets.right = 3;
                layout.setConstraints( minimal, c );
                this.fieldsPanel.add( minimal );
                c.gridx = 7;
                c.insets.left = 3;
                layout.setConstraints( optimal, c );
                this.fieldsPanel.add( optimal );
                c.gridx = 8;
                layout.setConstraints( maximal, c );
                this.fieldsPanel.add( maximal );
                c.gridx = 9;
                layout.setConstraints( leftSlope, c );
                this.fieldsPanel.add( leftSlope );
                c.gridx = 10;
                c.insets.right = 20;
                layout.setConstraints( rightSlope, c );
                this.fieldsPanel.add( rightSlope );
            }
            // Dwelling slots
            ValueFunction dwellingSlot = allStops.get(i).getStopRequest(); 
            // Dwelling time only has minimal and maximal fields; without a stop request columns 11
            // and 12 stay empty.
            if (dwellingSlot != null) {
                // Default slots
                minimal = new NumericField( owner, this, dwellingSlot,
                        Integer.toString( dwellingSlot.scaledMinimal() ),
                        "minimal dwelling time in "+label, PLACE );
                maximal = new NumericField( owner, this, dwellingSlot,
                        Integer.toString( dwellingSlot.scaledMaximal() ),
                        "maximal dwelling time in "+label, PLACE );
                c.gridx = 11;
                c.insets.right = 3;
                c.insets.left = 20;
                layout.setConstraints( minimal, c );
                this.fieldsPanel.add( minimal );
                c.gridx = 12;
                c.insets.left = 3;
                layout.setConstraints( maximal, c );
                this.fieldsPanel.add( maximal );
            }
        }
    }

    /**
     * This method builds a JLabel and adds it to the fieldsPanel.
     * @param s                the caption of the JLabel
     * @param layout           the GridBagLayout of the fieldsPanel
     * @param c                the constraints for the layout
     * @param fontSize         the fontSize that shall be used
     * @param fontStyle        the fontStyle that shall be used
     */
    private void addLabel( String s, GridBagLayout layout,
            GridBagConstraints c, int fontSize, int fontStyle ) {

        // The new font keeps the default label font's name and replaces only its style and size.
        JLabel label = new JLabel( s );
        final Font f = label.getFont();
        label.setFont( new Font( f.getFontName(), fontStyle, fontSize ) );
        // The constraints are copied into the layout at this call, so the caller can keep changing
        // c afterwards.
        layout.setConstraints( label, c );
        this.fieldsPanel.add( label );
    }

    /**
     * This method sets the status message.
     * @param s The status message
     */
    final synchronized void showStatus( String s ) {

        // Stopping a running timer first means a new message always gets the full delay instead of
        // being cleared by an earlier countdown.
        if ( this.statusTimer.isRunning() ) {

            this.statusTimer.stop();
        }

        this.statusLabel.setText( s );
        // The first firing comes 3000 ms after the latest call and runs ClearStatusListener, which
        // sets the label to a single space.
        this.statusTimer.setInitialDelay( 3000 );
        this.statusTimer.start();
    }
}
