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
	private Vector columnNames = new Vector();
	
	private ReadOnlyTableModel warningModel;
	private JXTable warningTable;
	private ReadOnlyTableModel errorModel;
	private JXTable errorTable;
	private JTabbedPane tabs;

	
	private boolean visible =
		new Boolean(AppSettings.getProperty("ShowErrorPanel")).booleanValue();
	
	private Vector warnings;
	private Vector errors;
	
	private Vector errorSourceA;
	private Vector errorSourceB;
	private Vector warningSourceC;
	private Vector warningSourceD;
	private Vector warningSourceA;
	private Vector warningSourceB;
	
	ProblemPanel(NetworkPanel frame) {
		
		/////////////// add the column names
		columnNames.add("Description");
		columnNames.add("Location");
		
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
		tabs.addTab("Errors ( 0 )", new ImageIcon(this.getClass().getResource("/errors.png")), etPane);
		tabs.addTab("Warnings ( 0 )", new ImageIcon(this.getClass().getResource("/warnings.png")), wtPane);
		
		this.warnings = new Vector();
		this.errors = new Vector();
		
		this.add(tabs);
		this.setPreferredSize(new Dimension(300, 150));
		this.updateVisibility();
	}
	
	// the first source holds warnings, the second one errors
	final void setWarningSourcesA(final Vector source1, final Vector source2) {
		this.warningSourceA = source1;
		this.warningSourceB = source2;
		this.refreshTables();
	}
	final void setWarningSourcesB(final Vector source1, final Vector source2) {
		this.warningSourceC = source1;
		this.warningSourceD = source2;
		this.refreshTables();
	}
	
	final void setErrorSourcesA(final Vector source1, final Vector source2) {
		
		this.errorSourceA = source1;
		this.errorSourceB = source2;
		this.refreshTables();
	}
	
	/**
	 * Add data from all specified source
	 */
	private void refreshTables() {
		
		this.errors.clear();
		this.warnings.clear();
		
		// add all errors
		if (errorSourceB != null) {
			
			for (final Object elem: errorSourceB) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				errors.add(row);
			}
		}
		if (warningSourceD != null) {
			
			for (final Object elem: warningSourceD) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				errors.add(row);
			}
		}
		
		if (warningSourceB != null) {
			
			for (final Object elem: warningSourceB) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				errors.add(row);
			}
		}
		
		// add all warnings
		if (errorSourceA != null) {
			
			for (final Object elem: errorSourceA) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				warnings.add(row);
			}
		}
		
		if (warningSourceC != null) {
			
			for (final Object elem: warningSourceC) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				warnings.add(row);
			}
		}
		if (warningSourceA != null) {
			
			for (final Object elem: warningSourceA) {
				@SuppressWarnings("unchecked")
					final Vector row = (Vector)elem;
				
				warnings.add(row);
			}
		}
		
		// set the content of the table
		errorModel.setDataVector(errors, columnNames);
		warningModel.setDataVector(warnings, columnNames);
		
		tabs.setTitleAt(0, "Errors ( " + errors.size() + " )");
		tabs.setTitleAt(1, "Warnings ( " + warnings.size() + " )");
		
		errorTable.packAll();
		warningTable.packAll();
	}
	
	/**
	 * Update the visibility
	 */
	public final void updateVisibility() {
		visible = new Boolean(AppSettings.getProperty("ShowErrorPanel")).booleanValue();
		
		final ProblemPanel panel = this;
		
		if (visible) {
			panel.setPreferredSize(new Dimension(300, 150));
			panel.tabs.setVisible(true);
			panel.revalidate();
		} else {
			panel.setPreferredSize(new Dimension(300, 0));
			panel.tabs.setVisible(false);
			panel.revalidate();
		}
		
		return;
	}
}
