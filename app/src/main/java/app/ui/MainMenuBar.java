package app.ui;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.actions.*;
import app.actions.OpenNetworkAction;
import app.core.AppSettings;

/**
 * This class represents the menu bar of the main GUI frame.
 *
 */
public final class MainMenuBar extends JMenuBar {
	private NetworkPanel workspace;

	/**
	 * Create a new MainMenuBar instance.
	 */
	public MainMenuBar( NetworkPanel workspaceArea ) {
		// This must be assigned before createOptionsMenu runs, because that method calls
		// workspace.getController().
		this.workspace = workspaceArea;

		// The file menu and its items
		JMenu fileMenu = new JMenu( AppSettings.getBundleString( "File" ) );
		{
			fileMenu.setMnemonic( KeyEvent.VK_F );
			// getResource returns null for a missing resource, and new ImageIcon with a null URL
			// throws. Each icon path must exist on the classpath.
			fileMenu.setIcon( new ImageIcon( this.getClass().getResource( "/folder.png" ) ) );
			// The menu items share the single action instances, so enabling or disabling them
			// elsewhere, as MainFrame.update does, also enables or disables these items.
			fileMenu.add( OpenNetworkAction.getInstance() );
			fileMenu.add( CloseNetworkAction.getInstance() );
			fileMenu.addSeparator();
			fileMenu.add( OpenRequestAction.getInstance() );
			fileMenu.add( CloseRequestAction.getInstance() );
			fileMenu.addSeparator();
			fileMenu.add( OpenSolutionAction.getInstance() );
			fileMenu.add( CloseSolutionAction.getInstance() );
			fileMenu.addSeparator();
			JMenu exportMenu = new JMenu( AppSettings.getBundleString( "Export options title" ) );
			exportMenu.setIcon( new ImageIcon( this.getClass().getResource( "/floppy.png" ) ) );
			fileMenu.add( exportMenu );
			{
				// The surrounding spaces pad the label inside the menu.
				exportMenu.add( new JLabel( " " + AppSettings.getBundleString( "Network display title" )
						+ " " ) );
				exportMenu.add( ExportGifAction.getInstance() );
				exportMenu.add( ExportEpsAction.getInstance() );
				exportMenu.addSeparator();
				exportMenu.add( new JLabel( AppSettings.getBundleString( "Block time display title" ) ) );
				exportMenu.add( ExportBlockTimeGifAction.getInstance() );
				exportMenu.add( ExportBlockTimeEpsAction.getInstance() );
			}
			fileMenu.addSeparator();
			fileMenu.add( ExitAction.getInstance() );
		}
		// Menus appear in the order they are added: file, then options. The horizontal glue then
		// pushes help to the right edge.
		this.add( fileMenu );

		// The options menu and its items
		this.add( createOptionsMenu() );

		// Offset the help menu entry to the right
		this.add( Box.createHorizontalGlue() );
		// The help menu and its items
		JMenu helpMenu = new JMenu( "Help" );
		{
			helpMenu.setMnemonic( KeyEvent.VK_H );
			helpMenu.setIcon( new ImageIcon( this.getClass().getResource( "/help.png" ) ) );
			// A new AboutAction is created here rather than a shared instance, and it is given
			// this bar.
			helpMenu.add( new AboutAction( this ) );
		}
		this.add( helpMenu );
	}

