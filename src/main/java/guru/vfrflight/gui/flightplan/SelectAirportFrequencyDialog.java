/*
 * Modal dialog for picking one of an airport's radio frequencies from a combo box. The caller
 * shows it; because the dialog is modal, setVisible returns only after the dialog is hidden. The
 * caller then reads isFrequencyWasChosen and getChosenFrequency. The first combo entry is blank
 * and carries a null value, so a confirmed choice can still yield a null frequency.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.ComboBoxItem;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;

/**
 * Dialog umozliwiajacy wybor czestotliwosci lotniska.
 */
public class SelectAirportFrequencyDialog extends JDialog {
	private static final long serialVersionUID = -6317824064013733211L;

	/**
	 * Stays null until the select button is pressed, and is also null if the blank entry was
	 * selected.
	 */
	private Double chosenFrequency = null;

	/**
	 * Set only by selectAction. Closing the window leaves it unchanged, so a caller reusing the
	 * dialog can reset it with the setter.
	 */
	private boolean frequencyWasChosen = false;

	private JComboBox<ComboBoxItem<Double>> comboBox;
	
	/**
	 * Konstruktor.
	 * 
	 * @param airportFreqs
	 *            lista czestotliwosci do wybrania
	 */
	public SelectAirportFrequencyDialog( List<AirportFreq> airportFreqs ) {
		this.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent arg0 ) {
				closeWindowAction();
			}
		} );
		this.setResizable( false );
		this.setModal( true );
		this.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		this.setTitle( "VfrFlight: " + Messages.getInstance().get( "select_airport_frequency_dialog_title" ) );
		getContentPane().setLayout( new GridLayout( 0, 1, 0, 0 ) );
		
		JPanel contentPanel = new JPanel();
		getContentPane().add( contentPanel );
		
		//label
		JLabel label = new JLabel( Messages.getInstance().get( "select_airport_frequency_dialog_label" ) );
		contentPanel.add( label );
		
		//combo box
		List<ComboBoxItem<Double>> comboData = new ArrayList<ComboBoxItem<Double>>( airportFreqs.size() + 1 );
		// Blank first entry with a null value.
		comboData.add( new ComboBoxItem<Double>( "", null ) );
		for ( AirportFreq f : airportFreqs ) {
			// Airports whose frequency is null are skipped. The label is the type and the
			// frequency, trimmed: a null type with 122.5 gives "122.5".
			if ( f.getFrequency() != null ) {
				String type = ( f.getType() != null ? f.getType().toString() : "" );
				comboData.add( new ComboBoxItem<Double>( ( type + " " + String.valueOf( f.getFrequency() ) ).trim(), f.getFrequency() ) );
			}
		}
		
		comboBox = new JComboBox<ComboBoxItem<Double>>();
		// The generic array is created raw, so the model gets an unchecked conversion here.
		comboBox.setModel( new DefaultComboBoxModel<ComboBoxItem<Double>>( comboData.toArray( new ComboBoxItem[comboData.size()] ) ) );
		contentPanel.add( comboBox );
		// Size 2 means exactly one usable frequency besides the blank entry, and that frequency is
		// preselected.
		if ( comboData.size() == 2 ) {
			comboBox.setSelectedIndex( 1 );
		}
		
		//przycisk wyboru
		JButton selectButton = new JButton( Messages.getInstance().get( "select_button" ) );
		selectButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				selectAction();
			}
		} );
		contentPanel.add( selectButton );
		
		this.setModal( true );
		this.setPreferredSize( new Dimension( 350, 64 ) );
		this.pack();
		
		//Centrowanie okna
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Horizontally centred. The vertical offset is halved, which places the dialog in the
		// upper part of the screen: with a height of 64 on a 1080 screen, y = (540 - 32) / 2 =
		// 254.
		this.setLocation( dim.width / 2 - this.getSize().width / 2, ( dim.height / 2 - this.getSize().height / 2 ) / 2 );
		
		ImageIcon img = new ImageIcon( "img/icon.png" );
		setIconImage( img.getImage() );
	}

	/**
	 * The model built from a non-empty array selects its first entry, so there is always a
	 * selected item to cast. The blank entry yields a null frequency while still marking the
	 * choice as made.
	 */
	@SuppressWarnings( "unchecked" )
	private void selectAction() {
		ComboBoxItem<Double> sel = (ComboBoxItem<Double>) comboBox.getSelectedItem();
		this.chosenFrequency = sel.getValue();
		this.frequencyWasChosen = true;
		
		closeWindowAction();
	}

	private void closeWindowAction() {
		// Only hides the dialog, which releases the caller's modal setVisible call.
		this.setVisible( false );
	}

	/**
	 * @return the chosenFrequency
	 */
	public Double getChosenFrequency() {
		return chosenFrequency;
	}

	/**
	 * @return the frequencyWasChosen
	 */
	public boolean isFrequencyWasChosen() {
		return frequencyWasChosen;
	}

	/**
	 * @param frequencyWasChosen
	 *            the frequencyWasChosen to set
	 */
	public void setFrequencyWasChosen( boolean frequencyWasChosen ) {
		// Lets a caller clear the flag before showing the same dialog again.
		this.frequencyWasChosen = frequencyWasChosen;
	}

}
