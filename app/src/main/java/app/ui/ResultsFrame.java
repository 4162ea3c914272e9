/*
 * Shows one network knot at a time in its own frame: an HTML info label, a usage chart and three
 * read-only tables for the knot's platforms, turnaround times and tracks. The constructor builds
 * every component once, registers the frame in NetworkPanel.knotFrames and calls showKnot for the
 * starting index; the Back and Next buttons get this frame and the owning panel. showKnot swaps
 * the content of the same components in place, clearing and refilling each table model and
 * replacing the chart dataset, and records the shown position in currentIndex.
 */
package app.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;

import app.core.AppSettings;
import app.timetable.NetworkKnot;
import app.timetable.KnotTrack;
import app.timetable.Track;
import app.timetable.TurnaroundTime;

/**
 * This class shows the results frame.
 */
final class ResultsFrame extends JFrame {
   

    /**
     * The information label.
     */
    private JLabel infoLabel;

    /**
     * The knots that can be browsed.
     */
    Vector knots;
    

    /**
     * The columns of the knot track table.
     */
    private String[] knotTrackColumns =
        { "knot_track_type", "traintypeID", "knot_trackNo" };

    /**
     * The model of the knot track table.
     */
    private ReadOnlyTableModel knotTrackModel;

    /**
     * The knot track table.
     */
    private JXTable knotTrackTable;
    
    /**
     * Column names of the turnaround table, one row per turnaround time of the shown knot.
     */
    private String[] turnaroundColumns =
        { "traintypeID","knot_turnaround_time" };
    
    /**
     * Model behind the turnaround table; its rows are replaced on every showKnot call.
     */
    private ReadOnlyTableModel turnaroundModel;

    /**
     * Table that displays turnaroundModel inside the "Turnaround Times" task pane.
     */
    private JXTable turnaroundTable;
   


    /**
     * The columns of the track table.
     */
    private String[] trackColumns =
        { "Track (ID)", "Side", "IN/OUT" };

    /**
     * The model of the track table.
     */
    private ReadOnlyTableModel trackModel;

    /**
     * The track table.
     */
    private JXTable trackTable;
    
    /**
     * The index of the shown knot.
     */
    int currentIndex=0;
    
    /**
     * The browsing chart.
     */
    private JFreeChart chart;
    
