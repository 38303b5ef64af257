/*
 * A modal dialog that lists the file names from the Dropbox settings bean's root file list. It
 * lets the user delete the selected file or upload the current flight plan route under a typed
 * name. Picking a list entry copies its name into the name field, so one field serves both for
 * overwriting a listed file and for saving under a new name. After each successful delete or
 * upload, the list is rebuilt from the settings bean, the field is cleared and the main map
 * frame's Dropbox menu is refreshed, so both views show the same files. Closing only hides the
 * dialog.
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
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.DropboxUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.StringUtil;

public class DropboxFilesDialog extends JDialog {

	private static final long serialVersionUID = 2110195912575918488L;
	/**
	 * Name used for uploads. The list selection fills it, and it is cleared after each successful
	 * delete or upload.
	 */
	private JTextField textField;
	/**
	 * Its model is replaced as a whole by updateList rather than edited in place.
	 */
	private JList<String> filesList;

	public DropboxFilesDialog(JFrame parent) {
		super(parent);
		// The window's close box goes through closeWindowAction, the same path as the Close
		// button.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
			}
		});
		// DO_NOTHING_ON_CLOSE stops Swing's own close handling, so the listener above alone
		// decides what closing does: hiding, not disposing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("dropbox_files_manager_title"));
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel filenamePanel = new JPanel();
		filenamePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		contentPanel.add(filenamePanel, BorderLayout.SOUTH);
		
		JLabel label = new JLabel(Messages.getInstance().get("dropbox_files_manager_upload_filename_label"));
		filenamePanel.add(label);
		
		textField = new JTextField();
		filenamePanel.add(textField);
		textField.setColumns(20);
		
		JButton uploadButton = new JButton(Messages.getInstance().get("dropbox_files_manager_upload_current_flight_plan"));
		filenamePanel.add(uploadButton);
		uploadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				uploadFileAction();
			}
		});
		
		JPanel filesListPanel = new JPanel();
		// The 100-pixel left and right insets narrow the list inside the 450-pixel-wide dialog.
		filesListPanel.setBorder(new CompoundBorder(new EmptyBorder(10, 100, 10, 100), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
		contentPanel.add(filesListPanel, BorderLayout.CENTER);
		filesListPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel jlistButtonPanel = new JPanel();
		filesListPanel.add(jlistButtonPanel, BorderLayout.SOUTH);
		
		JButton deleteButton = new JButton(Messages.getInstance().get("delete_selected_button"));
		jlistButtonPanel.add(deleteButton);
		
		JPanel jlistPanel = new JPanel();
		filesListPanel.add(jlistPanel, BorderLayout.CENTER);
		jlistPanel.setLayout(new BorderLayout(0, 0));
		
		filesList = new JList<String>();
		filesList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getValueIsAdjusting filters out the stream of events during a mouse drag. The
				// null check covers a cleared selection, for example when updateList installs a
				// new model.
				if(filesList.getSelectedValue() != null && !e.getValueIsAdjusting()) {
					textField.setText(filesList.getSelectedValue().toString());
				}
			}
		});	
		JScrollPane pane = new JScrollPane(filesList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jlistPanel.add(pane);
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelectedAction();
			}
		});
		
		JPanel panel = new JPanel();
		contentPanel.add(panel, BorderLayout.NORTH);
		
		JLabel filesTitleLabel = new JLabel(Messages.getInstance().get("dropbox_files_manager_files_list_title"));
		panel.add(filesTitleLabel);
		
		JPanel buttonBarPanel = new JPanel();
		buttonBarPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(buttonBarPanel, BorderLayout.SOUTH);
		buttonBarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JButton closeButton = new JButton(Messages.getInstance().get("close_button"));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonBarPanel.add(closeButton);

		// Being modal, showing this dialog blocks the caller until closeWindowAction hides it.
		setModal(true);
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
		// The list is filled before pack so the initial layout is computed with the files present.
		updateList();
		setPreferredSize(new Dimension(450, 300));
		pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres horizontally but puts the top edge at half the centred offset. On a 1920x1080
		// screen with a 450x300 dialog, x = 960 - 225 = 735 and y = (540 - 150) / 2 = 195.
		this.setLocation((dim.width / 2) - (this.getSize().width / 2), ((dim.height / 2) - (this.getSize().height / 2)) / 2);
	}
	
	/**
	 * Builds a fresh model from the settings bean's root file list. It is called once at
	 * construction and again after each successful delete or upload.
	 */
	private void updateList() {
		DefaultListModel<String> listModel = new DefaultListModel<String>();
		List<String> files = SettingsBean.getInstance().getDropboxBean().getRootFileList();
		for(String s : files) {
			listModel.addElement(s);
		}
		filesList.setModel(listModel);
	}
	
	/**
	 * With nothing selected, shows an error. Otherwise it asks for confirmation and, only if
	 * confirmed, deletes through DropboxUtil and refreshes the list, field and map menu on
	 * success, or shows an error when the delete reports false.
	 */
	private void deleteSelectedAction() {
		String filename = filesList.getSelectedValue();
		if(filename == null) {
			JOptionPane.showMessageDialog(this, Messages.getInstance().get("dropbox_files_manager_no_file_selected"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		} else if(GuiUtil.showConfirmationDialog(this, "", Messages.getInstance().get("are_you_sure"))) {
			if(DropboxUtil.deleteFile(filename)) {
				updateList();
				textField.setText("");
				MapFrame.getInstance().updateDropboxMenu();	
			} else {
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("dropbox_delete_error"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Only hides the dialog; the instance and its list are kept.
	 */
	private void closeWindowAction() {
		this.setVisible(false);
	}
	
	/**
	 * An empty name shows an error. Otherwise, because of the short-circuit ||, the overwrite
	 * question appears only when the name already exists under the Dropbox root path. A new name
	 * uploads at once, and an existing one uploads only if the user confirms.
	 */
	private void uploadFileAction() {
		if(StringUtil.isEmpty(textField.getText())) {
			JOptionPane.showMessageDialog(this, Messages.getInstance().get("dropbox_files_manager_name_empty"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		} else if(!SettingsBean.getInstance().getDropboxBean().fileExists(DropboxUtil.rootPath(textField.getText())) || GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("save_file"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
			// On success the list, field and map menu are refreshed before the success message, so
			// the new file is already listed when the message shows.
			if(DropboxUtil.uploadFlightPlan(FlightPlanBean.getInstance().getRoute(), textField.getText())) {
				updateList();
				textField.setText("");
				MapFrame.getInstance().updateDropboxMenu();	
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("dropbox_upload_successful"), "", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("dropbox_upload_error"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
}
