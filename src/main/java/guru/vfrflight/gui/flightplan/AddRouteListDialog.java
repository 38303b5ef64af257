/*
 * Shows a modal list of places found for a route point id and records the user's choice for the
 * caller to read once the dialog is hidden. Add stores the place at the selected row, Skip raises
 * the skip flag, and Cancel or closing the window leave both untouched. All four exits go through
 * closeWindowAction. That method first drops phantom points from the flight plan route and
 * repaints the map if any were removed. Show on map only displays the selected row and keeps the
 * dialog open.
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
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.table.SearchResultDataTable;

/**
 * Okienko wyświetlające listę znalezionych punktów
 * do wyboru przy dodawaniu punktu do trasy
 */
public class AddRouteListDialog extends JDialog {

	private static final long serialVersionUID = 5404456842245803732L;

	private SearchResultDataTable resultTable;
	/**
	 * Same list handed to the table; a selected table row index is used directly as an index into
	 * it, so row order in the table must match list order.
	 */
	private List<GpsPlace> resultTableData;
	
	/**
	 * Null until Add succeeds with a row selected; read through getSelectedPoint after the dialog
	 * closes.
	 */
	private GpsPlace selectedPoint;
	private boolean skipPoint;
	
	public AddRouteListDialog(final String pointId, List<GpsPlace> results){
		
		
		// Both results start empty, so a Cancel or window close reports neither a chosen place nor
		// a skip.
		selectedPoint = null;
		skipPoint = false;
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
			}
		});
		setResizable(false);
		// Closing from the title bar does nothing by itself; the listener above routes it through
		// closeWindowAction so phantom route points are cleaned up on that path too.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("add_route_list_dialog_title"));
		getContentPane().setLayout(new GridLayout(0,1,0,0));

		Panel panel = new Panel();
		this.getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0,0));
		
		JPanel buttonPanel = new JPanel();
		panel.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton eksportujButton = new JButton(Messages.getInstance().get("add_button"));
		eksportujButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				addAction();
			}
		});
		buttonPanel.add(eksportujButton);
		
		JButton showOnMapButton = new JButton(Messages.getInstance().get("show_on_map_button"));
		showOnMapButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				showOnMapAction();
			}
		});
		buttonPanel.add(showOnMapButton);
		
		JButton anulujButton = new JButton(Messages.getInstance().get("cancel_button"));
		anulujButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				cancelAction();
			}
		});
		
		JButton skipButton = new JButton(Messages.getInstance().get("skip_button"));
		skipButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				skipAction();
			}
		});
		buttonPanel.add(skipButton);
		buttonPanel.add(anulujButton);

		JPanel resultsTablePanel = new JPanel();
		panel.add(resultsTablePanel, BorderLayout.CENTER);
		resultsTablePanel.setLayout(new BorderLayout(0,0));

		resultTable = new SearchResultDataTable();
		resultsTablePanel.add(resultTable);

		JPanel northPanel = new JPanel();
		panel.add(northPanel, BorderLayout.NORTH);
		northPanel.setLayout(new BorderLayout(0,0));
		
		JPanel infoPanel = new JPanel();
		northPanel.add(infoPanel, BorderLayout.SOUTH);
		
		JLabel infoLabel = new JLabel(Messages.getInstance().get("add_route_list_dialog_add_point_as", pointId));
		infoPanel.add(infoLabel);
		
		// Modal, so showing the dialog blocks the caller until one of the actions hides it.
		setModal(true);

		resultTable.setData(results);
		resultTableData = results;
	    
	    setSize(500,380);
	    
	    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	    // setSize must come first because getSize is read here to centre on the screen: on a
	    // 1920x1080 screen the 500x380 dialog is placed at (710, 350).
	    setLocation(dim.width/2-this.getSize().width/2, dim.height/2-this.getSize().height/2);
	    ImageIcon img = new ImageIcon("img/icon.png");
	    setIconImage(img.getImage());
	    
	}

	/**
	 * Wywołanie okienka wyświetlającego wybrany na
	 * liście punkt na mapie
	 */
	public void showOnMapAction(){
		// getSelectedRow returns -1 when nothing is selected, and the button then does nothing.
		int idx = resultTable.getTable().getSelectedRow();
		if (idx>=0) {
			resultTable.showPointOnMap(idx);
		}
	}
	
	/** 
	 * Zamknięcie okanka
	 */
	private void closeWindowAction(){	    
		
		// removePhantomPoints reports whether anything was removed, so the map is redrawn only
		// when the route actually changed.
		if (FlightPlanBean.getInstance().getRoute().removePhantomPoints()) {
			MapFrame.getInstance().updateMap();
		}
		
		// Hiding the modal dialog releases the caller blocked on showing it.
		this.setVisible(false);
	}
	
	/**
	 * Wywołana akcja w razie pominięcia dodawania punktu
	 */
	private void skipAction() {
		// The flag is set before closing so it is already in place when the caller resumes.
		skipPoint = true;
		closeWindowAction();
	}
	
	/**
	 * Zamknięcie okienka bez wybrania punktu
	 */
	private void cancelAction(){	    
		closeWindowAction();
	}
	
	/**
	 * "Dodawanie" punktu do listy oraz zamknięcie okienka
	 */
	private void addAction(){	    
		int idx = resultTable.getTable().getSelectedRow();
		
		// With no row selected Add does nothing and the dialog stays open.
		if (idx>=0) {
			selectedPoint = resultTableData.get(idx);
			closeWindowAction();
		}
	}

	/**
	 * Pobranie pola selectedPoint
	 * @return the selectedPoint {@link #selectedPoint}
	 */
	public GpsPlace getSelectedPoint() {
		return selectedPoint;
	}

	/**
	 * Ustawienie pola selectedPoint
	 * @param selectedPoint the selectedPoint {@link #selectedPoint}
	 */
	public void setSelectedPoint(GpsPlace selectedPoint) {
		this.selectedPoint = selectedPoint;
	}

	/**
	 * Pobranie pola skipPoint
	 * @return the skipPoint {@link #skipPoint}
	 */
	public boolean isSkipPoint() {
		return skipPoint;
	}

	/**
	 * Ustawienie pola skipPoint
	 * @param skipPoint the skipPoint {@link #skipPoint}
	 */
	public void setSkipPoint(boolean skipPoint) {
		this.skipPoint = skipPoint;
	}	
}
