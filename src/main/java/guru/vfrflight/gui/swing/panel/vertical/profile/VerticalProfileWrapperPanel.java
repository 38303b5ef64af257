/*
 * Shows a vertical profile drawing in a view that scrolls only horizontally, with a toolbar strip
 * above it. The constructor builds the profile panel first, then two toolbars. One holds toggle
 * buttons and zoom buttons; each toggle starts from a flag of the profile panel and flips that
 * same flag when clicked. The other, at the right, holds a close button. Closing puts back the
 * map's airspace list if the profile had filtered it, clears highlights, asks the owning dialog to
 * remove this panel and redraws the map.
 */
package main.java.guru.vfrflight.gui.swing.panel.vertical.profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.VerticalProfileMainDialog;
import main.java.guru.vfrflight.gui.swing.button.ToolbarButton;
import main.java.guru.vfrflight.gui.swing.button.ToolbarStateButton;

public class VerticalProfileWrapperPanel extends JPanel {

	private static final long serialVersionUID = -3472974431337991202L;
	
	/**
	 * Owning dialog, used only on close to have this wrapper removed.
	 */
	private final VerticalProfileMainDialog verticalProfileMainDialog;
	private final VerticalProfilePanel mainPanel;
	
	/**
	 * Toggle buttons kept in fields so the getters can hand them out. Each starts pressed or not
	 * according to the matching profile panel flag, read once when the toolbar is built.
	 */
	private ToolbarStateButton lockCursorPosition;
	private ToolbarStateButton posInMap;
	private ToolbarStateButton showDistance;
	private ToolbarStateButton showRouteAltitude;
	private ToolbarStateButton showMSAs;

