/*
 * Builds the right-click context menu for the flight map from the map, simulator and settings
 * state at the moment the menu is created. The constructor converts the mouse pixel into a
 * geographic position, then adds item groups in a fixed order: simulator controls or user-track
 * tools, route and map-object editing, airport info, weather and mode toggles, position and
 * elevation tools, map export, and finally read-only VOR radial and MSA lines. Editing items are
 * left out when the frame reports it is a calculated frame. Three private helpers compute the
 * radial list, the MSA value and the per-type "add to route" items, and each item's listener reads
 * the shared singletons again when it is chosen.
 */
package main.java.guru.vfrflight.gui.map.popup;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.ElevationDTO;
import main.java.guru.vfrflight.core.dto.RunwayExtensionDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.map.MapObject;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.flightplan.AddUserPointDialog;
import main.java.guru.vfrflight.gui.flightplan.AddWithAlignDialog;
import main.java.guru.vfrflight.gui.flightplan.EngineLossRangeDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.SunriseSunsetCalculatorDialog;
import main.java.guru.vfrflight.gui.flightplan.UserTrackAnalyzerDialog;
import main.java.guru.vfrflight.gui.map.listener.AddMapRadialsListener;
import main.java.guru.vfrflight.gui.map.listener.AddNewAlternateAirportListener;
import main.java.guru.vfrflight.gui.map.listener.AddNewLandmarkListener;
import main.java.guru.vfrflight.gui.map.listener.AddNewPointListener;
import main.java.guru.vfrflight.gui.map.listener.AddNewUserPointListener;
import main.java.guru.vfrflight.gui.map.listener.AddNewVorListener;
import main.java.guru.vfrflight.gui.map.listener.DeleteMapRadialsListener;
import main.java.guru.vfrflight.gui.map.listener.EditMapRadialsListener;
import main.java.guru.vfrflight.gui.map.listener.EditWpListener;
import main.java.guru.vfrflight.gui.map.listener.GetMeteoAtPosListener;
import main.java.guru.vfrflight.gui.map.listener.OpenAirportInfoListener;
import main.java.guru.vfrflight.gui.map.listener.OpenSkyVectorInfoListener;
import main.java.guru.vfrflight.gui.map.listener.RemoveMapObjectListener;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTaskSupport;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.ColorUtil;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.weather.WeatherUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class VfrMapPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = -8658087926173038865L;
	/**
	 * Kept so the private helpers, which run during construction, can reach the map viewer and UI
	 * panel without passing the frame around.
	 */
	private final MapFrame mapFrame;

	/**
	 * All items are created here in one pass, and their order in the menu is the order of the add
	 * calls below. mouseX and mouseY are viewer pixel coordinates, and several listeners capture
	 * them to resolve the place again when they fire.
	 */
	public VfrMapPopupMenu(final MapFrame mapFrame, final int mouseX, final int mouseY) {
		this.mapFrame = mapFrame;

		// Geographic position under the pointer, read once. It is used for the distance line, the
		// add-point labels, the elevation file lookup, the clipboard texts and the engine-loss
		// dialog.
		GpsPlace pos = mapFrame.getMapViewer().getGeoPositionAtPos(mouseX, mouseY).gpsPlace();
		// Set when simulator items or user-track items were added, so that a separator is placed
		// before the map-object group further down.
		boolean separator = false;
		if (SettingsBean.getInstance().isConnectedToSimAndHasData()) {
			// simconnect menu
			ExtConnectTaskSupport support = SettingsBean.getInstance().getExtConnectTask().getSupport();
			JMenu simConnectMenu = new JMenu(Messages.getInstance().get("popup_menu_simconnect"));
			add(simConnectMenu);

			// Each simulator feature is checked separately on the connection's support object, so
			// the submenu holds only the actions the current link can perform.
			if (support.isSupportForMoveHere()) {
				JMenuItem moveHere = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_move_here"));
				moveHere.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The place is resolved from the captured pixel when the item is chosen,
						// not when the menu was built. The simulator bean's current altitude is
						// kept, so only latitude and longitude change.
						GpsPlace position = mapFrame.getMapViewer().getGpsPlaceAtMapPosition(mouseX, mouseY);
						SimConnectBean bean = (SimConnectBean) SimConnectUtil.getInstance().getExtConnectBean();
						if (bean != null) {
							SimConnectUtil.setUserPosition(null, (float) position.getLat().getValue(),
								(float) position.getLon().getValue(), bean.getUserAlt());
						}
					}
				});
				simConnectMenu.add(moveHere);
			}
			// The distance and bearing line goes on the top-level menu, not into the simulator
			// submenu, and is shown only while the user position is traced.
			if (SettingsBean.getInstance().getSimConnectConfigBean().isTraceUserPosition()) {
				// distance and bearing from user position to popup mouse position
				ExtConnectBean bean = SimConnectUtil.getInstance().getExtConnectBean();
				LineSegment seg = GpsUtil.getLineSegment(bean.getGpsPlace(), pos);
				double dist = seg.getDistance();
				// The segment distance is in nautical miles and is converted only when the user's
				// distance unit differs. For example, 10 nm stays 10 when the unit is "nm" and is
				// passed to recalculateDistance otherwise.
				if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
					dist = UnitUtil.recalculateDistance(dist, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
				}
				// Magnetic course is the true course minus the local declination, then normalized.
				// For a true course of 10 and a declination of 15 the raw value is -5 before
				// normalizeCourse is applied.
				double magCrs = GpsUtil.normalizeCourse(seg.getCourse() - VfrUtil.getMagneticDeclination(seg));
				// The label reads as distance rounded to one decimal plus the unit, " / ", the
				// true-track prefix with the true course, and then the magnetic-track prefix with
				// the magnetic course.
				StringBuilder sb = new StringBuilder();
				sb.append(NumberUtil.roundDouble(dist, 1));
				sb.append(SettingsBean.getInstance().getParamUnitsDistance());
				sb.append(" / ");
				sb.append(SettingsBean.getInstance().getTrueTrackPrefix());
				sb.append(FormatUtil.formattedCourse(seg.getCourse(), true));
				sb.append(" ");
				sb.append(SettingsBean.getInstance().getMagTrackPrefix());
				sb.append(FormatUtil.formattedCourse(magCrs, true));
				
				JMenuItem segmentInfo = new JMenuItem(sb.toString());
				add(segmentInfo);

				if (support.isSupportForVector()) {
					JMenuItem addVector = new JMenuItem(Messages.getInstance().get("popup_menu_simconnect_add_vector"));
					addVector.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Point2D vectorTo = MapUtil.getPixelPositionOnMap(mapFrame.getMapViewer(), mouseX, mouseY);
							GpsPlace result = null;
							// In sticky mode the vector target snaps to a nearby map object if one
							// is found. Otherwise, or when no object is found, it falls back to
							// the raw place under the pixel.
							if (SettingsBean.getInstance().isStickyMode()) {
								GpsPlace stickyTo = mapFrame.getMapViewer().getStickyGpsPlace(vectorTo, mouseX, mouseY, true, true);
								if (stickyTo != null) {
									result = stickyTo;
								}
							}
							if (result == null) {
								result = mapFrame.getMapViewer().getGpsPlace(vectorTo);
							}
							SettingsBean.getInstance().getSimConnectConfigBean().setVectorTo(result);
							// The vector info position is cleared whenever the target is set or
							// removed, and the map is then redrawn.
							SettingsBean.getInstance().getSimConnectConfigBean().setVectorInfoPos(null);
							mapFrame.updateMap();
						}
					});
					simConnectMenu.add(addVector);
					// The remove item is offered only while a vector is being drawn.
					if (SettingsBean.getInstance().getSimConnectConfigBean().isDrawVector()) {
						JMenuItem removeVector = new JMenuItem(Messages.getInstance().get("popup_menu_simconnect_remove_vector"));
						removeVector.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								SettingsBean.getInstance().getSimConnectConfigBean().setVectorTo(null);
								SettingsBean.getInstance().getSimConnectConfigBean().setVectorInfoPos(null);
								mapFrame.updateMap();
							}
						});
						simConnectMenu.add(removeVector);
					}
				}
				simConnectMenu.add(new JSeparator());
			}
			// The separator is added whenever follow-position is supported, even if tracing is off
			// and no checkbox was added before it.
			if (support.isSupportForFollowPosition()) {
				if (SettingsBean.getInstance().getSimConnectConfigBean().isTraceUserPosition()) {
					JCheckBoxMenuItem followUserPosition = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_follow_user_position"),
							SettingsBean.getInstance().isFollowUserPosition());
					followUserPosition.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							mapFrame.toggleFollowUserPosition();
						}
					});
					simConnectMenu.add(followUserPosition);
				}
				simConnectMenu.add(new JSeparator());
			}
			if (support.isSupportForSetAltitude()) {
				JMenuItem setAltitude = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_set_altitude"));
				setAltitude.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Float alt = null;
						String txt = null;
						// Prompts again until the text parses as a float or the dialog is
						// cancelled. For example, entering "abc" raises NumberFormatException,
						// leaves alt null and asks again, while cancel makes txt null and ends the
						// loop without changing anything.
						do {
							txt = JOptionPane.showInputDialog(mapFrame, "");
							if (txt != null) {
								try {
									alt = Float.valueOf(txt);
								} catch (NumberFormatException e1) {
									// ignore exception
								}
							}
						} while (alt == null && txt != null);

						if (alt != null) {
							SimConnectBean bean = (SimConnectBean) SimConnectUtil.getInstance().getExtConnectBean();
							if (bean != null) {
								// Only the altitude is replaced. Latitude and longitude come from
								// the simulator bean's current values.
								SimConnectUtil.setUserPosition(null, bean.getUserLat(), bean.getUserLon(), alt);
							}
						}
					}
				});
				simConnectMenu.add(setAltitude);
			}

			if (support.isSupportForUpdateFromSim()) {
				JMenu updateFromSimMenu = new JMenu(Messages.getInstance().get("popup_menu_update_from_sim"));
				simConnectMenu.add(updateFromSimMenu);
				if (support.isSupportForUpdateWind()) {
					JCheckBoxMenuItem updateWindFromSim = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_update_wind_from_sim"),
							SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim());
					updateWindFromSim.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Flips the stored flag instead of reading the checkbox state, so the
							// setting and the checkbox stay in step only while nothing else
							// changes the flag.
							SettingsBean.getInstance().getSimConnectConfigBean().setUpdateWindFromSim(!SettingsBean
									.getInstance().getSimConnectConfigBean().isUpdateWindFromSim());
							mapFrame.updateMap();
						}
					});
					updateFromSimMenu.add(updateWindFromSim);
				}
				if (support.isSupportForUpdateTas()) {
					JCheckBoxMenuItem updateTasFromSim = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_update_tas_from_sim"),
							SettingsBean.getInstance().getSimConnectConfigBean().isUpdateTasFromSim());
					updateTasFromSim.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SettingsBean.getInstance().getSimConnectConfigBean().setUpdateTasFromSim(!SettingsBean
									.getInstance().getSimConnectConfigBean().isUpdateTasFromSim());
						}
					});
					updateFromSimMenu.add(updateTasFromSim);
				}
				// The combined toggle exists only when both wind and TAS updates are supported,
				// and it shows as checked only when both flags are on.
				if (support.isSupportForUpdateWind() && support.isSupportForUpdateTas()) {
					updateFromSimMenu.add(new JSeparator());
					boolean updateAll = SettingsBean.getInstance().getSimConnectConfigBean().isUpdateTasFromSim() &&
							SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim();
					
					JCheckBoxMenuItem updateAllFromSim = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_update_all_from_sim"),
							updateAll);
					updateAllFromSim.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// If both flags are on, both are turned off; in any other case both
							// are turned on. For example, wind on and TAS off becomes both on.
							if (SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim() && 
									SettingsBean.getInstance().getSimConnectConfigBean().isUpdateTasFromSim()) {
								SettingsBean.getInstance().getSimConnectConfigBean().setUpdateWindFromSim(false);
								SettingsBean.getInstance().getSimConnectConfigBean().setUpdateTasFromSim(false);
							} else {
								SettingsBean.getInstance().getSimConnectConfigBean().setUpdateWindFromSim(true);
								SettingsBean.getInstance().getSimConnectConfigBean().setUpdateTasFromSim(true);
							}
							mapFrame.updateMap();
						}
					});
					updateFromSimMenu.add(updateAllFromSim);
					simConnectMenu.add(new JSeparator());
				}
			}
			if (support.isSupportForOptimizeForPerformance()) {
				JMenuItem optimizeForMaxPerformance = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_optimize_for_max_performance"));
				optimizeForMaxPerformance.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ExtConnectBean bean = SimConnectUtil.getInstance().getExtConnectBean();
						if(bean != null) {
							// Uses the aircraft's current position from the simulator bean
							// together with the active route.
							VfrUtil.optimizeForMaxPerformance(new GpsPlace(bean.getUserLat().floatValue(), bean.getUserLon().floatValue()), 
									FlightPlanBean.getInstance().getRoute());
						}
					}
				});
				simConnectMenu.add(optimizeForMaxPerformance);
			}
			separator = true;
		} else {
			// The track tools appear only when there is no live simulator data, the track is
			// drawn, and the pointer is over a recorded track point.
			if (SettingsBean.getInstance().isDrawUserTrack() && mapFrame.getMapViewer().isUserPointAtPixelPos(mouseX, mouseY)) {
				JMenuItem exportToGoogleEarth = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_export_track_to_ge"));
				exportToGoogleEarth.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SimConnectUtil.exportUserTrackToGoogleEarthAction(SimConnectUtil.getInstance().getUserTrack());
					}
				});
				add(exportToGoogleEarth);
				JMenuItem exportToCsv = new JMenuItem(Messages.getInstance().get("popup_menu_export_track_to_csv"));
				exportToCsv.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SimConnectUtil.exportUserTrackToCsvAction(SimConnectUtil.getInstance().getUserTrack());
					}
				});
				add(exportToCsv);
				JMenuItem exportToGpx = new JMenuItem(Messages.getInstance().get("popup_menu_export_track_to_gpx"));
				exportToGpx.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SimConnectUtil.exportUserTrackToGpxAction(SimConnectUtil.getInstance().getUserTrack());
					}
				});
				add(exportToGpx);
				JMenuItem analyzeTrack = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_analyze_track"));
				analyzeTrack.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The 300 is passed unchanged to the analyzer dialog together with the
						// recorded track.
						new UserTrackAnalyzerDialog(mapFrame, SimConnectUtil.getInstance().getUserTrack(), 300);
					}
				});
				add(analyzeTrack);

				JMenuItem clearTrack = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_remove_track"));
				clearTrack.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SimConnectUtil.getInstance().clearUserTrack();
						mapFrame.updateMap();
					}
				});
				add(clearTrack);
				separator = true;
			}
		}

		// A calculated frame gets none of the route or map-object editing items, only the info,
		// position and export items further down.
		if (!mapFrame.isOnCalculatedFrame()) {
			if (separator) {
				add(new JSeparator());
			}

			// analyze if place is on highlighted object like airport, VOR/NDB, user point, wp etc.
			List<MapObject> mapObjectsListClicked = mapFrame.getMapViewer().getMapObjectsListAtPixelPos(mouseX, mouseY);
			// A negative index means no route waypoint lies under the pointer.
			int routePointIdx = mapFrame.getMapViewer().getWpIndexAtPixelPos(mouseX, mouseY);
			if (routePointIdx >= 0) {
				GpsPlace wp = FlightPlanBean.getInstance().getRoute().getPoints().get(routePointIdx);
				// The waypoint is added to the clicked-objects list as a ROUTE_WAYPOINT entry.
				// That type is not among those handled by createMenuAddFor or the delete submenu,
				// so it does not create extra add or delete items. The add call requires the
				// viewer to return a modifiable list.
				mapObjectsListClicked.add(new MapObject(MapObjectType.ROUTE_WAYPOINT, null, wp.getName(), wp));
				JMenuItem editWpItem = new JMenuItem(Messages.getInstance().get("popup_menu_edit_wp"));
				editWpItem.addActionListener(new EditWpListener(routePointIdx));
				add(editWpItem);
				add(new JSeparator());
			}
			int vorNdbIdx = mapFrame.getMapViewer().getVorIndexAtPixelPos(mouseX, mouseY);
			if (vorNdbIdx >= 0) {
				GpsPlace vorNdb = FlightPlanBean.getInstance().getRoute().getVors().get(vorNdbIdx);
				// The route navaid is added as ROUTE_NDB or ROUTE_VORDME depending on isNdb, and
				// it likewise matches none of the add or delete branches below.
				mapObjectsListClicked.add(new MapObject(vorNdb.isNdb() ? MapObjectType.ROUTE_NDB : MapObjectType.ROUTE_VORDME, null, vorNdb.getName(), vorNdb));
			}
			if (mapObjectsListClicked.size() > 0) {
				// Each call below scans the whole clicked list for the given types, so the add
				// items are grouped by type in this order: airports, ILS, VOR/DME, NDB, runway
				// extensions, then cities, IFR, VFR and user points together.
				GpsPlace clickedGpsPlace = mapFrame.getMapViewer().getGpsPlaceOnMap(mouseX, mouseY);
				// add to route for airports
				createMenuAddFor(mapObjectsListClicked, clickedGpsPlace, MapObjectType.AIRPORT);
				// add to route for ILS/GS
				createMenuAddFor(mapObjectsListClicked, clickedGpsPlace, MapObjectType.ILS);
				// add to route for VOR/DME
				createMenuAddFor(mapObjectsListClicked, clickedGpsPlace, MapObjectType.VORDME);
				// add to route for NDB
				createMenuAddFor(mapObjectsListClicked, clickedGpsPlace, MapObjectType.NDB);
				// add to route for runway extension
				createMenuAddFor(mapObjectsListClicked, clickedGpsPlace, MapObjectType.RUNWAY_EXTENSION);
				
				createMenuAddFor(mapObjectsListClicked, clickedGpsPlace, MapObjectType.CITY, MapObjectType.IFR_POINT, 
						MapObjectType.VFR_POINT, MapObjectType.USER_POINT);
			}

			// add new WP
			JMenuItem addItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_point_at", FormatUtil.formatGpsPos(pos, SettingsBean
					.getInstance().isParamUseMapDecimalCoords())));
			// ImageIcon reads this path relative to the working directory. If the file cannot be
			// read, the item is still shown, just without a usable image.
			addItem.setIcon(new ImageIcon("img/gui/new_wp.png"));
			addItem.addActionListener(new AddNewPointListener(pos.clone()));
			add(addItem);

			// add new VOR/NDB
			GpsPlace navaid = mapFrame.getMapViewer().getMapVorNdbAtPosition(mouseX, mouseY);
			if (navaid != null) {
				JMenuItem addVorItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_vor_here", navaid.getType() + " " + navaid.getName()));
				addVorItem.setIcon(new ImageIcon("NDB".equals(navaid.getType()) ? "img/gui/layer_ndb.png" : "img/gui/layer_vor.png"));
				addVorItem.addActionListener(new AddNewVorListener(mouseX, mouseY));
				add(addVorItem);
			}
			
			// Landmarks can be added only when the pointer lies on a route segment.
			if (mapFrame.isSegmentAtPosition(mouseX, mouseY)) {
				JMenuItem addLandmarkItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_landmark_here"));
				addLandmarkItem.addActionListener(new AddNewLandmarkListener(mouseX, mouseY));
				add(addLandmarkItem);
			}

			// add alternate airports - if airport under mouse
			for (MapObject o : mapObjectsListClicked) {
				if (MapObjectType.AIRPORT.equals(o.getType())) {
					// An airport is offered as an alternate only if the route does not already
					// list it as one.
					if (!FlightPlanBean.getInstance().getRoute().containsAlternateAirports(o.getPosition())) {
						JMenuItem markAsAlternateItem = new JMenuItem(Messages.getInstance().get("popup_menu_mark_airport_as_alternate", o.getName()));
						markAsAlternateItem.setIcon(new ImageIcon("img/gui/new_alternate.png"));
						markAsAlternateItem.addActionListener(new AddNewAlternateAirportListener(o.getId()));
						add(markAsAlternateItem);
					}
				}
			}

			// remove selected annotation from route/landmarks
			if (routePointIdx >= 0 || vorNdbIdx >= 0 || mapFrame.isLandmarkAtPosition(mouseX, mouseY)) {
				String label = "";
				if (routePointIdx >= 0) {
					GpsPlace place = FlightPlanBean.getInstance().getRoute().getPoints().get(routePointIdx);
					label = Messages.getInstance().get("remove_from_route", place.getName());
					JMenuItem addUserPointAtWp = new JMenuItem(Messages.getInstance().get("popup_menu_add_user_point_at", place.getName()));
					addUserPointAtWp.setIcon(new ImageIcon("img/gui/layer_user.png"));
					addUserPointAtWp.addActionListener(new AddNewUserPointListener(place.clone()));
					add(addUserPointAtWp);
				} else if (vorNdbIdx >= 0) {
					GpsPlace n = FlightPlanBean.getInstance().getRoute().getVors().get(vorNdbIdx);
					label = Messages.getInstance().get("remove_from_route", n.getType() + " " + n.getName());
				} else {
					label = Messages.getInstance().get("remove_landmark");
				}
				JMenuItem deleteItem = new JMenuItem(label);
				deleteItem.setIcon(new ImageIcon("img/gui/remove_vor_wp.png"));
				deleteItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Unless VORs are being dragged, the VOR under the captured pixel is
						// deleted through the UI panel first. deleteSelected then runs in every
						// case.
						if (!mapFrame.isVorsMouseDrag()) {
							int idx = mapFrame.getMapViewer().getVorIndexAtPixelPos(mouseX, mouseY);
							if (idx >= 0) {
								mapFrame.getUIPanel().delVorAction(idx);
							}
						}
						mapFrame.deleteSelected();
					}
				});
				add(deleteItem);
			}

			// add/edit map radials
			if (FlightPlanBean.getInstance().getRoute().getVors().size() > 0) {
				Integer mapRadialIdx = mapFrame.getMapRadialsAtPosition(mouseX, mouseY);
				if (mapRadialIdx == null) {
					JMenuItem addMapRadialsItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_map_radials_here"));
					addMapRadialsItem.addActionListener(new AddMapRadialsListener(mouseX, mouseY));
					add(addMapRadialsItem);
				} else {
					JMenuItem editMapRadialsItem = new JMenuItem(Messages.getInstance().get("popup_menu_edit_map_radials_here"));
					editMapRadialsItem.addActionListener(new EditMapRadialsListener(mapRadialIdx));
					add(editMapRadialsItem);
					JMenuItem deleteMapRadialsItem = new JMenuItem(Messages.getInstance().get("popup_menu_delete_map_radials_here"));
					deleteMapRadialsItem.addActionListener(new DeleteMapRadialsListener(mapRadialIdx));
					add(deleteMapRadialsItem);
				}
			}

			// edit user point
			if (routePointIdx < 0) {
				for (final MapObject mapObject : mapObjectsListClicked) {
					if (MapObjectType.USER_POINT.equals(mapObject.getType())) {
						JMenuItem editUserPoint = new JMenuItem(Messages.getInstance().get("popup_menu_edit_user_point", mapObject.getName()));
						editUserPoint.setIcon(new ImageIcon("img/gui/layer_user.png"));
						editUserPoint.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The user point is loaded from the database by the map object's
								// id when the item is chosen, so the dialog shows the stored
								// record, not the menu-time copy.
								UserPointFacade facade = new UserPointFacade(DBUtil.getDataSource());
								AddUserPointDialog userPointDialog = new AddUserPointDialog(mapFrame, facade.findUserPointById(mapObject.getId()));
								userPointDialog.setVisible(true);
							}
						});
						add(editUserPoint);
					}
				}

				// add user point mark
				JMenuItem addUserPoint = new JMenuItem(Messages.getInstance().get("popup_menu_add_user_point_at",
						FormatUtil.formatGpsPos(pos, SettingsBean.getInstance().isParamUseMapDecimalCoords())));
				addUserPoint.setIcon(new ImageIcon("img/gui/layer_user.png"));
				addUserPoint.addActionListener(new AddNewUserPointListener(pos.clone()));
				add(addUserPoint);
			}

			// remove annotation submenu
			if (mapObjectsListClicked.size() > 0) {
				List<JMenuItem> deleteMenuItems = new ArrayList<JMenuItem>();
				for (final MapObject mapObject : mapObjectsListClicked) {
					// Only these eight object types can be deleted from the map. Route entries
					// added above and ILS or runway-extension objects are left out.
					if (MapObjectType.AIRPORT.equals(mapObject.getType()) || MapObjectType.VORDME.equals(mapObject.getType())
							|| MapObjectType.NDB.equals(mapObject.getType()) || MapObjectType.USER_POINT.equals(mapObject.getType())
							|| MapObjectType.CITY.equals(mapObject.getType()) || MapObjectType.VFR_POINT.equals(mapObject.getType())
							|| MapObjectType.IFR_POINT.equals(mapObject.getType()) || MapObjectType.AIRSPACE_AREA.equals(mapObject.getType())) {
						// The message key comes from the lower-cased type name. For example, a
						// VORDME object uses "delete_map_object_vordme" with the object's name as
						// its argument.
						JMenuItem deleteMapObjectItem = new JMenuItem(Messages.getInstance().get(
								"delete_map_object_" + mapObject.getType().toString().toLowerCase(), mapObject.getName()));
						deleteMapObjectItem.addActionListener(new RemoveMapObjectListener(mapObject));
						deleteMapObjectItem.setIcon(new ImageIcon("img/gui/bin_closed.png"));
						deleteMenuItems.add(deleteMapObjectItem);
					}
				}
				// The separator and submenu are added only if at least one deletable object was
				// found, so no empty submenu appears.
				if (deleteMenuItems.size() > 0) {
					add(new JSeparator());
					JMenu deleteMapObjectMenu = new JMenu(Messages.getInstance().get("delete_map_object"));
					add(deleteMapObjectMenu);
					for (JMenuItem item : deleteMenuItems) {
						deleteMapObjectMenu.add(item);
					}
				}
			}
		}

		// open airport info
		if ((mapFrame.getZoom() <= 11) && SettingsBean.getInstance().isDrawAllAirports()) {
			AirportDTO airport = mapFrame.getAirportAtPosition(mouseX, mouseY);
			if (airport != null) {
				if (!mapFrame.isOnCalculatedFrame()) {
					add(new JSeparator());
				}
				JMenuItem openAirportInfoItem = new JMenuItem(Messages.getInstance().get("popup_menu_open_airport_info", airport.getIdentOrName()));
				openAirportInfoItem.addActionListener(new OpenAirportInfoListener(airport.getName()));
				add(openAirportInfoItem);

				// The SkyVector item needs online mode and a non-null airport name, because the
				// name is what gets passed to its listener.
				if (!SettingsBean.getInstance().isOfflineMode() && airport.getName() != null) {
					JMenuItem openAirportSkyVectorInfoItem = new JMenuItem(Messages.getInstance().get(
							"popup_menu_open_skyvector_airport_info", airport.getName()));
					openAirportSkyVectorInfoItem.addActionListener(new OpenSkyVectorInfoListener(airport.getName()));
					add(openAirportSkyVectorInfoItem);
				}
			}
		}
		add(new JSeparator());

		if (!mapFrame.isOnCalculatedFrame()) {
			// show meteo
			if (!SettingsBean.getInstance().isOfflineMode()) {
				// Weather and sunrise/sunset are offered only online, and only where WeatherUtil
				// reports data for the position.
				if (WeatherUtil.isMeteoAvailable(mapFrame.getGpsPlaceAtMapPosition(mouseX, mouseY))) {
					JMenuItem showMeteoItem = new JMenuItem(Messages.getInstance().get("popup_menu_show_meteo"));
					showMeteoItem.addActionListener(new GetMeteoAtPosListener(mouseX, mouseY));
					add(showMeteoItem);
					JMenuItem getSunriseSunsetItem = new JMenuItem(Messages.getInstance().get("popup_menu_get_sunset_sunrise"));
					getSunriseSunsetItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							SunriseSunsetCalculatorDialog dialog = new SunriseSunsetCalculatorDialog(mapFrame.getMapViewer().getGpsPlaceAtMapPosition(
									mouseX, mouseY));
							dialog.setVisible(true);
						}
					});
					add(getSunriseSunsetItem);
					add(new JSeparator());
				}
			}

			// sticky mode
			JCheckBoxMenuItem stickyMode = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_sticky_mode"), SettingsBean.getInstance().isStickyMode());
			stickyMode.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Toggles the stored sticky flag, which the vector action above reads when it
					// resolves its target.
					SettingsBean.getInstance().setStickyMode(!SettingsBean.getInstance().isStickyMode());
				}
			});
			add(stickyMode);

			JCheckBoxMenuItem lockPoints = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_show_lock_points"), mapFrame.isPointsLocked());
			lockPoints.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mapFrame.togglePointsLock();
				}
			});
			add(lockPoints);
		}

		if (pos != null) {
			// check if hgt zip file exists for this position
			final String zip = ElevationsUtil.getZipHgtFilenameForPlace(pos, SettingsBean.getInstance().getHgtZipFilesMappings());
			if (zip != null) {
				final String filename = FormatUtil.getHgtFilename(pos.getLat().getValue(), pos.getLon().getValue());
				JMenuItem zipWithHgtItem = new JMenuItem(Messages.getInstance().get("popup_menu_download_zip_with_hgt", UrlUtil.getFilenameFromPath(zip), filename));
				zipWithHgtItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						mapFrame.downloadZipWithHgt(zip);
					}
				});
				add(zipWithHgtItem);
			}

			// Three text forms of the same position, each copied verbatim to the clipboard. The
			// submenu lists the decimal form first, then formatGps, then the combined AIXM
			// latitude and longitude separated by a comma.
			final String posTxt = FormatUtil.formatAixmGpsLat(pos.getLat().getValue()) + "," + FormatUtil.formatAixmGpsLon(pos.getLon().getValue());
			final String posTxt2 = FormatUtil.formatDecimalGps(pos);
			final String posTxt3 = FormatUtil.formatGps(pos);
			JMenuItem copyPosToClipboard2 = new JMenuItem(posTxt2);
			copyPosToClipboard2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StringUtil.copyToClipboard(posTxt2);
				}
			});
			JMenuItem copyPosToClipboard3 = new JMenuItem(posTxt3);
			copyPosToClipboard3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StringUtil.copyToClipboard(posTxt3);
				}
			});
			JMenuItem copyPosToClipboard = new JMenuItem(posTxt);
			copyPosToClipboard.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StringUtil.copyToClipboard(posTxt);
				}
			});
			JMenu copyPosMenu = new JMenu(Messages.getInstance().get("popup_menu_show_copy_pos_to_clipboard"));
			add(copyPosMenu);
			copyPosMenu.add(copyPosToClipboard2);
			copyPosMenu.add(copyPosToClipboard3);
			copyPosMenu.add(copyPosToClipboard);

			add(new JSeparator());

			// engine loss range
			JMenuItem calculateEngineLossRange = new JMenuItem(Messages.getInstance().get("popup_menu_calculate_engine_loss_range"));
			calculateEngineLossRange.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog gets the menu-time position pos, not a position resolved again
					// when the item is chosen.
					EngineLossRangeDialog dialog = new EngineLossRangeDialog(mapFrame, pos);
					dialog.setVisible(true);
				}
			});
			add(calculateEngineLossRange);
			// Removal is offered only while engine-loss segments exist. Removing also clears the
			// highlighted shape before the map is redrawn.
			if (MapObjectsBean.getInstance().getEngineLossSegments() != null) {
				JMenuItem removeEngineLossRange = new JMenuItem(Messages.getInstance().get("popup_menu_remove_engine_loss_range"));
				removeEngineLossRange.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						MapObjectsBean.getInstance().setEngineLossSegments(null);
						MapObjectsBean.getInstance().setHighlightedMapShape(null);
						mapFrame.updateMap();
					}
				});
				add(removeEngineLossRange);
			}
		}

		add(new JSeparator());
		JMenu exportMapAs = new JMenu(Messages.getInstance().get("popup_menu_export_map_as"));
		add(exportMapAs);
		JMenuItem exportMapAsPdf = new JMenuItem(Messages.getInstance().get("popup_menu_export_map_as_pdf"));
		exportMapAsPdf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mapFrame.exportMapAsPdf();
			}
		});
		exportMapAs.add(exportMapAsPdf);
		JMenuItem exportMapAsPng = new JMenuItem(Messages.getInstance().get("popup_menu_export_map_as_png"));
		exportMapAsPng.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mapFrame.exportMapAsPng();
			}
		});
		exportMapAs.add(exportMapAsPng);

		// Both pieces of read-only information are computed up front, so a single separator can be
		// added if either one has content.
		ElevationDTO msa = getMsaInformation(mouseX, mouseY);
		List<String> vorRadials = getVorRadialsInformation(pos);
		boolean addSeparator = msa != null || vorRadials.size() > 0; 
		if (addSeparator) {
			add(new JSeparator());
		}
		if (vorRadials.size() > 0) {
			int i = 0;
			StringBuilder sb = new StringBuilder();
			// Radials are packed two per row, joined with spaces and trimmed. With three radials
			// A, B and C, the loop adds a row "A     B", and C is added alone by the odd-count
			// branch below.
			for (String radial : vorRadials) {
				sb.append(radial).append("     ");
				i++;
				if (i % 2 == 0) {
					JMenuItem radialInfo = new JMenuItem(sb.toString().trim());
					radialInfo.setForeground(Color.BLACK);
					add(radialInfo);
					sb = new StringBuilder();
				}
			}
			if (vorRadials.size() % 2 == 1) {
				// For an odd count the leftover builder holds only the last radial, so the last
				// list element is used directly.
				JMenuItem radialInfo = new JMenuItem(vorRadials.get(vorRadials.size() - 1).toString().trim());
				radialInfo.setForeground(Color.BLACK);
				add(radialInfo);
				
			}
		}
		if (msa != null) {
			// The MSA value is shown as its short value times 100, followed by the altitude unit.
			// For example, an alt of 35 is shown as 3500.
			JMenuItem elevationInfo = new JMenuItem(Messages.getInstance().get("text_under_cursor_msa_in_radius") + " "
					+ msa.getAlt().shortValue() * 100 + SettingsBean.getInstance().getParamUnitsAltitude());
			elevationInfo.setForeground(Color.BLACK);
			// The background uses the theme's elevation color at 45 percent opacity.
			elevationInfo.setBackground(ColorUtil.newColorWithOpacity(
					SettingsBean.getInstance().getColorTheme().getElevColorOnMap(false), 0.45F));
			add(elevationInfo);
		}
	}

	/**
	 * Returns one label per radial that the route reports for the position, in the map's iteration
	 * order. Each label is the key, then " R" with the magnetic course, or "-- " when the position
	 * is under 1 nm from the station, then the distance in the user's unit.
	 */
	private List<String> getVorRadialsInformation(GpsPlace pos) {
		List<String> resultList = new ArrayList<String>();
		Map<String, LineSegment> vorRadials = FlightPlanBean.getInstance().getRoute().getVorRadials(pos);
		Iterator<Map.Entry<String, LineSegment>> it = vorRadials.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, LineSegment> pair = it.next();
			LineSegment radial = pair.getValue();
			double dist = radial.getDistance();
			// Radials longer than 200 (nm, the unit that is converted from below) are dropped. A
			// 0.4 nm radial is kept but shows "-- " instead of a course, and a 250 nm radial is
			// omitted.
			if (dist <= 200) {
				String txt = pair.getKey();
				if (dist >= 1) {
					txt += " R" + FormatUtil.formattedCourse(radial.getMagneticCourse(), false);
				} else {
					txt += "-- ";
				}
				if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
					dist = UnitUtil.recalculateDistance(dist, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
				}
				txt += " / " + NumberUtil.roundDouble(dist, 1) + SettingsBean.getInstance().getParamUnitsDistance();
				resultList.add(txt);
			}
		}
		return resultList;
	}

	/**
	 * Returns null unless the zoom is 11 or below and elevations are drawn. Otherwise it searches
	 * the elevations inside a pixel box around the pointer for the MSA within radius 25 of the box
	 * center.
	 */
	private ElevationDTO getMsaInformation(int mouseX, int mouseY) {
		JXMapViewer map = mapFrame.getMapViewer();
		if (map.getZoom() <= 11 && SettingsBean.getInstance().isDrawElevations()) {
			// The box half-size grows with the square root of the zoom. Zoom 4 gives round(2 × 7)
			// = 14 pixels, and zoom 11 gives round(3.317 × 7) = 23 pixels.
			int delta = (int) Math.round(Math.sqrt(map.getZoom()) * 7);
			// The box corners are converted from pixels to geographic places at the current zoom,
			// top-left first, and then form the GpsArea that is queried.
			GpsPlace topLeft = map.getTileFactory()
					.pixelToGeo(MapUtil.getPixelPositionOnMap(map, mouseX - delta, mouseY - delta), map.getZoom()).gpsPlace();
			GpsPlace bottomRight = map.getTileFactory()
					.pixelToGeo(MapUtil.getPixelPositionOnMap(map, mouseX + delta, mouseY + delta), map.getZoom()).gpsPlace();
			GpsArea mouseArea = new GpsArea(topLeft, bottomRight);
			// gather info about MSA for hovered pos
			return ElevationsUtil.findMsaInRadius(MapObjectsBean.getInstance().getElevations(mouseArea), mouseArea.getCenter(), 25D);
		}
		return null;
	}

	/**
	 * Adds items directly to this menu for every clicked object whose type is in the requested
	 * set. Only the first matching branch runs for each object, and objects of any other type are
	 * skipped.
	 */
	private void createMenuAddFor(List<MapObject> mapObjectsListClicked, final GpsPlace clickedGpsPlace,
			MapObjectType... mapObjectTypesArray) {
		List<MapObjectType> mapObjectsTypes = Arrays.asList(mapObjectTypesArray);
		for (final MapObject mapObject : mapObjectsListClicked) {
			if (mapObjectsTypes.contains(MapObjectType.ILS) && MapObjectType.ILS.equals(mapObject.getType())) {
				JMenuItem addOnIlsGs = new JMenuItem(Messages.getInstance().get("popup_menu_add_new_on_ils_gs", "ILS  " + mapObject.getName()));
				addOnIlsGs.setIcon(new ImageIcon("img/gui/new_wp.png"));
				addOnIlsGs.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						GpsPlace ilsPlace = mapObject.getPosition();
						double distNm = GpsUtil.getDistance(ilsPlace, clickedGpsPlace);
						double dist = UnitUtil.recalculateDistance(distNm, "nm", SettingsBean
								.getInstance().getParamUnitsAltitude(), false);
						// The altitude is the ILS pitch angle's tangent times the converted
						// distance, plus the ILS elevation converted from feet into the user's
						// altitude unit. The result is rounded before it is stored.
						double alt = Math.tan(Math.toRadians(ilsPlace.getDataDouble("pitch"))) * dist;
						alt += UnitUtil.recalculateAltitude(ilsPlace.getDataInt("elev"), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
						// The new point lies along the reciprocal of the ILS heading, so it sits
						// on the approach side. A heading of 90 gives 270, and a heading of 300
						// gives 480, which normalizeCourse then handles.
						double heading = GpsUtil.normalizeCourse(180 + ilsPlace.getDataDouble("heading"));
						GpsPlace resultPoint = GpsUtil.getPointPositionByDistanceAndBearing(ilsPlace, heading, distNm);
						resultPoint.setAlt((double) Math.round(alt));
						mapFrame.getUIPanel().addNewPoint(resultPoint, null);
					}
				});
				add(addOnIlsGs);
			} else if (mapObjectsTypes.contains(MapObjectType.AIRPORT) && MapObjectType.AIRPORT.equals(mapObject.getType())) {
				JMenuItem addObjectType = new JMenuItem(Messages.getInstance().get("popup_menu_add_airport_to_route", mapObject.getName()));
				addObjectType.setIcon(new ImageIcon("img/gui/new_wp.png"));
				GpsPlace place = mapObject.getPosition();
				// The name is set on the map object's own position before it is cloned, so the
				// route point carries the airport name.
				place.setName(mapObject.getName());
				addObjectType.addActionListener(new AddNewPointListener(place.clone()));
				add(addObjectType);

				// add new point aligned to the airport
				JMenuItem addWithAlignItem = new JMenuItem(Messages.getInstance().get("popup_menu_add_new_with_align", mapObject.getPosition().getName()));
				addWithAlignItem.setIcon(new ImageIcon("img/gui/new_wp.png"));
				addWithAlignItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The stored altitude, taken as feet, is converted in place to the user's
						// altitude unit before the align dialog opens with the map object.
						if (mapObject.getPosition().getAlt() != null) {
							mapObject.getPosition().setAlt(UnitUtil.recalculateAltitude(mapObject.getPosition().getAlt(), "ft", 
									SettingsBean.getInstance().getParamUnitsAltitude(), false));
						}
						mapObject.getPosition().setAlt(mapObject.getPosition().getAlt());
						AddWithAlignDialog dialog = new AddWithAlignDialog(mapFrame, mapObject);
						dialog.setVisible(true);
					}
				});
				add(addWithAlignItem);
			} else if ((mapObjectsTypes.contains(MapObjectType.VORDME) && MapObjectType.VORDME.equals(mapObject.getType()))
					|| (mapObjectsTypes.contains(MapObjectType.NDB) && MapObjectType.NDB.equals(mapObject.getType()))) {
				// VOR/DME and NDB labels put the type in front of the name, for example "NDB"
				// followed by the station name.
				JMenuItem addObjectType = new JMenuItem(Messages.getInstance().get("popup_menu_add_airport_to_route",
						mapObject.getType() + " " + mapObject.getName()));
				addObjectType.setIcon(new ImageIcon("img/gui/new_wp.png"));
				addObjectType.addActionListener(new AddNewPointListener(mapObject.getPosition().clone()));
				add(addObjectType);
			} else if ((mapObjectsTypes.contains(MapObjectType.CITY) && MapObjectType.CITY.equals(mapObject.getType()))
					|| (mapObjectsTypes.contains(MapObjectType.IFR_POINT) && MapObjectType.IFR_POINT.equals(mapObject.getType()))
					|| (mapObjectsTypes.contains(MapObjectType.VFR_POINT) && MapObjectType.VFR_POINT.equals(mapObject.getType()))
					|| (mapObjectsTypes.contains(MapObjectType.USER_POINT) && MapObjectType.USER_POINT.equals(mapObject.getType()))) {
				JMenuItem addObjectType = new JMenuItem(Messages.getInstance().get("popup_menu_add_airport_to_route", mapObject.getName()));
				addObjectType.setIcon(new ImageIcon("img/gui/new_wp.png"));
				addObjectType.addActionListener(new AddNewPointListener(mapObject.getPosition().clone()));
				add(addObjectType);
			} else if (mapObjectsTypes.contains(MapObjectType.RUNWAY_EXTENSION) && MapObjectType.RUNWAY_EXTENSION.equals(mapObject.getType())) {
				JMenuItem addOnIlsGs = new JMenuItem(Messages.getInstance().get("popup_menu_add_new_on_runway_extension", mapObject.getName()));
				addOnIlsGs.setIcon(new ImageIcon("img/gui/new_wp.png"));
				addOnIlsGs.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The runway extension record is fetched by using the map object's id as
						// an index into the bean's array.
						RunwayExtensionDTO ext = MapObjectsBean.getInstance().getRunwayExtensions()[mapObject.getId()];
						GpsPlace ilsPlace = mapObject.getPosition();
						double distNm = GpsUtil.getDistance(ilsPlace, clickedGpsPlace);
						double dist = UnitUtil.recalculateDistance(distNm, "nm", SettingsBean
								.getInstance().getParamUnitsAltitude(), false);
						double alt = 0;
						// Without a known runway elevation the altitude stays 0. With one, it
						// follows a fixed 3 degree slope (tan 3° ≈ 0.0524 per unit of distance)
						// added to that elevation.
						if (ext.getElev() != null) {
							// 3 degree approach slope
							alt = Math.tan(Math.toRadians(3.0)) * dist + ext.getElev();
						}
						// Unlike the ILS case, the point is placed along the extension's own
						// heading, with no reciprocal taken.
						GpsPlace resultPoint = GpsUtil.getPointPositionByDistanceAndBearing(ilsPlace, ext.getHeading(), distNm);
						resultPoint.setAlt((double) Math.round(alt));
						mapFrame.getUIPanel().addNewPoint(resultPoint, null);
					}
				});
				add(addOnIlsGs);
			}
		}
	}
}
