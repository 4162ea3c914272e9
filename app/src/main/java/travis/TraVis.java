/*
 * Entry point that parses command-line switches and then either runs the schedule converter
 * instead of the GUI, or starts the GUI. Starting the GUI shows a splash, applies an optional
 * locale from the settings, builds the viewer on the Swing event thread, and reopens the last
 * network, request and solution files. Reopening is nested: the request step sits inside the
 * network step and the solution step inside the request step, so each switch implies the ones
 * before it.
 */
package travis;

import app.core.AppSettings;
import app.core.DebugLog;
import app.ui.SplashWindow;
import app.timetable.Converter;
import app.actions.OpenNetworkAction;
import app.actions.OpenRequestAction;
import app.actions.OpenSolutionAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Locale;

import javax.swing.SwingUtilities;

public class TraVis {
	
	public static void main(String[] args) {		
		
		final URL splashUrl;
				
		splashUrl = TraVis.class.getResource("/splash.gif");
		
		// Each flag starts false, and any argument that matches no form is ignored. When several
		// debug switches are given, the last one wins.
		boolean convert = false;
		boolean openPreviousNetwork = false;
		boolean openPreviousRequest = false;
		boolean openPreviousSolution = false;
		String localeSetting = AppSettings.getProperty("LocaleDefault");

		// check command line arguments
		for (final String arg : args) {
			if (arg.equalsIgnoreCase("debugMode=enabled") || arg.equalsIgnoreCase("debugMode=1") 
					|| arg.equalsIgnoreCase("debugMode=true") || arg.equalsIgnoreCase("DebugModeEnabled")) {
				DebugLog.setEnabled(true);
			} else if (arg.equalsIgnoreCase("debugMode=disabled") || arg.equalsIgnoreCase("debugMode=0")
					|| arg.equalsIgnoreCase("debugMode=false") || arg.equalsIgnoreCase("DebugModeDisabled")) {
				DebugLog.setEnabled(false);
			} else if (arg.equalsIgnoreCase("convert") || arg.equalsIgnoreCase("converter")) {
				convert = true;
            } else if (arg.equals("openPreviousNetwork=1") || arg.equals("openPreviousNetwork=true") || arg.equals("openPreviousNetwork")) {
                openPreviousNetwork = true;
            } else if (arg.equals("openPreviousRequest=1") || arg.equals("openPreviousRequest=true") || arg.equals("openPreviousRequest")) {
                // The network flag must be set too, because the request step only runs inside the
                // network block; without it the request would never be reopened.
                openPreviousNetwork = true;
                openPreviousRequest = true;
            } else if (arg.equals("openPreviousSolution=1") || arg.equals("openPreviousSolution=true") || arg.equals("openPreviousSolution")) {
                openPreviousNetwork = true;
                openPreviousRequest = true;
                openPreviousSolution = true;
			}
		}
		
		// Perform conversion of schedule data
		if (convert) {
			Converter.convert();
		}
		
		// start application
		else {

			SplashWindow.show(splashUrl);
			
            // If enforced locale is set in config file, set locale
            if (!("".equals(localeSetting))) {
                final Locale enforcedLocale = new Locale(
                		AppSettings.getProperty("LocaleDefault"));
                Locale.setDefault(enforcedLocale);
            }

            // This initializes the viewer and frames (based on application
            // event system)
            try {
                // invokeAndWait blocks until ViewerInitializer has built the frames, so the open
                // actions below fire only after the event listeners exist. An interruption just
                // continues startup. An exception thrown inside run is rethrown as an
                // InternalError with the original as its cause.
                SwingUtilities
                        .invokeAndWait(new ViewerInitializer());
            } catch (final InterruptedException e) {
                // normal interruption
            } catch (final InvocationTargetException e) {
                final InternalError ie = new InternalError();
                ie.initCause(e);
                throw ie;
            }
            
            // Check or open previous files
            if (openPreviousNetwork) {
                final String networkPath = AppSettings
                        .getProperty("PreviousNetworkPath");
                // A missing or empty stored path, or a file no longer on disk, skips that file
                // silently and moves on to the later steps.
                if (networkPath != null && networkPath.length() != 0) {
                    final File network = new File(networkPath);
                    if (network.exists()) {
                    	OpenNetworkAction action = OpenNetworkAction.getInstance();
                        // The action is called directly with the File as the event source, on the
                        // main thread rather than the Swing event thread.
                        action.actionPerformed(new ActionEvent(network,
                                ActionEvent.ACTION_PERFORMED, null));
                    }
                }

                if (openPreviousRequest) {
                    final String requestPath = AppSettings
                            .getProperty("PreviousRequestPath");
                    if (requestPath != null && requestPath.length() != 0) {
                        final File request = new File(requestPath);
                        if (request.exists()) {
                        	OpenRequestAction action = OpenRequestAction.getInstance();
                            action.actionPerformed(new ActionEvent(request,
                                    ActionEvent.ACTION_PERFORMED, null));
                        }
                    }

                    if (openPreviousSolution) {
                        final String solutionPath = AppSettings
                                .getProperty("PreviousSolutionPath");

                        if (solutionPath != null && solutionPath.length() != 0) {
                            final File solution = new File(solutionPath);
                            if (solution.exists()) {
                            	OpenSolutionAction action = OpenSolutionAction.getInstance();
                                action.actionPerformed(new ActionEvent(solution,
                                        ActionEvent.ACTION_PERFORMED, null));
                            }
                        }
                    }
                }
            }
		}
		
	}
}
