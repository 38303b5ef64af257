/*
 * Shows a modal editor for the name and altitude of one GPS place, and works on the result of
 * point.clone() rather than on the argument itself. The constructor fills the altitude field, the
 * name field and an optional MSA label from the passed place, and wires OK, Cancel, Enter, Escape
 * and the window close button to two private actions. okAction validates both fields, writes them
 * onto the held place and hides the dialog. Cancel, Escape and close hide it without writing.
 * Callers read the outcome through getPoint once the modal setVisible(true) call returns.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class WaypointInfoDialog extends JDialog {
	private static final long serialVersionUID = -1638625653134175899L;
	/**
	 * Holds the clone made in the constructor. okAction is the only writer, and only when
	 * validation passes. setPoint stores its argument as given, with no clone.
	 */
	private GpsPlace point;
	private IntegerTextField altitudeTextField;
	private JTextField nameTextField;

	public WaypointInfoDialog(final JFrame frame, final GpsPlace point) {
		super(frame);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent event) {
				closeWindowAction();
			}
		});

		this.point = point.clone();
		setResizable(false);

		// Native closing is disabled, so the close button reaches closeWindowAction through the
		// window listener. The dialog is hidden, never disposed, and its fields stay readable
		// afterwards.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				okAction();
			}
		});
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonPanel.add(cancelButton);

		JPanel topPanel = new JPanel();
		mainPanel.add(topPanel, BorderLayout.NORTH);
		topPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		topPanel.setLayout(new BorderLayout(0, 0));

		JPanel altitudePanel = new JPanel();
		topPanel.add(altitudePanel, BorderLayout.SOUTH);

		JLabel altitudeLabel = new JLabel(Messages.getInstance().get("waypoint_info_dialog_altitude") + UnitUtil.getAltitudeUnit());
		altitudePanel.add(altitudeLabel);
		// Typed input is limited to positive whole numbers, so the altitude stored by okAction has
		// no fractional part.
		altitudeTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		altitudeTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					okAction();
				} else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
					closeWindowAction();
				}
			}
		});
		altitudePanel.add(altitudeTextField);

		if (point.getAlt() != null) {
			// Math.round returns a long, which is narrowed to int, so a stored altitude of 1234.6
			// shows as 1235.
			altitudeTextField.setValue((int) Math.round(point.getAlt()));
		}
		altitudeTextField.setHorizontalAlignment(SwingConstants.CENTER);
		altitudeTextField.setColumns(7);

		// MSA, shown in the selected altitude unit rounded up to hundreds
		ElevationFacade facade = new ElevationFacade(DBUtil.getDataSource());
		// The returned MSA is treated as feet, because the conversion below always starts from
		// "ft". A null result adds no MSA label.
		Integer msa = facade.getMsaforPlace(point);
		if (msa != null) {
			if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
				// Rounds the converted value up to the next hundred. For example, a converted
				// 1523.4 gives 15.234, which ceil makes 16, which becomes 1600. Feet values are
				// shown unrounded.
				msa = (int) (Math.ceil(UnitUtil.recalculateAltitude(msa, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false) / 100.0)) * 100;
			}
			// The unit suffix is the raw altitude-unit setting string, appended right after the
			// number.
			JLabel msaLabel = new JLabel("MSA: " + msa + SettingsBean.getInstance().getParamUnitsAltitude());
			altitudePanel.add(msaLabel);
		}

		JPanel namePanel = new JPanel();
		topPanel.add(namePanel, BorderLayout.CENTER);

		JLabel nameLabel = new JLabel(Messages.getInstance().get("waypoint_info_dialog_name"));
		namePanel.add(nameLabel);

		nameTextField = new JTextField();
		if (point.getName() != null) {
			nameTextField.setText(point.getName());
		}
		nameTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					okAction();
				} else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
					closeWindowAction();
				}
			}
		});
		nameTextField.setHorizontalAlignment(SwingConstants.CENTER);
		namePanel.add(nameTextField);
		nameTextField.setColumns(20);

		// Modal must be set before the dialog is shown, so that the caller's setVisible(true)
		// blocks until one of the close paths hides it.
		setModal(true);
		setSize(300, 140);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog horizontally, then halves the vertical offset to put it in the upper
		// part of the screen. With a 1080-pixel-high screen and a 140-pixel dialog, y is (540 -
		// 70) / 2 = 235.
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		ImageIcon icon = new ImageIcon("img/icon.png");
		setIconImage(icon.getImage());
	}

	private void okAction() {
		if (doValidate()) {
			// doValidate has already rejected a null altitude, so doubleValue cannot fail here. A
			// failed validation leaves the held place untouched and the dialog open.
			point.setAlt(altitudeTextField.getValue().doubleValue());
			point.setName(nameTextField.getText());
			closeWindowAction();
		}
	}

	/**
	 * Checks every rule before reporting, so the user sees all problems in one HTML message, one
	 * per line. Returns true only when the list of errors is empty.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		if (StringUtil.isEmpty(nameTextField.getText())) {
			errors.add(Messages.getInstance().get("waypoint_info_dialog_name_empty"));
		}
		if (altitudeTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("waypoint_info_dialog_altitude_empty"));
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

	private void closeWindowAction() {
		setVisible(false);
	}

	public GpsPlace getPoint() {
		return point;
	}

	/**
	 * Replaces the held place directly. The field contents are not refreshed, so a later okAction
	 * writes the current field values onto the new object.
	 */
	public void setPoint(final GpsPlace point) {
		this.point = point;
	}
}
