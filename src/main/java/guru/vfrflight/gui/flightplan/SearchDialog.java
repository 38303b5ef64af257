/*
 * Shows the places found for a search query in a table, sorted by how well each matches the query.
 * The map panel stays hidden and locked while the dialog exists. Both the window close and the
 * close button run closeWindowAction. It centres the map on the selected row, restores and unlocks
 * the panel, clears the marker, redraws the map and hides the dialog.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.comparator.MatchComparator;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.table.SearchResultDataTable;

/**
 * Dialog wyskakujacy przy wyszukiwaniu miejsc (np. airbase).
 */
public class SearchDialog extends JDialog {
	private static final long serialVersionUID = 1128367340311205503L;

	private SearchResultDataTable resultTable;

	/**
	 * Konstruktor
	 * 
	 * @param frame
	 * @param query
	 * @param results
	 */
	public SearchDialog( JFrame frame, String query, List<GpsPlace> results ) {
		super( frame );
		this.setTitle( "VfrFlight: " + Messages.getInstance().get( "popup_menu_search" ) + " [" + query + "]" );
		this.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent arg0 ) {
				closeWindowAction();
			}
		} );
		this.setResizable( false );
		// The window close is routed through closeWindowAction, so the map is always unlocked
		// before the dialog hides.
		this.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		getContentPane().setLayout( new GridLayout( 0, 1, 0, 0 ) );
		
		Panel mainPanel = new Panel();
		getContentPane().add( mainPanel );
		mainPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		//Panel przyciskow
		JPanel buttonPanel = new JPanel();
		mainPanel.add( buttonPanel, BorderLayout.SOUTH );
		
		JButton anulujButton = new JButton( Messages.getInstance().get( "close_button" ) );
		anulujButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				closeWindowAction();
			}
		} );
		
		buttonPanel.add( anulujButton );
		
		JPanel resultsTablePanel = new JPanel();
		mainPanel.add( resultsTablePanel, BorderLayout.CENTER );
		resultsTablePanel.setLayout( new BorderLayout( 0, 0 ) );
		
		// Sorts the caller's list in place before the table receives it, so the table rows follow
		// the MatchComparator order for this query.
		Collections.sort( results, new MatchComparator( query ) );
		resultTable = new SearchResultDataTable( false );
		resultTable.setData( results );
		resultsTablePanel.add( resultTable );
		
		JPanel hintPanel = new JPanel();
		// The hint label is placed inside the table component, at its north edge.
		resultTable.add( hintPanel, BorderLayout.NORTH );
		
		JLabel doubleClickLabel = new JLabel( Messages.getInstance().get( "search_dialog_double_click" ) );
		hintPanel.add( doubleClickLabel );
		
		this.setSize( 500, 380 );
		
		//Centrowanie okna
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation( dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2 );
		
		ImageIcon img = new ImageIcon( "img/icon.png" );
		setIconImage( img.getImage() );
		
		// The map is locked as soon as the dialog is constructed, not when it is shown; only
		// closeWindowAction unlocks it.
		MapFrame.getInstance().lock();
		MapFrame.getInstance().hidePanel();
	}

	/**
	 * Centres the map on the selected result before the panel is shown again and the map is
	 * redrawn.
	 */
	private void closeWindowAction() {
		resultTable.centerOnSelected();
		MapFrame.getInstance().showPanel();
		MapFrame.getInstance().unlock();
		// Clears the place marker, then redraws the map so the change is visible.
		MapFrame.getInstance().setMarkerPlace( null );
		MapFrame.getInstance().updateMap();
		this.setVisible( false );
	}

}
