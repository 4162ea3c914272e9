/*
 * Orders Track objects by comparing their track ids as strings, so "T10" sorts before "T2".
 */
package app.timetable;

import java.util.Comparator;

/**
 * used sorting tracklists
 *
 */
final class TrackComparator implements Comparator
{

	/**
	 * @param network
	 */
	TrackComparator(Scenario network)
	{
	}
	
	@Override
	public final int compare(Object o1, Object o2) 
	{
		Track a = (Track)o1;
		Track b = (Track)o2;
		
		return a.getTrackId().compareTo(b.getTrackId());
	} // compare
}
