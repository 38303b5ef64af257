/*
 * Modal dialog that guides loading of reserved-airspace data: it shows the AMC page address for
 * the current language, opens that page in the browser on request, and on OK parses text the user
 * has copied to the clipboard. The constructor builds the layout and then calls updateData, which
 * picks the address and writes it into informacjeLabel, so the label must exist first. loadAction
 * passes the clipboard text and the map's airspaces to AmcUtil. A plan with reservations opens
 * ReservedAirspacesDialog and this dialog then hides; empty or unusable input leaves it open with
 * an error message.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AirspaceReservationPlan;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.amc.AmcUtil;

import org.apache.log4j.Logger;

/**
 * Shows the AMC URL (with a button to open it) and waits for the user to paste copied AMC data. It opens up
 * ReservedAirspacesDialog when data is correct. 
 *
 */
public class ReservedAirspaceDataInputDialog extends JDialog {

    private static final Logger     log               = Logger.getLogger(ReservedAirspaceDataInputDialog.class);

    private static final long serialVersionUID = 2110195912575918488L;
    
	/**
	 * Shows the address as HTML link text only; the label does not react to clicks, and
	 * openUrlButton opens the page.
	 */
	private JLabel                  informacjeLabel;
	
	/**
	 * Polish and English versions of the AMC page; updateData chooses between them.
	 */
	private static final String AMC_URL_PL = "http://amc.pansa.pl/?menu_lewe=aup&lang=_pl&opis=amc_aup";
	private static final String AMC_URL_EN = "http://amc.pansa.pl/?menu_lewe=aup&lang=_eng&opis=amc_aup";
	
	private String amcUrl;

	public ReservedAirspaceDataInputDialog(JFrame parent) {
		super(parent);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				ReservedAirspaceDataInputDialog.this.closeWindowAction();
			}
		});

		setResizable(false);
		setModal(true);
		
		// The close box goes through the listener above to closeWindowAction, which hides the
		// dialog rather than disposing it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("reserved_airspaces_dialog_title"));

		getContentPane().setLayout(new BorderLayout(0, 0));

			JPanel buttonBarPanel = new JPanel();
			buttonBarPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(buttonBarPanel, BorderLayout.SOUTH);
				
				JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ReservedAirspaceDataInputDialog.this.loadAction();
					}
				});
				buttonBarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
				buttonBarPanel.add(okButton);

				JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ReservedAirspaceDataInputDialog.this.closeWindowAction();
					}
				});
				buttonBarPanel.add(cancelButton);

			JPanel infoPanel = new JPanel();
			infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(infoPanel, BorderLayout.CENTER);
			infoPanel.setLayout(new BorderLayout(0, 0));

				JPanel infoCenterPanel = new JPanel();
				infoPanel.add(infoCenterPanel, BorderLayout.CENTER);

					this.informacjeLabel = new JLabel();
					infoCenterPanel.add(informacjeLabel);

			    JPanel openUrlPanel = new JPanel();
			    infoPanel.add(openUrlPanel, BorderLayout.SOUTH);

			        JButton openUrlButton = new JButton(Messages.getInstance().get(
			                "reserved_airspaces_dialog_open_url"));
			        openUrlPanel.add(openUrlButton);

			    JPanel infoTextPanel = new JPanel();
			    infoPanel.add(infoTextPanel, BorderLayout.NORTH);
			    
			    JLabel informationLabel = new JLabel(Messages.getInstance().get(
			    		"reserved_airspaces_dialog_information"));
			    infoTextPanel.add(informationLabel);

		// amcUrl is read at click time, so the button always opens the address that updateData set
		// most recently.
		openUrlButton.addActionListener(new ActionListener() {
			    
			@Override
			public void actionPerformed(ActionEvent e) {
			    UrlUtil.openUrlInBrowser(amcUrl);
			}
		});
			    
		this.setModal(true);
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
		// The preferred size is set before pack so that pack sizes the dialog to 500x200.
		this.setPreferredSize(new Dimension(500, 200));
		this.pack();

		// calculate position of a window relative to the vertical axis of the screen and down from the horizontal axis
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		// On a 1920x1080 screen a 500x200 dialog lands at x = 960 - 250 = 710 and y = (540 - 100)
		// / 2 = 220.
		this.setLocation(dim.width / 2 - this.getSize().width / 2,
				(dim.height / 2 - this.getSize().height / 2) / 2);

		// Runs last because it writes into informacjeLabel, which is created above.
		this.updateData();
	}

	private void closeWindowAction() {
		this.setVisible(false);
	}

	private void loadAction() {
		
		// The clipboard is read only when OK is pressed, so the user can copy the AMC data after
		// the dialog is already open.
		String clipboard = StringUtil.pasteFromClipboard();
		
		// An empty clipboard shows an error and leaves the dialog open for another try.
		if (StringUtil.isEmpty(clipboard)) {
			JOptionPane.showMessageDialog(this, 
					Messages.getInstance().get("reserved_airspaces_clipboard_is_empty"),
					Messages.getInstance().get("error"),
					JOptionPane.ERROR_MESSAGE);
		}
		else {
			
			// Receives both the airspaces currently held in MapObjectsBean and the raw pasted
			// text.
			AirspaceReservationPlan plan = AmcUtil.loadAirspaceReservationPlan(
					MapObjectsBean.getInstance().getAirspaces(), clipboard);
			
			// A null plan, a null reservation list and an empty list all count as invalid data.
			if (    plan != null &&
			        plan.getReservations() != null &&
			        plan.getReservations().size() > 0) {
			    
			    log.debug(
			            "Loaded " + plan.getReservations().size() + " into MapObjectsBean: " +
			            plan.getCharlieCount() + " CHARLIE, " +
			            plan.getFoxtrotCount() + " FOXTROT.");

				JOptionPane.showMessageDialog(this, 
						Messages.getInstance().get("reserved_airspaces_airspaces_found"),
						"",
						JOptionPane.INFORMATION_MESSAGE);
								
			    // This dialog is owned by MapFrame rather than by this one. If it is modal,
			    // setVisible blocks here, and this dialog hides only after it is dismissed.
			    ReservedAirspacesDialog dialog = new ReservedAirspacesDialog(MapFrame.getInstance(), plan);
			    dialog.setVisible(true);
				
				this.closeWindowAction();
			}
			else {
				JOptionPane.showMessageDialog(this, 
					Messages.getInstance().get("reserved_airspaces_invalid_data"),
					Messages.getInstance().get("error"),
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private void updateData() {
	    
	    // Exact match on "PL"; any other code, null included, selects the English page.
	    this.amcUrl = 
				"PL".equals(SettingsBean.getInstance().getLanguageCode())?
				    AMC_URL_PL:
				    AMC_URL_EN;
	    
		this.informacjeLabel.setText("<html><a href=\"" + this.amcUrl+"\">"
				+ this.amcUrl+"</a></html>"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
