package app.ui;

import app.core.AppSettings;
import app.timetable.Scenario;
import app.timetable.Solution;
import app.timetable.TrainType;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTree;

final class TrainTypePanel extends JXTaskPane
{
	private DefaultMutableTreeNode root;
	private DefaultTreeModel treeModel;
	private JXTree tree;
	
	/**
	 * The train type panel displays information about the train types used in the scenario.
	 * @param frame
	 */
	public TrainTypePanel(NetworkPanel frame) {
		super();
		
		this.setTitle(AppSettings.getBundleString("Train type panel title"));
		this.setIcon(new ImageIcon(this.getClass().getResource("/traintypetree.gif")));
		this.setAnimated(false);
		this.setExpanded(false);
		
		///////////////////////////////////////////////////////////////////////
		// tree stuff
		///////////////////////////////////////////////////////////////////////
		root = new DefaultMutableTreeNode(AppSettings.getBundleString("Traintypes"));
		treeModel = new DefaultTreeModel(root);
		tree = new JXTree(treeModel);
		// With the root hidden, the scenario's root train type is the top visible node.
		tree.setRootVisible(false);
		tree.setEditable(false);
		tree.setRolloverEnabled(true);
		
		// use predefined icons
		tree.setLeafIcon(new ImageIcon(this.getClass().getResource("/traintypetree.gif")));
		tree.setOpenIcon(new ImageIcon(this.getClass().getResource("/tree_open.gif")));
		tree.setClosedIcon(new ImageIcon(this.getClass().getResource("/tree_closed.gif")));
		
		JScrollPane s = new JScrollPane(tree);
		s.setPreferredSize(new Dimension(170, 250));
		
		//////////// arrange the panel
		this.add(s);
	}
	
	public final void setNetwork(final Scenario scenario, final Solution solution) {
		
		// Old nodes are removed first, so a null scenario ends with an empty tree after the
		// reload.
		root.removeAllChildren();
		
		if (scenario == null) {
			treeModel.reload();
			return;
		}
		
		// run recursively and add nodes
		this.addTreeNode(scenario.getRootTrainType(), root, solution);
		treeModel.reload();
		// Expanded only after the reload, once the model holds the new nodes.
		tree.expandAll();
	}
	
	/**
	 * add a tree node recursively from the root over all children of a train type
	 * @param t The train type to process
	 * @param curNode the currently active node, which will be extended by its children
	 * @param solution gives the colors of the train types, may be null
	 */
	private void addTreeNode(final TrainType t, final DefaultMutableTreeNode curNode, final Solution solution) {
		// A null type adds nothing, which also ends the recursion on null successors.
		if (t == null)
			return;
		
		String id = t.getTrainTypeId();
		// If the solution has a colour for the type, the id is wrapped in HTML so the tree draws
		// it in that colour; otherwise the plain id is used.
		if (solution != null && solution.getTypeColorHex(id) != null)
			id = "<html><font color=\"" + solution.getTypeColorHex(id) + "\" > " + id + " </font></html>";
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(id);
		
		curNode.add(node);
		@SuppressWarnings("unchecked") // we know the types inhere
		final Vector<TrainType> children = t.getSuccessors();
		
		for (TrainType u : children)
			this.addTreeNode(u, node, solution);
	}
	
}
