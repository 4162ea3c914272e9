package app.actions;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * Let's the user change the the current displayed map
 * 
 */

public final class MapSelectAction extends BaseAction {

	/**
	 * A HashMap which contains all {@link MapSelectAction}s.
	 * <br>It gives a {@link MapSelectAction} for every {@link Country}. 
	 */
	private static HashMap instances = new HashMap();
	
	static {
		// Builds one action per country when the class loads, so getInstance finds an entry for
		// every constant.
		Country[] c = Country.copyValues();
			for(int i = 0; i < c.length; i++){
				instances.put(c[i], new MapSelectAction(c[i]));
			}
		}

	/**
	 * creates a menu entry with a specified {@link Country}  
	 * @param country the {@link Country} which should be a menu entry
	 */
	private MapSelectAction(Country country) {	
		putValue(Action.NAME, country.getName());
		putValue(SHORT_DESCRIPTION, country.getName());
		// Only the Germany entry starts selected.
		putValue(SELECTED_KEY, country.equals(Country.GERMANY));
	}

		
	/**
	 * @param country the {@link Country} whose map should be displayed
	 * @return the action for the given {@link Country}
	 */
	public static MapSelectAction getInstance(Country country) {
		// Returns the shared action for that country.
		return (MapSelectAction) instances.get(country);
	}



	@Override
	public final void actionPerformed(final ActionEvent e) {
		
		String actionCommand = e.getActionCommand();
        if(actionCommand.equals(NetworkView.currentMap.getName())) // Die bereits angezeigte Karte soll nicht noch einmal gezeichnet werden
            return;
        
        // Read on every switch so the new map follows the current "Show map" setting; a missing or
        // non-"true" value gives false.
        boolean showMap = new Boolean(AppSettings.getProperty("ShowMap"));
        
        //Die aktuell angezeigte Karte wird entfernt
		NetworkView.currentMap.getGeometry().setVisible(false);
		NetworkView.currentMap.getGeometry().update(NetworkView.currentMap.getGeometry());
		
		// Die neue Karte soll angezeigt werden
        Country[] c = Country.copyValues();
        
	    for(int i = 0; i < c.length ; i ++){
	        // Matching is by display name, so the action command must equal a country name, as set
	        // by NAME in the constructor.
	        if(actionCommand.equals(c[i].getName())){
	        	NetworkView.currentMap = c[i];
	        	// The geometry is added to the display only once; later switches just toggle its
	        	// visibility.
	        	if (!NetworkView.display.containsGeometry(NetworkView.currentMap.getGeometry())) {
	        		NetworkView.display.addGeometry(NetworkView.currentMap.getGeometry());
	        	}
	        	NetworkView.currentMap.getGeometry().setVisible(showMap);
	        	NetworkView.currentMap.getGeometry().update(NetworkView.currentMap.getGeometry());
	        	return;
	        }
        }
	}	
}