	/**
	 * This will create the options menu and its children.
	 *
	 * @return the options menu
	 */
	private JMenu createOptionsMenu() {
		JMenu optionsMenu = new JMenu( AppSettings.getBundleString( "Option panel title" ) );
		{
			optionsMenu.setMnemonic( KeyEvent.VK_O );
			optionsMenu.setIcon( new ImageIcon( this.getClass().getResource( "/configure.png" ) ) );
			JMenu cameraMenu = new JMenu( AppSettings.getBundleString( "Camera options title" ) );
			JMenu networkMenu = new JMenu( AppSettings.getBundleString( "Network options title" ) );
			JMenu blockMenu = new JMenu( AppSettings.getBundleString( "Block time options title" ) );
			JMenu pathMenu = new JMenu( AppSettings.getBundleString( "Path options title" ) );
			JMenu renderingMenu = new JMenu( AppSettings.getBundleString( "Rendering options title" ) );
			cameraMenu.setIcon( new ImageIcon( this.getClass().getResource( "/camera.png" ) ) );
			networkMenu.setIcon( new ImageIcon( this.getClass().getResource( "/network.png" ) ) );
			blockMenu.setIcon( new ImageIcon( this.getClass().getResource( "/blockingtime.png" ) ) );
			pathMenu.setIcon( new ImageIcon( this.getClass().getResource( "/trains1.png" ) ) );
			renderingMenu.setIcon( new ImageIcon( this.getClass().getResource( "/rendering.png" ) ) );
			optionsMenu.add( cameraMenu );
			optionsMenu.add( networkMenu );
			optionsMenu.add( blockMenu );
			optionsMenu.add( pathMenu );
			optionsMenu.add( renderingMenu );
			{
				// Radio button group for the views
				ButtonGroup group = new ButtonGroup();
				// Items in the ButtonGroup are mutually exclusive, so only one camera view can be
				// selected at a time.
				JRadioButtonMenuItem menuItem;
				// X-Y view
				menuItem = new JRadioButtonMenuItem( CameraXYAction.getInstance() );
				group.add( menuItem );
				cameraMenu.add( menuItem );
				// X-Z view
				menuItem = new JRadioButtonMenuItem( CameraModeXZAction.getInstance() );
				group.add( menuItem );
				cameraMenu.add( menuItem );
				// Y-Z view
				menuItem = new JRadioButtonMenuItem( CameraYZAction.getInstance() );
				group.add( menuItem );
				cameraMenu.add( menuItem );
				// 3D view
				menuItem = new JRadioButtonMenuItem( Camera3DAction.getInstance() );
				group.add( menuItem );
				cameraMenu.add( menuItem );
				// Auto rotation checkbox
				cameraMenu.addSeparator();
				// Auto rotation is a separate checkbox and is not part of the view group.
				cameraMenu.add( new JCheckBoxMenuItem( AutoRotationAction.getInstance() ) );
			}
			{
				// Action for showing and labeling graph elements
				networkMenu.add( new JCheckBoxMenuItem( ShowVertexLabelsAction.getInstance() ) );
				networkMenu.add( new JCheckBoxMenuItem( ShowEdgeLabelsAction.getInstance() ) );
				// Action for relative vertex sizes
				networkMenu.add( new JCheckBoxMenuItem( RelativeVertexSizeAction.getInstance() ) );
			}
			{
				// Action to configure blocking time visualisation
				blockMenu.add( new JCheckBoxMenuItem( EuclideanBlockingAction.getInstance() ) );
				// Action to show/hide selected path objects only for blocking time
				blockMenu.add( new JCheckBoxMenuItem( ShowSelectedPathsOnlyAction.getInstance() ) );
				// Action to show/hide track names for blocking time
				blockMenu.add( new JCheckBoxMenuItem( ShowTrackNamesAction.getInstance() ) );
				// A spinner controlling the block time length
				JSpinner blockLengthSpinner = new JSpinner( new SpinnerNumberModel(
						Double.parseDouble( AppSettings.getProperty( "BlockTimeLength" ) ),
						Double.parseDouble( AppSettings.getProperty( "BlockTimeMinLength" ) ),
						Double.parseDouble( AppSettings.getProperty( "BlockTimeMaxLength" ) ),
						Double.parseDouble( AppSettings.getProperty( "BlockTimeLengthStep" ) )
				) );
				// The model above needs all four properties present and numeric, or parseDouble
				// throws. It also needs min <= value <= max, or SpinnerNumberModel throws
				// IllegalArgumentException. The listener is attached after the model holds its
				// start value, so the initial value fires no change.
				blockLengthSpinner.addChangeListener( new BlockTimeLengthListener( this, blockLengthSpinner ) );
				JPanel optionsPanel = new JPanel();
				optionsPanel.add( new JLabel( AppSettings.getBundleString( "Scale block length" ) ) );
				optionsPanel.add( blockLengthSpinner );
				blockMenu.addSeparator();
				// The spinner sits in a panel so that its label and control stay together inside
				// the menu.
				blockMenu.add( optionsPanel );
			}
			{
				// Actions to control path visualisation
				pathMenu.add( new JCheckBoxMenuItem( VertexLabelsAction.getInstance() ) );
				pathMenu.add( new JCheckBoxMenuItem( EdgeLabelsAction.getInstance() ) );
				pathMenu.add( new JCheckBoxMenuItem( PolygonEndArrowsAction.getInstance() ) );
				pathMenu.add( new JCheckBoxMenuItem( NegativeTimeScaleAction.getInstance() ) );
				// Now some line width and time scale controls
				// A spinner controlling the path width
				JSpinner pathWidthSpinner = new JSpinner( new SpinnerNumberModel(
						Double.parseDouble( AppSettings.getProperty( "PathLineWidth" ) ),
						Double.parseDouble( AppSettings.getProperty( "PathLineWidthMin" ) ),
						Double.parseDouble( AppSettings.getProperty( "PathLineWidthMax" ) ),
						Double.parseDouble( AppSettings.getProperty( "PathLineWidthStep" ) )
				) );
				// The same four-property rule as for the block length applies to the path width
				// model.
				pathWidthSpinner.addChangeListener( new PathWidthListener( this, pathWidthSpinner ) );
				// A spinner controlling the time scale factor
				JSpinner tsValueSpinner = new JSpinner( new SpinnerNumberModel(
						Double.parseDouble( AppSettings.getProperty( "TimeScaleFactor" ) ),
						Double.parseDouble( AppSettings.getProperty( "TimeScaleMinFactor" ) ),
						Double.parseDouble( AppSettings.getProperty( "TimeScaleMaxFactor" ) ),
						Double.parseDouble( AppSettings.getProperty( "TimeScaleFactorSteps" ) )
				) );
				// This model uses TimeScaleFactorSteps as its step size, with the same range rule.
				tsValueSpinner.addChangeListener( new TimeScaleListener( this, tsValueSpinner ) );
				// The 2 x 2 grid pairs each label with its spinner row by row, so the add order
				// below must stay label, spinner, label, spinner.
				JPanel optionsPanel = new JPanel( new GridLayout( 2, 2 ) );
				optionsPanel.add( new JLabel( " " + AppSettings.getBundleString( "Path line width" ) + " " ) );
				optionsPanel.add( pathWidthSpinner );
				optionsPanel.add( new JLabel( " " + AppSettings.getBundleString( "Scale Timeline" ) + " "
				) );
				optionsPanel.add( tsValueSpinner );
				pathMenu.addSeparator();
				pathMenu.add( optionsPanel );
			}
			{
				// Action to show/hide axes and grid
				networkMenu.addSeparator();
				// networkMenu already holds the label and size items from the earlier block, so
				// these items are appended after them.
				networkMenu.add( new JCheckBoxMenuItem( ShowAxesAction.getInstance() ) );
				networkMenu.add( new JCheckBoxMenuItem( ShowGridAction.getInstance() ) );
				// Action to show/hide background map
				networkMenu.addSeparator();
				networkMenu.add( new JCheckBoxMenuItem( ShowMapAction.getInstance() ) );
				// Action to change the viewed map
				ButtonGroup group = new ButtonGroup();
				// There is one radio item per Country, and they share one group, so only one map
				// is selected. Each country gets its own MapSelectAction instance.
				for( Country country : Country.copyValues() ) {
					// A radio button group mapping each map country of the enum
					JRadioButtonMenuItem menuItem;
					menuItem = new JRadioButtonMenuItem( MapSelectAction.getInstance( country ) );
					group.add( menuItem );
					networkMenu.add( menuItem );
				}
			}
			{
				// Action to enable or disable 3D look
				renderingMenu.add( new JLabel( " " + AppSettings.getBundleString( "Network display title" )
						+ " " ) );
				renderingMenu.add( new JCheckBoxMenuItem( Enable3DLookAction.getInstance() ) );
				// action to enable/disable Anti Aliasing
				renderingMenu.add( new JCheckBoxMenuItem( AntiAliasToggleAction.getInstance() ) );
				// action to enable/disable Anti Aliasing for blocking time
				renderingMenu.addSeparator();
				renderingMenu.add( new JLabel( " " + AppSettings.getBundleString( "Block time display title" )
						+ " " ) );
				renderingMenu.add( new JCheckBoxMenuItem( BlockTimeAntiAliasAction.getInstance() ) );
			}
			// Restore action and the controller toggle at the bottom of the options menu
			optionsMenu.addSeparator();
			// A new RestoreDefaultsAction is created on each build instead of a shared one.
			optionsMenu.add( new RestoreDefaultsAction() );
			// The controller toggle comes from the workspace, which must already be set.
			optionsMenu.add( new JCheckBoxMenuItem( workspace.getController() ) );
		}
		return optionsMenu;
	}
}
