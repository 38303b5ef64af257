/*
 * Collects settings for an XML export: a target file, whether to export the whole database or a
 * selected region, and whether to include delete tags. On OK the path is validated, an xml
 * extension is ensured and an existing file needs confirmation to be overwritten. The dialog then
 * hides and starts the export. In whole-database mode, an XmlExportTask with a null third argument
 * runs on a new thread. In region mode, a SelectionDialog is opened with the task.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;
import main.java.guru.vfrflight.gui.task.XmlExportTask;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

public class XmlExportDialog extends JDialog {

	private static final long serialVersionUID = -4670789705264494378L;

	private FileChooserPanel fileChooserPanel;

	private JRadioButton allDBRadio;
	private JRadioButton exportRegionRadio;
	private JCheckBox includeDeleteTagsCheckBox;

	/**
	 * Create the dialog.
	 */
	public XmlExportDialog(Window frame) {
		// The owner window is passed to the superclass, so the dialog is tied to that window.
		super(frame);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
			}
		});
		setTitle(Messages.getInstance().get("export"));

		setModal(true);
		// The window's close button is handled only by the listener above, which simply hides the
		// dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));

		Panel mainPanel = new Panel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportAction();
			}
		});
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonPanel.add(cancelButton);

		JPanel contentPanel = new JPanel();
		mainPanel.add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel filePanel = new JPanel();
		contentPanel.add(filePanel, BorderLayout.NORTH);

		fileChooserPanel = new FileChooserPanel(Messages.getInstance().get("xml_export_dialog_select_file"),
				Messages.getInstance().get("xml_files"), "XML", true, 40);
		fileChooserPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		filePanel.add(fileChooserPanel);

		JPanel regionPanel = new JPanel();
		contentPanel.add(regionPanel, BorderLayout.SOUTH);

		// Whole-database export is preselected; the button group keeps the two choices mutually
		// exclusive.
		allDBRadio = new JRadioButton(Messages.getInstance().get("xml_export_dialog_no_region"), true);
		regionPanel.add(allDBRadio);

		exportRegionRadio = new JRadioButton(Messages.getInstance().get("xml_export_dialog_select_region"));
		regionPanel.add(exportRegionRadio);

		// grouping the radio buttons
		ButtonGroup group = new ButtonGroup();
		group.add(allDBRadio);
		group.add(exportRegionRadio);

		JPanel optionsPanel = new JPanel();
		contentPanel.add(optionsPanel, BorderLayout.CENTER);

		includeDeleteTagsCheckBox = new JCheckBox(Messages.getInstance().get("xml_export_dialog_include_delete_tags"), true);
		optionsPanel.add(includeDeleteTagsCheckBox);

		// center the dialog
		setSize(500, 200);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The dialog is centered using the 500x200 size set just above: on a 1920x1080 screen that
		// gives x = 960 - 250 = 710 and y = 540 - 100 = 440.
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);

		// set icon
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());

		setModal(true);
		pack();
	}

	/**
	 * Executes export action
	 */
	private void exportAction() {

		// If validation fails, the dialog stays open with nothing exported.
		if (doValidate()) {
			// add extension to file if it does not exist
			String filename = IOUtil.addExtension(new File(fileChooserPanel.getChosenPath()), "xml");
			// ask for overwriting the existing file
			if (!new File(filename).exists()
					|| GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("export"),
							Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
				// The dialog is hidden only after the overwrite question is answered yes, or when
				// no file exists; declining leaves it open for another path.
				closeWindowAction();

				// In region mode, the export task is not started here; it goes to SelectionDialog,
				// and its file name and delete-tag flag are fixed at this moment.
				if (exportRegionRadio.isSelected()) {
					// if exporting to selected area only

					SelectionDialog dialog = new SelectionDialog(MapFrame.getInstance(), new XmlExportTask(filename, includeDeleteTagsCheckBox
							.isSelected()));
					dialog.setVisible(true);

				} else {
					// if exporting the whole database
					new Thread(new XmlExportTask(filename, includeDeleteTagsCheckBox.isSelected(), null)).start();
				}
			}
		}
	}

	/**
	 * Validates data on the panel
	 * 
	 * @return true if all data is valid, false otherwise
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		// The only rule checked is that a path has been chosen.
		if (!fileChooserPanel.isPathSelected()) {
			errors.add(Messages.getInstance().get("xml_export_dialog_path_must_be_selected"));
		}

		// Errors appear in one box, each followed by an HTML line break.
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");

			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		return errors.size() == 0;
	}

	/**
	 * Does window closing action
	 */
	private void closeWindowAction() {
		this.setVisible(false);
	}

}
