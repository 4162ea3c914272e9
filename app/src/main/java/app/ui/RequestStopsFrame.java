package app.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import app.core.AppSettings;
import app.timetable.Knot;
import app.timetable.SlotRequest;

/**
 * <p>A frame for displaying {@link SlotRequest} data
 * in a clear manner.</p>
 */
final class RequestStopsFrame extends JFrame {
    /**
     * <p>The default {@link Table} columns.</p>
     */
    private String[] columnNames = {"KnotId", "EarliestDeparture", "LatestArrival", "DwellingTime"};
    /**
     * <p>The {@link TableModel} holding the values.</p>
     */
    ReadOnlyTableModel tableModel;

    /**
     * <p>The stops {@link Table}.</p>
     */
    private JXTable table;
    /**
     * <p>The {@link JLabel} showing additional information.</p>
     */
    private JLabel infoLabel = new JLabel();
    /**
     * <p>The internal index of the {@link SlotRequest} currently displayed.</p>
     */
    int index = 0;
    /**
     * <p>Current {@link SlotRequest}s of the {@link RequestSet}.</p>
     */
    Vector requests = NetworkPanel.requestSet == null ? null : NetworkPanel.requestSet.getSlotRequests();
    /**
     * <p>The parent {@link NetworkPanel}.</p>
     */
    final NetworkPanel owner;


    /**
     * <p>Basic constructor.</p>
     *
     * @param parent the {@link NetworkPanel}.
     * @param i      the index.
     */
    RequestStopsFrame(NetworkPanel parent, int i) {
        super();
        this.owner = parent;

        // check for empty selection
        if ((i < 0) || (NetworkPanel.requestSet == null) || (NetworkPanel.requestSet.getSlotRequests().size() <= i)) {
            // kill it
            dispose();
            // An invalid index disposes the frame before the table and model are built, so those
            // fields stay null on this instance.
            return;
        }
        // set it
        index = i;

        // set up info
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // donkey work part 1 - the table
        tableModel = new ReadOnlyTableModel(parent, null, columnNames);
        table = new StopsTable(this, tableModel, parent);
        table.setColumnControlVisible(true);
        table.setHighlighters(HighlighterFactory.createSimpleStriping());

        // donkey work part 2 - task pane container
        JXTaskPaneContainer container = new JXTaskPaneContainer();
        container.setBackground(NetworkPanel.background);

        // panes stuff
        JPanel navigationPanel = new JPanel();
        JScrollPane scrollPane = new JScrollPane(container);
        JScrollPane infoPane = new JScrollPane(infoLabel);
        JScrollPane tablePane = new JScrollPane(table);
        navigationPanel.setMaximumSize(new Dimension(550, 50));
        scrollPane.setPreferredSize(new Dimension(550, 550));
        infoPane.setPreferredSize(new Dimension(550, 175));
        tablePane.setPreferredSize(new Dimension(550, 250));

        // build the taskpane with table
        JXTaskPane requestTask = new JXTaskPane();
        requestTask.setTitle("Requeststops");
        requestTask.add(tablePane);
        requestTask.setIcon(new ImageIcon(getClass().getResource("/trains.gif")));
        requestTask.setExpanded(true);
        requestTask.setAnimated(false);

        // add navigation buttons
        JButton button = new JButton(AppSettings.getBundleString("Back"), new ImageIcon(getClass().getResource("/back.png")));
        button.addActionListener(new PrevRequestListener(this, parent));
        navigationPanel.add(button);
        button = new JButton(AppSettings.getBundleString("Next"), new ImageIcon(getClass().getResource("/next.png")));
        button.addActionListener(new NextRequestListener(this, parent));
        navigationPanel.add(button);

        container.add(infoPane);
        container.add(requestTask);

        // serve it to user
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        getContentPane().add(navigationPanel);
        getContentPane().add(scrollPane);
        // The first request is filled in before pack so the packed size and the title reflect real
        // content.
        showRequest(i);
        // pack it
        this.pack();
        this.setLocationRelativeTo(null);

        // show it
        this.setVisible(true);
    }

    /**
     * <p>Shows the {@link SlotRequest} at position <code>pos</code> in the list.</p>
     *
     * @param pos the position in the list.
     */
    final void showRequest(int pos) {
        // validate pos
        if ((pos < 0) || (NetworkPanel.requestSet == null) || (NetworkPanel.requestSet.getSlotRequests().size() <= pos)) {
            // ignore it
            return;
        }
        // we have a valid index
        index = pos;

        // clear table
        tableModel.setRowCount(0);
        // Positions out of range returned above and leave index and the shown request unchanged.
        // This index was checked against the size of this same vector.
        SlotRequest sr = (SlotRequest) NetworkPanel.requestSet.getSlotRequests().get(index);
        setTitle(sr.getTrainName() + " / " + sr.getTrainNumber());
        // set label text
        infoLabel.setText(sr.toHtml());

        // create a row for the arrival stop
        Object[] row = new Object[]{"-", "-", "-", "-"};
        // the arrival stop
        Knot k = sr.getArrivalStop();
        // add values
        row[0] = k.getKnotId();
        // Row order is the arrival stop, then the child stops, then the departure stop. Columns
        // follow columnNames: KnotId, EarliestDeparture, LatestArrival, DwellingTime. The arrival
        // row fills only the first two, and the rest stay "-".
        row[1] = k.getStartSlotRequest();
        // add it now
        tableModel.addRow(row);

        // loop over stops
        for (Object obj : sr.getChildren()) {
            // we know it's a Knot
            k = (Knot) obj;
            // create a row for the stop
            row = new Object[]{"-", "-", "-", "-"};
            // add values
            row[0] = k.getKnotId();
            // Intermediate stops fill all four columns.
            row[1] = k.getStartSlotRequest();
            row[2] = k.getFinalSlotRequest();
            row[3] = k.getStopRequest();
            // add it now
            tableModel.addRow(row);
        }
        // the departure stop
        k = sr.getDepartureStop();
        // create a row for the departure stop
        row = new Object[]{"-", "-", "-", "-"};
        // add values
        row[0] = k.getKnotId();
        // The departure row leaves EarliestDeparture as "-".
        row[2] = k.getFinalSlotRequest();
        row[3] = k.getStopRequest();
        // add it now
        tableModel.addRow(row);
    }
}
