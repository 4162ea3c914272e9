package app.timetable;

import java.util.Comparator;

final class RankComparator implements Comparator
{
	private Solution network;

	/**************************************
	 * Erzeugung des Objekts zum Sortieren von Track-Bezeichnungen
	 * @param network  Solution auf der die Sortierung basiert
	 */
	RankComparator(Solution network)
	{
		this.network = network;
	}

	/**************************************
	 * Vergleich zweier Tracks anhand ihres Index
	 */
	public final int compare(Object o1, Object o2)
	{
		String str1 = (String) o1;
		String str2 = (String) o2;

		if (network.network.getTrack(str1) == null || network.network.getTrack(str2) == null) return 0;

		return network.network.getTrack(str1).getIndex() - network.network.getTrack(str2).getIndex();
	}
}
