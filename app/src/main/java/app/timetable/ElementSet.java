package app.timetable;

import java.util.HashSet;
import java.util.Iterator;

/**
 * extended HashSet that provides a toString() method, that displays all element names 
 * in the specified HashSet (the elements of this set have to implement the getName() method)
 */
@SuppressWarnings("serial")
final class ElementSet extends HashSet
{
	
	ElementSet(KnotOccupancy knotOccupancy)
	{
	}
	
	@Override
	public final String toString()
	{
		// An empty set yields an empty string rather than null.
		if (this.isEmpty()) return "";
		
		// display the first element in the list
		Iterator it = this.iterator();
		// Every element must be a Route, or the cast throws ClassCastException.
		String temp = ((Route)it.next()).getName();
		
		// loop over all elements
		while (it.hasNext())
		{
			// Names follow HashSet iteration order, which is unspecified.
			temp += ", " + ((Route)it.next()).getName();
		}
		return temp;
	}
}
