/*
 * Provides a search dialog for picking alternate airports from the database. A typed query is
 * matched against airport ident and name, the results are sorted by name and shown in a table, and
 * the selected row can be shown on the map or marked as an alternate on the map frame's panel. The
 * constructor locks the map frame and hides its panel, and every way of closing goes through
 * closeWindowAction, which unlocks it, restores the panel and clears the marker before hiding the
 * dialog.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.comparator.AirportNameComparator;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.filter.AirportFilter;
import main.java.guru.vfrflight.gui.table.AlternatesSearchResultDataTable;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.util.DBUtil;

public class AddAlternateFromDBDialog extends JDialog {
	private static final long serialVersionUID = -2125652860899897271L;
	private JTextField queryTextField;
	private AlternatesSearchResultDataTable resultTable;


	/**
	 * Builds the layout and then locks the shared MapFrame, so this dialog must be closed through
	 * closeWindowAction for the map to become usable again.
	 */
	public AddAlternateFromDBDialog( JFrame frame ) {
		super(frame);
		this.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent event ) {
				closeWindowAction();
			}
		});
		setResizable(false);
		// The close box does nothing by itself; the window listener above sends it through
		// closeWindowAction so the map is unlocked.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		this.getContentPane().setLayout( new GridLayout( 0,1,0,0 ) );

		this.setTitle("VfrFlight: " + Messages.getInstance().get( "add_alternate_from_db_frame_title" ));

		Panel panel = new Panel();
		this.getContentPane().add( panel );
		panel.setLayout( new BorderLayout( 0, 0) );

		JPanel buttonPanel = new JPanel();
		panel.add( buttonPanel, BorderLayout.SOUTH );

		JButton eksportujButton = new JButton(Messages.getInstance().get("add_button"));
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
		JButton anulujButton = new JButton(Messages.getInstance().get("close_button"));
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

		resultTable = new AlternatesSearchResultDataTable();
		resultsTablePanel.add(resultTable);

		JPanel panel_3 = new JPanel();
		panel.add( panel_3, BorderLayout.NORTH );

		queryTextField = new JTextField();
		// Enter in the query field runs the same search as the search button.
		queryTextField.addKeyListener( new KeyAdapter() {
			@Override
			public void keyPressed( KeyEvent e ) {
				if ( KeyEvent.VK_ENTER == e.getKeyCode() ) {
					searchAction();
				}
			}
		});
		panel_3.add(queryTextField);
		queryTextField.setColumns(35);

		JButton searchButton = new JButton(Messages.getInstance().get("search_button"));
		searchButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				searchAction();
			}
		});
		panel_3.add(searchButton);

		// Paired with the unlock and showPanel calls in closeWindowAction.
		MapFrame.getInstance().lock();
		MapFrame.getInstance().hidePanel();

		this.setSize( 500, 380 );
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation( dim.width/2 - this.getSize().width/2, dim.height/2 - this.getSize().height/2 );

		ImageIcon img = new ImageIcon( "img/icon.png" );
		this.setIconImage( img.getImage() );
	}

	public void closeWindowAction() {
		MapFrame.getInstance().unlock();
		MapFrame.getInstance().showPanel();
		// The marker is set to null before updateMap, so the redrawn map no longer shows a point
		// chosen with show on map.
		MapFrame.getInstance().setMarkerPlace( null );
		MapFrame.getInstance().updateMap();
		MapFrame.getInstance().showPanel();
		this.setVisible( false );
	}

	public void cancelAction() {
		closeWindowAction();
	}

	public void showOnMapAction() {
		// getSelectedRow returns -1 when no row is selected, which the check below turns into a
		// no-op.
		int idx = resultTable.getTable().getSelectedRow();
		if ( idx >=0 ) {
			resultTable.showPointOnMap( idx );
		}
	}

	public void searchAction() {
		AirportFilter criteria = new AirportFilter();

		// The same text goes into both ident and name, and with OR, partial matching and ignored
		// case a query matches an airport whose ident or name contains it in any letter case.
		criteria.setIdent( queryTextField.getText() );
		criteria.setName( queryTextField.getText() );
		criteria.setExactMatch( false );
		criteria.setOrStatement( true );
		criteria.setIgnoreCase( true );

		AirportFacade airportFacade = new AirportFacade( DBUtil.getDataSource() );
		List< Airport > resultTableData = airportFacade.findAirportsByCriteria( criteria, true );

		// The list is sorted in place before it reaches the table, so row numbers match list
		// positions, which addAction depends on when it reads getAirports by the selected row.
		Collections.sort( resultTableData, new AirportNameComparator() );
		resultTable.setData( resultTableData );

		// An empty result still replaces the table contents with an empty list and then shows an
		// error message.
		if ( resultTable.getRowCount() == 0 ) {
			JOptionPane.showMessageDialog( this, Messages.getInstance().get("no_results"), "", JOptionPane.ERROR_MESSAGE );
		}
	}

	public void addAction() {
		int idx = resultTable.getTable().getSelectedRow();
		if ( idx >=0 ) {
			Airport airport = resultTable.getAirports().get( idx );
			// Only the airport id is handed to the alternates panel; the dialog stays open, so
			// several airports can be added in a row.
			MapFrame.getInstance().getUIPanel().getAlternateAirportsCollapsablePanel().markAirportAsAlternate( airport.getId() );
		}
	}
}
