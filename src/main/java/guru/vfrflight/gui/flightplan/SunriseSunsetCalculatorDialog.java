/*
 * A modal dialog that shows sunrise and sunset times for one fixed place on a date the user picks.
 * Opening it marks the place on the map, and closing clears the marker. The picker starts on the
 * session's most recently chosen date. Each change is saved back to the session and recomputes the
 * label through VfrUtil.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SessionBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.VfrUtil;

import net.sourceforge.jdatepicker.impl.JDatePanelImpl;
import net.sourceforge.jdatepicker.impl.JDatePickerImpl;
import net.sourceforge.jdatepicker.impl.UtilCalendarModel;

/**
 * VFR flight plan - Sunrise and sunset calculator dialog
 * VFRFlight
 * 
 */
public class SunriseSunsetCalculatorDialog extends JDialog {
    
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 7569795277926751960L;
    
    /**
     * Fixed for the dialog's lifetime; both calculations and the map marker use it.
     */
    private final GpsPlace place;
    
    private JDatePickerImpl datePicker;
    private JLabel infoLabel;
    
    
    /**
     * Constructor
     */
    public SunriseSunsetCalculatorDialog(final GpsPlace place) {
        this.place = place;
        
        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        closeWindowAction();
                    }
                }
        );
        
        setResizable(false);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("VfrFlight: " + Messages.getInstance().get("sunrise_sunset_calculator_dialog_title"));
        getContentPane().setLayout(new BorderLayout(0, 0));
        
        JPanel datePanel = new JPanel();
        getContentPane().add(datePanel, BorderLayout.NORTH);
        
        // Starts on the date last chosen in the session, so a newly opened dialog shows the date
        // the user picked before.
        datePicker = new JDatePickerImpl(new JDatePanelImpl(new UtilCalendarModel(SessionBean.getInstance().getRecentlySelectedDate())));
        datePicker.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        // Saves the pick to the session before recomputing; the next dialog takes
                        // its starting date from this value.
                        SessionBean.getInstance().setRecentlySelectedDate(((Calendar) datePicker.getModel().getValue()));
                        updateInfoPanel();
                    }
                }
        );
        
        datePanel.add(datePicker);
        
        JPanel infoPanel = new JPanel();
        getContentPane().add(infoPanel, BorderLayout.CENTER);
        
        infoLabel = new JLabel();
        infoPanel.add(infoLabel);
        
        // Modal, so once shown, setVisible(true) blocks its caller until closeWindowAction hides
        // the dialog.
        setModal(true);
        
        MapFrame.getInstance().setMarkerPlace(place);
        MapFrame.getInstance().updateMap();
        
        // Must run after datePicker and infoLabel exist, because it reads the first and writes the
        // second. It fills the label for the starting date before the dialog is shown.
        updateInfoPanel();
        
        setSize(250, 100);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered horizontally and in the upper half vertically. For example, 250 by 100 on 1920
        // by 1080 gives x = 960 - 125 = 835 and y = (540 - 50) / 2 = 245.
        setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);
        
        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());
    }
    
    /**
     * Close window
     */
    private void closeWindowAction() {
        // Clears the marker set in the constructor so that it does not stay on the map once the
        // dialog is hidden.
        MapFrame.getInstance().setMarkerPlace(null);
        MapFrame.getInstance().updateMap();
        
        setVisible(false);
    }
    
    /**
     * Update result panel
     */
    private void updateInfoPanel() {
        // Update info
        Calendar calendar = (Calendar) datePicker.getModel().getValue();
        
        // When the picker holds no date, the label is emptied instead of computed.
        if (calendar != null) {
            String sunriseTxtResult = VfrUtil.getSunriseForPlace(place, calendar);
            
            // A null time from VfrUtil is shown as the localized not-available text rather than
            // left blank.
            if (sunriseTxtResult == null) {
                sunriseTxtResult = Messages.getInstance().get("not_available");
            }
            
            String sunsetTxtResult = VfrUtil.getSunsetForPlace(place, calendar);
            
            if (sunsetTxtResult == null) {
                sunsetTxtResult = Messages.getInstance().get("not_available");
            }
            
            // Create TXT result
            String txtResult = "<html>"
                    + Messages.getInstance().get("sunrise_sunset_calculator_dialog_sunrise_result",
                            sunriseTxtResult)
                            + "<br/>"
                            + Messages.getInstance().get("sunrise_sunset_calculator_dialog_sunset_result",
                                    sunsetTxtResult)
                                    + "</html>";
            
            // The HTML content puts sunrise and sunset on separate lines of the one label.
            infoLabel.setText(txtResult);
        } else {
            infoLabel.setText("");
        }
    }
    
}
