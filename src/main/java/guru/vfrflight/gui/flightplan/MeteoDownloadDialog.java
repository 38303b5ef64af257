/*
 * Asks where along the route to fetch weather reports: at waypoints, in the middle, and/or every
 * given distance. Search, or Enter in the distance field, runs doValidate. It then passes the
 * three choices to the UI panel's getMeteoWeatherActionStart and hides the modal dialog. The step
 * is converted to nautical miles, or left null when the distance option is off. Components sit in
 * an absolute layout placed with setBounds, so moving or resizing one means editing its bounds by
 * hand.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.Dimension;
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
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.util.UnitUtil;

public class MeteoDownloadDialog extends JDialog {

	private static final long serialVersionUID = 261098667475621581L;
	
	/**
	 * Step distance in the user's distance unit. It starts at 20 and stays disabled until
	 * findEveryXNmCheckBox, which starts unticked, is selected.
	 */
	private JTextField stepDistanceTextField;

	private JCheckBox findAtWpsCheckbox;
	private JCheckBox findInTheMiddleCheckbox;
	private JCheckBox findEveryXNmCheckBox;
	
	public MeteoDownloadDialog(JFrame frame) {
		super(frame);
		setType(Window.Type.UTILITY);
		setResizable(false);
		setModal(true);
		addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
			}            	
        });		
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("meteo_download_frame_title"));

		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		
		stepDistanceTextField = new JTextField();
		stepDistanceTextField.setEnabled(false);
		stepDistanceTextField.setText("20");
		stepDistanceTextField.setHorizontalAlignment(SwingConstants.CENTER);
		stepDistanceTextField.setBounds(219, 87, 40, 23);
		stepDistanceTextField.addKeyListener(new KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent e) {
                // Enter takes the same path as the Search button, including validation.
                if(KeyEvent.VK_ENTER == e.getKeyCode()) {
                    searchAction();
                }
            }
        });
		((AbstractDocument)stepDistanceTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(2));
		// With a null layout, each component shows only through the bounds given to it.
		panel_3.setLayout(null);
		panel_3.add(stepDistanceTextField);
		stepDistanceTextField.setColumns(45);
		
		JButton searchButton = new JButton(Messages.getInstance().get("search_button"));
		searchButton.setBounds(99, 121, 98, 23);
		searchButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionevent) {
				searchAction();
			}

		});
		
		panel_3.add(searchButton);
		
		findAtWpsCheckbox = new JCheckBox(Messages.getInstance().get("meteo_download_frame_find_at_wps"));
		findAtWpsCheckbox.setSelected(true);
		findAtWpsCheckbox.setBounds(28, 34, 231, 23);
		panel_3.add(findAtWpsCheckbox);
		
		findInTheMiddleCheckbox = new JCheckBox(Messages.getInstance().get("meteo_download_frame_find_in_the_middle"));
		findInTheMiddleCheckbox.setSelected(true);
		findInTheMiddleCheckbox.setBounds(28, 60, 231, 23);
		panel_3.add(findInTheMiddleCheckbox);
		
		// The label includes the current distance unit, which is the unit the text field is read
		// in.
		findEveryXNmCheckBox = new JCheckBox(Messages.getInstance().get("meteo_download_frame_find_every_x", UnitUtil.getDistanceUnit()));
		findEveryXNmCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				findEveryXToggleAction();
			}
		});
		
		findEveryXNmCheckBox.setBounds(28, 87, 185, 23);
		panel_3.add(findEveryXNmCheckBox);
		
		JLabel lblFindMeteoReports = new JLabel(Messages.getInstance().get("meteo_download_frame_label"));
		lblFindMeteoReports.setBounds(44, 11, 215, 14);
		panel_3.add(lblFindMeteoReports);		
		
		setSize(298, 179);		
		
        //Center the window
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); 
        // Horizontally centered, with the vertical offset halved. On a 1920 x 1080 screen, x = 960
        // - 149 = 811 and y = (540 - 89) / 2 = 225.
        setLocation(dim.width/2 - getSize().width/2, (dim.height/2 - getSize().height/2) / 2);        
        ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}
	
	private void findEveryXToggleAction() {
		// The field can be edited only while its value would actually be read.
		stepDistanceTextField.setEnabled(findEveryXNmCheckBox.isSelected());			
	}
	
	private void closeWindowAction() {
		setVisible(false);
	}

	private void searchAction() {
		
		if (doValidate()) {

			Integer stepDistance = null;
						
			// The step stays null when the distance option is off, and getMeteoWeatherActionStart
			// receives that null.
			if (findEveryXNmCheckBox.isSelected()) {
				try {
					stepDistance = Integer.parseInt(stepDistanceTextField.getText());
				} catch (@SuppressWarnings("unused") NumberFormatException e) {
					// nop
				}
				
				// recalculate to nm, see UnitUtil.getDistanceUnit()
				stepDistance = (int)Math.round(UnitUtil.recalculateDistance(stepDistance, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false));
			}
			
			MapFrame.getInstance().getUIPanel().getMeteoWeatherActionStart(findAtWpsCheckbox.isSelected(), 
																		   findInTheMiddleCheckbox.isSelected(), 
																		   stepDistance);
			// Hides the dialog only after the search has started; if validation fails, the dialog
			// stays open for correction.
			closeWindowAction();
		}		
	}

	private boolean doValidate() {
		List<String> errors = new ArrayList<>();
		
		// Blank text is reported as an error, while text that fails to parse is let through
		// silently by the catch below.
		if (findEveryXNmCheckBox.isSelected() && stepDistanceTextField.getText().trim().length() == 0) {
			errors.add(Messages.getInstance().get("meteo_download_frame_step_distance_empty"));
		} else if (findEveryXNmCheckBox.isSelected()) {
			try {
				Integer stepDistance = Integer.parseInt(stepDistanceTextField.getText());
				
				// recalculate to nm, see UnitUtil.getDistanceUnit()
				stepDistance = (int)Math.round(UnitUtil.recalculateDistance(stepDistance, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false));
				
				// The limit is checked after conversion and rounding to nm, so it is a minimum in
				// nm whatever unit was typed. For example, with nm as the unit, 9 is rejected and
				// 10 passes.
				if (stepDistance < 10) {
					errors.add(Messages.getInstance().get("meteo_download_frame_step_distance_range_min"));
				}
			} catch (NumberFormatException e) {
				// nop
			}			
		}
		
		// At least one of the three options must be ticked.
		if (!findAtWpsCheckbox.isSelected() 
				&& !findInTheMiddleCheckbox.isSelected()
				&& !findEveryXNmCheckBox.isSelected()) {
			errors.add(Messages.getInstance().get("meteo_download_frame_nothing_selected"));
		}
				
		// Messages go into one HTML block with <br/> between them, so JOptionPane shows each on
		// its own line.
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();			
			sb.append("<html>");
			
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			
			sb.append("</html>");
			
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE );
		}
		
		return errors.size() == 0;
	}	
}
