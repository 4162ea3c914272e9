package app.timetable;

/*************************************************
 * Strecke zwischen zwei Zeitpunkten einer Route
 */
public final class Segment
{
	//Endzeitpunkt der Strecke
	private Setting end;
	//Startzeitpunkt der Strecke
	private Setting start;

	//Bezeichnung der zu beschreibenden Strecke
	private String name = "";

	//Beschreibung der Strecke
	private String info = "";

	//Verweis auf die aktuelle Route
	private Route route;

	//Lösung, zu der die Route gehört
	private Solution solution;

	/*************************************************
	 * Erzeugung der Strecke mit den entspr. Parametern
	 */
	public Segment(Solution solution, String name, String info, Setting start, Setting end, Route route)
	{
		this.solution = solution;

		this.name = name;
		this.info = info;

		this.start = start;
		this.end = end;

		this.route = route;
	}

	/*************************************************
	 * Zurückgabe des Namens des Segments
	 */
	public final String getName()
	{
		return this.name;
	}

	/*************************************************
	 * Zurückgabe der Information zum Segment
	 */
	public final String getInfo()
	{
		return this.info;
	}

	/*************************************************
	 * Zurückgabe des Startzeitpunkts der Strecke
	 */
	public final Setting getStart()
	{
		return this.start;
	}

	/*************************************************
	 * Zurückgabe des Endzeitpunkts der Strecke
	 */
	public final Setting getEnd()
	{
		return this.end;
	}

	public final String toString()
	{
		return name;
	}

	/**************************************
	 * Zurückgabe des Tracks, zu dem das Segment gehört
	 */
	public final Track getTrack()
	{
		// Looks the track up by this segment's name, so the result is null when the name is not a
		// track of the network. splitByKnot uses that null to skip such segments.
		return solution.network.getTrack(name);
	}

	/*************************************************
	 * Ermittlung des Startzeitpunkts der Strecke
	 */
	public final int getStartTime()
	{
		// The start time is the start setting's original value, while the end time below is the
		// end setting's current value.
		return this.start.getOriginal();
	}

	/*************************************************
	 * Ermittlung des Endzeitpunkts der Strecke
	 */
	public final int getEndTime()
	{
		return this.end.getCurrent();
	}

	/*************************************************
	 * Ermittlung der Dauer der Strecke
	 */
	public final int getDuration()
	{
		// Mixes the same two values as getStartTime and getEndTime. For example, a start original
		// of 10 and an end current of 25 give 15.
		return this.end.getCurrent() - this.start.getOriginal();
	}

	/*************************************************
	 * Rückgabe der Route
	 */
	public final Route getRoute()
	{
		return this.route;
	}

	/**************************************
	 * Welche Segmente sind gleich? Wenn ihr name gleich ist!
	 */
	public final boolean equals(Object o)
	{
		if (o instanceof Segment)
		{
			// Equality depends only on the name, so segments of different routes with the same
			// name are equal.
			return ((Segment) o).name.equals(this.name);
		}
		return false;
	}

}
