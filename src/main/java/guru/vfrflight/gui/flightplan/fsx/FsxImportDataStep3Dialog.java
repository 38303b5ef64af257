/*
 * Third and last step of the FSX/P3D import wizard: the user chooses which kinds of data to import
 * and whether the import is selective. The checkbox rows start from a fresh BglImportBean's
 * defaults. On Next, updateImportBean copies the table and the selective checkbox into that bean.
 * doValidate then checks that something is chosen and that each dependent kind has its
 * prerequisite. After confirmation a BglImportTask is started on a new thread with the bean, the
 * scenery entries from step 2 and the working directory. Previous discards this step and builds a
 * new step 2 that reloads from disk.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import main.java.guru.vfrflight.core.fsx.BglImportBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.BooleanDataTable;
import main.java.guru.vfrflight.gui.task.fsx.BglImportTask;
import main.java.guru.vfrflight.util.GuiUtil;

import org.apache.log4j.Logger;

/**
 * FSX/P3D import data step 3 panel.
 * 
 */
public class FsxImportDataStep3Dialog extends JDialog
{
	private static final long serialVersionUID = 9092079255492602361L;

	private static final Logger log = Logger.getLogger(FsxImportDataStep3Dialog.class);

	/**
	 * Message keys serve as row keys when the table is built and, after translation through
	 * Messages, as lookup keys when updateImportBean reads it back.
	 */
	private static final String IMPORT_AIRPORTS = "fsx_import_data_import_airports";
	private static final String IMPORT_NAVAIDS = "fsx_import_data_import_navaids";
	private static final String IMPORT_RUNWAYS = "fsx_import_data_import_runways";
	private static final String IMPORT_TAXIWAYS = "fsx_import_data_import_taxiways";
	private static final String IMPORT_ILS = "fsx_import_data_import_ils";
	private static final String IMPORT_AIRSPACES = "fsx_import_data_import_airspaces";
	private static final String IMPORT_IFR_POINTS = "fsx_import_data_import_ifr_points";
	private static final String IMPORT_IFR_ROUTES = "fsx_import_data_import_ifr_routes";
	private static final String IMPORT_FREQUENCIES = "fsx_import_data_import_frequencies";
	private static final String IMPORT_STARTS = "fsx_import_data_import_starts";

	private BooleanDataTable importElementsTable;
	/**
	 * Scenery entries received from step 2; not changed here, only passed to the import task.
	 */
	private final List<SceneryConfigEntry> configEntries;
	private JButton nextButton;
	private final SceneryConfigPathsBean sceneryConfigPathsBean;
	/**
	 * Starts with BglImportBean's defaults, which seed the table rows and the selective checkbox;
	 * later overwritten by updateImportBean, and this same instance is handed to the import
	 * thread.
	 */
	private BglImportBean importBean = new BglImportBean();
	/**
	 * Its state is copied into the bean's selectiveTruncate flag by updateImportBean.
	 */
	private JCheckBox selectiveImportCheckBox;

