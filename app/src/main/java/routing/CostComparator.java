/*
 * Orders keys by the Integer cost the given map stores for each, so a priority queue yields the
 * cheapest key first.
 */
package routing;

import java.util.Comparator;
import java.util.HashMap;

final
class
CostComparator
implements
Comparator
{
	CostComparator
	( final RoutePlanner planner, final HashMap map )
	{
		costs = map;
	}

	public final
	int
	compare
	( Object l, Object r )
	{
		return
			((Integer)costs.get(l)).intValue() -
			((Integer)costs.get(r)).intValue();
	}

	private HashMap costs = null;
}
