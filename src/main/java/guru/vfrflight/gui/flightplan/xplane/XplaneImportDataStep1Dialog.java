package main.java.guru.vfrflight.gui.flightplan.xplane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SceneryConfigPathsBean;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.XplaneImportUtil;

/**
 * Okno dialogowe wyboru lokalizacji symulatora X-Plane.
 * W zależności od podanej wartości mogą wystąpić dwie rzeczy:
 * <ul><li>zostanie wyświetlone okno dialogowe wyboru elementów do zaimportowania,
 * <li>zostanie wyświetlony komunikat o błędzie, jeśli w podanej lokalizacji nie znaleziono ścieżek scenerii
 * </ul>
 */
public class XplaneImportDataStep1Dialog extends JDialog {
	
	private static final long serialVersionUID = -1423120749519357951L;

	/**
	 * Komponent przechowujący ścieżkę do lokalizacji symulatora X-Plane
	 */
	private FileChooserPanel simMainDirPanel;
	
	/**
	 * Konstruktor - tworzy okno
	 * 
	 * @param frame okno rodzica
	 * @param sceneryConfigPathsBean obiekt zawierający ostatnie ścieżki
	 */
	public XplaneImportDataStep1Dialog(JFrame frame, SceneryConfigPathsBean sceneryConfigPathsBean) {
		super(frame);
		// Closing is routed through closeWindowAction, together with DO_NOTHING_ON_CLOSE below, so
		// the main frame's panel is shown again before the dialog hides.
		addWindowListener(new WindowAdapter()
		{
			@Override
		    public void windowClosing(WindowEvent e)
		    {
				closeWindowAction();
		    }
		});
		// Modal: setVisible(true) blocks the caller until this dialog is hidden, whether by
		// closing or by moving on to the next step.
		setModal(true);
		setResizable(false);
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
		
		simMainDirPanel = new FileChooserPanel(
				Messages.getInstance().get("xplane_import_data_simulator_main_dir"), //$NON-NLS-1$
				false);
		centerPanel.add(simMainDirPanel);
		
		// The last path is prefilled only if it still exists on disk. Otherwise the chooser starts
		// empty and validation asks for a path.
		if(new File(sceneryConfigPathsBean.getXplaneMainDir()).exists()) {
			simMainDirPanel.setChosenPath(sceneryConfigPathsBean.getXplaneMainDir());
		}
		
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton eksportujButton = new JButton(Messages.getInstance().get("next_button")); //$NON-NLS-1$
		eksportujButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				nextButtonAction();
			}
		});
		buttonPanel.add(eksportujButton);
		
		setSize(462, 150);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog on screen, e.g. on 1920x1080: (960 - 231, 540 - 75) = (729, 465).
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);
		
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Zdarzenie zamykające okno
	 */
	public void closeWindowAction() {
		
		// zamykanie okna
		MapFrame.getInstance().showPanel();
		setVisible(false);
		
	}
	
	/**
	 * Zdarzenie sprawdzające wprowadzone dane
	 */
	public boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		
		// sprawdzenie, czy ścieżka do symulatora jest wybrana
		if(StringUtil.isEmpty(simMainDirPanel.getChosenPath())) {
			errors.add(Messages.getInstance().get("xplane_import_data_empty_sim_path")); //$NON-NLS-1$
		}
		
		// wyświetlenie błędu, jeśli coś jest nie tak
		if(errors.size() > 0) {
			// Messages are wrapped in HTML so each one shows on its own line in the dialog.
			StringBuilder sb = new StringBuilder();
			sb.append("<html>"); //$NON-NLS-1$
			for(String error : errors) {
				sb.append(error);
				sb.append("<br/>"); //$NON-NLS-1$
			}
			sb.append("</html>"); //$NON-NLS-1$
			JOptionPane.showMessageDialog(this, 
					sb.toString(), 
					Messages.getInstance().get("error"), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
		}
		
		// True only when no check failed. Otherwise the error dialog has already been shown.
		return errors.size() == 0;
	}
	
	/**
	 * Zdarzenie odczytujące konfigurację scenerii i przechodzące do okna wyboru elementów do zaimportowania
	 */
	public void nextButtonAction() {
		if(this.doValidate()) {
			
			// odczyt wartości z niezbędnych kontrolek
			SceneryConfigPathsBean sceneryConfigPathsBean = new SceneryConfigPathsBean();
			// A fresh bean carries only the chosen main directory to the next step. The bean
			// passed to the constructor is left unchanged.
			sceneryConfigPathsBean.setXplaneMainDir(simMainDirPanel.getChosenPath());
			
			// odczyt ścieżek do scenerii
			List<SceneryConfigEntry> defaultSceneryPaths = XplaneImportUtil.readSceneryConfig(sceneryConfigPathsBean.getXplaneMainDir());
			
			// wyświetlenie błędu, jeśli coś jest nie tak
			if(defaultSceneryPaths == null || defaultSceneryPaths.size() == 0) {
				JOptionPane.showMessageDialog(this, 
						Messages.getInstance().get("fsx_import_data_no_scenery_config_paths"), //$NON-NLS-1$
						Messages.getInstance().get("error"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
			} else {
				
				// zamykanie poprzedniego i tworzenie nowego okna
				this.setVisible(false);
				// This dialog is hidden before the next modal one is shown, so only one step is
				// visible at a time.
				XplaneImportDataStep3Dialog fidDialog = new XplaneImportDataStep3Dialog(
						MapFrame.getInstance(),
						defaultSceneryPaths,
						sceneryConfigPathsBean);
				fidDialog.setVisible(true);
			}
			
		}
	}
	
}
