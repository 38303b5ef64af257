/*
 * Modal dialog that edits the PDF export settings held in the shared PdfConfigBean: an orderable
 * list of PDF sections on the layout tab, plus checkboxes for page format, route table and
 * one-map-per-leg options. The constructor builds every tab and seeds the checkboxes from the
 * current config, then fills the list from the saved layout through updateValues. Edits stay in
 * the dialog's list model and checkboxes until saveAction copies the model's types and each
 * checkbox value back into the config. Closing or cancelling only hides the dialog, and
 * addSectionToList is the public way to append a section to whichever list model is installed.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.list.ToggleableListSelectionModel;
import main.java.guru.vfrflight.gui.swing.list.PdfSettingsListModel;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class PdfSettingsDialog extends JDialog {
	
	private static final long serialVersionUID = 7818755704857515893L;
	/**
	 * The checkbox fields are read only in saveAction and updateEmptyEtaAction; their initial
	 * states come from the config once, in the constructor, and updateValues does not reset them.
	 */
	private JCheckBox halfSizeCheckBox;
	private JCheckBox includeEtaCheckBox;
	private JCheckBox includeFilledEtaCheckBox;
	private JCheckBox includeEmptyAtaCheckBox;
	private JCheckBox includeLandmarksCheckBox;
	private JCheckBox includeVorRadialsCheckBox;
	private JCheckBox drawVorRadialsCheckBox;
	private JCheckBox vorRadialsTableCheckBox;
	private JPanel layoutPdf;
	/**
	 * Displays section names; reordering, adding and deleting change only its model until
	 * saveAction copies getTypes into the config.
	 */
	private JList<String> sectionsList;

	public PdfSettingsDialog(Window frame) {
		super(frame);
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				PdfSettingsDialog.this.closeWindowAction();
			}
		});
		setResizable(false);
		// Works with the window listener above: the close box goes through closeWindowAction,
		// which only hides the dialog, so the instance and its edited state survive to be shown
		// again.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("pdf_settings_dialog_title"));
		// A one-column grid with a single child, so the panel fills the whole content pane.
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(buttonPanel, BorderLayout.SOUTH);

		JButton eksportujButton = new JButton(Messages.getInstance().get("ok_button"));
		eksportujButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAction();
			}
		});
		buttonPanel.add(eksportujButton);

		JButton anulujButton = new JButton(Messages.getInstance().get("cancel_button"));
		anulujButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});
		buttonPanel.add(anulujButton);

		JPanel tabPanel = new JPanel();
		panel.add(tabPanel, BorderLayout.CENTER);
		tabPanel.setLayout(new BorderLayout(0, 0));

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		tabPanel.add(tabbedPane);

		layoutPdf = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("pdf_settings_dialog_layout"), null, layoutPdf, null);
		layoutPdf.setLayout(new BorderLayout(0, 0));

		JPanel jlistPanel = new JPanel();
		layoutPdf.add(jlistPanel, BorderLayout.CENTER);
		jlistPanel.setLayout(new BorderLayout(0, 0));

		JPanel listWrapperPanel = new JPanel();
		// The outer empty border insets the list 10 px at top and bottom and 50 px at the sides
		// inside the tab, and the etched line is drawn inside that margin.
		listWrapperPanel.setBorder(new CompoundBorder(new EmptyBorder(10, 50, 10, 50), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
		jlistPanel.add(listWrapperPanel, BorderLayout.CENTER);
		listWrapperPanel.setLayout(new BorderLayout(0, 0));

		sectionsList = new JList<String>();
		// The selection model is installed before the mode is set, because JList applies
		// setSelectionMode to its current model; the reverse order would configure the discarded
		// model.
		sectionsList.setSelectionModel(new ToggleableListSelectionModel());
		sectionsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(sectionsList);
		listWrapperPanel.add(scrollPane);

		JPanel listButtonPanel = new JPanel();
		layoutPdf.add(listButtonPanel, BorderLayout.SOUTH);

		JButton upButton = new JButton("^^^");
		upButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				int[] idxs = PdfSettingsDialog.this.sectionsList.getSelectedIndices();
				// Does nothing when nothing is selected or the topmost selected row is already
				// first; selected rows {2, 3} move to {1, 2} and stay selected.
				if (idxs.length > 0 && idxs[0] > 0) {
					// Moving in ascending order means each row moves into a slot that is
					// unselected or has already been vacated. The selection follows the rows.
					for (int q = 0; q < idxs.length; q++) {
						PdfSettingsDialog.this.getListModel().moveUp(idxs[q]);
						idxs[q]--;
					}

					PdfSettingsDialog.this.sectionsList.setSelectedIndices(idxs);
				}
			}
		});

		listButtonPanel.add(upButton);

		JButton addButton = new JButton(Messages.getInstance().get("add_button"));
		addButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				SelectPdfSectionDialog dialog = new SelectPdfSectionDialog(PdfSettingsDialog.this);
				dialog.setVisible(true);
			}
		});
		listButtonPanel.add(addButton);

		JButton deleteButton = new JButton(Messages.getInstance().get("delete_button"));
		deleteButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int[] idxs = PdfSettingsDialog.this.sectionsList.getSelectedIndices();
				if (idxs.length >= 0) {
					for (int q = 0; q < idxs.length; q++) {
						// getSelectedIndices is ascending, so each earlier removal lies above the
						// current row and shifts it up by one; subtracting q compensates. With {1,
						// 3} selected, row 1 is removed and then row 2, which now holds the
						// original row 3.
						PdfSettingsDialog.this.getListModel().remove(idxs[q] - q);
					}
				}
			}
		});
		listButtonPanel.add(deleteButton);

		JButton defaultsButton = new JButton(Messages.getInstance().get("restore_defaults_button"));
		defaultsButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PdfSettingsDialog.this.restoreDefaultsAction();
			}
		});
		listButtonPanel.add(defaultsButton);

		JButton downButton = new JButton("vvv");
		downButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int[] idxs = PdfSettingsDialog.this.sectionsList.getSelectedIndices();
				// Mirrors the up button: it runs only if the lowest selected row is not already
				// last, and it moves rows from the bottom up so each one lands in a free slot.
				// With 5 rows, {2, 3} becomes {3, 4}.
				if (idxs.length > 0 && idxs[idxs.length - 1] < PdfSettingsDialog.this.getListModel().getSize() - 1) {
					for (int q = idxs.length - 1; q >= 0; q--) {
						PdfSettingsDialog.this.getListModel().moveDown(idxs[q]);
						idxs[q]++;
					}

					PdfSettingsDialog.this.sectionsList.setSelectedIndices(idxs);
				}
			}
		});
		listButtonPanel.add(downButton);
	
		JPanel pdfTab = new JPanel(); 
		// Absolute positioning: every component on this tab and on the panels below needs explicit
		// setBounds, and the fixed dialog size set later must fit them.
		pdfTab.setLayout(null);
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_pdf"), null, pdfTab, null);
		
		// Read once to seed the checkboxes; updateValues later re-reads only the layout from this
		// same bean.
		PdfConfigBean configBean = SettingsBean.getInstance().getPdfConfigBean();
		
		// format
			//half-pages?
			this.halfSizeCheckBox = new JCheckBox(
				Messages.getInstance().get("calculation_result_frame_pdf_half_page"), 
				configBean.isHalfSize());
			halfSizeCheckBox.setBounds(20, 24, 359, 23);
			pdfTab.add(halfSizeCheckBox);
			
		// route table
			JPanel routePanel = new JPanel();
			routePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			routePanel.setLayout(null);
		
			//checkboxes
				this.includeEtaCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_include_empty_eta"), configBean.isIncludeEta());
				includeEtaCheckBox.setBounds(6, 32, 185, 23);
				routePanel.add(includeEtaCheckBox);
				
				this.includeFilledEtaCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_include_filled_eta"), configBean.isIncludeFilledEta());
				includeFilledEtaCheckBox.setBounds(197, 32, 162, 23);
				routePanel.add(includeFilledEtaCheckBox);
				
				this.includeEmptyAtaCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_include_empty_ata"), configBean.isIncludeEmptyAta());
				includeEmptyAtaCheckBox.setBounds(6, 58, 185, 23);
				routePanel.add(includeEmptyAtaCheckBox);
				
				this.includeLandmarksCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_include_landmarks"), configBean.isIncludeLandmarksInCalculationResults());
				includeLandmarksCheckBox.setBounds(6, 84, 185, 23);
				routePanel.add(includeLandmarksCheckBox);
				
				this.includeVorRadialsCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_include_vors"), configBean.isIncludeVorRadialsInCalculationResults());
				includeVorRadialsCheckBox.setBounds(6, 111, 185, 23);
				routePanel.add(includeVorRadialsCheckBox);
			
			// Keeps filled ETA tied to empty ETA while the user toggles; the initial state is
			// applied by updateValues at the end of the constructor.
			this.includeEtaCheckBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					PdfSettingsDialog.this.updateEmptyEtaAction();
				}
			});

		JPanel routeSectionPdf = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_pdf_route_table"), null, routeSectionPdf, null);
		routeSectionPdf.setLayout(null);
		
		// routePanel is built together with its checkboxes above, but it is placed on its tab only
		// here, after the tab exists.
		routePanel.setBounds(10, 11, 365, 152);
		routeSectionPdf.add(routePanel);
			
		JPanel oneMapPerLegSectionPdf = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_pdf_one_map_per_leg_table"), null, oneMapPerLegSectionPdf, null);
		oneMapPerLegSectionPdf.setLayout(null);
		
		JPanel oneMapPerLegPanel = new JPanel();
		oneMapPerLegPanel.setLayout(null);
		oneMapPerLegPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		oneMapPerLegPanel.setBounds(10, 11, 365, 125);
		oneMapPerLegSectionPdf.add(oneMapPerLegPanel);
		
		this.drawVorRadialsCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_draw_vor_radials"), 
				configBean.isOneMapPerLegDrawVorRadials());
		drawVorRadialsCheckBox.setBounds(6, 32, 185, 23);
		oneMapPerLegPanel.add(drawVorRadialsCheckBox);
		
		this.vorRadialsTableCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_pdf_include_vor_radials_table"), 
				configBean.isOneMapPerLegIncludeVorRadialsTable());
		vorRadialsTableCheckBox .setBounds(6, 58, 185, 23);
		oneMapPerLegPanel.add(vorRadialsTableCheckBox);

		// Must run after the checkboxes exist, because updateEmptyEtaAction reads
		// includeEtaCheckBox and may clear includeFilledEtaCheckBox.
		updateValues();
		setModal(true);
		// The fixed size has to match the absolute layouts, since the dialog is not resizable.
		setSize(400, 341);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen: on 1920x1080 this gives (960 - 200, 540 - 170) = (760,
		// 370).
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2
		        - this.getSize().height / 2);
		
		// Relative file path, resolved against the process working directory.
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * After confirmation, replaces the list model with one built from the default layout. The
	 * config is untouched until saveAction, so cancelling keeps the saved layout, but this dialog
	 * instance keeps showing the defaults until updateValues reloads it.
	 */
	protected void restoreDefaultsAction() {

		if (GuiUtil.showConfirmationDialog(this, "", Messages.getInstance().get("are_you_sure"))) {
			this.sectionsList.setModel(new PdfSettingsListModel(PdfConfigBean.getDefaultLayout()));
		}
	}
	
	/**
	 * Reloads only the section list from the saved layout and re-applies the ETA rule. Checkbox
	 * states are left as they are, so reopening after a cancel shows the saved layout with the
	 * last edited checkboxes.
	 */
	public void updateValues() {
		this.sectionsList.setModel(new PdfSettingsListModel(SettingsBean.getInstance().getPdfConfigBean().getLayout()));
		this.updateEmptyEtaAction();
	}
	
	/**
	 * The cast holds because every model this class installs on sectionsList is a
	 * PdfSettingsListModel; any model set elsewhere must be one too.
	 */
	private PdfSettingsListModel getListModel() {
		return (PdfSettingsListModel) this.sectionsList.getModel();
	}
	
	/**
	 * Filled ETA is only available when empty ETA is included; otherwise it is cleared and disabled.
	 */
	private void updateEmptyEtaAction() {
		// Unchecking also clears the filled ETA tick, so turning empty ETA back on leaves filled
		// ETA unticked until the user chooses it again.
		if (!this.includeEtaCheckBox.isSelected()) {
			this.includeFilledEtaCheckBox.setSelected(false);
			this.includeFilledEtaCheckBox.setEnabled(false);
		}
		else {
			this.includeFilledEtaCheckBox.setEnabled(true);
		}
	}
	
	
	public void closeWindowAction() {
		// Only hides the dialog, so the modal setVisible(true) call that showed it returns to its
		// caller while the instance stays available for reuse.
		this.setVisible(false);
	}

	public void cancelAction() {
		// Writes nothing back: the edited list and checkbox state stay in this instance, and the
		// config keeps its previous values.
		this.closeWindowAction();
	}

	public void saveAction() {
		// doValidate returns true unconditionally, so this always writes and closes.
		if (this.doValidate()) {
			// The layout is copied first from the list model's types; the checkbox values that
			// follow already obey the ETA rule, because updateEmptyEtaAction clears filled ETA
			// whenever empty ETA is off.
			SettingsBean.getInstance().getPdfConfigBean().setLayout(this.getListModel().getTypes());
			
			PdfConfigBean configBean = SettingsBean.getInstance().getPdfConfigBean();
			configBean.setHalfSize(this.halfSizeCheckBox.isSelected());
			configBean.setIncludeEta(this.includeEtaCheckBox.isSelected());
			configBean.setIncludeFilledEta(this.includeFilledEtaCheckBox.isSelected());
			configBean.setIncludeEmptyAta(this.includeEmptyAtaCheckBox.isSelected());
			configBean.setIncludeLandmarksInCalculationResults(this.includeLandmarksCheckBox.isSelected());
			configBean.setIncludeVorRadialsInCalculationResults(this.includeVorRadialsCheckBox.isSelected());
			configBean.setOneMapPerLegDrawVorRadials(this.drawVorRadialsCheckBox.isSelected());
			configBean.setOneMapPerLegIncludeVorRadialsTable(this.vorRadialsTableCheckBox.isSelected());
			
			this.closeWindowAction();
		}
	}
	
	public boolean doValidate() {
		return true;
	}

	public void addSectionToList(PdfSectionType section) {
		// Appends to whichever model is currently installed, so after restoreDefaultsAction the
		// section goes into the default-based list.
		this.getListModel().addSection(section);
	}
}
