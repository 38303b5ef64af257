/*
 * Shows one airport's details in a dialog with three tabs (runways, navaids, frequencies) under a
 * header line of name, ident, elevation and magnetic variation. The constructor resolves the
 * magnetic variation once through getMagvar and passes that one value to the runway table, the
 * navaid table and later the PDF export, so all three agree. While the dialog is open the map
 * frame is locked and its panel hidden. closeWindowAction undoes that, so every close path (window
 * close button or Close button) goes through it. saveAsPdfAction hands the rows currently held by
 * the two tables to the PDF dialog.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.gui.table.AirportInfoDataTable;
import main.java.guru.vfrflight.gui.table.AirportInfoFreqDataTable;
import main.java.guru.vfrflight.gui.table.AirportInfoNavaidsDataTable;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class AirportInfoDialog extends JDialog {
    
    private static final long serialVersionUID = 1128367340311205503L;
    
    private JLabel infoLabel;
    
    private AirportInfoDataTable runwaysTable;
    private AirportInfoNavaidsDataTable navaidsTable;
    
    /**
     * Assigned only at the end of the constructor; read by saveAsPdfAction when the PDF dialog is
     * opened.
     */
    private Airport airport;
    /**
     * Resolved once in the constructor and may stay null; the header then shows the "not
     * available" text instead of a number.
     */
    private Double magvar;

    /**
     * Create the dialog.
     */
    public AirportInfoDialog(JFrame frame, Airport airport) {
        super(frame);
        setTitle("VfrFlight: " + airport.getIdentOrName());
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindowAction();
            }
        });
        setResizable(false);
        // With no default close action, the window close button only reaches closeWindowAction
        // through the listener above, so the map frame's lock and panel are always restored.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        Integer elev = airport.getElev();
        // Elevation is treated as feet and converted to metres whenever the altitude unit setting
        // is anything other than "ft"; a null elevation is left out of the header entirely.
        if (elev != null && !"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            elev = (int) Math.round(UnitUtil.recalculateAltitude(elev, "ft", "m", false));
        }
        magvar = getMagvar(airport);
        
        // The header is built from pieces: a missing name, ident or elevation is just skipped,
        // while the magnetic variation part is always appended.
        String txt = "";
        if (airport.getName() != null) {
            txt = txt + airport.getName() + " ";
        }
        if (airport.getIdent() != null) {
            txt = txt + "[" + airport.getIdent() + "], ";
        }
        if (elev != null) {
            txt = txt + Messages.getInstance().get("airport_info_dialog_elevation") + " " + elev + UnitUtil.getAltitudeUnit() + ", ";
        }
        // Rounds to one decimal: 5.46 gives round(54.6) = 55, shown as 5.5°; -5.46 gives
        // round(-54.6) = -55, shown as -5.5°.
        txt = txt + Messages.getInstance().get("airport_info_dialog_magvar") + " " + (magvar != null ? (Math.round(magvar*10)/10.0) + "°" : Messages.getInstance().get("not_available"));
        
        //
        // GUI
        //
        getContentPane().setLayout(new BorderLayout(0, 0));{
            
            JPanel panel = new JPanel();
            getContentPane().add(panel);
            panel.setLayout(new BorderLayout(0, 0));{
                JPanel tabPanel = new JPanel();
                panel.add(tabPanel);
                tabPanel.setLayout(new BorderLayout(0, 0));{
                    JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
                    tabPanel.add(tabbedPane);
                    
                    JPanel mainTabPanel = new JPanel();
                    tabbedPane.addTab(Messages.getInstance().get("airport_info_dialog_tab_main"), null, mainTabPanel, null);
                    mainTabPanel.setLayout(new BorderLayout(0, 0));{
                        // The table gets the same magvar value as the header, so the two always
                        // match.
                        runwaysTable = new AirportInfoDataTable(airport.getRunways(), magvar);
                        mainTabPanel.add(runwaysTable, BorderLayout.CENTER);
                        JPanel infoPanel = new JPanel();
                        mainTabPanel.add(infoPanel, BorderLayout.NORTH);
                        infoPanel.setLayout(new BorderLayout(0, 0));{
                            JPanel infoTextPanel = new JPanel();
                            infoPanel.add(infoTextPanel, BorderLayout.NORTH);{
                                infoLabel = new JLabel(txt);
                                infoTextPanel.add(infoLabel);
                            }
                            JPanel doubleClickPanel = new JPanel();
                            infoPanel.add(doubleClickPanel, BorderLayout.SOUTH);{
                                JLabel lblKliknijDwukrotnie = new JLabel(Messages.getInstance().get("airport_info_dialog_double_click"));
                                doubleClickPanel.add(lblKliknijDwukrotnie);
                            }
                        }
                    }
                    JPanel navaidsTabPanel = new JPanel();
                    tabbedPane.addTab(Messages.getInstance().get("airport_info_dialog_tab_navaids"), null, navaidsTabPanel, null);
                    navaidsTabPanel.setLayout(new BorderLayout(0, 0));{
                        JPanel navaidsHintPanel = new JPanel();
                        navaidsTabPanel.add(navaidsHintPanel, BorderLayout.NORTH);
                        navaidsHintPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));{
                            JLabel lblNewLabel = new JLabel(Messages.getInstance().get("airport_info_dialog_double_click"));
                            navaidsHintPanel.add(lblNewLabel);
                        }
                        
                        // Navaids are looked up from the airport's position, not from an airport
                        // field, and use the same magvar as the runways.
                        navaidsTable = new AirportInfoNavaidsDataTable(airport.getGpsPlace(), magvar);
                        navaidsTabPanel.add(navaidsTable, BorderLayout.CENTER);
                    }
                    JPanel freqTabPanel = new JPanel();
                    tabbedPane.addTab(Messages.getInstance().get("airport_info_dialog_tab_freq"), null, freqTabPanel, null);
                    freqTabPanel.setLayout(new BorderLayout(0, 0));{
                        AirportInfoFreqDataTable freqTable = new AirportInfoFreqDataTable(airport.getFrequencies());
                        freqTabPanel.add(freqTable, BorderLayout.CENTER);
                    }
                }
                
                JPanel buttonPanel = new JPanel();
                buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
                panel.add(buttonPanel, BorderLayout.SOUTH);{
                    JButton anulujButton = new JButton(Messages.getInstance().get("close_button"));
                    anulujButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            closeWindowAction();
                        }
                    });
                    buttonPanel.add(anulujButton);
                    JButton saveAsPdfButton = new JButton(Messages.getInstance().get("save_as_pdf"));
                    saveAsPdfButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            saveAsPdfAction();
                        }
                    });
                    buttonPanel.add(saveAsPdfButton);
                }
            }
        }
        // The preferred size is set before pack so pack uses it; the dialog is then centred on the
        // screen, e.g. a 1920x1080 screen and a 600x380 dialog give (660, 350).
        setPreferredSize(new Dimension(600, 380));
        pack();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
        
        ImageIcon img = new ImageIcon("img/icon.png");
        setIconImage(img.getImage());
        
        // Locks the map and hides its panel for as long as the dialog is open; closeWindowAction
        // reverses both.
        MapFrame.getInstance().lock();
        MapFrame.getInstance().hidePanel();
        
        this.airport = airport;
        
        // hint shown for the airport info dialog
        new HintDialog(MapFrame.getInstance(), HintDialog.HINT_DOUBLE_CLICK_AIRPORT_INFORMATION);
    }
    
    /**
     * When the map is not on the calculated frame, the panel is shown again and the map unlocked;
     * otherwise the map stays locked and only popups are re-enabled. In both cases the marker is
     * cleared and the map redrawn, and the dialog is hidden rather than disposed.
     */
    private void closeWindowAction() {
        if (!MapFrame.getInstance().isOnCalculatedFrame()) {
            MapFrame.getInstance().showPanel();
            MapFrame.getInstance().unlock();
        } else {
            MapFrame.getInstance().setPopupEnabled(true);
        }
        
        MapFrame.getInstance().setMarkerPlace(null);
        MapFrame.getInstance().updateMap();
        
        setVisible(false);
    }
    
    private void saveAsPdfAction() {
        // Passes the rows the tables currently hold, so the PDF contains the same runway and
        // navaid data shown here; frequencies are read from the airport itself.
        AirportInfoSavePdfDialog dialog = new AirportInfoSavePdfDialog(this, airport, magvar, runwaysTable.getRows(), navaidsTable.getRows());
        dialog.setVisible(true);
    }
    
    /**
     * Picks the first available source: the airport's own value, then the first ILS in getAllIls
     * order with a non-null value, then a declination computed from the airport's latitude and
     * longitude. For example, with no airport value and ILS values [null, 4.2, 3.9], the result is
     * 4.2.
     */
    private Double getMagvar(Airport airport) {
        if (airport.getMagvar() == null) {
            Double magvar = null;
            for (Ils ils : airport.getAllIls()) {
                if (ils.getMagvar() != null) {
                    magvar = ils.getMagvar();
                    break;
                }
            }

            if (magvar == null) {
                GpsPlace airportCenter = new GpsPlace(new GpsCoord(airport.getLat()),  new GpsCoord(airport.getLon()));
                magvar = VfrUtil.getMagneticDeclination(airportCenter);
            }

            return magvar;
        } else {
            return airport.getMagvar();
        }
    }
}