	/**
	 * Window constructor.
	 * 
	 * @param frame
	 */
	public FsxImportDataStep3Dialog(JFrame frame, List<SceneryConfigEntry> configEntries,
			SceneryConfigPathsBean sceneryConfigPathsBean)
	{
		super(frame);
		this.configEntries = configEntries;

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				closeWindowAction();
			}
		});

		setModal(true);
		// Window close is routed through closeWindowAction by the listener above.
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
		headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		JLabel sceneryPathsWarningLabel = new JLabel(Messages.getInstance().get("fsx_import_data_import_elements"));
		headerPanel.add(sceneryPathsWarningLabel);
		sceneryPathsWarningLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// LinkedHashMap iterates in insertion order, so the rows follow the put order below; keys
		// are message keys and values are the bean defaults.
		Map<String, Boolean> elementsTableRows = new LinkedHashMap<String, Boolean>();
		elementsTableRows.put(IMPORT_AIRPORTS, importBean.isImportAirports());
		elementsTableRows.put(IMPORT_NAVAIDS, importBean.isImportNavaids());
		elementsTableRows.put(IMPORT_RUNWAYS, importBean.isImportRunways());
		elementsTableRows.put(IMPORT_TAXIWAYS, importBean.isImportTaxiways());
		elementsTableRows.put(IMPORT_ILS, importBean.isImportIls());
		// The airspaces row maps to the bean's boundaries flag and the IFR points row to its
		// waypoints flag; updateImportBean uses the same pairing.
		elementsTableRows.put(IMPORT_AIRSPACES, importBean.isImportBoundaries());
		elementsTableRows.put(IMPORT_IFR_POINTS, importBean.isImportWaypoints());
		elementsTableRows.put(IMPORT_IFR_ROUTES, importBean.isImportRoutes());
		elementsTableRows.put(IMPORT_FREQUENCIES, importBean.isImportFrequencies());
		elementsTableRows.put(IMPORT_STARTS, importBean.isImportStarts());

		importElementsTable = new BooleanDataTable(elementsTableRows, true);
		centerScenarioPanel.add(importElementsTable, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		centerScenarioPanel.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		// Starts in the state of the bean's selectiveTruncate value.
		selectiveImportCheckBox = new JCheckBox(Messages.getInstance().get("fsx_import_data_import_selective"), importBean
				.isSelectiveTruncate());
		bottomPanel.add(selectiveImportCheckBox);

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

		nextButton = new JButton(Messages.getInstance().get("next_button"));
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButtonAction();
			}
		});

		buttonPanel.add(nextButton);

		setSize(636, 464);

		// Center the dialog.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on screen: for 1920x1080 and the 636x464 size the location is (642,
		// 308).
		this.setLocation((dim.width / 2 - getSize().width / 2), (dim.height / 2 - getSize().height / 2));

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		// Only the Previous and Next actions read this bean.
		this.sceneryConfigPathsBean = sceneryConfigPathsBean;
	}

	/**
	 * Close the window.
	 */
	public void closeWindowAction()
	{
		// Starts nothing; it only shows the map panel again and hides the dialog.
		MapFrame.getInstance().showPanel();
		setVisible(false);
	}

	/**
	 * Validate the form.
	 */
	public boolean doValidate()
	{
		List<String> errors = new ArrayList<String>();

		// Must run first so the rules below see the current checkbox states rather than the bean
		// defaults.
		updateImportBean();

		// The rules are independent, so several messages can appear together; e.g. runways and ILS
		// checked without airports gives only the runways-without-airports message, since ILS has
		// its runways.
		if (importElementsTable.isAllUnchecked())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_no_import_elements_selected"));
		}

		// RUNWAYS - AIRPORTS
		if (importBean.isImportRunways() && !importBean.isImportAirports())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_import_runways_without_airports"));
		}

		// TAXIWAYS - AIRPORTS
		if (importBean.isImportTaxiways() && !importBean.isImportAirports())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_import_taxiways_without_airports"));
		}

		// ILS - RUNWAYS
		if (importBean.isImportIls() && !importBean.isImportRunways())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_import_ils_without_runways"));
		}

		// ROUTES - POINTS
		if (importBean.isImportRoutes() && !importBean.isImportWaypoints())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_import_ifr_routes_without_ifr_points"));
		}

		// FREQUENCIES - AIRPORTS
		if (importBean.isImportFrequencies() && !importBean.isImportAirports())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_import_freq_without_airports"));
		}

		// STARTS - AIRPORTS
		if (importBean.isImportStarts() && !importBean.isImportAirports())
		{
			errors.add(Messages.getInstance().get("fsx_import_data_import_starts_without_airports"));
		}

		if (errors.size() > 0)
		{
			// Each message goes on its own line of the html text shown by the option pane.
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

		// True only when every rule passed; the bean has been updated either way.
		return errors.size() == 0;
	}

	/**
	 * Go directly to step 2.
	 */
	public void prevButtonAction()
	{
		// The new step 2 dialog re-reads the scenery configuration in its constructor, so its
		// table shows the loaded entries rather than the earlier selections.
		setVisible(false);
		FsxImportDataStep2Dialog fidDialog = new FsxImportDataStep2Dialog(MapFrame.getInstance(), sceneryConfigPathsBean);
		fidDialog.setVisible(true);
	}

	/**
	 * Updates the import bean with table data.
	 */
	public void updateImportBean()
	{
		// Rows are looked up by translated label, so the table data must hold an entry for every
		// translated key; a missing one returns null and booleanValue throws NullPointerException.
		Map<String, Boolean> selection = importElementsTable.getData();
		importBean.setImportAirports(selection.get(Messages.getInstance().get(IMPORT_AIRPORTS)).booleanValue());
		importBean.setImportNavaids(selection.get(Messages.getInstance().get(IMPORT_NAVAIDS)).booleanValue());
		importBean.setImportRunways(selection.get(Messages.getInstance().get(IMPORT_RUNWAYS)).booleanValue());
		importBean.setImportTaxiways(selection.get(Messages.getInstance().get(IMPORT_TAXIWAYS)).booleanValue());
		importBean.setImportIls(selection.get(Messages.getInstance().get(IMPORT_ILS)).booleanValue());
		importBean.setImportBoundaries(selection.get(Messages.getInstance().get(IMPORT_AIRSPACES)).booleanValue());
		importBean.setImportWaypoints(selection.get(Messages.getInstance().get(IMPORT_IFR_POINTS)).booleanValue());
		importBean.setImportRoutes(selection.get(Messages.getInstance().get(IMPORT_IFR_ROUTES)).booleanValue());
		importBean.setImportFrequencies(selection.get(Messages.getInstance().get(IMPORT_FREQUENCIES)).booleanValue());
		importBean.setImportStarts(selection.get(Messages.getInstance().get(IMPORT_STARTS)).booleanValue());
		// The selective checkbox is read here as well, so each doValidate call carries it into the
		// bean.
		importBean.setSelectiveTruncate(selectiveImportCheckBox.isSelected());
	}

	/**
	 * Start the import of the selected elements after confirmation.
	 */
	public void nextButtonAction()
	{
		if (doValidate())
		{
			// If the user declines the confirmation nothing happens and the dialog stays open.
			if (GuiUtil.showConfirmationDialog(this, Messages.getInstance().get("fsx_data_import_start"), Messages.getInstance()
					.get("fsx_import_data_begin_import")))
			{
				// Logs the bean's string form before the import starts.
				log.info(importBean);

				// start the import here in a new thread

				Thread t = new Thread(new BglImportTask(importBean, configEntries, sceneryConfigPathsBean.getFsxP3dWorkingDir()));
				t.start();

				// Hidden right after the thread starts, without the MapFrame.showPanel call that
				// closeWindowAction makes.
				setVisible(false);
			}
		}
	}
}
