/*
 * Second step of the X-Plane import: it lets the user tick which kinds of data to import and
 * whether to import selectively, then starts the import in the background. The constructor seeds a
 * checkbox table and a checkbox from a fresh XplaneImportBean. updateImportBean copies the ticked
 * values back into that same bean, and doValidate calls it before checking which selections depend
 * on others. nextButtonAction validates, asks for confirmation, and hands the bean and the scenery
 * entries received from step 1 to an XplaneImportTask on a new thread. prevButtonAction reopens
 * step 1 with the saved paths, and closing the window restores the map panel.
 */
package main.java.guru.vfrflight.gui.flightplan.xplane;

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
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SceneryConfigPathsBean;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.BooleanDataTable;
import main.java.guru.vfrflight.gui.task.xplane.XplaneImportTask;
import main.java.guru.vfrflight.util.GuiUtil;

import org.apache.log4j.Logger;

/**
 * Okno dialogowe wyboru elementów do zaimportowania z symulatora X-Plane.
 */
public class XplaneImportDataStep3Dialog extends JDialog {

	private static final long serialVersionUID = 378613018240342627L;

	/**
	 * Logger
	 */
	private static final Logger log = Logger.getLogger(XplaneImportDataStep3Dialog.class);
	
	/**
	 * Message keys that are the row keys of the selection table; translated through Messages, they
	 * are also the keys looked up when the table is read back in updateImportBean.
	 */
	private static final String IMPORT_AIRPORTS = "fsx_import_data_import_airports";
	private static final String IMPORT_NAVAIDS= "fsx_import_data_import_navaids";
	private static final String IMPORT_RUNWAYS = "fsx_import_data_import_runways";
	private static final String IMPORT_ILS = "fsx_import_data_import_ils";
	private static final String IMPORT_IFR_POINTS = "fsx_import_data_import_ifr_points";
	private static final String IMPORT_IFR_ROUTES = "fsx_import_data_import_ifr_routes"; 
	private static final String IMPORT_FREQUENCIES = "fsx_import_data_import_frequencies";
	private static final String IMPORT_STARTS = "fsx_import_data_import_starts";
	
	/**
	 * Komponent wyświetlający listę importowanych elementów
	 */
	private BooleanDataTable importElementsTable;
	
	/**
	 * Lista wpisów konfiguracji scenerii
	 */
	private final List<SceneryConfigEntry> configEntries;
	
	/**
	 * Przycisk Dalej
	 */
	private JButton nextButton;
	
	/**
	 * Aktualne ścieżki do konfiguracji scenerii i innych elementów symulatora
	 */
	private final SceneryConfigPathsBean sceneryConfigPathsBean;
	
	/**
	 * Ustawienia importu
	 */
	private XplaneImportBean importBean = new XplaneImportBean();

	/**
	 * Checkbox zaznaczający selektywny import
	 */
	private JCheckBox selectiveImportCheckBox;
	
