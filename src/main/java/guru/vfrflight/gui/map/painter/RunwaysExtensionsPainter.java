/*
 * Draws each runway extension as a polyline whose segments can have different colours. An
 * extension is drawn when it is inside the visible area and either it has no airport or its
 * airport passes the current airport filter from MapObjectsBean. Each vertex is converted to world
 * pixels at the current zoom. The segment from vertex i-1 to vertex i takes colour i-1.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.core.dto.RunwayExtensionDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painting airport runways extensions
 * 
 */
public class RunwaysExtensionsPainter extends VfrPainter {


	/**
	 * Runway extensions list
	 */
	private final RunwayExtensionDTO extensionsList[];
	

	/**
	 * The array is stored by reference, not copied.
	 */
	public RunwaysExtensionsPainter(GpsArea visibleArea, RunwayExtensionDTO extensionsList[]) {
		super();
		super.visibleArea = visibleArea;
		this.extensionsList = extensionsList;
	}

    @Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
    	// do the drawing

        g.setStroke(new BasicStroke(3));

        // The 3 px stroke set above is shared by every segment of every extension.
        for (RunwayExtensionDTO wp : extensionsList) {
			 if (wp.isInside(visibleArea)
					 && (wp.getAirport() == null || MapObjectsBean.getInstance().getAirportFilter().checkDisplayAirport(wp.getAirport()))
					 ) {

				 // Starting at 1 pairs each vertex with the one before it, so fewer than two
				 // vertices draws nothing. Three vertices give two segments, coloured by colors[0]
				 // and colors[1].
				 for (int i=1; i<wp.getVertices().length; i++) {
					Point2D from = map.getTileFactory().geoToPixel(wp.getVertices()[i-1], map.getZoom());
					Point2D to = map.getTileFactory().geoToPixel(wp.getVertices()[i], map.getZoom());
	
					// convert to screen
				    int sx = (int)Math.round(from.getX());
				    int sy = (int)Math.round(from.getY());
				    
				    int ex = (int)Math.round(to.getX());
				    int ey = (int)Math.round(to.getY());
				    
				    g.setColor(wp.getColors()[i-1]);
					
					g.drawLine(sx, sy, ex, ey);
				 }
			}
        }
	}

}
