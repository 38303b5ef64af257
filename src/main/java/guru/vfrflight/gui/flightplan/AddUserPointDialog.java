/*
 * Lets the user create a new user point or edit an existing one, storing its name, tags and
 * coordinates in the database. The constructor fills the fields from the given point, using a
 * fresh UserPoint when null is passed, and shows a modal dialog centred on the owner window. OK
 * runs doValidate, copies the inputs back into the same UserPoint object and replaces its database
 * row through UserPointFacade. It then sets pointSaved and starts a refresh of the user points
 * layer. Cancel and the title bar close only hide the dialog, leaving pointSaved false for the
 * caller to check with isPointSaved.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.swing.panel.JCoordsPanel;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UserPointsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Okienko do dodawania/edycji własnych punktów
 *
 */
public class AddUserPointDialog extends JDialog {

	private static final long serialVersionUID = 9053118458620666793L;

	private javax.swing.JTextField nameTextField;
	private JTextArea tagsTextArea;
	private JCoordsPanel coordinatesPanel;
	
	/**
	 * The point being edited; when the caller passes one, this is that same object and saveAction
	 * changes it in place.
	 */
	private UserPoint userPoint;
	
	/**
	 * Set only after the database write in saveAction.
	 */
	private boolean pointSaved;
	
	public AddUserPointDialog(Window frame, final UserPoint userPoint){
		// frame must not be null: its position and size are used below to centre the dialog.
		super(frame);
		
		this.userPoint = userPoint != null ? userPoint : new UserPoint();
		this.pointSaved = false;
   		
		this.setType(Type.UTILITY);
		this.setResizable(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeWindowAction();
			}
		});
		// The title bar close is handled by the listener above, which only hides the dialog
		// without saving.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("add_user_point_dialog_title"));
		getContentPane().setLayout(new GridLayout(0,1,0,0));
		{
			JPanel mainPanel = new JPanel();
			this.getContentPane().add(mainPanel);
			mainPanel.setLayout(new BorderLayout(0,0));
			{
				JPanel contentPanel = new JPanel();
				contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
				mainPanel.add(contentPanel, BorderLayout.CENTER);
				contentPanel.setLayout(new BorderLayout(0,0));
				
				JPanel namePanel = new JPanel();
				contentPanel.add(namePanel, BorderLayout.NORTH);
				{
					JLabel nameLabel = new JLabel(Messages.getInstance().get("add_user_point_dialog_name"));
					namePanel.add(nameLabel);
				}
				{
					nameTextField = new JTextField(StringUtil.nullToEmpty(this.userPoint.getName()));
					nameTextField.setHorizontalAlignment(SwingConstants.CENTER);
					namePanel.add(nameTextField);
					nameTextField.setColumns(20);
				}
				{
					JPanel tagsPanel = new JPanel();
					tagsPanel.setBorder(new EmptyBorder(0, 5, 0, 5));
					contentPanel.add(tagsPanel, BorderLayout.CENTER);
					tagsPanel.setLayout(new BorderLayout(0,0));
					{
						// Tags are shown in the form UserPointsUtil.getParsedTags produces and
						// converted back with parsedTags on save.
						tagsTextArea = new JTextArea(UserPointsUtil.getParsedTags(StringUtil.nullToEmpty(this.userPoint.getTags())));
						tagsTextArea.setColumns(10);
						tagsTextArea.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
						tagsTextArea.setLineWrap(true);
						
						JScrollPane scroll = new JScrollPane(tagsTextArea);
						scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
						
						tagsPanel.add(scroll, BorderLayout.CENTER);
					}
					GpsPlace place = null;
					if (this.userPoint != null) {
						place = this.userPoint.getGpsPlace();
					}				
					// Starts from the point's stored coordinates; its getValue and
					// getValidationErrors feed saveAction and doValidate.
					coordinatesPanel = new JCoordsPanel(null, place, false);
					tagsPanel.add(coordinatesPanel, BorderLayout.SOUTH);
				}
			}
			{
				JPanel buttonPanel = new JPanel();
				buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
				mainPanel.add(buttonPanel, BorderLayout.SOUTH);
				{
					JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
					okButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							saveAction();
						}
					});
					buttonPanel.add(okButton);
				}
				{
					JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
					cancelButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							closeWindowAction();
						}
					});
					buttonPanel.add(cancelButton);
				}
			}
		}
		
		// Modal, so the caller blocks until save or cancel hides the dialog and can then read
		// isPointSaved.
		setModal(true);	

	    setSize(450,250);
	    
	    // Centres over the owner: for an owner at (100, 50) sized 800x600 the 450x250 dialog lands
	    // at (275, 225).
	    setLocation(frame.getLocation().x + (frame.getWidth() - this.getSize().width)/2, 
	    		frame.getLocation().y + (frame.getHeight() - this.getSize().height)/2);
	    
	    ImageIcon img = new ImageIcon("img/icon.png");
	    setIconImage(img.getImage());
	    
	}

	/**
	 * Zapisanie punktu
	 */
	protected void saveAction() {
		
		// Invalid input leaves the point untouched and the dialog open, after doValidate has shown
		// the errors.
		if (doValidate()) {
			userPoint.setName(nameTextField.getText());
			userPoint.setTags(tagsTextArea.getText());
			GpsPlace place = coordinatesPanel.getValue();
			userPoint.setLat(place.getLatVal());
			userPoint.setLon(place.getLonVal());
			
			// Empty tags are stored as typed, without the parsedTags conversion.
			if (!StringUtil.isEmpty(userPoint.getTags())) {
				userPoint.setTags(UserPointsUtil.parsedTags(userPoint.getTags()));
			}
			
			UserPointFacade facade = new UserPointFacade(DBUtil.getDataSource());
			// przy edycji istniejący punkt jest usuwany i zapisywany ponownie
			if (userPoint.getId() != null) {
				facade.deleteUserPointById(userPoint.getId());
			}
			// A new point has a null id, so it goes straight to insert without a delete.
			facade.insertUserPoint(userPoint);
			// Raised before the refresh and close, so the caller sees true once the modal dialog
			// returns.
			pointSaved = true;
			VfrUtil.setLayerVisibilityAction(new RefreshUserPointsTask());
		
			closeWindowAction();
		}
	}

	/**
	 * Zamknięcie okienka
	 */
	private void closeWindowAction() {
		this.setVisible(false);
	}
	
	/**
	 * Sprawdzenie poprawności danych
	 * @return prawda jeżeli dane są poprawne
	 */
	private boolean doValidate() {
		// All problems are collected first so a single message box lists every one of them.
		List<String> errors = new ArrayList<String>();
		
		if (StringUtil.isEmpty(nameTextField.getText())) {
			errors.add(Messages.getInstance().get("add_user_point_dialog_name_empty"));
		}
		
		errors.addAll(coordinatesPanel.getValidationErrors());
		
		if (errors.size()>0) {
			StringBuilder sb = new StringBuilder();
			// Wrapping the text in html with br tags makes JOptionPane render each error on its
			// own line.
			sb.append("<html>");
			for (String error: errors) {
				sb.append(error).append("<br/>");
			}
			sb.append("</html>");
			
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}
		
		// True only when neither the name check nor the coordinates panel reported an error.
		return errors.size() == 0;	
	}

	/**
	 * Pobranie pola pointSaved
	 * @return the pointSaved {@link #pointSaved}
	 */
	public boolean isPointSaved() {
		return pointSaved;
	}	
}
