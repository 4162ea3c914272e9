/*
 * Shows errors and warnings from three sources (network, request, solution) in two read-only
 * tabbed tables whose titles carry the counts. Each set*Sources call replaces one warning/error
 * pair and rebuilds both tables from all six vectors, so the other sources keep their rows.
 * Whether the tables show is driven by the "ShowErrorPanel" setting, read again on each
 * updateVisibility call.
 */
package app.ui;

import app.core.AppSettings;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

final class ProblemPanel extends JPanel
{
	/**
	 * Both models share these two column names. Each row is expected to hold a description and a
	 * location.
	 */
	private Vector columnNames = new Vector();
	
	private ReadOnlyTableModel warningModel;
	private JXTable warningTable;
	private ReadOnlyTableModel errorModel;
	private JXTable errorTable;
	private JTabbedPane tabs;

	
	/**
	 * Boolean(String) is true only for "true" in any case; a missing property gives false. The
	 * constructor re-reads this value through updateVisibility anyway.
	 */
	private boolean visible =
		new Boolean(AppSettings.getProperty("ShowErrorPanel")).booleanValue();
	
	/**
	 * Combined row lists, cleared and refilled on every refresh and then handed to the table
	 * models.
	 */
	private Vector warnings;
	private Vector errors;
	
	/**
	 * Source vectors are held by reference and read only in refreshTables, so changes made to them
	 * later show up only after the next set*Sources call.
	 */
	private Vector networkWarnings;
	private Vector networkErrors;
	private Vector requestWarnings;
	private Vector requestErrors;
	private Vector solutionWarnings;
	private Vector solutionErrors;
	
	ProblemPanel(NetworkPanel frame) {
		
		/////////////// add the column names
		columnNames.add("Description");
		columnNames.add("Location");
		
		// The rows argument is null, so both tables start empty until the first refresh.
		warningModel = new ReadOnlyTableModel(frame, null, columnNames);
		errorModel = new ReadOnlyTableModel(frame, null, columnNames);
		
		this.warningTable = new JXTable(warningModel);
		this.errorTable = new JXTable(errorModel);
		warningTable.setColumnControlVisible(true);
		errorTable.setColumnControlVisible(true);
		
		warningTable.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
		errorTable.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
		errorTable.packAll();
		JScrollPane wtPane = new JScrollPane(warningTable);
		JScrollPane etPane = new JScrollPane(errorTable);
		
		tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		// Tab 0 must be errors and tab 1 warnings, because refreshTables sets the titles by these
		// indexes.
		tabs.addTab("Errors ( 0 )", new ImageIcon(this.getClass().getResource("/errors.png")), etPane);
		tabs.addTab("Warnings ( 0 )", new ImageIcon(this.getClass().getResource("/warnings.png")), wtPane);
		
		this.warnings = new Vector();
		this.errors = new Vector();
		
		this.add(tabs);
		this.setPreferredSize(new Dimension(300, 150));
		this.updateVisibility();
	}
	
	// the first source holds warnings, the second one errors
	final void setSolutionSources(final Vector source1, final Vector source2) {
		this.solutionWarnings = source1;
		this.solutionErrors = source2;
		this.refreshTables();
	}
	/**
	 * Same convention here: the first vector holds warnings and the second errors.
	 */
	final void setRequestSources(final Vector source1, final Vector source2) {
		this.requestWarnings = source1;
		this.requestErrors = source2;
		this.refreshTables();
	}
	
	/**
	 * Same convention here: the first vector holds warnings and the second errors.
	 */
	final void setNetworkSources(final Vector source1, final Vector source2) {
		
		this.networkWarnings = source1;
		this.networkErrors = source2;
		this.refreshTables();
	}
	
	/**
	 * Add data from all specified source
	 */
	private void refreshTables() {
		
		// Clearing first keeps a refresh from duplicating rows added earlier.
		this.errors.clear();
		this.warnings.clear();
		
		// add all errors
		if (networkErrors != null) {
			
			// Every element must be a Vector row; any other type throws ClassCastException. Rows
			// are gathered in the order network, request, solution.
			for (final Object elem: networkErrors) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				errors.add(row);
			}
		}
		if (requestErrors != null) {
			
			for (final Object elem: requestErrors) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				errors.add(row);
			}
		}
		
		if (solutionErrors != null) {
			
			for (final Object elem: solutionErrors) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				errors.add(row);
			}
		}
		
		// add all warnings
		if (networkWarnings != null) {
			
			for (final Object elem: networkWarnings) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				warnings.add(row);
			}
		}
		
		if (requestWarnings != null) {
			
			for (final Object elem: requestWarnings) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				warnings.add(row);
			}
		}
		if (solutionWarnings != null) {
			
			for (final Object elem: solutionWarnings) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				warnings.add(row);
			}
		}
		
		// set the content of the table
		errorModel.setDataVector(errors, columnNames);
		warningModel.setDataVector(warnings, columnNames);
		
		// For example, 2 network errors and 1 solution error give "Errors ( 3 )".
		tabs.setTitleAt(0, "Errors ( " + errors.size() + " )");
		tabs.setTitleAt(1, "Warnings ( " + warnings.size() + " )");
		
		// Resizes the columns to fit the new content.
		errorTable.packAll();
		warningTable.packAll();
	}
	
	/**
	 * Update the visibility
	 */
	public final void updateVisibility() {
		visible = new Boolean(AppSettings.getProperty("ShowErrorPanel")).booleanValue();
		
		if (visible) {
			setPreferredSize(new Dimension(300, 150));
			tabs.setVisible(true);
			revalidate();
		} else {
			// A height of 0 collapses the panel but keeps its 300-pixel width. revalidate makes
			// the parent lay out again.
			setPreferredSize(new Dimension(300, 0));
			tabs.setVisible(false);
			revalidate();
		}
		
	}
}
