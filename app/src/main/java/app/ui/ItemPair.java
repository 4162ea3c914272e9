package app.ui;

final class ItemPair {
	StationPosition first;
	StationPosition second;

	/**
	 * A Map Item Connection Abstraction
	 * @param mapOptions
	 * @param first Node 1 of the connection
	 * @param second Node 2 of the connection
	 */
	public ItemPair(MapViewerFrame mapOptions, StationPosition first,
			StationPosition second) {
		// Holds the two connected stations; the map argument is not kept.
		this.first = first;
		this.second = second;
	}
}
