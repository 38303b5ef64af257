/*
 * Builds a context menu for the user track analyzer panel from the panel's state at the moment the
 * menu is created. Each check item starts checked from a panel flag or from the current replay
 * speed, and its action flips or sets that value. Which items appear also depends on that state,
 * so the menu shows later changes only when it is built again. The sections cover position on the
 * map, mouse following versus mouse info, an optional FPS submenu, eight replay speeds, a take-off
 * or touch-down search, and export of the whole track or of the selected range when a selection
 * exists.
 */
package main.java.guru.vfrflight.gui.swing.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.panel.track.UserTrackAnalyzerPanel;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;

public class UserTrackPanelPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -140010089325569013L;

	/**
	 * Every item reads the panel and its main dialog while being built, and its action calls back
	 * into the same panel when clicked.
	 */
	public UserTrackPanelPopupMenu(final UserTrackAnalyzerPanel panel, final int x, final int y) {
		// show/hide position on map
		JCheckBoxMenuItem showPositionOnMap = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_show_position_on_map"), panel.isDrawPositionOnMap());
		showPositionOnMap.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Flips the draw flag, then toggles the selected track point in the shared
				// SimConnectUtil state: the point is cleared when one is set, otherwise it is set
				// to the panel's current index. The point is toggled by its own null check, not by
				// the new flag value.
				panel.setDrawPositionOnMap(!panel.isDrawPositionOnMap());
				if (SimConnectUtil.getInstance().getSelectedUserTrackPoint() != null) {
					SimConnectUtil.getInstance().setSelectedUserTrackPoint(null);
				}
				else {
					SimConnectUtil.getInstance().setSelectedUserTrackPoint(panel.getCurrentIndex());
				}
				// redraw the map to see the change
				MapFrame.getInstance().updateMap();
			}
		});
		add(showPositionOnMap);
		
		// Follow-mouse and mouse-info exclude each other in this menu: each item is shown only
		// while the other mode is off. With both off, both items appear; turning one on hides the
		// other the next time the menu is built.
		if (! panel.isShowMouseInfo()) {
			// follow the mouse position
			JCheckBoxMenuItem followMousePosition = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_follow_mouse_position"), panel.isFollowMousePosition());
			followMousePosition.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.setFollowMousePosition(! panel.isFollowMousePosition());
					panel.repaint();
				}
			});
			add(followMousePosition);
		}

		if (! panel.isFollowMousePosition()) {
			// show the mouse info
			JCheckBoxMenuItem showMouseInfo = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_show_mouse_info"), panel.isShowMouseInfo());
			showMouseInfo.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.setShowMouseInfo(! panel.isShowMouseInfo());
					panel.repaint();
				}
			});
			add(showMouseInfo);
		}

		// show FPS information
		if (panel.getFpsStats() != null) {
			// The FPS submenu is built only when the panel holds FPS statistics.
			JMenu fpsMenu = new JMenu(Messages.getInstance().get("popup_menu_fps_menu"));
			add(fpsMenu);
			JCheckBoxMenuItem showFps = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_show_fps"), panel.isShowFps());
			showFps.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.setShowFps(! panel.isShowFps());
					panel.repaint();
				}
			});
			fpsMenu.add(showFps);
			JCheckBoxMenuItem showFpsLines = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_show_fps_lines"), panel.isShowFpsLines());
			showFpsLines.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.setShowFpsLines(! panel.isShowFpsLines());
					// Turning lines on also forces the FPS display on. Turning them off leaves the
					// display flag unchanged.
					if (panel.isShowFpsLines()) {
						panel.setShowFps(true);
					}
					panel.repaint();
				}
			});
			fpsMenu.add(showFpsLines);
			fpsMenu.add(new JSeparator());
			JMenuItem getFpsStats = new JMenuItem(Messages.getInstance().get("popup_menu_get_fps_stats"));
			getFpsStats.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// Delegates to the panel, and no flag is toggled.
					panel.getFpsStatsAction();
				}
			});
			fpsMenu.add(getFpsStats);
		}
		
		add(new JSeparator());

		// replay speed
		JMenu replaySpeedMenu = new JMenu(Messages.getInstance().get("popup_menu_replay_speed"));
		add(replaySpeedMenu);
		// Each of the eight speeds, from 1/8 to 16, is checked when NumberUtil.floatEqualsFloat
		// reports the dialog's current speed equal to it; for example, a current speed of 2.0
		// checks the 2x item. The items share no button group, and clicking one only passes the
		// new speed to the dialog.
		JCheckBoxMenuItem replaySpeed1_8 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_1_8"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 0.125F));
		replaySpeed1_8.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// 0.125 is the 1/8 speed. The items below pass 0.25, 0.5, 1, 2, 4, 8 and 16.
				panel.getMainDialog().changeReplaySpeed(0.125F);
			}
		});
		replaySpeedMenu.add(replaySpeed1_8);
		JCheckBoxMenuItem replaySpeed1_4 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_1_4"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 0.25F));
		replaySpeed1_4.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(0.25F);
			}
		});
		replaySpeedMenu.add(replaySpeed1_4);
		JCheckBoxMenuItem replaySpeed1_2 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_1_2"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 0.5F));
		replaySpeed1_2.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(0.5F);
			}
		});
		replaySpeedMenu.add(replaySpeed1_2);
		JCheckBoxMenuItem replaySpeed1 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_1"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 1.0F));
		replaySpeed1.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(1.0F);
			}
		});
		replaySpeedMenu.add(replaySpeed1);
		JCheckBoxMenuItem replaySpeed2 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_2"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 2.0F));
		replaySpeed2.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(2.0F);
			}
		});
		replaySpeedMenu.add(replaySpeed2);
		JCheckBoxMenuItem replaySpeed4 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_4"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 4.0F));
		replaySpeed4.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(4.0F);
			}
		});
		replaySpeedMenu.add(replaySpeed4);
		JCheckBoxMenuItem replaySpeed8 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_8"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 8.0F));
		replaySpeed8.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(8.0F);
			}
		});
		replaySpeedMenu.add(replaySpeed8);
		JCheckBoxMenuItem replaySpeed16 = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_replay_speed_16"), NumberUtil.floatEqualsFloat(panel.getMainDialog().getReplaySpeed(), 16.0F));
		replaySpeed16.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				panel.getMainDialog().changeReplaySpeed(16.0F);
			}
		});
		replaySpeedMenu.add(replaySpeed16);

		add(new JSeparator());
		
		// Offers a take-off search when the current user bean reports being on the ground,
		// otherwise a touch-down search, so only one of the two appears.
		if (panel.getCurrentUserBean().isOnGround()) {
			JMenuItem findTakeOff = new JMenuItem(Messages.getInstance().get("popup_menu_find_take_off"));
			findTakeOff.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.findTakeOff();
				}
			});
			add(findTakeOff);
		}
		else {
			JMenuItem findTouchDown = new JMenuItem(Messages.getInstance().get("popup_menu_find_touch_down"));
			findTouchDown.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.findTouchDown();
				}
			});
			add(findTouchDown);
		}

		add(new JSeparator());

		JMenuItem exportToGoogleEarth = new JMenuItem(Messages.getInstance().get("popup_menu_export_track_to_ge"));
		exportToGoogleEarth.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Exports the full track held by SimConnectUtil, not the panel's own list that the
				// selection exports below slice.
				SimConnectUtil.exportUserTrackToGoogleEarthAction(SimConnectUtil.getInstance().getUserTrack());
			}
		});
		add(exportToGoogleEarth);

		JMenuItem exportToCsv = new JMenuItem(Messages.getInstance().get("popup_menu_export_track_to_csv"));
		exportToCsv.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				SimConnectUtil.exportUserTrackToCsvAction(SimConnectUtil.getInstance().getUserTrack());
			}
		});
		add(exportToCsv);
		
		// Selection items appear only when both ends of a selection are set in the shared
		// SimConnectUtil state.
		if (SimConnectUtil.getInstance().getSelectionStart() != null && SimConnectUtil.getInstance().getSelectionEnd() != null) {
			add(new JSeparator());

			JMenuItem clearSelection = new JMenuItem(Messages.getInstance().get("popup_menu_clear_selection"));
			clearSelection.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					panel.selectionClearAction();
				}
			});
			add(clearSelection);

			add(new JSeparator());
			
			JMenuItem exportSelectedToGoogleEarth = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_export_selected_to_ge"));
			exportSelectedToGoogleEarth.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// The selection ends are read again when clicked and treated as inclusive, so
					// one is added for subList's exclusive end. For example, start 10 and end 14
					// give subList(10, 15), the five points 10 to 14. If start exceeds end, or end
					// is past the last point, subList throws.
					SimConnectUtil.exportUserTrackToGoogleEarthAction(panel.getUserTrack().subList(SimConnectUtil.getInstance().getSelectionStart(), SimConnectUtil.getInstance().getSelectionEnd() + 1));
				}
			});
			add(exportSelectedToGoogleEarth);

			JMenuItem exportSelectedToCsv = new JCheckBoxMenuItem(Messages.getInstance().get("popup_menu_export_selected_to_csv"));
			exportSelectedToCsv.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// Same inclusive range as the export above, written as CSV instead.
					SimConnectUtil.exportUserTrackToCsvAction(panel.getUserTrack().subList(SimConnectUtil.getInstance().getSelectionStart(), SimConnectUtil.getInstance().getSelectionEnd() + 1));
				}
			});
			add(exportSelectedToCsv);

		}

	}
	
}
