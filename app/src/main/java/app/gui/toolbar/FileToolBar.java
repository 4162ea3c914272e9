/*
 * Builds the file toolbar from action objects obtained through each action class's getInstance, so
 * every button takes its label, icon and enabled state from that action.
 */
package app.gui.toolbar;

import app.actions.CloseNetworkAction;
import app.actions.CloseRequestAction;
import app.actions.CloseLpSolutionAction;
import app.actions.CloseSolutionAction;
import app.actions.OpenNetworkAction;
import app.actions.OpenRequestAction;
import app.actions.OpenRequestGeneratorAction;
import app.actions.OpenSolutionAction;
import app.actions.OpenLpSolutionAction;
import app.core.AppSettings;

import javax.swing.JToolBar;

/**
 * The file toolbar
 */
public final class FileToolBar extends JToolBar
{
	/**
	 * The File Toolbar
	 * ====================
	 * Buttons:
	 * -OpenNetwork
	 * -CloseNetwork
	 * -Separator
	 * -OpenRequestGenerator
	 * -OpenScenario
	 * -CloseScenario
	 * -Separator
	 * -LoadSolution
	 * -CloseSolution
	 * -Separator
	 * -LoadSolution (second)
	 * -CloseSolution (second)
	 */
	public FileToolBar() {
		// The toolbar's name is looked up in the resource bundle under the key "File".
		this.setName(AppSettings.getBundleString("File"));
		
		// Buttons appear in the order they are added. The separators split them into four groups:
		// network, request, solution and LP solution.
		this.add(OpenNetworkAction.getInstance());
		this.add(CloseNetworkAction.getInstance());
		this.addSeparator();
		
		this.add(OpenRequestGeneratorAction.getInstance());
		this.add(OpenRequestAction.getInstance());
		this.add(CloseRequestAction.getInstance());
		this.addSeparator();
		
		this.add(OpenSolutionAction.getInstance());
		this.add(CloseSolutionAction.getInstance());
		this.addSeparator();
		
		// This second open/close pair works on LP solutions. It is separate from the solution pair
		// above.
		this.add(OpenLpSolutionAction.getInstance());
		this.add(CloseLpSolutionAction.getInstance());
	}
}
