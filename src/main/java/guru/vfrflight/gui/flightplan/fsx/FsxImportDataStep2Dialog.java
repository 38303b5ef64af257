/*
 * Second step of the FSX/P3D import wizard: it reads the simulator's scenery configuration into a
 * table where the user picks which scenery areas to import. The constructor builds the layout,
 * stores the shared SceneryConfigPathsBean and then calls updateValues, which loads the entries,
 * fills the table and refreshes the size/count status line. Previous hides this dialog and opens a
 * new step 1 dialog with the same bean. Next checks that something is checked and opens step 3
 * with the table's entry list and the bean. Restore defaults reloads the entries from disk,
 * replacing any edits.
 */
package main.java.guru.vfrflight.gui.flightplan.fsx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SceneryConfigPathsBean;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.gui.flightplan.ImportDataStepDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersion;
import main.java.guru.vfrflight.gui.table.SceneryConfigDataTable;
import main.java.guru.vfrflight.util.BglImportUtil;
import main.java.guru.vfrflight.util.FormatUtil;

import org.apache.log4j.Logger;

/**
 * FSX/P3D import data step 2 panel.
 * 
 */
public class FsxImportDataStep2Dialog extends JDialog implements ImportDataStepDialog
{
	private static final long serialVersionUID = 8803292807398680771L;

	private static final Logger log = Logger.getLogger(FsxImportDataStep2Dialog.class);

	/**
	 * Holds the scenery entries; its getData list is summed for the status line and handed to step
	 * 3.
	 */
	private SceneryConfigDataTable sceneryConfigTable;
	/**
	 * Kept as a field so updateValues can disable it when no scenery entries are found.
	 */
	private JButton nextButton;
	/**
	 * Source of the config file path, main dir and simulator version read by updateValues; passed
	 * on to step 1 and step 3.
	 */
	private final SceneryConfigPathsBean sceneryConfigPathsBean;
	private JLabel scenerySelectionStatus;
	/**
	 * Drives selectAll or deselectAll on the table through selectAllNoneAction.
	 */
	private JCheckBox selectAllNoneCheckBox;

