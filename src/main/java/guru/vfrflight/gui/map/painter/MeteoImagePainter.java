/*
 * Paints a grid of weather cells as filled rectangles over the map; each cell is a lat/lon box
 * with its own colour. It implements PriorityPainter directly rather than extending VfrPainter.
 * Paint works on a copy of the graphics: it applies the rendering quality from settings, shifts
 * from viewport to world pixel coordinates, and hands off to draw. Draw skips cells outside the
 * visible area. The priority is only stored and returned for whatever orders the painters.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.MeteoImageMesh;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painting weather images
 * 
 */
public class MeteoImagePainter implements PriorityPainter<JXMapViewer> {

	/**
	 * The array is held by reference, as passed to the constructor.
	 */
	private MeteoImageMesh mesh[];
	
    /** 
     * Painter priority
     */
    private int priority = 0;
	
    /**
     * Visible area
     */
    private GpsArea visibleArea;
    
	/**
	 * A null visibleArea is allowed; draw then asks MapFrame for the current area on every paint.
	 */
	public MeteoImagePainter(GpsArea visibleArea, MeteoImageMesh mesh[]) {
		super();
		this.visibleArea = visibleArea;
		this.mesh = mesh;
	}



    @Override
    public void paint(Graphics2D g2d, JXMapViewer map, int w, int h){
    	
		// Working on a copy keeps the translate and rendering hints out of the caller's graphics;
		// the copy is disposed after draw.
		g2d = (Graphics2D) g2d.create();

        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());
        
		// convert from viewport to world bitmap
		Rectangle rect = map.getViewportBounds();
		// geoToPixel returns world bitmap coordinates, so the origin is moved by the viewport
		// offset. For example, with the viewport at x=1000, a cell at world x=1020 lands at screen
		// x=20.
		g2d.translate(-rect.x, -rect.y);

    	draw(g2d, map);
    	g2d.dispose();
    	
	}


	/**
	 * Fills the visible mesh cells with their colors; uses the map frame's visible area if none was given.
	 * 
	 * @param g2d
	 * @param map
	 */
	private void draw(Graphics2D g2d, JXMapViewer map) {
	
		GpsArea visibleArea = this.visibleArea==null?MapFrame.getInstance().getVisibleArea():this.visibleArea;
		// do the drawing
		for (int i=0; i<mesh.length; i++) {
			if (mesh[i].isInside(visibleArea)) {
				Point2D ptTopLeft = map.getTileFactory().geoToPixel(mesh[i].getTopLeftCorner(), map.getZoom());
				Point2D ptBottomRight = map.getTileFactory().geoToPixel(mesh[i].getBottomRightCorner(), map.getZoom());
				
				// convert to screen
		         int w = Math.abs((int)ptTopLeft.getX()-(int)ptBottomRight.getX());
		         int h = Math.abs((int)ptTopLeft.getY()-(int)ptBottomRight.getY());
		         
		         // Cells that collapse to zero width or height at this zoom are skipped entirely.
		         if (w>0 && h>0) {
		        	 g2d.setColor(mesh[i].getColor());
		        	 // A cell that is exactly 1x1 px is drawn as a single-point line.
		        	 if (w <= 1 && h <= 1) {
		        		 g2d.drawLine((int)ptTopLeft.getX(), (int)ptTopLeft.getY(), (int)ptTopLeft.getX(), (int)ptTopLeft.getY());
		        	 } else {
		        		 g2d.fillRect((int)ptTopLeft.getX(), (int)ptTopLeft.getY(), w, h);
		        	 }
		         }
			}
			
		}
	}
	
    /**
     * @return priority
     */
    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
