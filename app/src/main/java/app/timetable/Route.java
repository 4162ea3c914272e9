/*
 * Holds one train path within a Solution: its ordered time nodes, the segments joining consecutive
 * nodes, and its display data. Building a route registers it in the solution's train list and name
 * map. Nodes must be added with addNode before addSegment, which joins node i to node i+1 and
 * updates the solution's earliest start time per segment name. The colour comes from the train
 * type, or from a weight-based gradient once the solution is merged, and it feeds both toString
 * and the HTML labels.
 */
package app.timetable;

import app.core.AppSettings;

import java.awt.Color;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

public final class Route
{
	private int index;

	private int number;

	private SlotRequest slotRequest;

	private String name;

	private String typeName;

	private double profit;

	private boolean feasible;

	/**
	 * Package-visible; getColor maps it to a gradient colour when the solution is merged.
	 */
	double weight;

	private Integer rank;

	private Color color;

	// Menge an Vertices, Zeitrestriktionen
	private Vector nodes;

	// Strecken zwischen den Vertices
	private Vector segments;

	// Menge an Knoten
	private Set nodeIds;

	private Solution solution;

	public Route(Solution solution, int index, String name, String typeName, double profit, int number, boolean feasible, double weight)
	{
		this.solution = solution;
		// The number is taken before the route adds itself, so it equals this route's position in
		// solution.trains.
		this.number = this.solution.trains.size();
		this.nodes = new Vector();
		this.segments = new Vector();
		this.nodeIds = new HashSet();
		this.index = index;
		this.name = name;
		this.typeName = typeName;
		this.profit = profit;
		this.feasible = feasible;
		this.weight = weight;
		this.solution.trains.add(this);
		// The map key is the HTML string from toString, so it depends on the colour resolved at
		// this moment.
		this.solution.trainsByName.put(toString(), this);
	}

	public final SlotRequest getSlotRequest()
	{
		// The first match is cached; when no slot request matches, null is returned and every
		// later call scans again.
		if (this.slotRequest != null) return this.slotRequest;
		//Gehe jeden Slot durch
		for (Iterator itr = this.solution.options.getSlotRequests().iterator(); itr.hasNext();)
		{
			SlotRequest item = (SlotRequest) itr.next();

			// Names are compared ignoring case.
			if (item.getTrainName().equalsIgnoreCase(this.name))
			{
				this.slotRequest = item;
				break;
			}

		}

		return this.slotRequest;
	}

	public final boolean isFeasible()
	{
		return this.feasible;
	}

	public final String toString()
	{
		String color = (String) solution.typeColors.get(typeName);
		if (getColor() != null)
		{
			// substring(2) drops the alpha byte of the hex value, e.g. ff336699 becomes 336699.
			color = Integer.toHexString(getColor().getRGB()).substring(2);
		}

		return String.format("<html><font color=\"%s\">[%02d] %s</font></html>",
				color, number, name
			);
	}


	public final Color getColor()
	{
		if (!this.solution.merged)
		{
			if (this.color == null)
			{
				this.color = this.solution.getTypeColor(this.typeName);
			}

			return this.color;
		}

		// With 10 gradient colours, weight 0.5 gives index 5, while weight 1.0 gives 10 and is
		// clamped to 9 on the next line.
		int index = (int) (this.weight * Solution.GRADIENT_COLORS.length);
		index = Math.min(index, Solution.GRADIENT_COLORS.length - 1);
		return Solution.GRADIENT_COLORS[index];
	}

	public final double getProfit()
	{
		return this.profit;
	}

	public final String getName()
	{
		return this.name;
	}

	public final int getNumber()
	{
		return this.number;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final Vector<Setting> getNodes()
	{
		return this.nodes;
	}

	public final Vector<Segment> getSegments()
	{
		return this.segments;
	}

	public final String getTypeName()
	{
		return this.typeName;
	}

	public final String describeHtml()
	{
		String html = "";

		html += "<h1>" + this.index + ". " + AppSettings.getBundleString("Path") + ": <font color=\"" + this.solution.typeColors.get(this.typeName) + "\">" + this.name + "</font></h1>";

		html += "<table border=0>";
		html += "<tr><td><tr><td>traintype:</td><td>" + this.typeName + "</td></tr>";
		html += "<tr><td>path_profit:</td><td>" + this.profit + "</td></tr>";
		html += "</table>";

		return "<html><center>" + html + "</center></html>";
	}

	public final boolean hasNodeId(String id)
	{
		return this.nodeIds.contains(id);
	}

	public final Setting addNode(Setting node)
	{
		// Only the name goes into the set, so hasNodeId matches by name, and adding the same node
		// twice lists it twice but stores one id.
		this.nodeIds.add(node.getName());
		this.nodes.add(node);
		return node;
	}

	public final LinkedList segmentsFrom(String name)
	{
		LinkedList from = new LinkedList();

		// go through current list of connection
		Iterator connIt = this.segments.iterator();

		// look for all segments (connections) that have the given name
		while (connIt.hasNext())
		{
			Segment segment = (Segment) connIt.next();

			// Names must match exactly, and the result keeps insertion order.
			if (segment.getName().equals(name)) from.add(segment);

		}

		return from;
	}

	/******************************************************************************
	 * Hinzufuegen eines Segments zu einer Route
	 */
	public final Segment addSegment(String name, String info)
	{
		//Ermittlung wie viel nodes
		int nodeIndex = this.segments.size();
		//Erzeugen des Segments mit den entsprechenden Parametern
		Segment newSegment = new Segment(this.solution, name, info, (Setting) this.nodes.get(nodeIndex), (Setting) this.nodes.get(nodeIndex + 1), this);
		//Hinzufuegen des Segments zu den Segmenten
		this.segments.add(newSegment);

		//Wenn neue Startzeit geringer als bisherige Zeit
		if (newSegment.getStart().getOriginal() < this.solution.getTypeIndex(name) ||
				this.solution.getTypeIndex(name) < 0) this.solution.typeIndices.put(name, Integer
				.valueOf(newSegment.getStart().getOriginal()));
		//Rueckgabe der Segments
		return newSegment;
	}

	/**
	 * setRank must be called first, because rank starts as null and unboxing it here would throw.
	 */
	public final int getRank()
	{
		return this.rank;
	}

	public final void setRank(int i)
	{
		this.rank = Integer.valueOf(i);
	}
}
