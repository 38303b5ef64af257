/*
 * A modal search box for adding places to the route: the typed text is split on spaces and each
 * token is looked up in the database through several facades. The form of a token chooses the
 * search: four upper-case letters or digits search airports and user points, five search VFR, IFR
 * and user points, three upper-case letters search VORs, and anything else searches cities and
 * user points. When a token matches more than one place, AddRouteListDialog lets the user pick
 * one, skip the token, or stop. Each chosen place has its altitude converted from feet to the
 * configured unit, is added through MapFrame's UI panel, and the map is re-centred.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Popup window for adding airports, cities, points to the route.
 * 
 */
public class AddRouteDialog extends JDialog {

	/**
   * Serial version UID
   */
  private static final long serialVersionUID = 2006086811427452389L;
	
	/**
	 * Holds the space-separated search tokens; Enter runs the search and Escape hides the dialog.
	 */
	private JTextField queryTextField;

	/**
	 * Creates dialog
	 */
	public AddRouteDialog() {

		// Because of DO_NOTHING_ON_CLOSE below, this listener is the only thing that hides the
		// dialog when the window is closed.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent event) {
				closeWindowAction();
			}
		});

		this.setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("VfrFlight: " + Messages.getInstance().get("add_route_frame_title"));
		
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel contentPanel = new JPanel();
		getContentPane().add(contentPanel);
		
		queryTextField = new JTextField();
		queryTextField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					
					searchAction();
					
				} else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {

					closeWindowAction();
				}
			}
			
		});
		contentPanel.add(queryTextField);
		queryTextField.setColumns(45);
		
		JButton searchButton = new JButton(Messages.getInstance().get("search_button"));
		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				searchAction();
			}
		});
		contentPanel.add(searchButton);
		this.setModal(true);
		
		// The preferred size is set before pack, so pack sizes the dialog to it; the centring
		// below then uses that packed size.
		this.setPreferredSize(new Dimension(605, 64));
		this.pack();

		final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((dim.width / 2) - (this.getSize().width / 2), ((dim.height / 2) - (this.getSize().height / 2)) / 2);

		final ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}
	
	/**
	 * Close window action
	 */
	private void closeWindowAction() {

		this.setVisible(false);
	}
	
	private void searchAction() {
		
		// Text of two characters or fewer, such as "AB", returns without searching and leaves the
		// dialog open.
		if ((queryTextField.getText() == null) || queryTextField.getText().length() <= 2) {
			return;
		}
		AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
		UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
		IfrRouteFacade ifrRouteFacade = new IfrRouteFacade(DBUtil.getDataSource());
		CityFacade cityFacade = new CityFacade(DBUtil.getDataSource());
		NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
		
		// Tokens are handled in the order typed, so the places are added to the route in that
		// order.
		String[] query = StringUtil.splitCsvLine(' ', queryTextField.getText());
		for (int i = 0; i < query.length; i++) {
			String searchFor = query[i].trim();
			if (searchFor.length() > 0) {
				List<GpsPlace> results = new ArrayList<GpsPlace>();
				
				// The patterns are case-sensitive and tested in this order; e.g. "ABCD" searches
				// airports, "ABCDE" VFR points, "ABC" VORs, while "abc" or "AB1" falls through to
				// the city search.
				if (searchFor.matches("^([A-Z0-9]{4})$")) { // search airports/points by id
					
					results.addAll(airportFacade.findAirportsByIdent(searchFor));
					results.addAll(userPointFacade.getUserPointsByName(searchFor));
					
					// A token with no results shows its own error, and the loop goes on to the
					// next token.
					if (results.size() == 0) {
						JOptionPane.showMessageDialog(this, Messages.getInstance().get("add_route_dialog_no_airports_found") + " " + searchFor, "", JOptionPane.ERROR_MESSAGE);
					}
					
				} else if (searchFor.matches("^([A-Z0-9]{5})$")) { // search VFR points for 5 chars
					
					results.addAll(airportFacade.findVfrPoints(searchFor));
					results.addAll(ifrRouteFacade.findIfrPoints(searchFor, false));
					results.addAll(userPointFacade.getUserPointsByName(searchFor));
					
					if (results.size() == 0) {
						JOptionPane.showMessageDialog(this, Messages.getInstance().get("add_route_dialog_no_airports_points_found") + " " + searchFor, "", JOptionPane.ERROR_MESSAGE);
					}
					
				} else if (searchFor.matches("^([A-Z]{3})$")) { // search vors
					
					results.addAll(navaidFacade.findVorById(searchFor));
					if (results.size() == 0) {
						JOptionPane.showMessageDialog(this, Messages.getInstance().get("add_route_dialog_no_vors_found") + " " + searchFor, "", JOptionPane.ERROR_MESSAGE);
					}
					
				} else { // search cities/points by name
					
					results.addAll(cityFacade.getCities(searchFor, false));
					results.addAll(userPointFacade.getUserPointsByName(searchFor));

					if (results.size() == 0) {
						JOptionPane.showMessageDialog(this, Messages.getInstance().get("add_route_dialog_no_cities_found") + " " + searchFor, "", JOptionPane.ERROR_MESSAGE);
					}
				}
				
				if (results.size() > 0) {
					
					GpsPlace selectedPoint = null;
					// With several results the user picks one; with no pick, a skip moves on to
					// the next token, while otherwise the break stops all remaining tokens.
					if (results.size() > 1) {
					
						AddRouteListDialog routeList = new AddRouteListDialog(searchFor, results);
						routeList.setVisible(true);
						if (routeList.getSelectedPoint() != null) {
							selectedPoint = routeList.getSelectedPoint();
						} else if (!routeList.isSkipPoint()) {
							break;
						}
					} else {
						selectedPoint = results.get(0);
					}
					
					if (selectedPoint != null) {
						
						// Result altitudes are taken as feet and, for any other configured unit,
						// converted and rounded to a whole number in place on the result object.
						if (selectedPoint.getAlt() != null && !"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
							selectedPoint.setAlt((double) Math.round(UnitUtil.recalculateAltitude(selectedPoint.getAlt().doubleValue(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false)));
						}
						MapFrame.getInstance().getUIPanel().addNewPoint(selectedPoint, null);
						MapFrame.getInstance().centerMap();
					}
				}
			}
		}
		// The dialog hides after every token is handled or after a break, but not after the early
		// return for short text.
		closeWindowAction();
	}
}
