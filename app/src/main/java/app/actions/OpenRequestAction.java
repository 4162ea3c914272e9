/*
 * Singleton Swing action, disabled at first, that loads a slot request set for the current track
 * network and announces it. It does nothing while there is no track network. An event whose source
 * is already a RequestSet is adopted as is, a File source is parsed, and otherwise the user picks
 * a file. A successful load becomes the display's request context, rebuilds the request sets and
 * publishes REQUEST_OPENED to observers.
 */
package app.actions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.timetable.RequestSet;
import app.timetable.ScenarioException;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

public final
class
OpenRequestAction
extends
AbstractAction
{
	private
	OpenRequestAction
	()
	{
		putValue( Action.NAME, AppSettings.getBundleString( "Open request" ) );
		putValue
		(
			Action.SHORT_DESCRIPTION,
			AppSettings.getBundleString( "Open request" )
		);
		putValue
		(
			Action.SMALL_ICON,
			new ImageIcon( getClass().getResource( "/open_request.png" ) )
		);
		setEnabled( false );
	}

	public final void
	actionPerformed( ActionEvent evnt )
	{
		if( BlockTimeDisplay.trackNetwork == null ) return;

		File requestFile = null;

		if( evnt.getSource() instanceof RequestSet )
		{
			BlockTimeDisplay.requestContext = (RequestSet)evnt.getSource();
			BlockTimeDisplay.buildRequestSets();
			ObserverBase.publish( new AppEvent( this, AppEventType.REQUEST_OPENED ) );

			return;
		}

		if( evnt.getSource() instanceof File )
		{
			requestFile = (File)evnt.getSource();
		}
		else
		{
			final JFileChooser chooser = new JFileChooser();
			String defDir;

			// The chooser starts at the last successfully opened path and falls back to the
			// TRAVIS_DATA environment variable; if both are empty it keeps its own default
			// location.
			defDir = AppSettings.getProperty( "PreviousRequestPath" );

			if( defDir == null || defDir.equals( "" ) )
			{
				defDir = System.getenv( "TRAVIS_DATA" );
			}

			if( defDir != null && !defDir.equals( "" ) )
			{
				chooser.setSelectedFile( new File( defDir ) );
			}

			chooser.setFileFilter( new RequestFileFilter( this ) );

			if( chooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION )
			{
				requestFile = chooser.getSelectedFile();
			}
		}

		if( requestFile != null )
		{
			try
			{
				// The context is assigned only after the constructor returns, so a parse failure
				// leaves the previous request set in place.
				BlockTimeDisplay.requestContext =
					new RequestSet( requestFile,
						BlockTimeDisplay.trackNetwork );
			}
			catch( ScenarioException err )
			{
				// The parse error text goes inside an HTML ordered list, shown in a read-only pane
				// that scrolls within 500 by 300 pixels.
				final JEditorPane textPane =
					new JEditorPane
					(
						"text/html",
						"<html><font>Errors occured while parsing the request file." +
						" Process stopped.<br>Please fix the following errors:</font><br><br>" +
						"<ol>\n " + err.getMessage() + "\n</ol></html>"
					);

				textPane.setEditable( false );

				final JScrollPane scrollPane = new JScrollPane( textPane );

				scrollPane.setPreferredSize( new Dimension( 500, 300 ) );
				JOptionPane.showMessageDialog( null, scrollPane );

				return;
			}

			// The path is remembered only after a successful parse.
			AppSettings.setProperty
				( "PreviousRequestPath", requestFile.getPath() );

			BlockTimeDisplay.buildRequestSets();
			ObserverBase.publish( new AppEvent( this, AppEventType.REQUEST_OPENED ) );
		}
	}

	public static OpenRequestAction
	getInstance
	()
	{
		return INSTANCE;
	}

	private static OpenRequestAction INSTANCE = new OpenRequestAction();
}
