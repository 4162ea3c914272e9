/*
 * Shows the trains of a loaded solution as a conflict graph and lets the user pick a conflict-free
 * subset of them. load turns each Route into a randomly placed node and links two nodes when
 * segments with the same name overlap in time. addTrain, removeTrain and clearSelection keep
 * selectedTrains and its profit total in step, and refresh the HTML legend that compares this
 * total with the solution's profit. colorNodes repaints the node colours from the current
 * selection, an optional focused node and the fullView flag. clearSelection and showConflicts
 * publish LNDW_SOLUTION_UPDATED, and update answers that event by recolouring with no focused
 * node.
 */
package app.ui;

import graph.data.Edge;
import graph.data.Node;
import graph.gui.JGraphComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.core.AppEvent;
import app.core.AppEventType;
import app.gui.EventNotifier;
import app.gui.ObservingFrame;
import app.timetable.Scenario;
import app.timetable.Segment;
import app.timetable.Solution;
import app.timetable.Route;

public final class ConflictsDialog extends ObservingFrame {

	private app.timetable.Solution solution;
	private int width = 450;
	private int height = 450;
	private int margin = 15;

	private final Color scheduledColor = Color.GREEN;
	private final Color blockedColor = Color.RED;
	private final Color neighborColor = Color.ORANGE;
	private final Color selectedColor = Color.CYAN;
	private final Color otherEdgeColor = Color.GRAY;
	private final Color unavailableColor = Color.LIGHT_GRAY;

	/**
	 * When true, colorNodes shows each train's feasibility and selection instead of the
	 * interactive availability colours; load and clearSelection reset it to false.
	 */
	boolean fullView = false;

	private JLabel legendLabel = new JLabel("");
	private Vector nodeList = new Vector();
	JGraphComponent graphComponent = new JGraphComponent(width, height);
	/**
	 * nodeToTrain and trainToNode are inverse maps filled together in load, one entry per train of
	 * the solution.
	 */
	Map<Node, Route> nodeToTrain = new HashMap<Node, Route>();
	private Map trainToNode = new HashMap(); // <Train, Node>
	/**
	 * Maps a segment name to every segment of any train that uses that name; load builds edges
	 * only within each group.
	 */
	private Map conflictGroups = new HashMap(); // <segment name, Vector of segments>
	/**
	 * Trains the user has picked; selectedProfit holds the sum of their getProfit values.
	 */
	Set selectedTrains = new HashSet();
	private double selectedProfit = 0;
	boolean dragged = false;

