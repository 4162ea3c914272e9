/*
 * Lets the user build a station path from the planner's network knots and request a slot for it
 * with a chosen train type. refresh fills the knot list and the train type box from
 * planner.network, and mouse listeners on the two lists move entries between them. The button
 * handler reads the path list in its displayed order and passes it to planner.createSlotRequest.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.timetable.NetworkKnot;

public final class PointToPointPanel extends JPanel
  implements ActionListener {

	/**
	 * Package-private so the double-click listener can read it.
	 */
	JList knotList = new JList();
	private RequestGeneratorFrame planner;
	
	/**
	 * Built with a DefaultListModel, which the button handler and StationRemover cast to when
	 * clearing entries or removing one.
	 */
	JList pathList = new JList(new DefaultListModel());
	private JComboBox trainTypeCombo = new JComboBox();

	public PointToPointPanel(RequestGeneratorFrame planner, Dimension size) {
		super();
		this.planner = planner;
		
		knotList.addMouseListener(new ListDoubleClickListener(this, planner));
		pathList.addMouseListener(new StationRemover(this, planner));
		
		setPreferredSize(size);
		
		GridBagLayout gb = new GridBagLayout();
		this.setLayout(gb);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.gridheight = 1;

		gc.gridy = 0;
		gc.gridx = 0;
		JLabel label1 = new JLabel("Knots:");
		gb.setConstraints(label1, gc);
		this.add(label1);
		
		gc.gridy = 1;
		JScrollPane scrollPane1 = new JScrollPane(knotList);
		scrollPane1.setPreferredSize(new Dimension(120, 200));
		gb.setConstraints(scrollPane1, gc);
		this.add(scrollPane1);
		
		gc.gridx = 1;
		gc.gridy = 0;
		JLabel label2 = new JLabel("Your Path:");
		gb.setConstraints(label2, gc);
		this.add(label2);
		
		gc.gridy = 1;
		JScrollPane scrollPane2 = new JScrollPane(pathList);
		scrollPane2.setPreferredSize(new Dimension(120, 200));
		gb.setConstraints(scrollPane2, gc);
		this.add(scrollPane2);
		
		// The train type box and the button sit under both lists, spanning the two columns.
		gc.gridy = 2;
		gc.gridx = 0;
		gc.anchor = GridBagConstraints.CENTER;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridwidth = 2;
		gb.setConstraints(trainTypeCombo, gc);
		this.add(trainTypeCombo);
		
		gc.fill = GridBagConstraints.NONE;
		gc.gridy = 3;
		JButton createPathButton = new JButton("Create Path");
		createPathButton.addActionListener(this);
		gb.setConstraints(createPathButton, gc);
		this.add(createPathButton);
		
		
	}

	/**
	 * Does nothing until the planner has a network; otherwise it replaces the knot list and
	 * refills the train types, dropping the previous choice.
	 */
	public final void refresh() {
		if(planner.network == null) return;
		knotList.setListData(planner.network.getKnots());
		trainTypeCombo.removeAllItems();
		for(String trainType: planner.network.getTrainTypeKeys()) {
			trainTypeCombo.addItem(trainType);
		}
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if(planner.network == null) return;
		// A path needs at least two stations; with fewer the user is warned and no request is
		// sent.
		if(pathList.getModel().getSize() < 2) {
			JOptionPane.showMessageDialog(null, "Please enter at least two stations!");
			return;
		}
		Vector<NetworkKnot> path = new Vector<NetworkKnot>();
		for(int i = 0; i < pathList.getModel().getSize(); i++) {
			path.add((NetworkKnot) pathList.getModel().getElementAt(i));
		}
		// The path list is cleared only when createSlotRequest returns true, so a rejected path
		// stays on screen to be edited.
		if(planner.createSlotRequest(path, (String) trainTypeCombo.getSelectedItem()))
			((DefaultListModel) pathList.getModel()).removeAllElements();
		
	}
}
