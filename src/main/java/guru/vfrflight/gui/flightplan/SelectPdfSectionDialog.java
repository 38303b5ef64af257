/*
 * Modal child dialog of PdfSettingsDialog for choosing a PDF section type to add. The combo box is
 * filled by PdfSectionFactory. Each selection calls updateTextArea, which shows that section's
 * description from the message bundle and its preview image. The add button converts the selected
 * item's value to a PdfSectionType, passes it to the parent's addSectionToList and hides the
 * dialog; cancel and the window close only hide it. Each combo value must match a PdfSectionType
 * constant name exactly, because both updateTextArea and addAction call PdfSectionType.valueOf on
 * it.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.gui.swing.panel.image.FitToPanelImagePanel;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;
import main.java.guru.vfrflight.pdf.util.PdfSectionFactory;

/**
 * Dialog umozliwiajacy wybor sekcji PDF.
 */
public class SelectPdfSectionDialog extends JDialog {
	private static final long serialVersionUID = -6317824064013733211L;

	/** Combo z sekcjami PDF */
	private JComboBox<StringComboBoxItem> sectionsComboBox;

	/** Textarea z opisem sekcji */
	private JTextArea sectionsTextArea;

	/** Dialog z ustawieniami PDF */
	private PdfSettingsDialog mainDialog;

	/**
	 * Prefix for each section's preview file name; the result is a relative path.
	 */
	private static final String PATH_TO_IMAGES = "img/pdf/";

	private FitToPanelImagePanel imagePanel;
	
	/**
	 * Konstruktor.
	 * 
	 * @param mainDialog
	 *            glowny dialog
	 */
	public SelectPdfSectionDialog( PdfSettingsDialog mainDialog ) {
		super( mainDialog );
		this.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent arg0 ) {
				closeWindowAction();
			}
		} );
		this.setResizable( true );
		this.setModal( true );
		this.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		this.setTitle( "" );
		getContentPane().setLayout( new GridLayout( 0, 1, 0, 0 ) );
		
		this.mainDialog = mainDialog;
		
		JPanel mainPanel = new JPanel();
		getContentPane().add( mainPanel );
		mainPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		JPanel topPanel = new JPanel();
		mainPanel.add( topPanel, BorderLayout.NORTH );
		
		sectionsComboBox = new JComboBox<StringComboBoxItem>();
		// Every selection change refreshes the description and the preview.
		sectionsComboBox.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent arg0 ) {
				updateTextArea();
			}
		} );
		sectionsComboBox.setModel( new DefaultComboBoxModel<StringComboBoxItem>( PdfSectionFactory.createComboBoxValues() ) );
		topPanel.add( sectionsComboBox );
		
		JPanel descPanel = new JPanel();
		mainPanel.add( descPanel, BorderLayout.CENTER );
		descPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		JPanel textAreaPanel = new JPanel();
		textAreaPanel.setBorder( new CompoundBorder( new EmptyBorder( 10, 20, 10, 20 ), new EtchedBorder( EtchedBorder.LOWERED, null, null ) ) );
		descPanel.add( textAreaPanel, BorderLayout.SOUTH );
		textAreaPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		sectionsTextArea = new JTextArea();
		// Disabled and not editable, so the area only displays the description.
		sectionsTextArea.setEnabled( false );
		sectionsTextArea.setEditable( false );
		sectionsTextArea.setRows( 3 );
		sectionsTextArea.setWrapStyleWord( true );
		sectionsTextArea.setLineWrap( true );
		textAreaPanel.add( sectionsTextArea );
		
		imagePanel = new FitToPanelImagePanel();
		descPanel.add( imagePanel, BorderLayout.CENTER );
		
		JPanel buttonPanel = new JPanel();
		mainPanel.add( buttonPanel, BorderLayout.SOUTH );
		
		JButton selectButton = new JButton( Messages.getInstance().get( "add_button" ) );
		buttonPanel.add( selectButton );
		selectButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				addAction();
			}
		} );
		
		JButton cancelButton = new JButton( Messages.getInstance().get( "cancel_button" ) );
		buttonPanel.add( cancelButton );
		cancelButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				closeWindowAction();
			}
		} );
		
		// Fills the description and preview for the initially selected section before the dialog
		// is sized.
		updateTextArea();
		
		this.setPreferredSize( new Dimension( 600, 650 ) );
		this.pack();
		
		//Centrowanie okna
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Horizontally centred, with the vertical offset halved: a 650-high dialog on a 1080
		// screen gets y = (540 - 325) / 2 = 107.
		this.setLocation( dim.width / 2 - this.getSize().width / 2, ( dim.height / 2 - this.getSize().height / 2 ) / 2 );
		
		ImageIcon img = new ImageIcon( "img/icon.png" );
		setIconImage( img.getImage() );
	}

	private void updateTextArea() {
		StringComboBoxItem val = ( StringComboBoxItem ) sectionsComboBox.getSelectedItem();
		// The message key is built from the lowercased value, so a value FOO gives
		// pdf_section_type_foo_desc.
		String key = "pdf_section_type_" + val.getValue().toLowerCase() + "_desc";
		
		// A section without a description key shows empty text instead of the raw key.
		if ( Messages.getInstance().exists( key ) ) {
			this.sectionsTextArea.setText( Messages.getInstance().get( key ) );
		} else {
			this.sectionsTextArea.setText( "" );
		}

		// valueOf throws IllegalArgumentException if the value is not a constant name. A section
		// with no preview file clears the image.
		String previewFilename = PdfSectionType.valueOf( val.getValue() ).getPreviewFilename();
		if ( previewFilename != null ) {
			imagePanel.loadImage( PATH_TO_IMAGES + previewFilename );
		} else {
			imagePanel.setImage( null );
		}
	}

	private void addAction() {
		StringComboBoxItem val = ( StringComboBoxItem ) sectionsComboBox.getSelectedItem();
		// Adds the chosen type to the parent dialog's list before this dialog is hidden, so the
		// parent has the new section once its modal call returns.
		this.mainDialog.addSectionToList( PdfSectionType.valueOf( val.getValue() ) );
		
		closeWindowAction();
	}

	private void closeWindowAction() {
		// Only hides the dialog; the combo keeps its selection if the same instance is shown
		// again.
		this.setVisible( false );
	}

}