	public ConflictsDialog(EventNotifier notifier) {
		super(notifier, "Conflicts");

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		this.getContentPane().setLayout(gb);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));
		JPanel graphPanel = new JPanel();
		graphPanel.add(graphComponent);
		graphPanel.setBorder(BorderFactory.createEtchedBorder());
		JPanel legendPanel = new JPanel();
		mainPanel.add(graphPanel, BorderLayout.CENTER);
		mainPanel.add(legendPanel, BorderLayout.WEST);

		legendPanel.add(legendLabel);
		gc.fill = GridBagConstraints.CENTER;
		gc.insets = new Insets(10, 0, 0, 0);
		gc.weightx = 10;
		gc.gridy = 0;
		gc.gridx = 0;
		this.getContentPane().add(mainPanel, gc);

		graphComponent.addMouseMotionListener(new GraphMotionListener(this));
		graphComponent.addMouseListener(new GraphClickListener(this));
		graphComponent.addMouseListener(new GraphPopupListener(this));

		updateLegend();

		this.setMinimumSize(new Dimension(width + 350, height + 150));
		this.setSize(width + 350, height + 150);
		this.setLocationRelativeTo(null);
	}

	/**
	 * Rebuilds the legend text from the solution profit, the selected profit and the selection
	 * size; it must be called after any change to these.
	 */
	private void updateLegend() {

		double scheduled;
		double selected;

		if (solution == null) {
			scheduled = 0;
		} else {
			// Profits are shown multiplied by 1000 and cast to int, so a profit of 1.234 displays
			// as 1,234.
			scheduled = 1000 * solution.getProfit();
		}
		selected = 1000 * selectedProfit;
		// Each colour's getRGB value is printed as hex without its leading alpha byte, e.g.
		// Color.GREEN becomes "ff00ff00" and then "00ff00". The gap is
		// 100*(selected-scheduled)/scheduled: scheduled 2000 and selected 1500 give -25.00, shown
		// in red; with no solution the gap is 0.0.
		legendLabel.setText(String
				.format("<html><tr><td color=%s>■</td><td>scheduled</td>"
						+ "</tr><tr><td color=%s>■</td><td>available</td>"
						+ "</tr><tr><td color=%s>■</td><td>blocked</td>"
						+ "</tr><tr><td color=%s>■</td><td>conflict !</td>"
						+ "</tr><tr><td color=%s>■</td><td>not available</td>"
						+ "</tr></table>"
						+ "<br><h2>Details on solution </h2>" + "<table>"
						+ "<tr><td>Σ trains</td><td align=right> %3d</td>"
						+ "</tr><tr color=green><td>optimal value</td><td align=right>%,5d</td>"
						+ "</tr><tr color=%s><td>current value</td><td align=right>%,5d</td>"
						+ "</tr><tr color=%s><td>gap</td><td align=right>%4.2f</td>"
						+ "</tr><br></table><table></html>",
						Integer.toHexString(scheduledColor.getRGB())
								.substring(2),
						Integer.toHexString(selectedColor.getRGB())
								.substring(2),
						Integer.toHexString(blockedColor.getRGB())
								.substring(2),
						Integer.toHexString(neighborColor.getRGB())
								.substring(2),
						Integer.toHexString(unavailableColor.getRGB())
								.substring(2), selectedTrains.size(),
						(int) scheduled, selected >= scheduled ? "green"
								: "#ffaa00", (int) selected,
						selected >= scheduled ? "green" : "red", scheduled == 0 ? 0.0 : (100 * ((selected - scheduled) / scheduled))));
	}

	/**
	 * Refuses a train that has an edge to any already selected train and returns false; a train
	 * already in the set still returns true but adds no profit again.
	 */
	public final boolean addTrain(Route t) {

		if (conflictsWith(t)) {
			return false;
		}
		if (selectedTrains.add(t)) {
			selectedProfit += t.getProfit();
		}
		updateLegend();
		return true;
	}

	public final void clearSelection() {
		selectedTrains.clear();
		selectedProfit = 0;
		updateLegend();
		fullView = false;
		publish(new AppEvent(this, AppEventType.LNDW_SOLUTION_UPDATED));
	}

	public final void removeTrain(Route t) {
		selectedTrains.remove(t);
		selectedProfit -= t.getProfit();
		// An empty selection forces the total back to exactly 0, so rounding left by repeated
		// double additions and subtractions does not stay in the display.
		if (selectedTrains.isEmpty()) {
			selectedProfit = 0;
		}
		updateLegend();
	}

	/**
	 * Returns the live set, so callers that change it bypass the profit total and the legend.
	 */
	public final Set getSelectedTrains() {
		return selectedTrains;
	}

	public final void highlightTrain(Route train) {
		colorNodes((Node) trainToNode.get(train));
	}

	/**
	 * Resets all colours, then paints the scheduled trains, then the focused node and its
	 * neighbours on top, so later colours win where they overlap.
	 */
	void colorNodes(Node node) {

		graphComponent.resetNodeColors();

		if (solution != null) {
			if (fullView == false) {
				// Selected trains are green; unselected trains with an edge to a selected train
				// are greyed out because addTrain would refuse them.
				for (Route t : solution.getTrains()) {

					if (selectedTrains.contains(t)) {
						graphComponent.setNodeColor((Node) trainToNode.get(t),
								scheduledColor);
					} else if (conflictsWith(t)) {
						// inactive
						// color
						graphComponent.setNodeColor((Node) trainToNode.get(t),
								unavailableColor);
					}
				}

				// The focused node becomes cyan if it can still be added or red if it conflicts;
				// if it is already selected it keeps its green.
				if (node != null) {
					if (!selectedTrains.contains(nodeToTrain.get(node))) {
						if (conflictsWith(nodeToTrain.get(node))) {
							graphComponent.setNodeColor(node, blockedColor);
						} else {
							graphComponent.setNodeColor(node, selectedColor);
						}
					}
					// Neighbours that are selected are marked orange as the actual conflicts; the
					// other neighbours are grey.
					for (Edge e : node.getInEdges()) {
						if (selectedTrains.contains(nodeToTrain.get(e
								.getSource()))) {
							graphComponent.setNodeColor(e.getSource(),
									neighborColor);
						} else {
							graphComponent.setNodeColor(e.getSource(),
									otherEdgeColor);
						}
					}
					for (Edge e : node.getOutEdges()) {
						if (selectedTrains.contains(nodeToTrain.get(e
								.getTarget()))) {
							graphComponent.setNodeColor(e.getTarget(),
									neighborColor);
						} else {
							graphComponent.setNodeColor(e.getTarget(),
									otherEdgeColor);
						}
					}
				}
			} else {
				// Feasible trains become bright green if selected and darker green if not;
				// infeasible trains become red if selected and light grey if not.
				for (Route t : solution.getTrains()) {
					Color c1 = new Color(0, 255, 0);
					Color c2 = new Color(0, 205, 100);
					Color c3 = Color.RED;

					if (t.isFeasible()) {
						if (selectedTrains.contains(t)) {
							graphComponent
									.setNodeColor((Node) trainToNode.get(t), c1);
						} else {
							graphComponent
									.setNodeColor((Node) trainToNode.get(t), c2);
						}
					} else {
						if (selectedTrains.contains(t)) {
							graphComponent
									.setNodeColor((Node) trainToNode.get(t), c3);
						} else {
							graphComponent.setNodeColor(
									(Node) trainToNode.get(t), unavailableColor);
						}
					}
				}
			}
		}

		graphComponent.repaint();
	}

	/**
	 * Looks for an edge in either direction between t's node and the node of each selected train,
	 * because load adds each edge in only one direction.
	 */
	private boolean conflictsWith(Route t) {
		Iterator i = selectedTrains.iterator();
		while (i.hasNext()) {
			Route t2 = (Route) i.next();
			Node n1 = (Node) trainToNode.get(t);
			Node n2 = (Node) trainToNode.get(t2);
			Edge e = graphComponent.getGraph().getEdge(n1, n2);
			if (e == null) {
				e = graphComponent.getGraph().getEdge(n2, n1);
			}
			if (e != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the solution and rebuilds the whole graph; clearSelection runs first so no train
	 * from the previous solution stays selected.
	 */
	public final void load(Scenario sc, app.timetable.Solution solution) {

		clearSelection();

		this.solution = solution;
		this.nodeList.clear();
		this.nodeToTrain.clear();
		this.trainToNode.clear();
		this.conflictGroups.clear();
		this.fullView = false;

		graphComponent.resetGraph();

		// create nodes
		Iterator s = solution.getTrains().iterator();
		while (s.hasNext()) {
			Route t = (Route) s.next();
			// With width 450 and margin 15, x falls in 15 up to just under 420, keeping nodes off
			// the right and bottom edges.
			Node n = graphComponent.addNode(
					(int) ((width - 3 * margin) * Math.random() + margin),
					(int) ((height - 3 * margin) * Math.random()) + margin);
			graphComponent.getGraph().setNodeLabel(n,
					String.format("%03d", (int) t.getProfit()));
			graphComponent
					.setDetail(
							n,
							String.format(
									"<html><table><tr><td>ID</td><td>%d</td></tr><tr><td>Path:</td><td>%s</td></tr><tr>"
											+ "<td>Train:</td><td>%s</td></tr><tr><td>Profit:</td><td>%5d</td></tr></html>",
									t.getNumber(), t.getName(), t.getTypeName(), (int) t.getProfit()));
			nodeToTrain.put(n, t);
			trainToNode.put(t, n);
			nodeList.add(n);
			// Each segment is appended to the group for its name, creating the group on first use,
			// so the second loop can compare all segments that share that name.
			Vector segments = t.getSegments();
			for (int i = 0; i < segments.size(); i++) {
				Segment seg = (Segment) segments.get(i);
				Vector conflictingSegments;
				if ((conflictingSegments = (Vector) conflictGroups.get(seg
						.getName())) == null) {
					// create a new hash entry if needed
					conflictingSegments = new Vector();
				}
				conflictingSegments.add(seg);
				conflictGroups.put(seg.getName(), conflictingSegments);
			}
		}

		// create edges
		Set segmentNames = conflictGroups.keySet();
		Iterator cn = segmentNames.iterator();
		while (cn.hasNext()) {
			String sn = (String) cn.next();
			Vector conflictingSegments = (Vector) conflictGroups.get(sn);
			for (int i = 0; i < conflictingSegments.size(); i++) {
				// Compares each unordered pair in a group once, as j starts after i.
				for (int j = i + 1; j < conflictingSegments.size(); j++) {
					Segment si = (Segment) conflictingSegments.get(i);
					Segment sj = (Segment) conflictingSegments.get(j);
					boolean conflict = false;
					if (si == sj) {
						conflict = false;
					} else if (si.getStartTime() == sj.getStartTime()) {
						conflict = true;
					} else {
						// After swapping so that si starts first, a conflict exists only if si
						// ends no earlier than sj: si 10–30 with sj 15–25 conflicts, while si
						// 10–20 with sj 15–25 does not. Equal start times always conflict.
						if (si.getStartTime() > sj.getStartTime()) {
							Segment temp = si;
							si = sj;
							sj = temp;
						}
						if (si.getEndTime() >= sj.getEndTime()) {
							conflict = true;
						} else {
							// no conflict
							conflict = false;
						}
					}
					if (conflict) {
						// The nodes are looked up by the original indices i and j, because si and
						// sj may have been swapped above.
						Node ni = (Node) trainToNode
								.get(((Segment) conflictingSegments.get(i))
										.getRoute());
						Node nj = (Node) trainToNode
								.get(((Segment) conflictingSegments.get(j))
										.getRoute());
						graphComponent.addEdge(ni, nj);
					}
				}
			}
		}
		updateLegend();
		graphComponent.updateUI();
	}

	/**
	 * Selects the feasible trains greedily in solution order; a feasible train that conflicts with
	 * one picked earlier is left out. It then switches to full view and notifies observers.
	 */
	public final void showConflicts() {
		for (Route t : solution.getTrains()) {
			if (t.isFeasible()) {
				addTrain(t);
			}
		}
		fullView = true;
		publish(new AppEvent(this, AppEventType.LNDW_SOLUTION_UPDATED));
	}

	@Override
	public final void update(Observable obs, Object obj) {
		AppEvent e = (AppEvent) obj;
		AppEventType type = e.getType();
		if (AppEventType.LNDW_SOLUTION_UPDATED.equals(type)) {
			colorNodes(null);
			repaint();
		}
	}
}