	/**
	 * Window constructor
	 * 
	 * @param frame
	 * @param sceneryConfigPathsBean
	 */
	public FsxImportDataStep2Dialog(JFrame frame, SceneryConfigPathsBean sceneryConfigPathsBean)
	{
		super(frame);

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				closeWindowAction();
			}
		});

		setModal(true);
		// The title-bar close does nothing by itself; the listener above routes it to
		// closeWindowAction so the map panel is shown again.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("fsx_export_frame_title"));
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel rootPannel = new Panel();
		getContentPane().add(rootPannel);
		rootPannel.setLayout(new BorderLayout(0, 0));

		JPanel centerScenarioPanel = new JPanel();
		centerScenarioPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		rootPannel.add(centerScenarioPanel, BorderLayout.CENTER);
		centerScenarioPanel.setLayout(new BorderLayout(0, 0));

		JPanel headerPanel = new JPanel();
		headerPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "",
				TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
		centerScenarioPanel.add(headerPanel, BorderLayout.NORTH);
		headerPanel.setLayout(new BorderLayout(0, 0));

		JPanel warningPanel = new JPanel();
		headerPanel.add(warningPanel, BorderLayout.CENTER);

		JLabel sceneryPathsWarningLabel = new JLabel(Messages.getInstance().get("fsx_import_data_scenery_paths_remarks"));
		warningPanel.add(sceneryPathsWarningLabel);
		sceneryPathsWarningLabel.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel statusPanel = new JPanel();
		headerPanel.add(statusPanel, BorderLayout.SOUTH);
		statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		scenerySelectionStatus = new JLabel("");

		statusPanel.add(scenerySelectionStatus);

		sceneryConfigTable = new SceneryConfigDataTable(this);
		centerScenarioPanel.add(sceneryConfigTable);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		rootPannel.add(buttonPanel, BorderLayout.SOUTH);

		JButton prevButton = new JButton(Messages.getInstance().get("previous_button"));
		prevButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prevButtonAction();
			}
		});

		buttonPanel.add(prevButton);

		JButton defaultsButton = new JButton(Messages.getInstance().get("restore_defaults_button"));
		defaultsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				restoreDefaultsAction();
			}
		});

		buttonPanel.add(defaultsButton);

		nextButton = new JButton(Messages.getInstance().get("next_button"));
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButtonAction();
			}
		});

		buttonPanel.add(nextButton);

		setSize(750, 600);

		// Center the dialog.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on screen: for a 1920x1080 screen and the 750x600 size the location
		// is (585, 240).
		this.setLocation((dim.width / 2 - getSize().width / 2), (dim.height / 2 - getSize().height / 2));

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		// Must be assigned before updateValues, which reads paths and the simulator version from
		// it; nextButton must also exist already, since updateValues may disable it.
		this.sceneryConfigPathsBean = sceneryConfigPathsBean;

		updateValues();

		// Created after the table is filled, so its starting state is whatever anySelected reports
		// for the freshly loaded entries.
		selectAllNoneCheckBox = new JCheckBox(Messages.getInstance().get("select_all_none"), sceneryConfigTable.anySelected());
		statusPanel.add(selectAllNoneCheckBox);

		selectAllNoneCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent event)
			{
				selectAllNoneAction();
			}
		});
	}

	/**
	 * Method updates the panel with the default/ retrieved values.
	 */
	public void updateValues()
	{
		// Reads the scenery configuration at the bean's path with the simulator version's
		// encoding, also passing the main dir; a null result is handled like an empty list further
		// down.
		List<SceneryConfigEntry> defaultSceneryPaths = BglImportUtil.readSceneryConfig(sceneryConfigPathsBean
				.getFsxP3dSceneryConfigPath(), sceneryConfigPathsBean.getSimulatorVersion().getSceneryCfgEncoding(),
				sceneryConfigPathsBean.getFsxP3dMainDir());

		if (SimulatorVersion.P3D_v4.equals(sceneryConfigPathsBean.getSimulatorVersion()))
		{
			// P3Dv4 may also have scenery_add-ons.xml, parse it to add those paths too
			String filepath = sceneryConfigPathsBean.getSimulatorVersion().getProgramDataPath() + "scenery_add-ons.xml";
			if (defaultSceneryPaths != null && new File(filepath).exists())
			{
				// Add-on entries are appended with the current list size as their starting
				// argument, then the combined list is sorted by SceneryConfigEntry's natural
				// ordering; skipped when the base read returned null or the file is absent.
				defaultSceneryPaths.addAll(BglImportUtil.readSceneryAddOnsFile(filepath, defaultSceneryPaths.size()));
				Collections.sort(defaultSceneryPaths);
			}
		}

		if (defaultSceneryPaths != null && defaultSceneryPaths.size() > 0)
		{
			// setData replaces the table contents, so a reload through restoreDefaultsAction
			// discards the user's checkbox changes.
			sceneryConfigTable.setData(defaultSceneryPaths);
		}
		else
		{
			// With no entries the wizard cannot advance; showMessageDialog blocks until the error
			// is dismissed.
			nextButton.setEnabled(false);

			JOptionPane.showMessageDialog(this, Messages.getInstance().get("fsx_import_data_no_scenery_config_paths"), Messages
					.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		updateSelectionStatus();
	}

	/**
	 * Refresh the selection statistics.
	 */
	@Override
	public void updateSelectionStatus()
	{
		// Sums file count and byte size over every entry getData returns; e.g. entries with 3 and
		// 5 files give a count of 8. The size is turned into GB text by FormatUtil with 1 as its
		// second argument.
		if (scenerySelectionStatus != null)
		{
			long totalSize = 0;
			long totalCount = 0;
			for (SceneryConfigEntry entry : sceneryConfigTable.getData())
			{
				totalCount += entry.getFileCount();
				totalSize += entry.getSize();
			}

			scenerySelectionStatus.setText(Messages.getInstance().get("fsx_import_data_scenery_paths_status") + " "
					+ FormatUtil.formatFileSizeToGBs(totalSize, 1) + " GB / " + totalCount);
		}
		else
		{
			scenerySelectionStatus.setText(Messages.getInstance().get("fsx_import_data_scenery_paths_status") + " --- / --");
		}
	}

	/**
	 * Close the window.
	 */
	public void closeWindowAction()
	{
		// Shows the map frame's panel again, then hides this dialog rather than disposing it.
		MapFrame.getInstance().showPanel();
		setVisible(false);
	}

	/**
	 * Validate the form.
	 */
	public boolean doValidate()
	{
		List<String> errors = new ArrayList<String>();

		// The only rule here; each failing rule adds one message to the list.
		if (sceneryConfigTable.isAllUnchecked())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_no_scenery_config_paths_selected"));
		}

		if (errors.size() > 0)
		{
			// Messages are wrapped in html with a line break after each, so the option pane shows
			// one per line.
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");

			for (String error : errors)
			{
				sb.append(error);
				sb.append("<br/>");
			}

			sb.append("</html>");

			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		// True only when no rule failed.
		return errors.size() == 0;
	}

	/**
	 * Select or deselect all records.
	 */
	public void selectAllNoneAction()
	{
		// The checkbox has already toggled when the action fires, so its new state chooses the
		// operation.
		if (!selectAllNoneCheckBox.isSelected())
		{
			sceneryConfigTable.deselectAll();
		}
		else
		{
			sceneryConfigTable.selectAll();
		}

		updateSelectionStatus();
	}

	/**
	 * Go directly to step 1.
	 */
	public void prevButtonAction()
	{
		// Hidden before step 1 is shown; step 1 receives the same paths bean.
		setVisible(false);
		FsxImportDataStep1Dialog fidDialog = new FsxImportDataStep1Dialog(MapFrame.getInstance(), sceneryConfigPathsBean);
		fidDialog.setVisible(true);
	}

	/**
	 * Go to step 3 with the selected scenery paths.
	 */
	public void nextButtonAction()
	{
		if (doValidate())
		{
			// Logs the status line, i.e. total size and file count, before moving on.
			log.info(scenerySelectionStatus.getText());
			setVisible(false);
			// Step 3 gets the table's entry list and the same bean; as step 3 is modal,
			// setVisible(true) blocks until it is hidden.
			FsxImportDataStep3Dialog fidDialog = new FsxImportDataStep3Dialog(MapFrame.getInstance(), sceneryConfigTable.getData(),
					sceneryConfigPathsBean);

			fidDialog.setVisible(true);
		}
	}

	/**
	 * Restore default values. populate the table with parsed scenery paths.
	 */
	public void restoreDefaultsAction()
	{
		// Same load as in the constructor: re-reads the files, replaces the table and refreshes
		// the status line; the select-all checkbox keeps its current state.
		updateValues();
	}
}
