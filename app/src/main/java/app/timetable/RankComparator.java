package app.timetable;

import java.util.Comparator;

/**
 * Orders track names by the index of their track in the solution's network. A name with no track
 * there compares equal to anything.
 */
final class RankComparator implements Comparator
{
	private Solution solution;

	/**************************************
	 * Erzeugung des Objekts zum Sortieren von Track-Bezeichnungen
	 * @param solution  Solution auf der die Sortierung basiert
	 */
	RankComparator(Solution solution)
	{
		this.solution = solution;
	}

	/**************************************
	 * Vergleich zweier Tracks anhand ihres Index
	 */
	public final int compare(Object o1, Object o2)
	{
		String str1 = (String) o1;
		String str2 = (String) o2;

		if (solution.network.getTrack(str1) == null || solution.network.getTrack(str2) == null) return 0;

		return solution.network.getTrack(str1).getIndex() - solution.network.getTrack(str2).getIndex();
	}
}
