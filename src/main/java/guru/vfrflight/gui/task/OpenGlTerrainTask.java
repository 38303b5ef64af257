/*
 * Builds a 3D terrain view of a map area and hands it to the terrain dialog. Elevations are loaded
 * from the HGT files chosen in the dialog and triangulated into a mesh with optional min and max
 * limits. The route is added, and where enabled the user track, filtered airspaces and filtered
 * airports, all mapped through one GlPointTransformer for the area. A static map image of the area
 * is saved as a texture file. An OpenGlTerrainCanvas is then wrapped in an OpenGlViewerFrame and
 * passed to finishedOpenGlTerrainTask, or null is passed when there is no elevation data or an
 * exception occurs.
 */
package main.java.guru.vfrflight.gui.task;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.ElevationArray;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gl.GlPointTransformer;
import main.java.guru.vfrflight.core.gl.GlTerrainData;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.TerrainLayerDialog;
import main.java.guru.vfrflight.gui.flightplan.opengl.OpenGlTerrainCanvas;
import main.java.guru.vfrflight.gui.flightplan.opengl.OpenGlViewerFrame;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.GlUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StaticMapUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.UrlUtil;

import org.apache.log4j.Logger;

public class OpenGlTerrainTask extends StoppableTask implements Runnable {
	
	private static final Logger log = Logger.getLogger(OpenGlTerrainTask.class);
	
	private final GpsArea area;
	
	private final TerrainLayerDialog dialog;

	private static final int CANVAS_WIDTH = 1024;
	private static final int CANVAS_HEIGHT = 768;
	
	public OpenGlTerrainTask(TerrainLayerDialog dialog, GpsArea area) {
		this.dialog = dialog;
		this.area = area;
	}
	
	@Override
	public void run() {

		try {

			// null means automatic: a limit stays null when its auto box is checked or its text
			// does not parse as a short, for example 40000 or an empty field.
			Short max = null;
			Short min = null;

			if (!dialog.getMinElevAutoCheckbox().isSelected()) {
				
				try {
					
					min = Short.valueOf(dialog.getMinElevTextField().getText());
					
				} catch (NumberFormatException e) {
				}
				
			}

			if (!dialog.getMaxElevAutoCheckbox().isSelected()) {
				
				try {
					
					max = Short.valueOf(dialog.getMaxElevTextField().getText());
					
				} catch (NumberFormatException e) {
				}
				
			}
			
			// checkInterruption is called between the costly steps so a stop request is seen
			// before the next step starts.
			checkInterruption();
			
			ElevationArray elevationArray = ElevationsUtil.createElevationArray(
					ElevationsUtil.loadElevationsFromHgtFiles(
							dialog.getHgtPathPanel().getChosenPath(), dialog.getScaleValue(), dialog.getUseMaximumValueRadio().isSelected(), area, false),
							area, dialog.getDrawWithZeroCheckbox().isSelected());

			checkInterruption();
			
			if ((elevationArray == null) || (!elevationArray.hasData())) {
				
				dialog.finishedOpenGlTerrainTask(null);
				
			} else {
				
				
				// Limits are typed in the display altitude unit and converted to metres before
				// meshing, then rounded and cast back to short.
				if (!"m".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {

					if (min!=null) {
						min = (short)Math.round(UnitUtil.recalculateAltitude(min, 
								SettingsBean.getInstance().getParamUnitsAltitude(), 
								"m",
								false));
					}
					
					if (max!=null) {
						max = (short)Math.round(UnitUtil.recalculateAltitude(max, 
								SettingsBean.getInstance().getParamUnitsAltitude(), 
								"m",
								false));
					}
					
				}

				
				GlTerrainData terrainData = new GlTerrainData();

				
				GlPointTransformer transformer = new GlPointTransformer(area);
				
				
				// TRIANGULATE MESH
				
				terrainData.setMesh(GlUtil.triangulate(
						transformer,
						elevationArray, min, max));

				// Drops the reference to the elevation grid once the mesh exists and requests a
				// collection, since the remaining steps do not need the grid.
				elevationArray = null;

				System.gc();
				
				terrainData.setRoute(GlUtil.transformRoute(transformer,
						FlightPlanBean.getInstance().getRoute().getPoints()));

				
				checkInterruption();
				
				
				// DRAW USER TRACK 
				
				if (SettingsBean.getInstance().isDrawUserTrack() && SimConnectUtil.getInstance().getUserTrack().size()>0) {
					
					terrainData.setUserTrack(GlUtil.transformUserTrack(transformer, area, SimConnectUtil.getInstance().getUserTrack(),
							SimConnectUtil.getInstance().getGroundAltitudeOffset()));
					
				}
				
				
				checkInterruption();
				
				
				// DRAW AIRSPACES
				
				if (SettingsBean.getInstance().isDrawAirspaces() && MapObjectsBean.getInstance().getAirspaces() != null) {
						
					List<AirspaceAreaDTO> airspaces = new ArrayList<AirspaceAreaDTO>();
					
					for (AirspaceAreaDTO ar : MapObjectsBean.getInstance().getAirspaces()) {
					
						// Keeps airspaces that pass the current filter and lie inside the area;
						// setAirspaces is skipped when none remain.
						if (MapObjectsBean.getInstance().getAirspaceFilter().checkDisplayAirspaceArea(ar) && ar.isInside(area)) {
							
							airspaces.add(ar);
							
						}
						
					}
					
					if (airspaces.size()>0) {
						terrainData.setAirspaces(GlUtil.transformAirspaces(transformer, airspaces));
					}
					
				}
				
				
				checkInterruption();
				
				
				// DRAW AIRPORTS
				
				if (SettingsBean.getInstance().isDrawAllAirports()) {
					
					List<AirportDTO> airports = new ArrayList<AirportDTO>();
					
					if (SettingsBean.getInstance().isDrawAllAirports()) {
						
						for (AirportDTO a : MapObjectsBean.getInstance().getAirports(area)) {
							
							// Keeps airports that pass the airport filter and lie inside the area;
							// setAirports is skipped when none remain.
							if (MapObjectsBean.getInstance().getAirportFilter().checkDisplayAirport(a) && a.isInside(area)) {
								airports.add(a);
							}
							
						}
						
					}
					
					if (airports.size()>0) {
						terrainData.setAirports(GlUtil.transformAirports(transformer, airports));
					}
					
				}
				
				checkInterruption();
				
				// The texture is fetched one zoom level below the viewer, but never below 1: zoom
				// 5 gives 4, and zoom 1 gives 1.
				int zoom = MapFrame.getInstance().getMapViewer().getZoom()-1;

				if (zoom < 1) {
					zoom = 1;
				}
				
				BufferedImage img = StaticMapUtil.getStaticMap(MapFrame.getInstance().getMapViewer(), area,
						zoom, 0, true, false);
				
				checkInterruption();
				
				// The texture image is written to tmp/tex.png before the canvas is created.
				UrlUtil.saveImage(img, "tmp/tex.png");
				
				checkInterruption();
				
				OpenGlTerrainCanvas canvas = new OpenGlTerrainCanvas(terrainData);
				
				canvas.setPreferredSize(new Dimension(CANVAS_WIDTH, CANVAS_HEIGHT));
				
				dialog.finishedOpenGlTerrainTask(new OpenGlViewerFrame(canvas));
				
				System.gc();
				
			}
			
		} catch (Exception e) {
			
			// Any failure, including during loading or meshing, is logged and reported to the
			// dialog as null.
			log.error(e, e);
			
			dialog.finishedOpenGlTerrainTask(null);
			
		}
		
	}
	
}
