/*
 * Provides a search dialog that adds route points or navaids to the flight plan from the database.
 * The radio buttons choose what the query searches (airports, cities, navaids or user points);
 * results are sorted by how well they match the query and shown in a table whose row order matches
 * resultTableData. Adding the selected row converts its altitude from feet to the configured unit
 * once, then passes it to the map panel as a new point or a new VOR depending on navaid mode.
 * openWindow locks the map and hides its panel, closeWindowAction undoes that and removes phantom
 * points, and with acceptOnePoint the dialog closes after the first add.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.comparator.MatchComparator;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.table.SearchResultDataTable;
import main.java.guru.vfrflight.util.SearchUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class AddFromDBDialog extends JDialog {
	private static final long serialVersionUID = -5062874276487759070L;
	private JTextField queryTextField;
	private SearchResultDataTable resultTable;
	private JRadioButton airportRadio;
	private JRadioButton cityRadio;
	private JRadioButton navaidRadio;
	private JRadioButton historyRadio;
	/**
	 * When true, addAction closes the dialog after one successful add.
	 */
	private boolean acceptOnePoint = false;
	/**
	 * Replaced on every search and read by addAction through the selected row index, so it must
	 * stay in the same order as the table rows.
	 */
	private List< GpsPlace > resultTableData;
	/**
	 * Places already added once. Only the first add converts the altitude from feet, since the
	 * place keeps the converted value, or the cruise altitude addNewPoint gave it.
	 */
	private final Set< GpsPlace > convertedPlaces = Collections.newSetFromMap( new IdentityHashMap< GpsPlace, Boolean >() );
	/**
	 * Set through setNavaidMode, which also updates the radios, the titles and the result table.
	 */
	private boolean navaidMode = false;


	/**
	 * Same as the full constructor with acceptOnePoint false, so the dialog stays open after each
	 * add.
	 */
	public AddFromDBDialog( JFrame frame, boolean navaidMode ) {
		this( frame, navaidMode, false );
	}

	public AddFromDBDialog( JFrame frame, boolean navaidMode, boolean acceptOnePoint ) {
		super(frame);
		this.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent event ) {
				closeWindowAction();
			}
		});
		setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		this.getContentPane().setLayout( new GridLayout( 0,1,0,0 ) );

		Panel panel = new Panel();
		this.getContentPane().add( panel );
		panel.setLayout( new BorderLayout( 0, 0) );

		JPanel buttonPanel = new JPanel();
		panel.add( buttonPanel, BorderLayout.SOUTH );

		JButton eksportujButton = new JButton( Messages.getInstance().get("add_button") );
		eksportujButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				addAction();
			}
		});
		buttonPanel.add( eksportujButton );
		JButton showOnMapButton = new JButton(Messages.getInstance().get("show_on_map_button"));
		showOnMapButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				showOnMapAction();
			}
		});
		buttonPanel.add(showOnMapButton);
		JButton anulujButton = new JButton( Messages.getInstance().get( "close_button" ) );
		anulujButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				cancelAction();
			}
		});
		buttonPanel.add( anulujButton );

		JPanel resultsTablePanel = new JPanel();
		panel.add( resultsTablePanel, BorderLayout.CENTER );
		resultsTablePanel.setLayout( new BorderLayout( 0, 0) );

		resultTable = new SearchResultDataTable();
		resultsTablePanel.add( resultTable );

		JPanel panel_1 = new JPanel();
		panel.add( panel_1, BorderLayout.NORTH );
		panel_1.setLayout( new BorderLayout( 0, 0) );

		JPanel panel_2 = new JPanel();
		panel_1.add( panel_2, BorderLayout.NORTH );
		panel_2.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );

		airportRadio = new JRadioButton(Messages.getInstance().get( "add_from_db_frame_airport" ));
		airportRadio.setSelected( true );
		panel_2.add(airportRadio);
		cityRadio = new JRadioButton(Messages.getInstance().get( "add_from_db_frame_city" ));
		panel_2.add(cityRadio);
		navaidRadio = new JRadioButton(Messages.getInstance().get( "add_from_db_frame_vor_ndb" ));
		panel_2.add(navaidRadio);
		historyRadio = new JRadioButton(Messages.getInstance().get( "add_from_db_frame_user_points" ));
		panel_2.add(historyRadio);

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(airportRadio);
		buttonGroup.add(cityRadio);
		buttonGroup.add(navaidRadio);
		buttonGroup.add(historyRadio);

		JPanel panel_3 = new JPanel();
		panel_1.add( panel_3, BorderLayout.SOUTH );

		queryTextField = new JTextField();
		queryTextField.addKeyListener( new KeyAdapter() {
			@Override
			public void keyPressed( KeyEvent e ) {
				if ( KeyEvent.VK_ENTER == e.getKeyCode() ) {
					searchAction();
				}
			}
		} );
		panel_3.add(queryTextField);
		queryTextField.setColumns(35);

		JButton searchButton = new JButton(Messages.getInstance().get("search_button"));
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				searchAction();
			}
		});
		panel_3.add(searchButton);

		this.setSize( 500, 380 );
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation( dim.width/2 - this.getSize().width/2, dim.height/2 - this.getSize().height/2 );

		ImageIcon img = new ImageIcon( "img/icon.png" );
		this.setIconImage( img.getImage() );

		// updateTitles runs again inside setNavaidMode called from openWindow, so the title and
		// radio text follow the requested mode.
		updateTitles();
		openWindow( navaidMode, acceptOnePoint );
	}

	public void closeWindowAction() {
		MapFrame.getInstance().unlock();
		// The non-short-circuit | makes both removals run; with || phantom VORs would stay
		// whenever phantom points were removed. The map is redrawn only if either call reports a
		// change.
		if ( FlightPlanBean.getInstance().getRoute().removePhantomPoints() | FlightPlanBean.getInstance().getRoute().removePhantomVors() ) {
			MapFrame.getInstance().updateMap();
		}
		MapFrame.getInstance().showPanel();
		this.setVisible( false );
	}

	public void cancelAction() {
		closeWindowAction();
	}

	public void showOnMapAction() {
		int idx = resultTable.getTable().getSelectedRow();
		if ( idx >=0 ) {
			resultTable.showPointOnMap( idx );
		}
	}

	public void searchAction() {
		// A new list is built for each search, so results from an earlier search are dropped.
		this.resultTableData = new ArrayList<>();
		if ( airportRadio.isSelected() ) {
			resultTableData.addAll( SearchUtil.searchInAirports( queryTextField.getText() ) );
		}
		else if ( cityRadio.isSelected() ) {
			resultTableData.addAll( SearchUtil.searchInCities( queryTextField.getText() ) );
		}
		else if ( navaidRadio.isSelected() ) {
			// Navaids are gathered from three type queries in turn; DME is added only outside
			// navaid mode, so a VOR pick never offers plain DME stations.
			resultTableData.addAll( SearchUtil.searchInNavaids( queryTextField.getText(), "VOR" ) );
			resultTableData.addAll( SearchUtil.searchInNavaids( queryTextField.getText(), "VOR-DME" ) );
			resultTableData.addAll( SearchUtil.searchInNavaids( queryTextField.getText(), "NDB" ) );
			if ( !navaidMode ) {
				resultTableData.addAll( SearchUtil.searchInNavaids( queryTextField.getText(), "DME" ) );
			}
		}
		else if ( historyRadio.isSelected() ) {
			// The fourth radio: user points, which navaid mode offers as user VORs.
			resultTableData.addAll( SearchUtil.searchInUserPoints( queryTextField.getText() ) );
		}

		// Sorting happens before the table is filled, so a table row index is also an index into
		// resultTableData.
		Collections.sort( resultTableData, new MatchComparator( queryTextField.getText() ) );

		resultTable.setData( resultTableData );
		if ( resultTable.getRowCount() == 0 ) {
			JOptionPane.showMessageDialog( this, Messages.getInstance().get("no_results"), "", JOptionPane.ERROR_MESSAGE );
		}
	}

	public void addAction() {
		int idx = resultTable.getTable().getSelectedRow();
		if ( idx >=0 ) {
			// The row index is used directly on resultTableData, relying on the table showing the
			// list in its sorted order.
			GpsPlace place = resultTableData.get( idx );
			//Conversion from feet to the selected altitude unit
			if ( convertedPlaces.add( place ) && place.getAlt() != null && ! "ft".equals( SettingsBean.getInstance().getParamUnitsAltitude() ) ) {
				place.setAlt( (double)Math.round( UnitUtil.recalculateAltitude( place.getAlt(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false) ) );
			}

			// In navaid mode the place goes to the VOR list; otherwise it is added as a route
			// point with null as the second argument.
			if ( navaidMode ) {
				MapFrame.getInstance().getUIPanel().addNewVor( place );
			}
			else {
				MapFrame.getInstance().getUIPanel().addNewPoint( place, null );
			}

			// The map is centered only when the route already has points.
			if ( MapFrame.getInstance().getUIPanel().getRoute().getPoints().size() > 0 ) {
				MapFrame.getInstance().centerMap();
			}

			if ( acceptOnePoint ) {
				closeWindowAction();
			}
		}
	}

	public void setNavaidMode( boolean navaidMode ) {
		this.navaidMode = navaidMode;
		// Selecting the navaid radio deselects the others through the button group, and the
		// airport and city radios are disabled so they cannot be chosen in navaid mode.
		if ( navaidMode ) {
			airportRadio.setEnabled( false );
			cityRadio.setEnabled( false );
			navaidRadio.setSelected( true );
		}
		else {
			airportRadio.setEnabled( true );
			cityRadio.setEnabled( true );
			// Leaving navaid mode re-enables the disabled radios and falls back to the airport
			// search.
			airportRadio.setSelected( true );
		}
		updateTitles();

		// The result table is told the mode as well, so its rows follow the dialog's mode.
		resultTable.setNavaidMode( navaidMode );
	}

	public void updateTitles() {
		if ( navaidMode ) {
			this.setTitle("VfrFlight: " + Messages.getInstance().get( "add_from_db_frame_title_vor" ) );
			// The fourth radio button is relabeled for user VORs in navaid mode and for user
			// points otherwise.
			historyRadio.setText( Messages.getInstance().get( "add_from_db_frame_user_vors" ) );
		}
		else {
			this.setTitle("VfrFlight: " + Messages.getInstance().get( "add_from_db_frame_title_point" ));
			historyRadio.setText( Messages.getInstance().get( "add_from_db_frame_user_points" ) );
		}
	}

	/**
	 * Locks the map, hides its panel and sets the dialog mode.
	 *
	 * @param navaidMode single point or VOR/NDB point
	 * @param acceptOnePoint close the dialog after one point is added
	 */
	public void openWindow( boolean navaidMode, boolean acceptOnePoint ) {
		// Paired with showPanel and unlock in closeWindowAction; acceptOnePoint is stored here so
		// the mode for each opening is set at the same time.
		MapFrame.getInstance().hidePanel();
		this.acceptOnePoint = acceptOnePoint;

		MapFrame.getInstance().lock();
		setNavaidMode( navaidMode );
	}
}
