package app.timetable;

import app.core.DebugLog;
import app.timetable.xml.XmlElement;

import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

/**
 * Knot with population, commodity and demands to other knots.
 */
public final class SnowKnot extends XmlElement
{
	/** Population that lives in the knot */
	private int population;
	/** Cargo for rail freight traffic. */
	private int commodity;
	/** Demands to all other nodes. */
	private HashMap demands;
	/** Demands/Need for rail freight services to all other nodes. */
	private HashMap commodityDemands;
	/** The name of the knot. */
	private String name;
	/** Additional names for the node. */
	private Vector names;
	/** Demand related to default (undefined) relations. */
	private double defaultDemand;
	/** Demand/Need for rail freight services related to default (undefined) relations. */
	private double defaultCommodityDemand;

	/**
	 * Initialises an empty / without information setting.
	 * @param scenario The parent's scenario.
	 */
	public SnowKnot(Scenario scenario)
	{
		super("snow_knot");
		// Registers with the scenario before any attribute is parsed, so the scenario holds this
		// knot while its name is still null.
		scenario.addLine(this);

		// Defaults that stay in force until setAttribute overrides them.
		this.population = 1000000;
		this.commodity = 50000;
		this.name		= null;
		demands			= new HashMap();
		commodityDemands			= new HashMap();
		names			= new Vector();
		this.defaultDemand = 0.0005;
		this.defaultCommodityDemand = 0.1;
	}

	/**
	 * Prints a representation of the object using HTML tags.
	 * @return A string oriented on the HTML specification.
	 */
	public final String toHtml()
	{
		return String.format
			(
			 "<html>" +
			 "<center>" +
			 "<h1>SNOW-Knot: %s</h1>" +
			 "<table>" +
			 "<tr><td>Population:</td><td align='right'>%d</td></tr>" +
			 "<tr><td>Commodity:</td><td align='right'>%d</td></tr>" +
			 "</table>" +
			 "</center>" +
			 "</html>",
			 this.name,
			 this.population,
			 this.commodity
			 );
	}

	/**
	 * Returns the demand to a given knot.
	 * If there is no expressed demand for this destination, we return the
	 * default demand.
	 */
	public final double getDemand(String data)
	{
		// The demand to itself is always 0. Objects.equals also makes a null name equal to a null
		// argument.
		if (Objects.equals(this.name, data))
			return 0.0;
		
		Double demand;
		// Keys are knot names. A name never given to putDemand falls back to the default demand,
		// not 0.
		if((demand = (Double) this.demands.get(data)) == null)
			return this.defaultDemand;
		
		return demand.doubleValue();
	}
	
	/** Sets the demand to a given knot. */
	public final void putDemand(String knot, double demand)
	{
		// A second put for the same knot replaces the earlier value.
		demands.put(knot, new Double(demand));
	}
	
	/** Sets the commodity demand to a given knot. */
	public final void putCommodityDemand(String knot, double demand)
	{
		commodityDemands.put(knot, new Double(demand));
	}

	/**
	 * Returns the commodity demand to a given knot.
	 * If there is no expressed commodity demand for this destination, we return
	 * the default commodity demand.
	 */
	public final double getCommodityDemand(String data)
	{
		// Same rule as getDemand: 0 to itself, the default for knots without an entry.
		if (Objects.equals(this.name, data))
			return 0.0;
		
		Double demand;
		if((demand = (Double) this.commodityDemands.get(data)) == null)
			return this.defaultCommodityDemand;
		
		return demand.doubleValue();
	}
	
	/**
	 * Returns the population.
	 * @return The population.
	 */
	public final int getPopulation()
	{
		return this.population;
	}

	/**
	 * Returns the commodity for one node.
	 * @return The commodity for one node.
	 */
	public final int getCommodity()
	{
		return this.commodity;
	}

	/**
	 * Returns the name.
	 * @return The name.
	 */
	public final String getName()
	{
		return this.name;
	}

	/**
	 * Adds an additional name in the list.
	 * @param name The additional name.
	 */
	public final void addName(String name)
	{
		this.names.add(name);
	}

	/**
	 * Returns the names (except the main node name, as the main node name is
	 * stored in {@link #name name}).
	 * @return The names, except the main node name.
	 */
	public final Vector<String> getNames()
	{
		// Returns the stored vector itself, so changes by callers alter this knot's names.
		return this.names;
	}
	
	/**
	 * Sets the attributes of the description.
	 * @param name Name of the attribute, for instance "population".
	 * @param value Value of the attribute.
	 * @see XmlElement#setAttribute(String, String)
	 */
	@Override
	public final void setAttribute(String name, String value)
	{
		this.putAttribute(name, value);
		
		// Names match case-sensitively here. Unrecognised names are still stored as attributes and
		// are only logged.
		if (name.equals("population"))
			this.population = Integer.parseInt(value);
		else if (name.equals("commodity"))
			this.commodity = Integer.parseInt(value);
		else if (name.equals("default_demand"))
			this.defaultDemand = Double.parseDouble(value);
		else if (name.equals("default_commodity_demand"))
			this.defaultCommodityDemand = Double.parseDouble(value);
		else if (name.equals("name"))
			this.name = value;
		else
			DebugLog.printLine("Not parsed (in snow_knot): " + name + " value: " + value);
	}
}
