/*
 * Shows the airspace reservations of one reservation plan in two tabs: reservations with a shape
 * and reservations without one. Both lists can be filtered by a time range and an altitude range.
 * The constructor converts each reservation's altitudes from feet to the configured unit and
 * splits the reservations by shape. It then calls initAction, which turns off airspace drawing,
 * hides and locks the map panel and runs the first updateData. Every checkbox toggle, the clear
 * button and the public filterAction write into one shared AirspaceReservationFilter and then call
 * updateData. updateData re-filters both lists, replaces the table contents and the map's
 * reservation array, and redraws the map. Closing reverses the map changes made by initAction and
 * only hides the dialog.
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.filter.AirspaceReservationFilter;
import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.core.AirspaceReservationPlan;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.reservations.AirspaceReservationTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.reservations.AirspaceReservationTimeTextField;
import main.java.guru.vfrflight.gui.table.ReservedAirspacesDataTable;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Dialog z zarezerwowanymi strefami przestrzeni powietrznej.
 */
public class ReservedAirspacesDialog extends JDialog {
	private static final long serialVersionUID = -9105675095897520236L;

	/** Filtrowanie godzin. */
	private AirspaceReservationTimeTextField timeFromTextField;

	/** Filtrowanie godzin. */
	private AirspaceReservationTimeTextField timeToTextField;

	/** Mozliwe strefy do filtrowania. */
	private List<AirspaceReservation> foundReservations;

	/** Mozliwe strefy do filtrowania. */
	private List<AirspaceReservation> missingReservations;

	/** Tabela stref z ksztaltem. */
	private ReservedAirspacesDataTable foundTable;

	/** Tabela stref bez ksztaltu. */
	private ReservedAirspacesDataTable missingTable;

	private JPanel filterPanel;

	private JPanel buttonPanel;

	/** Czy uzyc {@link #timeFromTextField} i {@link #timeToTextField}? */
	private JCheckBox timeRangeCheckBox;

	/**
	 * Single filter instance shared by both tables; updateData applies it to the shaped and the
	 * shapeless lists alike.
	 */
	private AirspaceReservationFilter filter = new AirspaceReservationFilter();

	private JPanel altitudePanel;

	private JCheckBox altRangeCheckBox;

	private AirspaceReservationTextField altFromTextField;

	private AirspaceReservationTextField altToTextField;

	private JPanel descPanel;

	private JLabel descLabel;

