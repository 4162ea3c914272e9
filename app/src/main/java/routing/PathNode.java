/*
 * Node of a search tree over network knots. Constructing one with a parent appends it to that
 * parent's children, linking the tree both ways. toString prints the knot id followed by its
 * children's ids.
 */
package routing;

import app.timetable.NetworkKnot;
import app.timetable.Track;

import java.util.Iterator;
import java.util.Vector;

final
class
PathNode
{
	public
	PathNode
	( RoutePlanner planner, NetworkKnot knot, PathNode parent, Track track )
	{
		node = knot;

		this.parent = parent;

		if( parent != null )
		{
			parent.children.add( this );
		}
	}

	public final String
	toString
	()
	{
		String childList = node.getKnotId() + " [ ";

		for( final Iterator it = children.iterator(); it.hasNext(); )
		{
			childList += ( (PathNode)it.next() ).node.getKnotId() + " ";
		}

		return childList + "]";
	}

	NetworkKnot node;
	PathNode parent;
	Vector children = new Vector();
}
