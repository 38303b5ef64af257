/*
 * Builds the right-click menu for a waypoints table. The boolean flag picks whether the menu acts
 * on the route points table or on the VOR table. Every item forwards to the single MapFrame
 * instance, mostly to its UI panel, so the menu keeps no state of its own. Items come in a fixed
 * order: a first item that depends on the table, then add-to-user-points and clear-all wired to
 * the matching table's action, then user points and two clipboard copies shared by both tables.
 */
package main.java.guru.vfrflight.gui.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.AddRouteDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;

public class WaypointsTablePopupMenu extends JPopupMenu {
	private static final long serialVersionUID = -5754548534127902891L;
	

	public WaypointsTablePopupMenu(int mouseX, int mouseY, boolean routePointsTable) {
		if (routePointsTable) {
			JMenuItem addRouteItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_route"));
			addRouteItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The panel is hidden before the dialog opens and shown again as soon as
					// setVisible returns.
					MapFrame.getInstance().hidePanel();
					new AddRouteDialog().setVisible(true);
					MapFrame.getInstance().showPanel();
				}
			});
			add(addRouteItem);
			add(new JSeparator());
		}
		
		// Only the VOR table gets this item; it adds the selected VOR as a new route point.
		if (!routePointsTable) {
			JMenuItem addToRoute = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_route_points_vor_add_to_route"));
			addToRoute.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MapFrame.getInstance().getUIPanel().addSelecteddVorAsNewPoint();
				}
			});
			add(addToRoute);
		}
		
		// A single item whose listener depends on the table, saving either the route points or the
		// VORs as user points.
		JMenuItem addToDB = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_route_points_add_as_to_user_points"));
		if (routePointsTable) {
			addToDB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MapFrame.getInstance().getUIPanel().addPointsToDBAction();
				}
			});
		}
		else {
			addToDB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MapFrame.getInstance().getUIPanel().addVorsToDBAction();
				}
			});
		}
		add(addToDB);
		
		// Same label for both tables, but it clears only the list of the table the menu was built
		// for.
		JMenuItem clearAll = new JMenuItem(Messages.getInstance().get("clear_all"));
		if (routePointsTable) {
			clearAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MapFrame.getInstance().getUIPanel().routePointsClearAllAction();
				}
			});
		}
		else {
			clearAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MapFrame.getInstance().getUIPanel().vorClearAllAction();	
				}
			});
		}
		add(clearAll);
		add(new JSeparator());

		// Shared by both tables and placed between two separators.
		JMenuItem userPointsMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_user_points"));
		userPointsMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	MapFrame.getInstance().getUIPanel().userPointsFrameAction();
            }
        });
		add(userPointsMenuItem);
		add(new JSeparator());

		JMenuItem copyToClipboardMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_route_points_copy_to_clipboard"));
		copyToClipboardMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag is false here and true for the decimal variant below; both items call
				// the same panel method.
				MapFrame.getInstance().getUIPanel().copyPointsToClipboardAction(false);
			}
		});
		add(copyToClipboardMenuItem);
		
		JMenuItem copyToClipboardAsDecimalMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_route_points_copy_to_clipboard_as_decimal"));
		copyToClipboardAsDecimalMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MapFrame.getInstance().getUIPanel().copyPointsToClipboardAction(true);
			}
		});
		add(copyToClipboardAsDecimalMenuItem);

	}
}
