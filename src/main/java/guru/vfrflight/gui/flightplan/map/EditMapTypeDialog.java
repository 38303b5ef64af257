package main.java.guru.vfrflight.gui.flightplan.map;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoFactory;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoType;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

public class EditMapTypeDialog extends JDialog {

	private static final long serialVersionUID = -7096272207684031035L;

	private JPanel contentPanel;
	private JTextField nameTextField;
	private JTextField urlTextField;
	private JTextField copyrightNoticeTextField;
	private JTextField copyrightLinkTextField;
	private JComboBox<StringComboBoxItem> typeComboBox;

	/**
	 * Holds the record passed in until a successful save replaces it. After Cancel or closing the
	 * window, getResult still returns the original record, not null.
	 */
	private TileFactoryInfo result = null;
	/**
	 * Set to true only in saveAction, after validation passes and a type is selected. Cancel and
	 * the window close button leave it false.
	 */
	private boolean saveClicked = false;

	/**
	 * Create the dialog.
	 */
	public EditMapTypeDialog(final Window frame, final TileFactoryInfo record) {

		super(frame);

		// Hook into window close
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				closeWindowAction();
			}
		});

		setResizable(false);
		// The default close operation is disabled so that the window listener routes closing
		// through closeWindowAction. That method only hides the dialog and never disposes it, so
		// the caller can still read the result afterwards.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("map_type_edit_dialog_title"));
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		// Must be assigned before updateValues runs near the end of the constructor, because that
		// call fills the fields from this record. A null record leaves every field empty and the
		// combo box on the model's initial item.
		result = record;

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(buttonPanel, BorderLayout.SOUTH);

		JButton saveButton = new JButton(Messages.getInstance().get("ok_button"));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				saveAction();
			}
		});
		buttonPanel.add(saveButton);

		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				cancelAction();
			}
		});
		buttonPanel.add(cancelButton);

		contentPanel = new JPanel();
		panel.add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel formPanel = new JPanel();
		formPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(formPanel, BorderLayout.CENTER);
		GridBagLayout gbl_formPanel = new GridBagLayout();
		// The label column is 104 px and the field column is 460 px. The trailing zero-width
		// column and row with Double.MIN_VALUE weights soak up any extra space, so the form stays
		// at the top-left.
		gbl_formPanel.columnWidths = new int[] {104, 460, 0};
		gbl_formPanel.rowHeights = new int[] {20, 20, 20, 20, 0};
		gbl_formPanel.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		gbl_formPanel.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		formPanel.setLayout(gbl_formPanel);

		JLabel nameLabel = new JLabel(Messages.getInstance().get("map_type_edit_name_label"));
		GridBagConstraints gbc_nameLabel = new GridBagConstraints();
		gbc_nameLabel.anchor = GridBagConstraints.NORTH;
		gbc_nameLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_nameLabel.insets = new Insets(0, 0, 5, 5);
		gbc_nameLabel.gridx = 0;
		gbc_nameLabel.gridy = 0;
		formPanel.add(nameLabel, gbc_nameLabel);

		nameTextField = new JTextField();
		GridBagConstraints gbc_nameTextField = new GridBagConstraints();
		gbc_nameTextField.anchor = GridBagConstraints.NORTH;
		gbc_nameTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_nameTextField.insets = new Insets(0, 0, 5, 0);
		gbc_nameTextField.gridx = 1;
		gbc_nameTextField.gridy = 0;
		formPanel.add(nameTextField, gbc_nameTextField);
		nameTextField.setColumns(40);

		JLabel urlLabel = new JLabel(Messages.getInstance().get("map_type_edit_url_label"));
		GridBagConstraints gbc_urlLabel = new GridBagConstraints();
		gbc_urlLabel.anchor = GridBagConstraints.NORTH;
		gbc_urlLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_urlLabel.insets = new Insets(0, 0, 5, 5);
		gbc_urlLabel.gridx = 0;
		gbc_urlLabel.gridy = 1;
		formPanel.add(urlLabel, gbc_urlLabel);

		urlTextField = new JTextField();
		GridBagConstraints gbc_urlTextField = new GridBagConstraints();
		gbc_urlTextField.anchor = GridBagConstraints.NORTH;
		gbc_urlTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_urlTextField.insets = new Insets(0, 0, 5, 0);
		gbc_urlTextField.gridx = 1;
		gbc_urlTextField.gridy = 1;
		formPanel.add(urlTextField, gbc_urlTextField);
		urlTextField.setColumns(40);

		JLabel copyrightNoticeLabel = new JLabel(Messages.getInstance().get("map_type_edit_copyright_notice_label"));
		GridBagConstraints gbc_copyrightNoticeLabel = new GridBagConstraints();
		gbc_copyrightNoticeLabel.anchor = GridBagConstraints.NORTH;
		gbc_copyrightNoticeLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_copyrightNoticeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_copyrightNoticeLabel.gridx = 0;
		gbc_copyrightNoticeLabel.gridy = 2;
		formPanel.add(copyrightNoticeLabel, gbc_copyrightNoticeLabel);

		copyrightNoticeTextField = new JTextField();
		GridBagConstraints gbc_copyrightNoticeTextField = new GridBagConstraints();
		gbc_copyrightNoticeTextField.anchor = GridBagConstraints.NORTH;
		gbc_copyrightNoticeTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_copyrightNoticeTextField.insets = new Insets(0, 0, 5, 0);
		gbc_copyrightNoticeTextField.gridx = 1;
		gbc_copyrightNoticeTextField.gridy = 2;
		formPanel.add(copyrightNoticeTextField, gbc_copyrightNoticeTextField);
		copyrightNoticeTextField.setColumns(40);

		JLabel copyrightLinkLabel = new JLabel(Messages.getInstance().get("map_type_edit_copyright_link_label"));
		GridBagConstraints gbc_copyrightLinkLabel = new GridBagConstraints();
		gbc_copyrightLinkLabel.anchor = GridBagConstraints.NORTH;
		gbc_copyrightLinkLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_copyrightLinkLabel.insets = new Insets(0, 0, 0, 5);
		gbc_copyrightLinkLabel.gridx = 0;
		gbc_copyrightLinkLabel.gridy = 3;
		formPanel.add(copyrightLinkLabel, gbc_copyrightLinkLabel);

		copyrightLinkTextField = new JTextField();
		GridBagConstraints gbc_copyrightLinkTextField = new GridBagConstraints();
		gbc_copyrightLinkTextField.anchor = GridBagConstraints.NORTH;
		gbc_copyrightLinkTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_copyrightLinkTextField.gridx = 1;
		gbc_copyrightLinkTextField.gridy = 3;
		formPanel.add(copyrightLinkTextField, gbc_copyrightLinkTextField);
		copyrightLinkTextField.setColumns(40);

		JPanel typePanel = new JPanel();
		contentPanel.add(typePanel, BorderLayout.NORTH);

		JLabel typeLabel = new JLabel(Messages.getInstance().get("map_type_edit_type_label"));
		typePanel.add(typeLabel);

		typeComboBox = new JComboBox<>();
		// The items come from TileFactoryInfoFactory. Each item's value is compared against
		// TileFactoryInfoType names both when the form is pre-filled and when the dialog saves.
		typeComboBox.setModel(new DefaultComboBoxModel<>(TileFactoryInfoFactory.createComboBoxValues()));
		typeComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				typeComboBoxChanged();
			}
		});
		typePanel.add(typeComboBox);

		// The form is filled after every component exists, because updateValues and
		// typeComboBoxChanged touch all the text fields and the combo box.
		updateValues();

		// Making the dialog modal is what lets a caller read getResult right after
		// setVisible(true) returns.
		setModal(true);
		setSize(600, 220);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen. For example, on a 1920x1080 screen with the 600x220
		// size, x = 960 - 300 = 660 and y = 540 - 110 = 430.
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);

		// Set icon
		ImageIcon img = new ImageIcon("img/icon.png");
		// The icon path is relative, so it is resolved against the process working directory.
		setIconImage(img.getImage());
	}

	/**
	 * Handler for the type combo box selection change
	 */
	private void typeComboBoxChanged() {
		// Disable or enable URL
		urlTextField.setEnabled(isUrlPathNeeded());
	}

	/**
	 * Updates GUI component values with selected data
	 */
	public void updateValues() {

		// With no record, only the URL field's enabled state is refreshed at the end.
		if (result != null) {

			nameTextField.setText(StringUtil.nullToEmpty(result.getName()));
			urlTextField.setText(StringUtil.nullToEmpty(result.getBaseURL()));
			copyrightNoticeTextField.setText(StringUtil.nullToEmpty(result.getCopyrightNotice()));
			copyrightLinkTextField.setText(StringUtil.nullToEmpty(result.getCopyrightLink()));

			if (result.getType() != null) {
				for (int i = 0; i < typeComboBox.getItemCount(); i++) {
					StringComboBoxItem sel = typeComboBox.getItemAt(i);
					// The record's type is matched to an item by comparing the enum's string form
					// with the item value, and the loop stops at the first match. If nothing
					// matches, the combo box keeps its current selection. Selecting an index fires
					// the action listener, and the explicit typeComboBoxChanged call below still
					// covers the case where the selection does not change.
					if (result.getType().toString().equals(sel.getValue())) {
						typeComboBox.setSelectedIndex(i);
						break;
					}
				}
			}
		}

		// Disable or enable URL
		typeComboBoxChanged();
	}

	/**
	 * Handles window close event
	 */
	public void closeWindowAction() {
		// The dialog is only hidden, not disposed, so Cancel, the close button and a successful
		// save all end the same way.
		setVisible(false);
	}

	/**
	 * Handles cancel button click
	 */
	public void cancelAction() {
		// Hide dialog
		closeWindowAction();
	}

	/**
	 * Handles save button click
	 */
	public void saveAction() {

		// Perform validation
		if (doValidate()) {

			// Save and close dialog
			StringComboBoxItem sel = (StringComboBoxItem) typeComboBox.getSelectedItem();
			// With no selected type, nothing is saved and the dialog stays open without any
			// message.
			if (sel != null) {
				// Blank fields become null, mirroring the null-to-empty conversion in
				// updateValues. The URL text is passed even when its field is disabled, so text
				// left over from an earlier type goes into the new info unchanged. valueOf throws
				// IllegalArgumentException if the item value is not a TileFactoryInfoType constant
				// name.
				result = TileFactoryInfoFactory.create(TileFactoryInfoType.valueOf(sel.getValue()),
						StringUtil.emptyToNull(nameTextField.getText()), StringUtil.emptyToNull(urlTextField.getText()),
						StringUtil.emptyToNull(copyrightNoticeTextField.getText()),
						StringUtil.emptyToNull(copyrightLinkTextField.getText()));
				saveClicked = true;
				closeWindowAction();
			}
		}
	}

	/**
	 * Validation routine
	 *
	 * @return true if data is valid for saving
	 */
	public boolean doValidate() {

		// Collects every message so they can all be shown together in one dialog. At present there
		// is only the URL check.
		List<String> errors = new ArrayList<String>();

		// Check that URL is set, if needed
		if (StringUtil.isEmpty(urlTextField.getText()) && isUrlPathNeeded()) {
			// This check fails only when the URL is empty and the selected type needs one. An
			// empty URL for a type that does not need one passes.
			errors.add(Messages.getInstance().get("map_type_edit_url_empty"));
		}

		// Check for errors
		if (errors.size() > 0) {
			// The messages are wrapped in HTML so each one appears on its own line in the
			// JOptionPane. For example, one error becomes "<html>message<br/></html>".
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"),
					JOptionPane.ERROR_MESSAGE);
		}

		// The result is true only when the errors list is empty. The error dialog has already been
		// shown whenever this returns false.
		return (errors.size() == 0);
	}

	/**
	 * Determines if URL path is needed based on selected type
	 *
	 * @return true if the selected type needs a URL
	 */
	private boolean isUrlPathNeeded() {

		// Returns false while the combo box has not been created yet.
		if (typeComboBox == null) {
			return false;
		} else {
			StringComboBoxItem sel = (StringComboBoxItem) typeComboBox.getSelectedItem();
			// No selection counts as needing a URL. The four types METEO, VIRTUAL_EARTH_HYBRID,
			// VIRTUAL_EARTH_MAP and VIRTUAL_EARTH_SATELLITE do not need one, and every other type
			// does.
			return (sel == null || (!TileFactoryInfoType.METEO.toString().equals(sel.getValue())
					&& !TileFactoryInfoType.VIRTUAL_EARTH_HYBRID.toString().equals(sel.getValue())
					&& !TileFactoryInfoType.VIRTUAL_EARTH_MAP.toString().equals(sel.getValue())
					&& !TileFactoryInfoType.VIRTUAL_EARTH_SATELLITE.toString().equals(sel.getValue())));
		}
	}

	/**
	 * Gets result map type info
	 *
	 * @return the map type info
	 */
	public TileFactoryInfo getResult() {
		// Returns the newly built info only when isSaveClicked is true. Otherwise it returns the
		// record passed to the constructor, which may be null.
		return result;
	}

	/**
	 * Gets flag controlling if save button was clicked on exit
	 *
	 * @return true if Save was clicked on exit
	 */
	public boolean isSaveClicked() {
		// Stays false if the dialog was closed or cancelled, or if it is read before the modal
		// dialog has been shown.
		return saveClicked;
	}
}
