/*
 * Modal dialog that asks for a maximum distance and which beacon types to look for, then passes
 * the search to the map's UI panel. Enter in the distance field and the Search button both call
 * searchAction. That method validates the input, shows the please-wait dialog and converts the
 * distance to nautical miles. The dialog closes only if the search reports success.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Vor search dialog.
 */
public class VorSearchDialog extends JDialog {

	/** Generated serial version UID */
	private static final long serialVersionUID = -4444570042504346193L;

	/** Max distance from route, in the configured distance unit */
	private JTextField maxDistanceTextField;

	/** VOR checkbox */
	private JCheckBox vorCheckbox;

	/** NDB checkbox */
	private JCheckBox ndbCheckbox;

	/**
	 * Constructor.
	 * @param frame Parent frame
	 */
	public VorSearchDialog(final Window frame) {
		super(frame);

		// setType must be called before the window becomes displayable, so it comes first in the
		// constructor.
		setType(Window.Type.UTILITY);

		setResizable(false);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				closeWindowAction();
			}
		});
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("vor_search_frame_title"));

		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		final JPanel panel = new JPanel();
		getContentPane().add(panel);
		this.maxDistanceTextField = new JTextField();
		// The field starts at 25, the same value searchAction falls back to.
		this.maxDistanceTextField.setText("25");
		this.maxDistanceTextField.setHorizontalAlignment(SwingConstants.CENTER);
		this.maxDistanceTextField.setBounds(242, 54, 40, 20);
		this.maxDistanceTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					searchAction();
				}
			}
		});

		// filtered input only digits
		((AbstractDocument) this.maxDistanceTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(3));

		// With no layout manager, each child is placed by its setBounds values, so these
		// coordinates must fit the fixed 298x151 size set below.
		panel.setLayout(null);
		panel.add(this.maxDistanceTextField);
		this.maxDistanceTextField.setColumns(45);

		final JButton openButton = new JButton(Messages.getInstance().get("search_button"));
		openButton.setBounds(100, 95, 98, 23);
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				searchAction();
			}
		});
		panel.add(openButton);

		final JLabel lblMaxDistanceFrom = new JLabel(Messages.getInstance().get("vor_search_frame_max_distance_from_route") + UnitUtil.getDistanceUnit());
		lblMaxDistanceFrom.setBounds(10, 57, 222, 14);
		panel.add(lblMaxDistanceFrom);

		this.vorCheckbox = new JCheckBox("VOR");
		// VOR starts checked and NDB unchecked; validation rejects the case where both are
		// cleared.
		this.vorCheckbox.setSelected(true);
		this.vorCheckbox.setBounds(42, 20, 93, 23);
		panel.add(this.vorCheckbox);

		this.ndbCheckbox = new JCheckBox("NDB");
		this.ndbCheckbox.setBounds(137, 20, 93, 23);
		panel.add(this.ndbCheckbox);

		setModal(true);
		setSize(298, 151);
		// Centres the dialog over the parent window. With the parent at (100, 50) and sized
		// 800x600: x = 100 + (800 - 298) / 2 = 351 and y = 50 + (600 - 151) / 2 = 274.
		setLocation((frame.getLocation().x + (frame.getWidth() - this.getSize().width) / 2), (frame.getLocation().y + (frame.getHeight() - this.getSize().height) / 2));

		// set icon
		final ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Closes the dialog.
	 */
	private void closeWindowAction() {
		setVisible(false);
	}

	/**
	 * Search action.
	 */
	private void searchAction() {
		if (doValidate()) {
			// show please wait dialog
			PleaseWaitDialog.getInstance(MapFrame.getInstance()).start();

			int maxDistance = 25; // default
			try {
				// Validation only checks that the trimmed text is not empty, so any text parseInt
				// rejects falls back to 25 and no error is shown.
				maxDistance = Integer.parseInt(this.maxDistanceTextField.getText());
			} catch (final NumberFormatException e) {
				// leave default
			}

			// recalculate to nautical mile
			maxDistance = (int) Math.round(UnitUtil.recalculateDistance(maxDistance,
				SettingsBean.getInstance().getParamUnitsDistance(), "nm", false));
			// The distance, in the unit chosen in the settings, has just been converted to
			// nautical miles and rounded to a whole number. If the search returns false the dialog
			// stays open, so the user can change the input and try again.
			if (MapFrame.getInstance().getUIPanel().searchVorDmeAction(maxDistance,
				this.vorCheckbox.isSelected(), this.ndbCheckbox.isSelected())) {
				closeWindowAction();
			}
		}
	}


	/**
	 * Validates dialog.
	 *
	 * @return Validation is OK
	 */
	private boolean doValidate() {
		final List<String> errors = new ArrayList<String>();

		// A whitespace-only entry counts as empty.
		if (this.maxDistanceTextField.getText().trim().length() == 0) {
			errors.add(Messages.getInstance().get("vor_search_frame_max_distance_empty"));
		}

		// type checkboxes
		if (!this.vorCheckbox.isSelected() && !this.ndbCheckbox.isSelected()) {
			errors.add(Messages.getInstance().get("vor_search_frame_no_type_selected"));
		}

		// All errors are collected first and shown together in one HTML message box, one per line,
		// so the user sees every problem at once.
		if (errors.size() > 0) {
			final StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (final String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		// True only when no check added a message.
		return errors.size() == 0;
	}

}