	/**
	 * Konstruktor
	 * 
	 * @param parent
	 *            element nadrzedny
	 * @param plan
	 *            plan rezerwacji
	 */
	public ReservedAirspacesDialog( JFrame parent, AirspaceReservationPlan plan ) {
		super( parent );
		this.setResizable( false );
		this.setModal( false );
		this.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent arg0 ) {
				closeWindowAction();
			}
		} );
		// The window close is routed through closeWindowAction, so the map drawing, panel and lock
		// are restored before the dialog hides.
		this.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		getContentPane().setLayout( new BorderLayout( 0, 0 ) );
		
		JPanel southPanel = new JPanel();
		getContentPane().add( southPanel, BorderLayout.SOUTH );
		southPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
		
		filterPanel = new JPanel();
		filterPanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
		southPanel.add( filterPanel );
		filterPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		JPanel timePanel = new JPanel();
		filterPanel.add( timePanel, BorderLayout.NORTH );
		timePanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
		
		// Starts unticked, so the time fields below are created disabled through isSelected().
		timeRangeCheckBox = new JCheckBox( "", false );
		timeRangeCheckBox.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent arg0 ) {
				timeRangeToggleAction();
			}
		} );
		timePanel.add( timeRangeCheckBox );
		
		timePanel.add( new JLabel( Messages.getInstance().get( "reserved_airspaces_frame_time_from" ) ) );
		
		timeFromTextField = new AirspaceReservationTimeTextField( this, 6.0, timeRangeCheckBox.isSelected() );
		timePanel.add( timeFromTextField );
		
		timePanel.add( new JLabel( Messages.getInstance().get( "reserved_airspaces_frame_time_to" ) ) );
		
		timeToTextField = new AirspaceReservationTimeTextField( this, 6.0, timeRangeCheckBox.isSelected() );
		timePanel.add( timeToTextField );
		
		buttonPanel = new JPanel();
		filterPanel.add( buttonPanel, BorderLayout.SOUTH );
		
		JButton clearButton = new JButton( Messages.getInstance().get( "reserved_airspaces_frame_clear_filter" ) );
		clearButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent arg0 ) {
				clearAction();
			}
		} );
		buttonPanel.add( clearButton );
		
		altitudePanel = new JPanel();
		altitudePanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
		filterPanel.add( altitudePanel, BorderLayout.WEST );
		
		altRangeCheckBox = new JCheckBox( "", false );
		altRangeCheckBox.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent arg0 ) {
				altRangeToggleAction();
			}
		} );
		altitudePanel.add( altRangeCheckBox );
		
		// The unit suffix comes from UnitUtil, matching the altitudes converted further down.
		altitudePanel.add( new JLabel( Messages.getInstance().get( "reserved_airspaces_frame_alt_from" ) + UnitUtil.getAltitudeUnit() ) );
		
		altFromTextField = new AirspaceReservationTextField( this );
		altFromTextField.setColumns( 7 );
		// Starts disabled because altRangeCheckBox is created unticked.
		altFromTextField.setEnabled( altRangeCheckBox.isSelected() );
		altitudePanel.add( altFromTextField );
		
		altitudePanel.add( new JLabel( Messages.getInstance().get( "reserved_airspaces_frame_alt_to" ) ) );
		
		altToTextField = new AirspaceReservationTextField( this );
		altToTextField.setColumns( 7 );
		altToTextField.setEnabled( altRangeCheckBox.isSelected() );
		altitudePanel.add( altToTextField );
		
		JTabbedPane tabbedPane = new JTabbedPane( JTabbedPane.TOP );
		
		List<AirspaceReservation> missingReservations = new ArrayList<AirspaceReservation>();
		List<AirspaceReservation> foundReservations = new ArrayList<AirspaceReservation>();
		
		for ( AirspaceReservation res : plan.getReservations() ) {
			// recalculate altitude if necessary
			if ( !"ft".equals( SettingsBean.getInstance().getParamUnitsAltitude() ) ) {
				if ( res.getAltitudeFrom() != null ) {
					res.setAltitudeFrom( ( int ) Math.round( UnitUtil.recalculateAltitude( res.getAltitudeFrom().intValue(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false ) ) );
				}
				if ( res.getAltitudeTo() != null ) {
					res.setAltitudeTo( ( int ) Math.round( UnitUtil.recalculateAltitude( res.getAltitudeTo().intValue(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false ) ) );
				}
			}
			
			// A reservation with no shape goes only to the second tab; only shaped reservations
			// are ever passed to the map.
			if ( res.getShape() == null ) {
				missingReservations.add( res );
			} else {
				foundReservations.add( res );
			}
		}
		
		foundTable = new ReservedAirspacesDataTable( foundReservations );
		tabbedPane.addTab( Messages.getInstance().get( "reserved_airspaces_frame_tab_found" ), null, foundTable, null );
		
		missingTable = new ReservedAirspacesDataTable( missingReservations );
		tabbedPane.addTab( Messages.getInstance().get( "reserved_airspaces_frame_tab_missing" ), null, missingTable, null );
		
		// The fields are assigned only after both tables exist; updateData tests foundReservations
		// for null before it touches either table.
		this.foundReservations = foundReservations;
		this.missingReservations = missingReservations;
		
		getContentPane().add( tabbedPane );
		
		descPanel = new JPanel();
		getContentPane().add( descPanel, BorderLayout.NORTH );
		
		// HTML centres the plan description above a second line with the CHARLIE and FOXTROT
		// counts.
		descLabel = new JLabel( "<html><center>" + plan.getDesc() + "<br/>" + plan.getCharlieCount() + " CHARLIE, " + plan.getFoxtrotCount() + " FOXTROT.</center></html>" );
		descPanel.add( descLabel );
		
		setSize( 750, 454 );
		
		// Centrowanie okna
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 750x454 window, e.g. on a 1920x1080 screen x = 960 - 375 = 585 and y = 540 -
		// 227 = 313.
		setLocation( dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2 );
		setTitle( "VfrFlight: " + Messages.getInstance().get( "reserved_airspaces_frame_title" ) );
		
		ImageIcon img = new ImageIcon( "img/icon.png" );
		setIconImage( img.getImage() );
		
		// Runs last because updateData needs both tables and both reservation lists already set.
		initAction();
	}

	/**
	 * Empties the filter, unticks both range checkboxes and refreshes the tables and map.
	 */
	private void clearAction() {
		this.filter.clear();
		
		this.timeRangeCheckBox.setSelected( false );
		// Ticking or unticking a box in code does not fire its ActionListener.
		// altRangeToggleAction is therefore called by hand so the altitude fields get disabled.
		if ( altRangeCheckBox.isSelected() ) {
			this.altRangeCheckBox.setSelected( false );
			altRangeToggleAction();
		}
		
		updateData();
	}

	/**
	 * Enables the time fields to match the checkbox. When the box is unticked, it nulls both time
	 * bounds and refreshes. filterAction then runs in either case; with the box unticked it skips
	 * the time block and only refreshes again.
	 */
	private void timeRangeToggleAction() {
		this.timeFromTextField.setEnabled( this.timeRangeCheckBox.isSelected() );
		this.timeToTextField.setEnabled( this.timeRangeCheckBox.isSelected() );
		if ( !this.timeRangeCheckBox.isSelected() ) {
			this.filter.setTimeTo( null );
			this.filter.setTimeFrom( null );
			updateData();
		}
		
		filterAction();
	}

	/**
	 * Same pattern as timeRangeToggleAction, applied to the altitude fields and bounds.
	 */
	private void altRangeToggleAction() {
		this.altFromTextField.setEnabled( this.altRangeCheckBox.isSelected() );
		this.altToTextField.setEnabled( this.altRangeCheckBox.isSelected() );
		if ( !this.altRangeCheckBox.isSelected() ) {
			this.filter.setAltTo( null );
			this.filter.setAltFrom( null );
			updateData();
		}
		
		filterAction();
	}

	/**
	 * Akcja uruchamiajaca filtrowanie rezerwacji.
	 */
	public void filterAction() {
		// Time bounds are read only while the box is ticked; otherwise the filter keeps whatever
		// time bounds it already holds.
		if ( timeRangeCheckBox.isSelected() ) {
			int timeFrom = ( int ) Math.round( timeFromTextField.getValue().doubleValue() );
			int timeTo = ( int ) Math.round( timeToTextField.getValue().doubleValue() );
			// A start not before the end is read as a range past midnight. For example, from 22 to
			// 6 becomes 22..30, and from 8 to 8 becomes 8..32.
			if ( timeFrom >= timeTo ) {
				timeTo += 24;
			}

			this.filter.setTimeFrom( timeFrom );
			this.filter.setTimeTo( timeTo );
		}
		
		if ( altRangeCheckBox.isSelected() ) {
			if ( altFromTextField.getValue() != null && altToTextField.getValue() != null ) {
				// An inverted altitude range, e.g. 5000 to 3000, clears both fields, so both
				// filter bounds below become null.
				if ( altFromTextField.getValue().intValue() > altToTextField.getValue().intValue() ) {
					altFromTextField.setValue( null );
					altToTextField.setValue( null );
				}
			}
			
			// Each value is copied as is, including null when a field is empty.
			this.filter.setAltFrom( altFromTextField.getValue() );
			this.filter.setAltTo( altToTextField.getValue() );
		}
		
		updateData();
	}

	private void updateData() {
		// Cleared first, so the map gets no reservations if foundReservations is still null.
		MapObjectsBean.getInstance().setAirspaceReservations( null );
		if ( foundReservations != null ) {
			
			// stworz liste odfiltrowanych rezerwacji i ustaw filtr
			List<AirspaceReservation> filteredFoundReservations = new ArrayList<AirspaceReservation>();
			for ( AirspaceReservation r : foundReservations ) {
				if ( filter.checkDisplay( r ) ) {
					filteredFoundReservations.add( r );
				}
			}
			foundTable.setData( filteredFoundReservations );
			// Only the filtered shaped reservations go to the map, as an array sized to the
			// filtered list.
			MapObjectsBean.getInstance().setAirspaceReservations( filteredFoundReservations.toArray( new AirspaceReservation[filteredFoundReservations.size()] ) );
			
			// stworz liste odfiltrowanych rezerwacji i ustaw filtr
			List<AirspaceReservation> filteredMissingReservations = new ArrayList<AirspaceReservation>();
			for ( AirspaceReservation r : missingReservations ) {
				if ( filter.checkDisplay( r ) ) {
					filteredMissingReservations.add( r );
				}
			}
			missingTable.setData( filteredMissingReservations );
		}
		
		// Redraws in every case, including when the lists were not yet set.
		MapFrame.getInstance().updateMap();
	}

	private void initAction() {
		// Called once from the constructor; closeWindowAction undoes each of these map changes.
		SettingsBean.getInstance().setDrawAirspaces( false );
		MapFrame.getInstance().hidePanel();
		MapFrame.getInstance().lock();
		updateData();
	}

	/**
	 * Akcja przy zamykaniu dialogu.
	 */
	private void closeWindowAction() {
		// Undoes initAction: it re-enables airspace drawing, unlocks and shows the panel, then
		// removes the reservations from the map before redrawing it.
		SettingsBean.getInstance().setDrawAirspaces( true );
		MapFrame.getInstance().unlock();
		MapFrame.getInstance().showPanel();
		
		MapObjectsBean.getInstance().setAirspaceReservations( null );
		MapFrame.getInstance().updateMap();
		// The dialog is hidden, not disposed, so the same instance and its filter state remain.
		this.setVisible( false );
	}
}
