/*
 * First step of importing scenery data from FSX or Prepar3D: a modal dialog where the user picks
 * the simulator version, the scenery config file, the simulator's main directory and a working
 * directory. The constructor lays out the controls and then fills them from the given
 * SceneryConfigPathsBean through updateData, and changing the version rewrites the scenery config
 * path. Next runs doValidate. Only if that passes does it copy the choices into a new bean and
 * open FsxImportDataStep2Dialog. Closing the window instead hides the dialog and calls MapFrame's
 * showPanel.
 */
package main.java.guru.vfrflight.gui.flightplan.fsx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SceneryConfigPathsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersion;
import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersionComboBoxItem;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;

public class FsxImportDataStep1Dialog extends JDialog {

    private static final long serialVersionUID = 8803292807398680771L;

    private final SceneryConfigPathsBean sceneryConfigPathsBean;

    private FileChooserPanel sceneryCfgPathPanel;
    private FileChooserPanel simMainDirPanel;
    private FileChooserPanel workingDirPanel;

    private JComboBox<SimulatorVersionComboBoxItem> simulatorVersionComboBox;

    public FsxImportDataStep1Dialog(JFrame frame, final SceneryConfigPathsBean sceneryConfigPathsBean) {
        super(frame);
        // Together with DO_NOTHING_ON_CLOSE below, the window's close button runs only
        // closeWindowAction, so the map panel is shown again whenever the dialog is dismissed this
        // way.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent arg0) {
                closeWindowAction();
            }
        });
        // Because the dialog is modal, setVisible(true) on it blocks the caller until the dialog
        // is hidden.
        setModal(true);
        setResizable(false);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        setTitle("VfrFlight: " + Messages.getInstance().get("fsx_import_data_title"));
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
        this.sceneryConfigPathsBean = sceneryConfigPathsBean;

        Panel panel = new Panel();
        getContentPane().add(panel);
        panel.setLayout(new BorderLayout(0, 0));

        JPanel panel_2 = new JPanel();
        panel_2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel.add(panel_2, BorderLayout.CENTER);
        // Rows hold the version selector at 0, the scenery config at 1 and the main directory at
        // 2, and the working directory spans rows 3 and 4. Only row 3 has weight, so it takes any
        // extra height.
        GridBagLayout gbl_panel_2 = new GridBagLayout();
        gbl_panel_2.columnWidths = new int[] { 436 };
        gbl_panel_2.rowHeights = new int[] { 35, 65, 65, 65, 30 };
        gbl_panel_2.columnWeights = new double[] { 1.0 };
        gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0 };
        panel_2.setLayout(gbl_panel_2);

        sceneryCfgPathPanel = new FileChooserPanel(Messages.getInstance().get("fsx_import_data_scenery_config_path"),
                Messages.getInstance().get("config_files"), "CFG", true, 40);
        GridBagConstraints gbc_sceneryCfgPathPanel = new GridBagConstraints();
        gbc_sceneryCfgPathPanel.fill = GridBagConstraints.BOTH;
        gbc_sceneryCfgPathPanel.insets = new Insets(0, 0, 5, 0);
        gbc_sceneryCfgPathPanel.gridx = 0;
        gbc_sceneryCfgPathPanel.gridy = 1;
        panel_2.add(sceneryCfgPathPanel, gbc_sceneryCfgPathPanel);

        simMainDirPanel = new FileChooserPanel(Messages.getInstance().get("fsx_import_data_simulator_main_dir"), false);
        GridBagConstraints gbc_simMainDirPanel = new GridBagConstraints();
        gbc_simMainDirPanel.fill = GridBagConstraints.BOTH;
        gbc_simMainDirPanel.insets = new Insets(0, 0, 5, 0);
        gbc_simMainDirPanel.gridx = 0;
        gbc_simMainDirPanel.gridy = 2;
        panel_2.add(simMainDirPanel, gbc_simMainDirPanel);

        workingDirPanel = new FileChooserPanel(Messages.getInstance().get("fsx_import_data_working_dir"), false);
        GridBagConstraints gbc_workingDirPanel = new GridBagConstraints();
        gbc_workingDirPanel.gridheight = 2;
        gbc_workingDirPanel.fill = GridBagConstraints.BOTH;
        gbc_workingDirPanel.insets = new Insets(0, 0, 5, 0);
        gbc_workingDirPanel.gridx = 0;
        gbc_workingDirPanel.gridy = 3;
        panel_2.add(workingDirPanel, gbc_workingDirPanel);

        JPanel simulatorVersionPanel = new JPanel();
        GridBagConstraints gbc_simulatorVersionPanel = new GridBagConstraints();
        gbc_simulatorVersionPanel.fill = GridBagConstraints.BOTH;
        gbc_simulatorVersionPanel.gridx = 0;
        gbc_simulatorVersionPanel.gridy = 0;
        panel_2.add(simulatorVersionPanel, gbc_simulatorVersionPanel);

        JLabel infoLabel = new JLabel(Messages.getInstance().get("fsx_p3d_connect_dialog_simulator_version"));
        simulatorVersionPanel.add(infoLabel);

        // One item per SimulatorVersion in enum order, so a combo index equals the version's
        // position in values(); updateData relies on this to select by index.
        @SuppressWarnings("unchecked")
        SimulatorVersionComboBoxItem values[] = new SimulatorVersionComboBoxItem[SimulatorVersion
                .values().length];
        int i = 0;
        for (SimulatorVersion type : SimulatorVersion.values()) {
            values[i] = new SimulatorVersionComboBoxItem(type);
            i++;
        }
        simulatorVersionComboBox = new JComboBox<>();
        simulatorVersionComboBox.setModel(new DefaultComboBoxModel<SimulatorVersionComboBoxItem>(values));
        // Each time the selection changes, simulatorVersionAction replaces the scenery config path
        // with the one for the chosen version.
        simulatorVersionComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                simulatorVersionAction();
            }
        });
        simulatorVersionPanel.add(simulatorVersionComboBox);

        JPanel panel_1 = new JPanel();
        panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel.add(panel_1, BorderLayout.SOUTH);

        // Labelled with the next_button message; a click runs nextButtonAction.
        JButton eksportujButton = new JButton(Messages.getInstance().get("next_button"));
        eksportujButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                nextButtonAction();
            }
        });
        panel_1.add(eksportujButton);

        // This must run only after the three path panels and the combo box exist, since updateData
        // writes into all of them.
        updateData();

        // Centres the dialog: on a 1920x1080 screen the 462x315 window lands at x 960 - 231 = 729
        // and y 540 - 157 = 383, with integer division dropping the half pixel.
        setSize(462, 315);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);
        // The icon path is relative, so it is resolved against the process's working directory.
        ImageIcon img = new ImageIcon("img/icon.png");
        setIconImage(img.getImage());
    }

    protected void updateData() {
        workingDirPanel.setChosenPath(sceneryConfigPathsBean.getFsxP3dWorkingDir());
        sceneryCfgPathPanel.setChosenPath(sceneryConfigPathsBean.getFsxP3dSceneryConfigPath());
        // The main directory is taken only when that path exists on disk. getFsxP3dMainDir must
        // not return null, since new File(null) throws NullPointerException.
        if (new File(sceneryConfigPathsBean.getFsxP3dMainDir()).exists()) {
            simMainDirPanel.setChosenPath(sceneryConfigPathsBean.getFsxP3dMainDir());
        }

        // Finds the saved version's position in enum order and selects it. If none matches, for
        // example when the version is null, the combo keeps its current selection, which is the
        // first item for a fresh DefaultComboBoxModel.
        int i = 0;
        for (SimulatorVersion ver : SimulatorVersion.values()) {

            if (ver.equals(sceneryConfigPathsBean.getSimulatorVersion())) {
                simulatorVersionComboBox.setSelectedIndex(i);
                break;
            }

            i++;
        }
        // This replaces the scenery config path set a few lines above with the path derived from
        // the selected version.
        simulatorVersionAction();
    }

    protected void simulatorVersionAction() {
        SimulatorVersion selectedSimulatorVersion = ((SimulatorVersionComboBoxItem) simulatorVersionComboBox
                .getSelectedItem()).getValue();

        // The file name is appended with no separator, so the result relies on getProgramDataPath
        // ending in one.
        sceneryCfgPathPanel.setChosenPath(selectedSimulatorVersion.getProgramDataPath() + "Scenery.cfg");
    }

    public void closeWindowAction() {
        MapFrame.getInstance().showPanel();
        setVisible(false);
    }

    public boolean doValidate() {
        List<String> errors = new ArrayList<String>();

        // Through the else-if, at most one message is ever collected, and the executable test runs
        // only when all three paths are set. That test passes if either fsx.exe or Prepar3D.exe is
        // in the chosen main directory.
        if (!sceneryCfgPathPanel.isPathSelected() || !simMainDirPanel.isPathSelected()
                || !workingDirPanel.isPathSelected()) {
            errors.add(Messages.getInstance().get("fsx_import_data_all_paths_must_be_selected"));
        } else if (!new File(simMainDirPanel.getChosenPath() + "/fsx.exe").exists()
                && !new File(simMainDirPanel.getChosenPath() + "/Prepar3D.exe").exists()) {
            errors.add(Messages.getInstance().get("fsx_import_data_no_sim_exe_files"));
        }

        if (errors.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Wrapping the text in <html> with <br/> lets JOptionPane show each message on its own
            // line.
            sb.append("<html>");
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");
            }
            sb.append("</html>");
            JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"),
                    JOptionPane.ERROR_MESSAGE);
        }

        // Returns true when nothing was collected; otherwise the error dialog has already been
        // shown.
        return errors.size() == 0;
    }

    public void nextButtonAction() {
        if (doValidate()) {
            setVisible(false);

            // zapisanie danych w sceneryConfigPaths
            SceneryConfigPathsBean sceneryConfigPathsBean = new SceneryConfigPathsBean();
            // The local bean shadows the field, so the bean given to the constructor is left
            // unchanged and only the step-two dialog sees the new paths and version.
            sceneryConfigPathsBean.setFsxP3dSceneryConfigPath(sceneryCfgPathPanel.getChosenPath());
            sceneryConfigPathsBean.setFsxP3dMainDir(simMainDirPanel.getChosenPath());
            sceneryConfigPathsBean.setFsxP3dWorkingDir(workingDirPanel.getChosenPath());
            sceneryConfigPathsBean.setSimulatorVersion(((SimulatorVersionComboBoxItem) simulatorVersionComboBox
                    .getSelectedItem()).getValue());

            // The step-two dialog is parented to the map frame, because this dialog is already
            // hidden.
            FsxImportDataStep2Dialog fidDialog = new FsxImportDataStep2Dialog(MapFrame.getInstance(),
                    sceneryConfigPathsBean);
            fidDialog.setVisible(true);

            setVisible(false);
        }
    }

}
