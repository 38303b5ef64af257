/*
 * Builds the right-click menu for the vertical profile panel from the click position x, y in panel
 * pixels. Context items come first: adding a route point where the click lies on a segment over a
 * sampled column, deleting a newly added point under the cursor, and setting that point's
 * altitude. Check boxes that mirror the panel's display flags follow, with an airspaces submenu
 * only when the panel reports airspaces, and a cursor-lock toggle last. Each check box starts
 * selected according to the panel's current state when the menu is built.
 */
package main.java.guru.vfrflight.gui.swing.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.listener.AddNewPointListener;
import main.java.guru.vfrflight.gui.swing.panel.vertical.profile.VerticalProfilePanel;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class VerticalPanelPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -8658087926173038865L;

	public VerticalPanelPopupMenu(final VerticalProfilePanel panel, final int x, final int y) {
		boolean addSeparator = false;
		// Drawn profile length in pixels, one column per zoom step per sample; for example 200
		// samples at zoom 4 give 800.
		final int width = panel.getSamples().length * panel.getZoom();
		int cursorX = (int) Math.floor((x - VerticalProfilePanel.BORDER) / panel.getZoom());
		// The integer division truncates toward zero before floor runs, so x just under BORDER (48
		// with zoom 4) still gives column 0. Since x - BORDER < width, cursorX stays below the sample
		// count. A null sample means there is no terrain data, so no point is offered there.
		if((cursorX >= 0) && (x - VerticalProfilePanel.BORDER < width) && panel.getSamples()[cursorX] != null) {
			// A negative index means the click is on no segment; otherwise points index and index
			// + 1 are the segment's ends, so both lookups below stay in range.
			final int index = panel.getSegmentIndexAtPosition(x, y);
			if(index >= 0) {
				final JMenuItem addItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_point_here"));
				// The new point's map position comes from the GPS place of the sample under the
				// cursor, converted through the map viewer.
				final Point2D point = MapUtil.getMapPosition(MapFrame.getInstance().getMapViewer(),
				        panel.getSamples()[cursorX].getGpsPlace());
				// coefs[0] * x + coefs[1] evaluates the line through the segment's two end points
				// at the click x, and calculatePointsToAltitude turns that panel height into an
				// altitude.
				final Double[] coefs = VfrUtil.getLinearEquation(
				        panel.getPoints().get(index).getPoint(),
				        panel.getPoints().get(index + 1).getPoint());
				Double alt = panel.calculatePointsToAltitude(coefs[0] * x + coefs[1]);
				// With the terrain limit on, an altitude below the column's terrain is raised to
				// it; for example, a computed 1200 over terrain 1500 becomes 1500.
				if(panel.isLimitAltToTerrain()) {
					double terrainElev = panel.getSamples()[cursorX].getElev().shortValue();
					if(terrainElev > alt) {
						alt = terrainElev;
					}
				}
				// Map coordinates and altitude are rounded to whole numbers before the listener
				// receives them, together with the panel and the segment index.
				addItem.addActionListener(new AddNewPointListener((int) Math.round(point.getX()),
				        (int) Math.round(point.getY()), Double.valueOf(Math.round(alt)), panel, index));
				add(addItem);
				addSeparator = true;
			}
		}
		// pointIdx is final and captured by the listeners below, so they act on the index found
		// when the menu was built; a negative value means no point is under the cursor.
		final int pointIdx = panel.getPointsIndexAt(x, y);
		if(pointIdx >= 0) {
			// Only points flagged as newly added offer a delete item.
			if(panel.getPoints().get(pointIdx).isNewlyAdded()) {
				final JMenuItem deleteItem = new JMenuItem(Messages.getInstance().get("delete"));
				deleteItem.addActionListener(new ActionListener() {

					public void actionPerformed(final ActionEvent e) {
						// After the route point is removed, positions are recalculated before
						// repaint so the profile draws from the shortened list; the info label and
						// map are refreshed afterwards.
						MapFrame.getInstance().getUIPanel().delPtsAction(pointIdx);
						panel.calculatePointsPositions();
						panel.repaint();
						MapFrame.getInstance().getUIPanel().updateRoutePointsInfoLabel();
						MapFrame.getInstance().updateMap();
					}

				});
				add(deleteItem);
				addSeparator = true;
			}
		}
		// The separator closes the add/delete group only when that group produced an item, so the
		// menu never starts with a separator.
		if(addSeparator) {
			add(new JSeparator());
		}
		if(pointIdx >= 0) {
			final JMenuItem setAltitude = new JMenuItem(Messages.getInstance().get("popup_menu_set_altitude"));
			setAltitude.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					panel.setAltitude(pointIdx);
				}

			});
			add(setAltitude);
			add(new JSeparator());
		}
		final JCheckBoxMenuItem limitAltitudeToTerrain = new JCheckBoxMenuItem(
		        Messages.getInstance().get("popup_menu_limit_altitude_to_terrain"), panel.isLimitAltToTerrain());
		limitAltitudeToTerrain.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// This item flips the panel flag directly, unlike the items below that act through
				// the wrapper panel's controls.
				panel.setLimitAltToTerrain(!panel.isLimitAltToTerrain());
			}

		});
		add(limitAltitudeToTerrain);
		final JCheckBoxMenuItem showPositionInTheMap = new JCheckBoxMenuItem(
		        Messages.getInstance().get("popup_menu_show_position_in_the_map"), panel.isShowPositionInTheMap());
		showPositionInTheMap.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// toggle() followed by doClick() on the wrapper panel's matching control runs that
				// control's own action listeners to apply the change.
				panel.getWrapperPanel().getPosInMap().toggle();
				panel.getWrapperPanel().getPosInMap().doClick();
			}

		});
		add(showPositionInTheMap);
		final JCheckBoxMenuItem showRouteAltitude = new JCheckBoxMenuItem(
				Messages.getInstance().get("popup_menu_show_route_altitude"), panel.isShowRouteAltitude());
		showRouteAltitude.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				panel.getWrapperPanel().getShowRouteAltitude().toggle();
				panel.getWrapperPanel().getShowRouteAltitude().doClick();
			}

		});
		add(showRouteAltitude);
		final JCheckBoxMenuItem showDistance = new JCheckBoxMenuItem(
				Messages.getInstance().get("popup_menu_show_altitude_and_distance"), panel.isShowAltitudeAndDistance());
		showDistance.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				panel.getWrapperPanel().getShowDistance().toggle();
				panel.getWrapperPanel().getShowDistance().doClick();
			}

		});
		add(showDistance);
		final JCheckBoxMenuItem showMSAs = new JCheckBoxMenuItem(
				Messages.getInstance().get("popup_menu_show_msas"), panel.isShowMSAs());
		showMSAs.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				panel.getWrapperPanel().getShowMSAs().toggle();
				panel.getWrapperPanel().getShowMSAs().doClick();
			}

		});
		add(showMSAs);
		// The airspaces submenu and its leading separator appear only when the panel reports
		// airspaces.
		if(panel.anyAirspaces()) {
			add(new JSeparator());
			final JMenu airspacesMenu = new JMenu(Messages.getInstance().get("popup_menu_airspaces"));
			add(airspacesMenu);
			final JCheckBoxMenuItem showViolatedAirspaces = new JCheckBoxMenuItem(
					Messages.getInstance().get("popup_menu_show_violated_airspaces_only"),
					panel.isShowOnlyViolatedAirspaces());
			showViolatedAirspaces.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					// The two "only" modes are set as opposites: after violated-only flips,
					// in-profile-only becomes its inverse, so exactly one of them is true after
					// this item or the next one is clicked.
					panel.setShowOnlyViolatedAirspaces(!panel.isShowOnlyViolatedAirspaces());
					panel.setShowOnlyAirspacesInVerticalProfile(!panel.isShowOnlyViolatedAirspaces());
					panel.showOnlyViolatedAirspacesAction();
				}

			});
			airspacesMenu.add(showViolatedAirspaces);
			final JCheckBoxMenuItem showAirspacesInVerticalProfile = new JCheckBoxMenuItem(
					Messages.getInstance().get("popup_menu_show_airspaces_in_vertical_profile_only"),
					panel.isShowOnlyAirspacesInVerticalProfile());
			showAirspacesInVerticalProfile.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					panel.setShowOnlyAirspacesInVerticalProfile(!panel.isShowOnlyAirspacesInVerticalProfile());
					panel.setShowOnlyViolatedAirspaces(!panel.isShowOnlyAirspacesInVerticalProfile());
					panel.showOnlyAirspacesInVerticalProfileAction();
				}

			});
			airspacesMenu.add(showAirspacesInVerticalProfile);
			airspacesMenu.add(new JSeparator());
			// "Show all" is checked only when neither "only" mode is on.
			final JCheckBoxMenuItem showAllAirspaces = new JCheckBoxMenuItem(
					Messages.getInstance().get("popup_menu_show_all_airspaces"),
					!panel.isShowOnlyAirspacesInVerticalProfile() && !panel.isShowOnlyViolatedAirspaces());
			showAllAirspaces.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					// Clearing both flags is the only path that turns both "only" modes off; the
					// refresh then goes through the in-profile action.
					panel.setShowOnlyAirspacesInVerticalProfile(false);
					panel.setShowOnlyViolatedAirspaces(false);
					panel.showOnlyAirspacesInVerticalProfileAction();
				}

			});
			airspacesMenu.add(showAllAirspaces);
		}
		add(new JSeparator());
		final JCheckBoxMenuItem lockCursorPosition = new JCheckBoxMenuItem(
		        Messages.getInstance().get("popup_menu_lock_cursor_position"), panel.isLockCursorPosition());
		lockCursorPosition.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				panel.getWrapperPanel().getLockCursorPosition().toggle();
				panel.getWrapperPanel().getLockCursorPosition().doClick();
			}

		});
		add(lockCursorPosition);
	}

}