    /**
     * The constructor.
     * @param owner The owner
     * @param knots The knots to browse
     * @param index The index of the element to show
     */
    public ResultsFrame(
            final NetworkPanel owner,
            final Vector knots,
            final int index)
    {
        // A negative index or a missing list disposes the frame at once and builds nothing, so all
        // component fields stay null. An index past the end of the list still builds and shows the
        // frame, but showKnot ignores that index and the tables stay empty.
        if ( index < 0 || knots== null) {

        	// Nothing else in the constructor runs on this path, and the frame is not added to
        	// knotFrames.
        	this.dispose();
        } else {
            // Registered before the components exist, so the shared list already holds this frame
            // while it is being built.
            NetworkPanel.knotFrames.add(this);
            // Information
            this.setIconImage( new ImageIcon( this.getClass().getResource(
                    "/knots.png" ) ).getImage() );
            // Every element is cast to NetworkKnot in showKnot, so the list may only hold knots.
            this.knots = knots;
            // Configure the frame
            final JXTaskPaneContainer container = new JXTaskPaneContainer();
            // The container takes the shared panel background colour.
            container.setBackground( NetworkPanel.background );
            this.infoLabel = new JLabel();
            this.infoLabel.setHorizontalAlignment( SwingConstants.CENTER );
            // Tables
            this.knotTrackModel = new ReadOnlyTableModel( owner, null,
                    this.knotTrackColumns );
            // All three models start with no data and only their column names; showKnot fills
            // them.
            this.turnaroundModel = new ReadOnlyTableModel( owner, null,
                    this.turnaroundColumns );
            this.trackModel = new ReadOnlyTableModel( owner, null,
                    this.trackColumns );
            this.knotTrackTable = new JXTable(this.knotTrackModel);
            this.turnaroundTable = new JXTable(this.turnaroundModel);
            this.trackTable = new JXTable(this.trackModel);
            // Finally, make the tables sortable
            this.knotTrackTable.setColumnControlVisible( true );
            // Column control adds the table-header button for showing and hiding columns.
            this.turnaroundTable.setColumnControlVisible( true );
            this.trackTable.setColumnControlVisible( true );
            // Striping
            this.knotTrackTable.setHighlighters( HighlighterFactory.
                    createSimpleStriping() );
            // Simple striping shades alternating rows so long tables stay readable.
            this.turnaroundTable.setHighlighters( HighlighterFactory.
                    createSimpleStriping() );
            this.trackTable.setHighlighters( HighlighterFactory.
                    createSimpleStriping() );
            // Container
            final JPanel buttonPanel = new JPanel();
            // The title panes contain the tables
            final JScrollPane containerScroll = new JScrollPane( container );
            // The info label scrolls on its own because the knot's HTML text can be taller than
            // its 210 pixel box.
            final JScrollPane infoScroll = new JScrollPane( this.infoLabel );
            final JScrollPane knotTrackScroll = new JScrollPane(this.knotTrackTable);
            final JScrollPane turnaroundScroll = new JScrollPane(this.turnaroundTable);
            final JScrollPane trackScroll = new JScrollPane(this.trackTable);
            final JButton backButton = new JButton (AppSettings.getBundleString( "Back" ),
                    new ImageIcon( this.getClass().getResource(
                            "/back.png" ) ) );
            // Back and Next each receive this frame and the owner, the objects they need to change
            // which knot is shown.
            backButton.addActionListener(new PrevKnotListener( this, owner ) );
            buttonPanel.add(backButton);
            final JButton nextButton = new JButton (AppSettings.getBundleString( "Next" ),
                    new ImageIcon( this.getClass().getResource(
                            "/next.png" ) ) );
            nextButton.addActionListener( new NextKnotListener( this, owner ) );
            buttonPanel.add(nextButton);
            // Knottracks
            final JXTaskPane knotTracksTask = new JXTaskPane();
            knotTracksTask.setTitle( 
                    AppSettings.getBundleString( "Knot Tracks" ) ); 
            knotTracksTask.add( knotTrackScroll );
            knotTracksTask.setIcon( new ImageIcon( this.getClass().getResource(
                    "/knots.png" ) ) );
            // Expanded and not animated, so every pane is open at once and opens without a sliding
            // delay.
            knotTracksTask.setExpanded( true );
            knotTracksTask.setAnimated( false );
            // Turnaround
            final JXTaskPane turnaroundTask = new JXTaskPane();
            turnaroundTask.setTitle( 
                    AppSettings.getBundleString( "Turnaround Times" ) ); 
            turnaroundTask.add( turnaroundScroll );
            turnaroundTask.setIcon( new ImageIcon( this.getClass().getResource(
                    "/knots.png" ) ) );
            turnaroundTask.setExpanded( true );
            turnaroundTask.setAnimated( false );
            // Track
            final JXTaskPane tracksTask = new JXTaskPane();
            tracksTask.setTitle( 
                    AppSettings.getBundleString( "Tracks" ) ); 
            tracksTask.add( trackScroll );
            tracksTask.setIcon(new ImageIcon( this.getClass().getResource(
                    "/tracks.png" ) ) );
            tracksTask.setExpanded( true );
            tracksTask.setAnimated( false );
            // Layout
            buttonPanel.setMaximumSize( new Dimension( 550, 50 ) );
            // All parts share a width of 550; the outer scroll pane is the tallest at 875 and
            // scrolls the stacked panes.
            containerScroll.setPreferredSize( new Dimension( 550, 875 ) );
            infoScroll.setPreferredSize( new Dimension( 550, 210 ) );
            knotTrackScroll.setPreferredSize( new Dimension( 550, 150 ) );
            turnaroundScroll.setPreferredSize( new Dimension( 550, 150 ) );
            trackScroll.setPreferredSize( new Dimension( 550, 150 ) );
            // Chart for visuals
            this.chart = ChartFactory.createXYLineChart(
                 AppSettings.getBundleString( "Knot Usage" ), 
                 AppSettings.getBundleString( "Time" ), 
                 AppSettings.getBundleString( "Sum Trains" ), 
                 null,
                 PlotOrientation.VERTICAL, true, true, false);
           
            // The chart is created with a null dataset; showKnot sets or clears it for every knot.
            final JXTaskPane chartTask = new JXTaskPane();
            chartTask.setTitle( "Chart" );
            final ChartPanel chartPanel = new ChartPanel(this.chart);
            chartTask.add( chartPanel );
            chartTask.setIcon(new ImageIcon( this.getClass().getResource(
                    "/tracks.png" ) ) );
            chartTask.setExpanded( true );
            chartTask.setAnimated( false );
       
            // The add order sets the top-to-bottom order: info, chart, knot tracks, turnaround
            // times, tracks.
            container.add( infoScroll );
            container.add
                      ( chartTask );
            container.add( knotTracksTask );
            container.add( turnaroundTask );
            container.add( tracksTask );
                        
            // Closing disposes only this frame; the owning panel and other knot frames stay open.
            this.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );            
            // A vertical BoxLayout stacks the button row above the scrolled content.
            this.getContentPane().setLayout( new BoxLayout(
                    this.getContentPane(), BoxLayout.Y_AXIS ) );
            this.getContentPane().add( buttonPanel );
            this.getContentPane().add( containerScroll );
            // Packing uses the preferred sizes set above before the frame is centred on screen.
            this.pack();
            this.setLocationRelativeTo(null);
            // Content is filled before the frame becomes visible, so the first paint already shows
            // the chosen knot.
            this.showKnot( index );
            this.setVisible( true );

        }
    }


    /**
     * This method shows the data for the knot with the index.
     * @param index The index of the knot that shall be shown
     */
    public final void showKnot( int index ) {
        // Also guards calls made on a frame that was disposed in the constructor without setting
        // the list.
        if (this.knots==null) return;
        // An out-of-range index changes nothing, so the frame keeps showing the previous knot and
        // currentIndex keeps its old value.
        if ( index >= 0 && index < this.knots.size() ) {
            // Preliminary information
            final NetworkKnot knot = (NetworkKnot) this.knots.get( index );
            this.infoLabel.setText( knot.toHtml() );
            this.setTitle( knot.toString() );
            // currentIndex is updated only once the index is known to be valid.
            this.currentIndex = index;
            String[] additional;               
            // Old rows are dropped first so rows from the previous knot never mix with the new
            // ones.
            this.knotTrackModel.setRowCount( 0 );
            this.turnaroundModel.setRowCount( 0 );
            this.trackModel.setRowCount( 0 );            
             // The Knot Tracks table
            final Vector<KnotTrack> tempKT = knot.getPlatforms();
            for ( final KnotTrack v : tempKT ) {
                additional = new String[] {
                        v.getTrackType(),v.getTrafficTypeId(),
                    Integer.toString( v.getTrackNo() )};
            this.knotTrackModel.addRow( additional );
            }  
            // The Turnaround table
            final Vector<TurnaroundTime> turnarounds = knot.getTimings();
            for ( final TurnaroundTime v : turnarounds ) {
                additional = new String[] {
                        v.getTraintype(),
                    Integer.toString( v.getTurnaroundTime() )};
                this.turnaroundModel.addRow( additional );
            }
            
            // The Tracks table
            final Vector<Track> tempTracks= knot.copyTracks();
            // Each track touching the knot becomes one row with its ID, the knot side used and a
            // direction.
            for ( final Track v : tempTracks ) {
                // The default treats the knot as the track's end: the end knot's side, marked IN.
                String position = Integer.toString( v.getEndKnotSide() );
                String inOutString= "IN";
                // If this knot is the track's start, the start side and OUT are used instead; a
                // track from A to B shows as IN at B and OUT at A, and one that starts and ends at
                // the same knot is shown as OUT.
                if(v.getStartKnot().equals(knot))
                {
                    position = Integer.toString( v.getStartKnotSide() );
                    inOutString= "OUT";
                }                
                final String[] row = new String[] {
                        v.getTrackId(),position,inOutString };                
                this.trackModel.addRow( row );
            }
            // Finally pack the tables, so the heads are also shown
            this.knotTrackTable.packAll();
            // packAll sizes every column to its header and contents after the rows change.
            this.turnaroundTable.packAll();
            this.trackTable.packAll();
            // With a solution loaded, the chart plots the headway data for this knot's ID and the
            // network's root train type.
            if(NetworkPanel.solution != null){
               this.chart.getXYPlot().setDataset( NetworkPanel.solution.
                        buildHeadwayChart(knot.getKnotId(),
                              NetworkPanel.network.getRootTrainType().
                              getTrainTypeId()));
             } else {
                // Without a solution the dataset is cleared so no data from an earlier knot stays
                // on the chart.
                this.chart.getXYPlot().setDataset( null );
            }   
        }       
    }
}