	/**
	 * Create the panel.
	 */
	public VerticalProfileWrapperPanel(MapFrame mapDialog,
			final VerticalProfileMainDialog verticalProfileMainDialog, final BufferedImage image, final Elevation[] samples,
			final int maxHeight, final List<AirspaceAreaDTO> airspaces) {
		this.verticalProfileMainDialog = verticalProfileMainDialog;
		setLayout(new BorderLayout(0, 0));
		
		// Must be created before createToolbar runs, because every toggle button reads its initial
		// state from this panel. The profile panel also receives this wrapper, so the public
		// button getters below are reachable from it.
		mainPanel = new VerticalProfilePanel(mapDialog, this, image, samples, maxHeight, airspaces);
		mainPanel.setBackground(Color.LIGHT_GRAY);
		JScrollPane scrollPane = new JScrollPane(mainPanel);
		// Only horizontal scrolling is offered. The horizontal bar stays visible even when the
		// profile fits, and a vertical bar never appears.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		add(scrollPane, BorderLayout.CENTER);
		
		// The north strip is split in two: the feature toolbar fills the centre and the close
		// toolbar sits at the east edge.
		JPanel buttonPanel = new JPanel();
		add(buttonPanel, BorderLayout.NORTH);
		buttonPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel toolbarWrapperPanel = new JPanel();
		buttonPanel.add(toolbarWrapperPanel, BorderLayout.CENTER);
		createToolbar(toolbarWrapperPanel);
		
		JPanel toolbarClosePanelWrapperPanel = new JPanel();
		buttonPanel.add(toolbarClosePanelWrapperPanel, BorderLayout.EAST);
		createClosePanelToolbar(toolbarClosePanelWrapperPanel);
	}
	
private void createToolbar(JPanel parentPanel) {
		
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		toolBar.setFloatable(false);
		parentPanel.add(toolBar);

		// Each toggle button takes an icon path, tooltip text looked up by key in Messages, its
		// initial state from the profile panel and the global touch-screen mode setting.
		posInMap = new ToolbarStateButton("img/gui/pos_in_map.png", Messages.getInstance().get("popup_menu_show_position_in_the_map"),
				 mainPanel.isShowPositionInTheMap(), SettingsBean.getInstance().isTouchScreenMode());
		posInMap.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Only the flag is flipped here. Unlike the distance, route-altitude and MSA
				// toggles, no repaint is requested.
				mainPanel.setShowPositionInTheMap(!mainPanel.isShowPositionInTheMap());
			}
		});
		toolBar.add(posInMap);
		
		showDistance = new ToolbarStateButton("img/gui/alt_and_dist.png", Messages.getInstance().get("popup_menu_show_altitude_and_distance"),
				 mainPanel.isShowAltitudeAndDistance(), SettingsBean.getInstance().isTouchScreenMode());
		showDistance.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Flip the flag, then repaint so the change shows at once.
				mainPanel.setShowAltitudeDistance(!mainPanel.isShowAltitudeAndDistance());
				mainPanel.repaint();
			}
		});
		toolBar.add(showDistance);

		showRouteAltitude = new ToolbarStateButton("img/gui/route_alt.png", Messages.getInstance().get("popup_menu_show_route_altitude"),
				 mainPanel.isShowRouteAltitude(), SettingsBean.getInstance().isTouchScreenMode());
		showRouteAltitude.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				mainPanel.setShowRouteAltitude(!mainPanel.isShowRouteAltitude());
				mainPanel.repaint();
			}
		});
		toolBar.add(showRouteAltitude);

		showMSAs = new ToolbarStateButton("img/gui/layer_msa.png", Messages.getInstance().get("popup_menu_show_msas"),
				 mainPanel.isShowMSAs(), SettingsBean.getInstance().isTouchScreenMode());
		showMSAs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				mainPanel.setShowMSAs(!mainPanel.isShowMSAs());
				mainPanel.repaint();
			}
		});
		toolBar.add(showMSAs);
		
		toolBar.addSeparator();
		lockCursorPosition = new ToolbarStateButton("img/gui/lock_cursor.png", Messages.getInstance().get("popup_menu_lock_cursor_position"),
				 mainPanel.isLockCursorPosition(), SettingsBean.getInstance().isTouchScreenMode());
		lockCursorPosition.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				mainPanel.setLockCursorPosition(!mainPanel.isLockCursorPosition());
			}
		});
		toolBar.add(lockCursorPosition);
		
		toolBar.addSeparator();
		ToolbarButton zoomOut = new ToolbarButton("img/gui/zoom_out.png", "-",
				SettingsBean.getInstance().isTouchScreenMode());
		zoomOut.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Zoom moves by one step: -1 here and +1 for the zoom-in button. The size of a
				// step is decided inside the profile panel.
				mainPanel.changeZoom(-1);
			}
		});
		toolBar.add(zoomOut);
		ToolbarButton zoomIn = new ToolbarButton("img/gui/zoom_in.png", "+",
				SettingsBean.getInstance().isTouchScreenMode());
		zoomIn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				mainPanel.changeZoom(1);
			}
		});
		toolBar.add(zoomIn);
	}

	public ToolbarStateButton getLockCursorPosition() {
		return lockCursorPosition;
	}

	/**
	 * Only replaces the field. The button already placed in the toolbar stays there, and the new
	 * one gets no listener.
	 */
	public void setLockCursorPosition(ToolbarStateButton lockCursorPosition) {
		this.lockCursorPosition = lockCursorPosition;
	}

	private void createClosePanelToolbar(JPanel parentPanel) {
		
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		parentPanel.add(toolBar);
		
		ToolbarButton closeButton = new ToolbarButton("img/gui/cross.png", Messages.getInstance().get("close_button"),
				SettingsBean.getInstance().isTouchScreenMode());
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				closeAction();
			}
		});
		toolBar.add(closeButton);
	}

	/**
	 * Airspaces are restored only when the profile had filtered the map, either to its own
	 * airspaces or to violated ones, using the list the profile panel kept from before filtering.
	 * The highlighted shape list is cleared in the same case.
	 */
	private void closeAction() {
		// restore the original state of the map airspaces
		if (mainPanel.isShowOnlyAirspacesInVerticalProfile() || mainPanel.isShowOnlyViolatedAirspaces()) {
			MapObjectsBean.getInstance().setAirspaces(mainPanel.getPreviousMapAirspaces());
			MapObjectsBean.getInstance().setHighlightedMapShapes(null);
		}
		// The map is redrawn last, after the panel is removed, so the redraw sees the restored
		// airspaces and both cleared highlight settings.
		verticalProfileMainDialog.removeVerticalProfilePanel();
		MapObjectsBean.getInstance().setHighlightedMapShape(null);
		MapFrame.getInstance().updateMap();
	}

	public ToolbarStateButton getPosInMap() {
		return posInMap;
	}

	public void setPosInMap(ToolbarStateButton posInMap) {
		this.posInMap = posInMap;
	}

	public ToolbarStateButton getShowDistance() {
		return showDistance;
	}

	public void setShowDistance(ToolbarStateButton showDistance) {
		this.showDistance = showDistance;
	}

	public ToolbarStateButton getShowRouteAltitude() {
		return showRouteAltitude;
	}

	public void setShowRouteAltitude(ToolbarStateButton showRouteAltitude) {
		this.showRouteAltitude = showRouteAltitude;
	}

	public ToolbarStateButton getShowMSAs() {
		return showMSAs;
	}

	public void setShowMSAs(ToolbarStateButton showMSAs) {
		this.showMSAs = showMSAs;
	}
	
}