	/**
	 * Konstruktor - tworzy okno
	 * 
	 * @param frame okno rodzica
	 */
	public XplaneImportDataStep3Dialog(
			JFrame frame, 
			List<SceneryConfigEntry> configEntries,
			SceneryConfigPathsBean sceneryConfigPathsBean) {
		super(frame);
		// The scenery entries are stored as given and are only used when the import task is
		// created.
		this.configEntries = configEntries;
		// Together with DO_NOTHING_ON_CLOSE below, the window's close button goes through
		// closeWindowAction instead of just closing, so the map panel is shown again.
		addWindowListener(new WindowAdapter()
		{
			@Override
		    public void windowClosing(WindowEvent e)
		    {
				closeWindowAction();
		    }
		});
		// Being modal, setVisible(true) in step 1 blocks there until this dialog is hidden.
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("xplane_import_data_title")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel warningPanel = new JPanel();
		warningPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "", TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
		centerPanel.add(warningPanel, BorderLayout.NORTH);
		warningPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JLabel sceneryPathsWarningLabel = new JLabel(
				Messages.getInstance().get("fsx_import_data_import_elements"));//$NON-NLS-1$
		warningPanel.add(sceneryPathsWarningLabel);
		sceneryPathsWarningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// LinkedHashMap keeps insertion order, so the table receives the eight kinds in the order
		// listed here; the initial ticks are the defaults of the fresh importBean.
		Map<String,Boolean> elementsTableRows = new LinkedHashMap<>();
		elementsTableRows.put(IMPORT_AIRPORTS, this.importBean.isImportAirports());
		elementsTableRows.put(IMPORT_NAVAIDS, this.importBean.isImportNavaids());
		elementsTableRows.put(IMPORT_RUNWAYS, this.importBean.isImportRunways());
		elementsTableRows.put(IMPORT_ILS, this.importBean.isImportIls());
		elementsTableRows.put(IMPORT_IFR_POINTS, this.importBean.isImportWaypoints());
		elementsTableRows.put(IMPORT_IFR_ROUTES, this.importBean.isImportRoutes());
		elementsTableRows.put(IMPORT_FREQUENCIES, this.importBean.isImportFrequencies());
		elementsTableRows.put(IMPORT_STARTS, this.importBean.isImportStarts());
		
		this.importElementsTable = new BooleanDataTable(elementsTableRows, true);
		
		centerPanel.add(this.importElementsTable, BorderLayout.CENTER);
		
		JPanel southPanel = new JPanel();
		centerPanel.add(southPanel, BorderLayout.SOUTH);
		
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		// The checkbox starts from the bean's selective-truncate default and is read back into the
		// same flag in updateImportBean.
		this.selectiveImportCheckBox = new JCheckBox(Messages.getInstance().get("fsx_import_data_import_selective"),this.importBean.isSelectiveTruncate());//$NON-NLS-1$
		southPanel.add(this.selectiveImportCheckBox);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton prevButton = new JButton(Messages.getInstance().get("previous_button")); //$NON-NLS-1$
		prevButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				prevButtonAction();
			}
		});
		buttonPanel.add(prevButton);
		
		nextButton = new JButton(Messages.getInstance().get("next_button")); //$NON-NLS-1$
		nextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				nextButtonAction();
			}
		});
		buttonPanel.add(nextButton);
		
		setSize(636, 464);
		// Centers the fixed-size dialog: on a 1920x1080 screen the top-left corner lands at (960 -
		// 318, 540 - 232) = (642, 308).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);
		
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());		
		
		// Assigned last; its only reader is prevButtonAction, which cannot run before construction
		// finishes.
		this.sceneryConfigPathsBean = sceneryConfigPathsBean;
	}

	/**
	 * Zdarzenie zamykające okno
	 */
	public void closeWindowAction() {
		
		// The map panel is shown first; hiding rather than disposing releases the modal block in
		// whatever opened this dialog.
		MapFrame.getInstance().showPanel();
		setVisible(false);
		
	}
	
	/**
	 * Zdarzenie sprawdzające wprowadzone dane
	 */
	public boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		
		// Syncs the bean with the table first, so every dependency check below sees the current
		// ticks rather than the constructor defaults.
		updateImportBean();
		
		// sprawdzenie, czy wybrano jakikolwiek element do importu
		if(this.importElementsTable.isAllUnchecked()) {
			errors.add(Messages.getInstance().get("fsx_import_data_no_import_elements_selected")); //$NON-NLS-1$
		}
		
		// sprawdzenie, czy pasy są importowane wraz z lotniskami
		if(this.importBean.isImportRunways() && !this.importBean.isImportAirports()) {
			errors.add(Messages.getInstance().get("fsx_import_data_import_runways_without_airports")); //$NON-NLS-1$
		}
		
		// sprawdzenie, czy ILS'y są importowane wraz z pasami
		if(this.importBean.isImportIls() && !this.importBean.isImportRunways()) {
			// The checks are independent, so several messages can pile up: ticking runways and ILS
			// without airports gives only the runways message, while ticking ILS alone gives only
			// the ILS message.
			errors.add(Messages.getInstance().get("fsx_import_data_import_ils_without_runways")); //$NON-NLS-1$
		}
		
		// sprawdzenie, czy trasy IFR nie są importowane bez punktów IFR
		if(this.importBean.isImportRoutes() && !this.importBean.isImportWaypoints()) {
			errors.add(Messages.getInstance().get("fsx_import_data_import_ifr_routes_without_ifr_points")); //$NON-NLS-1$
		}
		
		// sprawdzenie, czy częstotliwości są importowane wraz z lotniskami
		if(this.importBean.isImportFrequencies() && !this.importBean.isImportAirports()) {
			errors.add(Messages.getInstance().get("fsx_import_data_import_freq_without_airports")); //$NON-NLS-1$
		}
		
		// sprawdzenie, czy pozycje startowe są importowane wraz z lotniskami
		if(this.importBean.isImportStarts() && !this.importBean.isImportAirports()) {
			errors.add(Messages.getInstance().get("fsx_import_data_import_starts_without_airports")); //$NON-NLS-1$
		}
		
		// wyświetlenie błędu, jeśli coś jest nie tak
		if(errors.size() > 0) {
			// All messages are joined into one HTML text, each followed by a line break, so every
			// problem is shown in a single dialog.
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for(String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, 
					sb.toString(), 
					Messages.getInstance().get("error"), 
					JOptionPane.ERROR_MESSAGE);
		}
		
		// True only when no check failed; nextButtonAction uses this to decide whether to
		// continue.
		return errors.size() == 0;
	}
	
	/**
	 * Zdarzenie przechodzące do poprzedniego kroku importu
	 */
	public void prevButtonAction() {
		
		// Hides this dialog and opens a new step 1 dialog; the bean carries the main directory
		// chosen there, which step 1 puts back into its field only if that directory still exists.
		// Step 1 is modal too, so this call blocks until it is hidden.
		this.setVisible(false);
		XplaneImportDataStep1Dialog fidDialog = new XplaneImportDataStep1Dialog(
				MapFrame.getInstance(),
				this.sceneryConfigPathsBean);
		fidDialog.setVisible(true);
		
	}
	
	/**
	 * Metoda aktualizująca ustawienia importu na podstawie stanu kontrolek
	 */
	public void updateImportBean() {
		// The lookups below use the translated label text, not the constant keys used to build the
		// table, so they rely on getData being keyed by those labels.
		Map<String, Boolean> selection = this.importElementsTable.getData();
		this.importBean.setImportAirports(selection.get(Messages.getInstance().get(IMPORT_AIRPORTS)));
		this.importBean.setImportNavaids(selection.get(Messages.getInstance().get(IMPORT_NAVAIDS)));
		this.importBean.setImportRunways(selection.get(Messages.getInstance().get(IMPORT_RUNWAYS)));
		this.importBean.setImportIls(selection.get(Messages.getInstance().get(IMPORT_ILS)));
		this.importBean.setImportWaypoints(selection.get(Messages.getInstance().get(IMPORT_IFR_POINTS)));
		this.importBean.setImportRoutes(selection.get(Messages.getInstance().get(IMPORT_IFR_ROUTES)));
		this.importBean.setImportFrequencies(selection.get(Messages.getInstance().get(IMPORT_FREQUENCIES)));
		this.importBean.setImportStarts(selection.get(Messages.getInstance().get(IMPORT_STARTS)));
		// The selective flag comes from the separate checkbox, not from the table.
		this.importBean.setSelectiveTruncate(this.selectiveImportCheckBox.isSelected());
	}
	
	/**
	 * Przejście do rozpoczęcia importu
	 */
	public void nextButtonAction() {
		if(this.doValidate()) {
			
			// If the user declines, nothing happens and the dialog stays open with its selections.
			if(GuiUtil.showConfirmationDialog(
					this, 
					Messages.getInstance().get("fsx_data_import_start"), 
					Messages.getInstance().get("fsx_import_data_begin_import"))){
				// Logs the bean's string form at info level before the import starts.
				log.info(this.importBean);
				// rozpoczęcie importu
				Thread t = new Thread(
						new XplaneImportTask(
								this.importBean,
								this.configEntries));
				// The import runs on its own thread, off the Swing event thread; the task receives
				// the same bean instance that updateImportBean just filled.
				t.start();
				// The dialog is only hidden; closeWindowAction is not called here, so this path
				// does not show the map panel.
				this.setVisible(false);
			}
			
		}
	}
	
}
