/*
 * Converts an older network XML file into a new file beside it, driven from a Swing file chooser.
 * convert picks the file, opens a log next to it, parses it into a Scenario, runs convertNetwork
 * on that object and writes it out with an XML declaration; a parse error shows the errors and
 * stops. convertNetwork restructures the element tree in place and collects elements to remove in
 * one shared list, which checkTrainType and the headway pass add to and which is detached only at
 * the end. The static log, out and err streams are shared by every method, and logMessage writes
 * each message to both log and standard output.
 */
package app.timetable;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.core.AppSettings;
import app.timetable.xml.XmlElement;

/**
 * this class handles the conversion for old TraVis networks
 */
public final class Converter
{	
	/**
	 * Streams shared by all static methods; log starts as standard output and is replaced by a
	 * per-file log in convert, and comparing it with out decides whether it may be closed.
	 */
	private static PrintStream out = System.out;
	private static PrintStream log = System.out;
	private static PrintStream err = System.err;

	public static void convert() 
	{
		// Declared outside the try so the finally block can still close it when writing fails
		// partway.
		BufferedWriter convertedFile = null;
		
		JFileChooser fc = new JFileChooser();
		
		String path = AppSettings.getProperty("PreviousConvertedPath");
		// The last chosen path is kept in the app settings and preselected, so the dialog reopens
		// at the previously converted file; a missing or empty entry leaves the chooser's default.
		if (path != null && !path.equals("")) fc.setSelectedFile(new File(path));
					
		// filter for XML files
		fc.setDialogTitle("Please choose a file");
		fc.setFileFilter(new XmlFileFilter());
		
		// Everything below runs only on approval; cancelling goes straight to the settings flush
		// at the end.
		if (JFileChooser.APPROVE_OPTION == fc.showOpenDialog(null))
		{
			long currentTime = System.currentTimeMillis();
			AppSettings.setProperty("PreviousConvertedPath", fc.getSelectedFile().getPath());
			
			// initialize the log
			try {
				String name = fc.getSelectedFile().getName();
				int position = name.lastIndexOf('.');
				// The extension after the last dot is replaced, e.g. "net.xml" gives
				// "net_conversion.log"; a name without a dot is kept whole, so "net" also gives
				// "net_conversion.log".
				if (position < 0) { position = name.length(); }
				String filename = fc.getSelectedFile().getParent() + "/" + name.substring(0, position) + "_conversion.log";
				log = new PrintStream(filename);
			} 
			catch (FileNotFoundException e) {
				// If the log file cannot be created, log keeps its previous stream and the
				// conversion goes on.
				e.printStackTrace();
			}
			
			// parse the network
			Scenario network;
			try {
				logMessage((new Date()).toString());
				logMessage("Parsing file ...");
				// Parsing is the only step guarded by ScenarioException, so a failure here stops
				// before any output file is created.
				network = new Scenario(fc.getSelectedFile());
				logMessage("File parsed!");
			}
			catch (ScenarioException e) {
				err.println("Parsing failed!");
				log.println("Parsing failed!");
				
				// show the error output
				final JEditorPane editorPane = new JEditorPane("text/html", "<html><font>Errors occured while parsing the network file. Process stopped."
					+ "<br>Please fix the following errors:</font><br><br><ol>\n " + e.getMessage() + "\n</ol></html>");
				editorPane.setEditable(false);
				final JScrollPane scrollPane = new JScrollPane(editorPane);
				scrollPane.setPreferredSize(new Dimension(500, 300));
				JOptionPane.showMessageDialog(null, scrollPane);
				// Closing only when log differs from out keeps standard output open when no log
				// file was created.
				if (log != out) log.close();
				// Settings are flushed here because the return skips the flush at the end of the
				// method.
				AppSettings.flush();
				return;
			} // catch
			
			// convert the network
			logMessage("Starting conversion ...");
			// The parsed network is changed in place, and the same object is written to the target
			// file below.
			Converter.convertNetwork(network);
			logMessage("Conversion finished (hopefully successful) ...");
			
			// get a name for the target file
			String filename = fc.getSelectedFile().getName();
			String directory = fc.getSelectedFile().getParent();
			int position = filename.lastIndexOf('.');
			if (position < 0) { position = filename.length(); }

			// open, write to and close the target file
			try 
			{
				// Same extension rule as for the log, e.g. "net.xml" becomes "net_converted.xml"
				// and "net" becomes "net_converted".
				String name = directory + "/" + filename.substring(0, position) + "_converted" + filename.substring(position);
				log.println("Opening the target file ...");
				// The writer encodes as UTF-8, matching the encoding named in the declaration
				// written first.
				convertedFile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name), "UTF-8"));
				log.println("Opening successful.\nWriting converted network into file " + name);
				convertedFile.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
				network.write(convertedFile);
				convertedFile.newLine();
				log.println("closing file ... ");
				convertedFile.close();
				logMessage("target file closed!\nprocess finished!");
			}
			catch (IOException e) {
				e.printStackTrace();
				logMessage("Writing the converted network failed: " + e.getMessage());
				JOptionPane.showMessageDialog(null, "Writing the converted network failed: " + e.getMessage());
			}
			finally
			{
				// Closing a Writer a second time has no effect, so this close is harmless after
				// the successful close above and only matters when an exception skipped it.
				try { if (convertedFile != null) convertedFile.close(); }
				catch (IOException e) { e.printStackTrace(); }
			}
			// The start time was taken right after approval, so the duration covers parsing,
			// conversion, writing and any modal error dialog shown meanwhile.
			logMessage("Total duration: " + (System.currentTimeMillis() - currentTime) + " ms");
			out.println("Closing logfile...");
			if (log != out) log.close(); // standard output stays open
			out.println("Logfile closed!");
		} // if
		
		// flush all setting objects
		AppSettings.flush();
	}
	
	/**
	 * writes the text to the log and to the standard output, numbered if a counter is given
	 * @param text
	 * @param counter
	 */	
	private static void logMessage(String text, Integer... counter)
	{
		// Without a counter both streams get the plain line; with one, only counter[0] is used,
		// right-aligned in five characters, e.g. counter 7 and "WARNING ..." print "    7. WARNING
		// ...".
		if (counter.length == 0)
		{
			log.println(text);
			out.println(text);
		}
		else 
		{
			String text2 = "%1$5s. " + text + "\n";
			log.printf(text2, counter[0]);
			out.printf(text2, counter[0]);
		}
	}
	
	private static void convertNetwork(Scenario network)
	{
		// Elements queued for removal; they are detached only in the final loop, so the tree stays
		// complete while the checks still walk it.
		Vector<XmlElement> toDelete = new Vector<XmlElement>();
		// Ids of tracks without headways, reported together once all tracks are done.
		Vector<String> tracksHeadwayTimeError = new Vector<String>();
		// Numbers the warning lines; checkTrainType returns the updated count because an int
		// argument cannot be changed for the caller.
		int errorCounter = 0;
		
		// Read before any element is detached; checkTrainType tests each drivetime's traintype
		// against this set.
		Set<String> traintypeIDs = network.getTrainTypeKeys();
		// A missing time unit defaults to "6"; an existing value is left unchanged.
		if (network.getAttribute("timeunit_in_sec") == null) network.setAttribute("timeunit_in_sec", "6");
		
		// delete all multiple traintypes that are not a leaf
		for (final String traintypeID : network.getTrainTypeKeys())
		{
			
			// Train types whose id ends in one of the four drivemode suffixes are queued whole;
			// for any other type, each child whose traintypeID carries such a suffix is queued
			// instead.
			if (traintypeID.endsWith("_P") || traintypeID.endsWith("_D") || traintypeID.endsWith("_S") || traintypeID.endsWith("_H"))
			{
				TrainType trainType = network.getTrainType(traintypeID);
				toDelete.add(trainType);
				log.println(toDelete.size() + "\tDELETE TRAINTYPE: " + traintypeID);
			}
			else
			{
				TrainType trainType = network.getTrainType(traintypeID);
				for (final XmlElement child : trainType.children) 
				{
					 
					String traintypeID2 = child.getAttribute("traintypeID");
					if (traintypeID2 != null && (traintypeID2.endsWith("_P") || traintypeID2.endsWith("_D") || traintypeID2.endsWith("_S") || traintypeID2.endsWith("_H")))
					{
						toDelete.add(child);
						log.println(toDelete.size() + "\tDELETE TRAINTYPE: " + traintypeID2);
					}
				} // for child
			} // else
		} // for traintypeID
		
		// check all drivetimes 
		for (Track track : network.getTracks())
		{
			// Derived from the knot types "Kopf" or "deadend" and "Pseudo", compared ignoring
			// case, and passed to checkTrainType to validate drivemodes against the ends of the
			// track.
			boolean startOfNetwork = false;
			boolean endOfNetwork   = false;
			boolean isPseudoStart  = false;
			boolean isPseudoEnd    = false;
			
			// Kopf -- Anfang d. Netzwerkes
			if ("Kopf".equalsIgnoreCase(track.getStartKnot().getKnotType()) || "deadend".equalsIgnoreCase(track.getStartKnot().getKnotType())) { startOfNetwork = true; } 
			if ("Kopf".equalsIgnoreCase(track.getEndKnot().getKnotType())   || "deadend".equalsIgnoreCase(track.getEndKnot().getKnotType()))   { endOfNetwork = true; }
			// Pseudo -- PseudoStation
			if ("Pseudo".equalsIgnoreCase(track.getStartKnot().getKnotType())) { isPseudoStart = true; }
			if ("Pseudo".equalsIgnoreCase(track.getEndKnot().getKnotType()))   { isPseudoEnd = true; }
			
			// loop over all drivetime parents
			Vector<XmlElement> busyChildren = (Vector<XmlElement>)track.children.clone();
			for (XmlElement drivetimeParent : busyChildren)
			{				
				// a LIST of drivetimes
				if (drivetimeParent.tagName.equals("Tb_drivetimes") || drivetimeParent.tagName.equals("drivetimes"))
				{
					final String message = "WARNING: Removing drivetimes container for Track " + track.getTrackId() + "!"; 
					logMessage(message, ++errorCounter);
					
					// detach the container and add all single drivetimes as children to the track
					drivetimeParent.detach();
					for (XmlElement drivetime : drivetimeParent.children)
					{
						track.addChild(drivetime);
						
						// check if the traintype exists and is a leaf
						errorCounter = Converter.checkTrainType(network, toDelete, errorCounter, traintypeIDs, track, startOfNetwork, endOfNetwork, isPseudoStart, isPseudoEnd, drivetime);
					} // for drivetime
				} // if drivetimes
				// a SINGLE drivetime
				else if (drivetimeParent.tagName.equals("Tb_drivetime") || drivetimeParent.tagName.equals("drivetime"))
				{					
					// check if the traintype exists and is a leaf
					errorCounter = checkTrainType(network, toDelete, errorCounter, traintypeIDs, track, startOfNetwork, endOfNetwork, isPseudoStart, isPseudoEnd, drivetimeParent);
				}
				// a LIST of trainfollowingtimes
				else if(drivetimeParent.tagName.equals("Tb_trainfollowingtimes") || drivetimeParent.tagName.equals("trainfollowingtimes"))
				{
					final String message = "WARNING: Removing trainfollowingtimes container for Track " + track.getTrackId() + "!";
					logMessage(message, ++errorCounter);
									
					// Headway containers are flattened the same way, but their headways are
					// checked by the pass below rather than here.
					drivetimeParent.detach();
					for (XmlElement headway : drivetimeParent.children)
					{
						track.addChild(headway);
					} // for headway
				} // if headwaytimes 
			} // for drivetime parent
			
			// check ALL headwaytimes
			final int counterValue = toDelete.size();
			final HashMap<String, HashMap<String, HashMap<String, HashMap<String, Headway>>>> headways 
				= new HashMap<String, HashMap<String, HashMap<String, HashMap<String, Headway>>>>();
			// Must run first: it rewrites the traintype attributes read below and fills the map
			// with one winning headway per key.
			linkHeadways(track, headways);
	
			for (Headway headway : track.getSections())
			{
				
				// Every headway of the track was put into the map under these same four keys, so
				// each lookup finds the winner of its group; any headway that is not that winner
				// is a duplicate with an equal or smaller value and is queued.
				HashMap<String, HashMap<String, HashMap<String, Headway>>> level0 = headways.get(headway.getTrackPreceded());
				HashMap<String, HashMap<String, Headway>> level1 = level0.get(headway.getTrackSucceded());
				HashMap<String, Headway> level2 = level1.get(headway.getAttribute("traintypeID_preceded"));
				Headway value = level2.get(headway.getAttribute("traintypeID_succeded"));
				
				// wenn es mehrere gleiche gibt, die wertvollsten behalten
				if (headway != value) toDelete.add(headway);
				
				// The check reads the group's winner, so a zero is reported once for each member
				// of a group whose largest value is zero.
				if (value.getValue() == 0)
				{
					final String message = "WARNING at Track " + track.getTrackId() + " and headwaytime "
					+ headway.getTrackPreceded() + " / " + headway.getTrackSucceded() + " / " + headway.getTraintypePreceded() + " / " 
					+ headway.getTraintypeSucceded() + " (track_pre/track_suc/train_pre/train_suc) " + "! Headway is zero!";
					logMessage(message, ++errorCounter);
				} // if 
			} // for headway
			
			// check if track has no headway-times at all
			if (toDelete.size() - counterValue == track.getSections().size()) 
			{
				tracksHeadwayTimeError.add(track.getTrackId());
				
				final String message = "WARNING: Track " + track.getTrackId() + " has no headwaytimes!";
				logMessage(message, ++errorCounter);
			}
		} // for track
		
		// tracks that have no headway times at all
		if (!tracksHeadwayTimeError.isEmpty()) System.err.println("#################### WARNING ########################################\n" + tracksHeadwayTimeError.size() + " tracks have no headwaytimes." 
				+ "\nTracks: " + tracksHeadwayTimeError.toString() + "\n#####################################################################");
		
		// check all turnaround times
		for (final NetworkKnot knot : network.getKnots())
		{
			
			// Zero turnaround times are only reported; nothing is queued for deletion here.
			for (final TurnaroundTime turntime : knot.getTimings())
			{
				
				if (turntime.getTurnaroundTime() == 0)
				{
					final String message = "WARNING at Knot " + knot.getKnotId() + "! Turnaroundtime for train " + turntime.getTraintype() + " is zero!";
					logMessage(message, ++errorCounter);
				} // if
			} // for turnaround time
		} // for knot
				
		// finally delete all elements (detach outgoing references)
		logMessage("deleting " + toDelete.size() + " elements");
		// Detaching happens after all checks, so every element queued during the walk is removed
		// here.
		for (final XmlElement element : toDelete)
		{
			element.detach();
		} // for xml element
	}
	
	/**
	 * determine if the traintype exists and is a leaf
	 * traintype has no drivemode -> flag to drivetime
	 * traintype has drivemode, so check if it is consistent with station type
	 */
	private static int checkTrainType(Scenario network, Vector<XmlElement> toDelete,
			int errorCounter, final Set<String> traintypeIDs, Track track, final boolean startOfNetwork, final boolean endOfNetwork, 
			final boolean isPseudoStart, final boolean isPseudoEnd, XmlElement currentItem)
	{
		// The item must carry a traintypeID attribute, since lastIndexOf is called on it directly.
		String traintypeID = currentItem.getAttribute("traintypeID");
		int position = traintypeID.lastIndexOf("_");			
		int drivemode = -1;
		
		// Suffixes map to drivemodes as _H 1, _D 2, _S 3 and _P 4; any other id leaves drivemode
		// at -1.
		if (position >= 0)
		{				
			// derive the drivemode from the traintype suffix
			if (traintypeID.endsWith("_H")) drivemode = 1;
			else if (traintypeID.endsWith("_D")) drivemode = 2;
			else if (traintypeID.endsWith("_S")) drivemode = 3;
			else if (traintypeID.endsWith("_P")) drivemode = 4;
		} // if
		
		// A suffix in the id overrides any stored drivemode: the attribute is overwritten and the
		// suffix is cut from the stored traintypeID, e.g. "ICE_D" becomes traintypeID "ICE" with
		// drivemode "2".
		if (drivemode >= 0) 
		{
			currentItem.setAttribute("drivemode", Integer.toString(drivemode));
			currentItem.setAttribute("traintypeID", stripDrivemode(traintypeID)); 
		}	
		else
		{
			String drivemodes = currentItem.getAttribute("drivemode"); 
			// A non-numeric drivemode makes Integer.parseInt throw NumberFormatException; with no
			// attribute drivemode stays -1, which fails both dead-end checks below.
			if (drivemodes != null) drivemode = Integer.parseInt(drivemodes);
		}
		
		// The local id still has its suffix, so it is tried as given and then stripped, e.g.
		// "ICE_D" missing from the key set is looked up as "ICE".
		if (!traintypeIDs.contains(traintypeID)) traintypeID = stripDrivemode(traintypeID);
		
		if (!traintypeIDs.contains(traintypeID))
		{
			final String message = "WARNING at Track: " + track.getTrackId() + " Traintype "
			+ traintypeID + " not found!";
			logMessage(message, ++errorCounter);
			// Comparing with the last element keeps one item from being queued twice when several
			// checks in this call fail, since nothing else is added to the list in between.
			if (toDelete.isEmpty() || toDelete.lastElement() != currentItem) toDelete.add(currentItem);
		}
		else
		{
			TrainType traintype = network.getTrainType(traintypeID);
			// A train type with successors is not a leaf, so drivetimes may only point at types
			// without successors.
			if (!traintype.successors.isEmpty())
			{
				final String message = "WARNING at Track " + track.getTrackId() + " for traintype "
				+ currentItem.getAttribute("traintypeID") + "! Traintype is not a leaf!";
				logMessage(message, ++errorCounter);
				if (toDelete.isEmpty() || toDelete.lastElement() != currentItem) toDelete.add(currentItem);
			}
		}
		
		// startpunkt nur f√ºr ankommende Fahrten erlaubt
		if (startOfNetwork && drivemode != 1 && drivemode != 2) 
		{
			final String message = "WARNING at Track " + track.getTrackId() + " for traintype "
			+ currentItem.getAttribute("traintypeID") + "! Wrong drivemode="+drivemode+": Startknot (" + track.getStartKnotId() 
			+	") is dead-end station. Valid drivemodes: 1 and 2!";
			logMessage(message, ++errorCounter);
			if (toDelete.isEmpty() || toDelete.lastElement() != currentItem) toDelete.add(currentItem);
		}
		
		// A dead-end end knot accepts drivemodes 1 and 3; a missing drivemode of -1 fails here as
		// well.
		if (endOfNetwork && drivemode != 1 && drivemode != 3) 
		{
			final String message = "WARNING at Track " + track.getTrackId() + " for traintype "
			+ currentItem.getAttribute("traintypeID") + "! Wrong drivemode="+drivemode+": Endknot (" 
			+ track.getEndKnotId() + ") is dead-end station. Valid drivemodes: 1 and 3!";
			logMessage(message, ++errorCounter);
			if (toDelete.isEmpty() || toDelete.lastElement() != currentItem) toDelete.add(currentItem);
		}
		
		// A pseudo start knot rejects drivemodes 1 and 2, and a pseudo end knot rejects 1 and 3.
		if (isPseudoStart && (drivemode == 1 || drivemode == 2))
		{
			final String message = "WARNING at Track " + track.getTrackId() + " for traintype "
			+ currentItem.getAttribute("traintypeID") + "! Wrong drivemode="+drivemode+": Startknot (" + track.getStartKnotId() 
			+ ") is a pseudo station. Valid drivemodes: 3 and 4!";
			logMessage(message, ++errorCounter);
			if (toDelete.isEmpty() || toDelete.lastElement() != currentItem) toDelete.add(currentItem);
		}
		
		if (isPseudoEnd && (drivemode == 1 || drivemode == 3))
		{
			final String message = "WARNING at Track " + track.getTrackId() + " for traintype "
			+ currentItem.getAttribute("traintypeID") + "! Wrong drivemode="+drivemode+": Endknot (" 
			+	track.getEndKnotId() + ") is a pseudo station. Valid drivemodes: 2 and 4!";
			logMessage(message, ++errorCounter);
			if (toDelete.isEmpty() || toDelete.lastElement() != currentItem) toDelete.add(currentItem);
		}
		
		// check if drivetime is valid
		if("0".equals(currentItem.getAttribute("value")))
		{
			final String message = "WARNING at Track " + track.getTrackId() + " for traintype "
			+ currentItem.getAttribute("traintypeID") + "! Drivetime is zero!";
			logMessage(message, ++errorCounter);
		} // if
		// Returned so the caller can continue numbering from the updated count.
		return errorCounter;
	}
	
	/**
	 * traintype succeded is the key
	 * @param track
	 * @param headways - a map that maps track_preceded -> 
	 * 									  track_succeded
	 */
	private static void linkHeadways(Track track, final HashMap<String, HashMap<String, HashMap<String, HashMap<String, Headway>>>> headways)
	{
		// The local names are crossed against the getters, so the attributes written back still
		// hold the preceded type under traintypeID_preceded and the succeeded type under
		// traintypeID_succeded, only with suffixes stripped; Headway.setAttribute updates its
		// fields to match.
		for (Headway headway : track.getSections())
		{
			
			String traintypePreceded = stripDrivemode(headway.getTraintypeSucceded());
			String traintypeSucceded = stripDrivemode(headway.getTraintypePreceded());
			String tracksPreceded = headway.getTrackSucceded();
			String tracksSucceded = headway.getTrackPreceded();
			
			// NEVER CHANGE THIS ATTRIBUTES!!!
			headway.setAttribute("traintypeID_succeded", traintypePreceded);
			headway.setAttribute("traintypeID_preceded", traintypeSucceded);
			
			// Keys nest as track preceded, track succeeded, stripped preceded type, stripped
			// succeeded type; each missing inner map is created on the way down.
			HashMap<String, HashMap<String, HashMap<String, Headway>>> level0 = headways.get(tracksSucceded);
			if (level0 == null)
			{
				level0 = new HashMap<String, HashMap<String, HashMap<String,Headway>>>();
				headways.put(tracksSucceded, level0);
			}
			
			HashMap<String, HashMap<String, Headway>> level1 = level0.get(tracksPreceded);
			if (level1 == null)
			{
				level1 = new HashMap<String, HashMap<String,Headway>>();
				level0.put(tracksPreceded, level1);
			}
			
			HashMap<String, Headway> level2 = level1.get(traintypeSucceded);
			if (level2 == null)
			{
				level2 = new HashMap<String, Headway>();
				level1.put(traintypeSucceded, level2);
			}
			
			Headway value = level2.get(traintypePreceded);
			// Only a strictly larger value replaces the stored headway, so the largest wins and
			// the first seen wins ties, e.g. 30 then 45 keeps 45, while 45 then 45 keeps the
			// first.
			if (value == null || value.getValue() < headway.getValue()) 
			{
				level2.put(traintypePreceded, headway);
			}
		} // for headway
	}
	
	/**
	 * strip the drivemode suffix from the traintype when old drivetimes are used
	 * "ICE_H" -> "ICE"
	 */
	private static String stripDrivemode(String traintype)
	{
		// Only the four drivemode suffixes are cut, at the last underscore: "A_B_H" gives "A_B",
		// while "ICE_X" is returned unchanged.
		if (traintype.endsWith("_H") || traintype.endsWith("_D") || traintype.endsWith("_S") || traintype.endsWith("_P"))
		{
			return traintype.substring(0, traintype.lastIndexOf("_"));
		}
		else return traintype;
	}
}
