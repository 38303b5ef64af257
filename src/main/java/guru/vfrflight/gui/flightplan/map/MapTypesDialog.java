/*
 * Modal dialog that lets the user reorder, add, edit and delete the map types held by MapFrame,
 * and writes them back on OK. The list shows a MapTypesListModel that updateValues builds from
 * MapFrame's tile factory infos, and every button works on that model through getListModel and the
 * list's current selection. Add and edit open an EditMapTypeDialog and read its result once it
 * returns. OK saves the types to a data file, hands them to MapFrame and refreshes its map type
 * combo, while cancel and the close button only hide the dialog.
 */
package main.java.guru.vfrflight.gui.flightplan.map;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.tilefactory.util.TileFactoryInfoUtil;
import main.java.guru.vfrflight.gui.swing.list.MapTypesListModel;

public class MapTypesDialog extends JDialog {

	private static final long serialVersionUID = 2132256883676656000L;

	private JPanel layoutPdf;

	private JList<String> sectionsList;

	public MapTypesDialog(Window frame) {

		super(frame);

		// Closing goes through closeWindowAction, and DO_NOTHING_ON_CLOSE below stops Swing from
		// also hiding or disposing the window, so the close button behaves exactly like cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});

		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		setTitle("VfrFlight: " + Messages.getInstance().get("map_type_edit_dialog_title"));
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(buttonPanel, BorderLayout.SOUTH);

		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAction();
			}
		});
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});
		buttonPanel.add(cancelButton);

		layoutPdf = new JPanel();
		panel.add(layoutPdf, BorderLayout.CENTER);
		layoutPdf.setLayout(new BorderLayout(0, 0));

		JPanel jlistPanel = new JPanel();
		layoutPdf.add(jlistPanel, BorderLayout.CENTER);
		jlistPanel.setLayout(new BorderLayout(0, 0));

		JPanel listWrapperPanel = new JPanel();
		listWrapperPanel.setBorder(new CompoundBorder(new EmptyBorder(10, 50, 10, 50), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
		jlistPanel.add(listWrapperPanel);
		listWrapperPanel.setLayout(new BorderLayout(0, 0));

		sectionsList = new JList<>();

		JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(sectionsList);
		listWrapperPanel.add(scrollPane);

		JPanel listButtonPanel = new JPanel();
		layoutPdf.add(listButtonPanel, BorderLayout.SOUTH);

		JButton upButton = new JButton("^^^");
		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int idx = sectionsList.getSelectedIndex();
				// The selection follows the item only when the model reports that a move happened;
				// with no selection, -1 is passed to moveUp as is.
				if (getListModel().moveUp(idx)) {
					sectionsList.setSelectedIndex(idx - 1);
				}
			}
		});
		listButtonPanel.add(upButton);

		JButton addButton = new JButton(Messages.getInstance().get("add_button"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EditMapTypeDialog addDialog = new EditMapTypeDialog(MapTypesDialog.this, null);
				addDialog.setVisible(true);

				// Reading isSaveClicked right after setVisible relies on that call blocking until
				// the edit dialog closes. With row 2 selected the new type goes in at 3 and
				// becomes selected; with no selection the one-argument addType is used and nothing
				// gets selected.
				if (addDialog.isSaveClicked()) {
					int idx = sectionsList.getSelectedIndex();
					if (idx >= 0) {
						getListModel().addType(idx + 1, addDialog.getResult());
						sectionsList.setSelectedIndex(idx + 1);
					} else {
						getListModel().addType(addDialog.getResult());
					}
				}
			}
		});
		listButtonPanel.add(addButton);

		JButton deleteButton = new JButton(Messages.getInstance().get("delete_button"));
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Does nothing when no row is selected, which is index -1.
				if (sectionsList.getSelectedIndex() >= 0) {
					getListModel().remove(sectionsList.getSelectedIndex());
				}
			}
		});

		JButton editButton = new JButton(Messages.getInstance().get("edit_button"));
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int idx = sectionsList.getSelectedIndex();

				if (idx >= 0) {
					EditMapTypeDialog addDialog = new EditMapTypeDialog(MapTypesDialog.this, getListModel().getTypes().get(idx));
					addDialog.setVisible(true);

					if (addDialog.isSaveClicked()) {
						// The edit is a remove followed by an insert at the same index, so the
						// edited type keeps its place; editing row 2 puts the result back at row
						// 2.
						getListModel().remove(idx);
						getListModel().addType(idx, addDialog.getResult());
					}
				}
			}
		});

		listButtonPanel.add(editButton);
		listButtonPanel.add(deleteButton);

		JButton downButton = new JButton("vvv");
		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int idx = sectionsList.getSelectedIndex();
				if (getListModel().moveDown(idx)) {
					sectionsList.setSelectedIndex(idx + 1);
				}
			}
		});
		listButtonPanel.add(downButton);

		// Closing only hides the dialog, so updateValues can be called again later to reload the
		// list from MapFrame.
		updateValues();

		this.setModal(true);
		setSize(400, 341);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen, so the size must be set first because getSize is read
		// here; on 1920x1080, x = 960 - 200 = 760 and y = 540 - 170 = 370.
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	public void updateValues() {
		sectionsList.setModel(new MapTypesListModel(MapFrame.getInstance().getTileFactoriesInfo()));
	}

	/**
	 * The cast holds because updateValues is the only place the list's model is set, and it always
	 * sets a MapTypesListModel.
	 */
	private MapTypesListModel getListModel() {
		return ((MapTypesListModel) sectionsList.getModel());
	}

	public void closeWindowAction() {
		this.setVisible(false);
	}

	public void cancelAction() {
		closeWindowAction();
	}

	public void saveAction() {

		if (doValidate()) {

			// The file is written first, then MapFrame receives the same list and rebuilds its
			// combo from it; the dialog hides only after all three steps.
			TileFactoryInfoUtil.save("data/maps.dat", getListModel().getTypes());
			MapFrame.getInstance().setTileFactoriesInfo(getListModel().getTypes());
			MapFrame.getInstance().updateMapTypeComboValues();

			closeWindowAction();
		}
	}

	/**
	 * Returns true for any list, so every OK click goes straight on to saving.
	 */
	public boolean doValidate() {
		return true;
	}

}
