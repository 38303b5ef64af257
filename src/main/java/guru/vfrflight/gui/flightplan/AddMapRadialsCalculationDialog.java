/*
 * Lets the user pick VORs from the current route and stores that pick in FlightPlanBean's
 * calculation-dialog radials list. The constructor builds a modal list of the route's VORs and
 * preselects the VORs already stored there, through updateData. The OK button runs
 * addRadialsAction, which checks that at least one VOR is chosen, writes the selection back and
 * hides the dialog. The window close button instead sets the cancelled flag and hides the dialog,
 * so a caller reads isCancelled after the modal show returns to tell the two apart.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.list.ToggleableListSelectionModel;
import main.java.guru.vfrflight.gui.swing.list.MapRadialsListModel;

public class AddMapRadialsCalculationDialog extends JDialog {

	private static final long serialVersionUID = -3716513572614524063L;
	private JList<String> list;
	private Integer radialIndex;
	/**
	 * False after construction and stays false when the dialog is left through OK; only the
	 * window-close handler sets it to true, and setCancelled lets a caller reset it.
	 */
	private boolean cancelled;

	/**
	 * Create the dialog.
	 */
	public AddMapRadialsCalculationDialog(JFrame frame) {
		super(frame);
		setAlwaysOnTop(true);
		this.cancelled = false;
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent arg0) {
				AddMapRadialsCalculationDialog.this.cancelled = true;
				closeWindowAction();
			}
		});
		setResizable(false);
		// The close button does nothing by itself, so the window listener above decides what
		// closing means; the dialog is hidden, not disposed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		String title = "VfrFlight: ";
		if (radialIndex == null) {
			title += Messages.getInstance().get("add_map_radials_dialog_title");
		} else {
			title += Messages.getInstance().get("edit_map_radials_dialog_title");
		}
		setTitle(title);
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		JPanel listPanel = new JPanel();
		getContentPane().add(listPanel, BorderLayout.CENTER);
		GridBagLayout gbl_listPanel = new GridBagLayout();
		gbl_listPanel.columnWidths = new int[]{158};
		gbl_listPanel.rowHeights = new int[]{14, 151};
		gbl_listPanel.columnWeights = new double[]{0.0};
		gbl_listPanel.rowWeights = new double[]{0.0, 0.0};
		listPanel.setLayout(gbl_listPanel);
		{
			JLabel lblSelectVors = new JLabel(Messages.getInstance().get("add_map_radials_dialog_select_vors"));
			GridBagConstraints gbc_lblSelectVors = new GridBagConstraints();
			gbc_lblSelectVors.anchor = GridBagConstraints.NORTH;
			gbc_lblSelectVors.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblSelectVors.insets = new Insets(0, 0, 5, 0);
			gbc_lblSelectVors.gridx = 0;
			gbc_lblSelectVors.gridy = 0;
			listPanel.add(lblSelectVors, gbc_lblSelectVors);
			lblSelectVors.setHorizontalAlignment(SwingConstants.CENTER);
		}
		{
			list = new JList<String>();
			GridBagConstraints gbc_list = new GridBagConstraints();
			gbc_list.fill = GridBagConstraints.BOTH;
			gbc_list.gridx = 0;
			gbc_list.gridy = 1;
			listPanel.add(list, gbc_list);
			// List rows follow the order of getOnlyVors; updateData and addRadialsAction convert
			// between row positions and GpsPlace objects through this model.
			list.setModel(new MapRadialsListModel(FlightPlanBean.getInstance().getRoute().getOnlyVors()));
			list.setSelectionModel(new ToggleableListSelectionModel());
		}
		
		JPanel buttonPanel = new JPanel();
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		buttonPanel.add(okButton);
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				addRadialsAction();
			}

		});

		// Because the dialog is modal, a later setVisible(true) by the caller blocks until
		// closeWindowAction hides it.
		setModal(true);
		setPreferredSize(new Dimension(200, 244));
		pack();

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog horizontally and puts its top at half the centered offset; for a 200
		// by 244 dialog on a 1920 by 1080 screen, x = 960 - 100 = 860 and y = (540 - 122) / 2 =
		// 209.
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
		
		updateData();
	}
	
	/**
	 * Joins the messages into one HTML block with one message per line, shows it in an error box
	 * when there is any message, and returns true only when there is none; the only rule checked
	 * is that at least one VOR is selected.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<>();
		{
			int[] idxs = list.getSelectedIndices();
			if (idxs.length == 0) {
				errors.add(Messages.getInstance().get("add_map_radials_dialog_no_vors_selected"));
			}
		}
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}
		return errors.size() == 0;
	}
	
	private void updateData() {
		List<GpsPlace> selectedVors = FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors();
		if (selectedVors.size() > 0) {
			MapRadialsListModel model = (MapRadialsListModel) list.getModel();
			int[] idxs = new int[selectedVors.size()];
			int count = 0;
			for (int i = 0; i < selectedVors.size(); i++) {
				GpsPlace vor = selectedVors.get(i);
				int idx = model.getVorIndex(vor);
				// A stored VOR that is not in the list gets a negative index and is skipped, so
				// count can end below the array length; with three stored VORs and the second one
				// missing, copyOf trims idxs to its two valid entries before they are selected.
				if (idx >= 0) {
					idxs[count++] = idx;
				}
			}
			list.setSelectedIndices(Arrays.copyOf(idxs, count));
		}
	}
	
	private void closeWindowAction() {
		this.setVisible(false);
	}
	
	private void addRadialsAction() {
		// When validation fails, the dialog stays open and the stored list is left as it was.
		if (doValidate()) {
			MapRadialsListModel model = (MapRadialsListModel) list.getModel();
			int[] idxs = list.getSelectedIndices();
			
			// The clear call comes before addAll, so VORs stored earlier are dropped rather than
			// kept next to the new selection.
			FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors().clear();
			FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors().addAll(model.getVors(idxs));
			closeWindowAction();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
