/*
 * Orders NetworkKnot objects by comparing their knot ids as strings, so "K10" sorts before "K2".
 */
package app.timetable;

import java.util.Comparator;

/**
 * used sorting knotlists
 *
 */
final class KnotComparator implements Comparator
{

	/**
	 * 
	 * @param network
	 */
	KnotComparator(Scenario network)
	{
	}
	
	@Override
	public final int compare(Object o1, Object o2) 
	{
		NetworkKnot a = (NetworkKnot)o1;
		NetworkKnot b = (NetworkKnot)o2;
		
		return a.getKnotId().compareTo(b.getKnotId());
	} // compare
}
