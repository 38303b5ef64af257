/*
 * Starts METAR and/or TAF downloads, either along the current flight plan route within a maximum
 * distance or for the selected map region. Each button validates only the inputs its mode needs,
 * hides the map panel and runs a download task on a new Thread. It hands that same task to
 * PleaseWaitDialog and then hides itself. The route mode first recalculates route segments,
 * converts the typed distance to statute miles, and picks the multi-core or single-threaded task
 * from the settings.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.task.WeatherDownloadMultiCoreTask;
import main.java.guru.vfrflight.gui.task.WeatherDownloadTask;
import main.java.guru.vfrflight.gui.task.WeatherInRegionDownloadTask;
import main.java.guru.vfrflight.util.UnitUtil;

public class WeatherDownloadDialog extends JDialog {
	private final static long serialVersionUID = -876376181269852183L;
	/**
	 * Holds a distance in the user's selected distance unit, as the label shows. The document
	 * filter below restricts what can be typed.
	 */
	private JTextField maxDistanceTextField;
	private JCheckBox metarCheckbox;
	private JCheckBox tafCheckbox;

	public WeatherDownloadDialog(final JFrame frame) {
		super(frame);
		setType(Window.Type.UTILITY);
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent event) {
				closeWindowAction();
			}
		});
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("weather_download_frame_title"));

		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton searchButton = new JButton(Messages.getInstance().get("download_along_route_button"));
		buttonPanel.add(searchButton);

		JButton downloadForRegionButton = new JButton(Messages.getInstance().get("download_for_current_region_button"));
		buttonPanel.add(downloadForRegionButton);

		JPanel northPanel = new JPanel();
		mainPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		JPanel maxDistancePanel = new JPanel();
		northPanel.add(maxDistancePanel);

		JLabel maxDistanceLabel = new JLabel(Messages.getInstance().get("weather_download_frame_max_distance_from_route") + UnitUtil.getDistanceUnit());
		maxDistancePanel.add(maxDistanceLabel);

		maxDistanceTextField = new JTextField();
		maxDistancePanel.add(maxDistanceTextField);
		// The default is 40 in whatever distance unit is currently selected, not a fixed number of
		// miles.
		maxDistanceTextField.setText("40");
		maxDistanceTextField.setHorizontalAlignment(SwingConstants.CENTER);
		maxDistanceTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
				}
			}
		});
		((AbstractDocument) maxDistanceTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(2));
		maxDistanceTextField.setColumns(5);

		JPanel centerPanel = new JPanel();
		mainPanel.add(centerPanel, BorderLayout.CENTER);

		// Both report types start selected. Clearing both makes validation fail in either mode.
		metarCheckbox = new JCheckBox("METAR");
		centerPanel.add(metarCheckbox);
		metarCheckbox.setSelected(true);

		tafCheckbox = new JCheckBox("TAF");
		centerPanel.add(tafCheckbox);
		tafCheckbox.setSelected(true);

		downloadForRegionButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				searchInRegionAction();
			}
		});
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				searchOnPathAction();
			}
		});

		// Modal is set before the dialog is shown, so the caller blocks until an action or close
		// hides it.
		setModal(true);
		setSize(350, 141);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		ImageIcon icon = new ImageIcon("img/icon.png");
		setIconImage(icon.getImage());
	}

	private void closeWindowAction() {
		setVisible(false);
	}

	/**
	 * Runs only when validation passes for route mode. Otherwise the error message is shown and
	 * the dialog stays open.
	 */
	private void searchOnPathAction() {
		if (doValidate(true)) {

			MapFrame.getInstance().hidePanel();
			// Segments must be rebuilt from the current points before getSegments is handed to the
			// task, or the task would see a stale route.
			FlightPlanBean.getInstance().getRoute().calculateSegments();

			// Keeps 50 only when parsing throws. Blank text never gets here, because
			// doValidate(true) rejects it.
			int maxDistance = 50;
			try {
				maxDistance = Integer.parseInt(maxDistanceTextField.getText());
			} catch (NumberFormatException e) {
			}
			// tasks expect the distance in statute miles
			maxDistance = (int) Math.round(UnitUtil.recalculateDistance(maxDistance, SettingsBean.getInstance().getParamUnitsDistance(), "sm", false));

			Thread t = null;
			// Both branches hand the task the same segments, report flags and distance. Only the
			// task class differs.
			if (SettingsBean.getInstance().isParamUseMultipleCores()) {
				WeatherDownloadMultiCoreTask wdt = new WeatherDownloadMultiCoreTask(FlightPlanBean.getInstance().getRoute().getSegments(), metarCheckbox.isSelected(), tafCheckbox.isSelected(), maxDistance);
				t = new Thread(wdt);
				PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(false, wdt);
			} else {
				WeatherDownloadTask wdt = new WeatherDownloadTask(FlightPlanBean.getInstance().getRoute().getSegments(), metarCheckbox.isSelected(), tafCheckbox.isSelected(), maxDistance);
				t = new Thread(wdt);
				PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(false, wdt);
			}
			// Here the wait dialog is started before the thread, while searchInRegionAction starts
			// the thread first.
			t.start();
			setVisible(false);
		}
	}

	/**
	 * Needs no route or distance, only a selected region and at least one report type.
	 */
	private void searchInRegionAction() {
		if (doValidate(false)) {

			MapFrame.getInstance().hidePanel();

			WeatherInRegionDownloadTask wdt = new WeatherInRegionDownloadTask(metarCheckbox.isSelected(), tafCheckbox.isSelected(), true);
			new Thread(wdt).start();
			PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(true, wdt);
			setVisible(false);
		}
	}

	/**
	 * checkDistance picks the mode: true for along-route, false for region. In route mode, blank
	 * distance text and fewer than two route points are errors. In region mode, REGION_NONE is an
	 * error. The report-type rule applies in both. For example, route mode with one point and both
	 * boxes cleared reports two errors.
	 */
	private boolean doValidate(final boolean checkDistance) {
		List<String> errors = new ArrayList<String>();
		if (checkDistance && maxDistanceTextField.getText().trim().length() == 0) {
			errors.add(Messages.getInstance().get("weather_download_frame_max_distance_empty"));
		}
		if (checkDistance && FlightPlanBean.getInstance().getRoute().getPoints().size() < 2) {
			errors.add(Messages.getInstance().get("weather_download_no_points"));
		}
		if (!checkDistance && SettingsBean.getInstance().getParamMapRegionSelected() == Constants.REGION_NONE) {
			errors.add(Messages.getInstance().get("weather_download_no_region_selected"));
		}
		if (!metarCheckbox.isSelected() && !tafCheckbox.isSelected()) {
			errors.add(Messages.getInstance().get("weather_download_frame_no_report_type_selected"));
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
}
