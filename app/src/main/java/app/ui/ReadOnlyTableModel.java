package app.ui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyTableModel extends DefaultTableModel
{
	/**
	 * A Read Only Table Model (fitting into the Problem Panel)
	 * @param window
	 * @param rows not used, the table starts empty
	 * @param columns the column names
	 */
	ReadOnlyTableModel(NetworkPanel window, Vector rows, Vector columns) {
		// The rows argument is ignored. The table starts empty with the given column names and is
		// filled later through setDataVector.
		super(null, columns);
	}
	
	/**
	 * @param frame
	 * @param objects not used, the table starts empty
	 * @param objectsID the column names
	 */
	public ReadOnlyTableModel(NetworkPanel frame,
			String[][] objects, String[] objectsID) {
		super(null, objectsID);
	}
	
	/**
	 * Because it is a read only table, return false
	 */
	public final boolean isCellEditable(int rowIndex, int vColIndex) {
		// No cell is ever editable, so the tables only display problems.
		return false;
	}
}
