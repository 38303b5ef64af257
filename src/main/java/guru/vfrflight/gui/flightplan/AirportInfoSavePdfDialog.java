/*
 * Lets the user choose which sections (runways, navaids, frequencies, all ticked at first) go into
 * an airport PDF, then writes it. The dialog is modal and receives the magvar and the runway and
 * navaid rows already computed by its owner, so it recomputes nothing. Pressing Save opens a file
 * chooser and remembers the chosen path. It then unselects all flight plan routes and redraws the
 * map. It asks before overwriting an existing file, calls PdfUtil with the three checkbox states
 * and reports success or error.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.table.NavaidsRow;
import main.java.guru.vfrflight.core.table.RunwayRow;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

public class AirportInfoSavePdfDialog extends JDialog {
    
    private static final long serialVersionUID = -4444570042504346193L;
    
    private Airport airport;
    /**
     * These are the rows already computed by the owner dialog, passed in so the PDF matches what
     * that dialog displayed.
     */
    private final List<RunwayRow> runways;
    private final List<NavaidsRow> navaids;
    private final Double magvar;
    
    //
    // GUI components
    //
    private JCheckBox runwaysTableCheckBox;
    private JCheckBox navaidsInfoCheckBox;
    private JCheckBox frequenciesCheckBox;
    
    public AirportInfoSavePdfDialog(Window frame, Airport airport, Double magvar, List<RunwayRow> runways, List<NavaidsRow> navaids) {
        super(frame);
        setType(Type.UTILITY);
        setResizable(false);
        setModal(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindowAction();
            }
        });
        // Closing from the title bar goes only through the listener to closeWindowAction.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("VfrFlight: " + Messages.getInstance().get("airport_info_save_pdf_dialog_title"));
        
        //
        // GUI
        //
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));{
            JPanel contentPanel = new JPanel();
            getContentPane().add(contentPanel);
            contentPanel.setLayout(new BorderLayout(0, 0));{
                JPanel checkBoxPanel = new JPanel();
                contentPanel.add(checkBoxPanel, BorderLayout.CENTER);{
                    runwaysTableCheckBox = new JCheckBox(Messages.getInstance().get("airport_info_save_pdf_dialog_include_runways"), true);
                    checkBoxPanel.add(runwaysTableCheckBox);
                    
                    navaidsInfoCheckBox = new JCheckBox(Messages.getInstance().get("airport_info_save_pdf_dialog_include_navaids"), true);
                    checkBoxPanel.add(navaidsInfoCheckBox);
                    
                    frequenciesCheckBox = new JCheckBox(Messages.getInstance().get("airport_info_save_pdf_dialog_include_frequencies"), true);
                    checkBoxPanel.add(frequenciesCheckBox);
                }
                JPanel buttonPanel = new JPanel();
                contentPanel.add(buttonPanel, BorderLayout.SOUTH);{
                    JButton savePdfButton = new JButton(Messages.getInstance().get("save"));
                    buttonPanel.add(savePdfButton);
                    savePdfButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            saveAsPdfAction();
                        }
                    });
                }
            }
        }
        setModal(true);
        // A fixed size with no pack, centred on the owner window: an owner at (660, 350) sized
        // 600x380 puts the dialog at (660 + 87, 350 + 145) = (747, 495).
        setSize(425, 90);
        setLocation(frame.getLocation().x + (frame.getWidth() - this.getSize().width) / 2,
                frame.getLocation().y + (frame.getHeight() - this.getSize().height) / 2);
        
        ImageIcon img = new ImageIcon("img/icon.png");
        setIconImage(img.getImage());
        
        // Fields are set after the GUI is built; they are read only when Save is clicked.
        this.airport = airport;
        this.runways = runways;
        this.navaids = navaids;
        this.magvar = magvar;
    }
    
    private void closeWindowAction() {
        setVisible(false);
    }
    
    private void saveAsPdfAction() {
        JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("save_as_pdf"), Messages.getInstance().get("save"), SettingsBean.getInstance().getPdfFilesPath());
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("pdf_files"), new String[] {"PDF"}));
        chooser.setSelectedFile(new File(airport.getIdent() + ".pdf"));
        // If the chooser is cancelled nothing happens and this dialog stays open.
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The full selected file path is saved as the PDF folder setting, so the next chooser
            // starts from it.
            SettingsBean.getInstance().setPdfFilesPath(chooser.getSelectedFile().getPath());

            // odznaczamy wszystkie marszruty
            FlightPlanBean.getInstance().unselectAll();
            // Redraws the map so the route deselection becomes visible.
            MapFrame.getInstance().updateMap();

            // The existence check and the write both use the name after the extension is added, so
            // the overwrite question concerns the file actually written.
            String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "pdf");
            // Short-circuit: the confirmation only appears when the file exists. Declining it
            // skips both the export and closing, so the dialog stays open for another try.
            if (!new File(fileName).exists() || GuiUtil.showConfirmationDialog(this, 
                    Messages.getInstance().get("save_as_pdf"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
                // The returned boolean selects the message; the checkbox states decide which
                // sections are included.
                if (PdfUtil.createAirportInfoPdf(fileName, airport, magvar, runways, navaids, 
                        runwaysTableCheckBox.isSelected(), navaidsInfoCheckBox.isSelected(), frequenciesCheckBox.isSelected())) {
                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("pdf_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("pdf_export_error"), "", JOptionPane.ERROR_MESSAGE);
                }
                
                // Reached after both success and error, so the dialog closes once an export has
                // been tried.
                closeWindowAction();
            }
        }
    }
}
