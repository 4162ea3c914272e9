package app.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

import app.timetable.ValueFunction;

/**
 * <p>A {@link JXTable} sub class with tooltip texts.</p>
 */
final class StopsTable extends JXTable {

    /**
     * <p>The parent {@link RequestStopsFrame}.</p>
     */
    private RequestStopsFrame frame;

    /**
     * <p>Basic constructor.</p>
     *
     * @param rsf   the {@link RequestStopsFrame}.
     * @param tm    the {@link TableModel} with the data.
     * @param panel the {@link NetworkPanel}.
     */
    StopsTable(RequestStopsFrame rsf, TableModel tm, NetworkPanel panel) {
        super(tm);
        // Tooltips read cells from this frame's tableModel using model indices, so that model has
        // to match the one this table shows.
        this.frame = rsf;
    }

    /**
     * <p>Implemented to delivers a tip relative to the current cell
     * or null if there's no component at that location.</p>
     *
     * @param me the {@link MouseEvent}.
     * @return the tip text.
     */
    public final String getToolTipText(MouseEvent me) {
        // Stays null when the pointer is off every cell or the cell holds neither a ValueFunction
        // nor a String, and then no tooltip is shown.
        String result = null;
        Point p = me.getPoint();
        // get the selected row's index
        int rowIndex = rowAtPoint(p);
        // Only a hit row is converted, so -1 survives and fails the check below. Conversion keeps
        // the lookup right once the view is sorted or filtered.
        if (rowIndex >= 0) rowIndex = convertRowIndexToModel(rowIndex);
        // get the selected column's index
        int colIndex = convertColumnIndexToModel(columnAtPoint(p));

        // open selection
        if ((rowIndex >= 0) && (colIndex >= 0)) {
            // get value Object
            Object value = frame.tableModel.getValueAt(rowIndex, colIndex);

            // see which type it is
            if (value instanceof ValueFunction) {
                // try to cast it
                ValueFunction func = (ValueFunction) value;

                // get DwellingTime tooltip
                if (func.tagName.equalsIgnoreCase("DwellingTime")) {
                    // Scaled values count network time units; multiplied by the unit length they
                    // give seconds, split into hh:mm:ss. Example: 75 units of 60 s is 4500 s,
                    // shown as 01:15:00 (  75). DwellingTime shows only the minimal and maximal
                    // values; other functions add the optimal value and both slopes.
                    result = String.format("<html><table><tr><td>%s:</td><td>%s (%4d)</td></tr><tr><td>%s:</td><td>%s (%4d)</td></tr></table></html>\n",
                            "MinimalValue", String.format("%02d:%02d:%02d",
                                    func.scaledMinimal() * NetworkPanel.network.getTimeUnitInSec() / 3600,
                                    (func.scaledMinimal() * NetworkPanel.network.getTimeUnitInSec() % 3600) / 60,
                                    (func.scaledMinimal() * NetworkPanel.network.getTimeUnitInSec() % 60)
                            ), func.scaledMinimal(),
                            "MaximalValue", String.format("%02d:%02d:%02d",
                                    func.scaledMaximal() * NetworkPanel.network.getTimeUnitInSec() / 3600,
                                    (func.scaledMaximal() * NetworkPanel.network.getTimeUnitInSec() % 3600) / 60,
                                    (func.scaledMaximal() * NetworkPanel.network.getTimeUnitInSec() % 60)
                            ), func.scaledMaximal()
                    );
                } else {
                    // get tooltip for arrival/departure or a regular stop
                    result = String.format("<html><table><tr><td>%s:</td><td>%s (%4d)</td></tr>" +
                                    "<tr><td>%s:</td><td>%s (%4d)</td></tr>" +
                                    "<tr><td>%s:</td><td>%s (%4d)</td></tr>" +
                                    "<tr><td>%s:</td><td>%5.3f</td></tr>" +
                                    "<tr><td>%s:</td><td>%5.3f</td></tr></table></html>\n",
                            "MinimalValue", String.format("%02d:%02d:%02d",
                                func.scaledMinimal() * NetworkPanel.network.getTimeUnitInSec() / 3600,
                                (func.scaledMinimal() * NetworkPanel.network.getTimeUnitInSec() % 3600) / 60,
                                (func.scaledMinimal() * NetworkPanel.network.getTimeUnitInSec() % 60)
                        ), func.scaledMinimal(),
                            "OptimalValue", String.format("%02d:%02d:%02d",
                                func.scaledOptimal() * NetworkPanel.network.getTimeUnitInSec() / 3600,
                                (func.scaledOptimal() * NetworkPanel.network.getTimeUnitInSec() % 3600) / 60,
                                (func.scaledOptimal() * NetworkPanel.network.getTimeUnitInSec() % 60)
                        ), func.scaledOptimal(),
                            "MaximalValue", String.format("%02d:%02d:%02d",
                                func.scaledMaximal() * NetworkPanel.network.getTimeUnitInSec() / 3600,
                                (func.scaledMaximal() * NetworkPanel.network.getTimeUnitInSec() % 3600) / 60,
                                (func.scaledMaximal() * NetworkPanel.network.getTimeUnitInSec() % 60)
                        ), func.scaledMaximal(),
                            "LeftSlope", func.getLeftSlope(),
                            "RightSlope", func.getRightSlope()
                    );
                }
            }
            // otherwise, we assume it's a String
            else if (value instanceof String) {
                // get the tooltip
                result = (String) value;
            }
        }
        return result;
    }
}
