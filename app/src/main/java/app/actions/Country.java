package app.actions;

import jv.geom.PgElementSet;

public enum Country {
    /**
     * Each constant owns one geometry, created once when the enum loads, so the actions always
     * show, hide and add that same object.
     */
    GERMANY("Germany", new PgElementSet(3)),
    SWITZERLAND("Switzerland", new PgElementSet(3));
    

    /**
     * Callers get their own array and may change it without affecting other callers.
     */
    public static Country[] copyValues()
    {
    	return values().clone();
    }
    /**
     * @param name sets the name of a {@link Country}
     */
    private Country(final String name, final PgElementSet geometry) {
	    this.name = name;
	    this.geometry = geometry;
	}
	/** the name of this {@link Country} */
	private final String name;
	/**the geometry of the map of this {@link Country}*/
	private final PgElementSet geometry;
	
	public final PgElementSet getGeometry(){
		return this.geometry;
	} 
	/**
	 * @return returns the name of the selected {@link Country}
	 */	
	public final String getName(){
		return this.name;
	}
}
