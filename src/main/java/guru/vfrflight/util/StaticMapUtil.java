package main.java.guru.vfrflight.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.painter.MapFramePainter;
import main.java.guru.vfrflight.gui.map.painter.MapFrameRoutePainter;
import main.java.guru.vfrflight.util.downloader.StaticMapDownloader;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.painter.CompoundPainter;

/**
 * Utility class for generating static map images
 */
public class StaticMapUtil
{
    public static BufferedImage getStaticMap( VfrMapViewer map, GpsArea areaBounds, int zoom, int pixelMargin )
    {
        return getStaticMap( map, areaBounds, zoom, pixelMargin, false, false );
    }

    /**
     * Gets image from given map panel
     *
     * @param map              map
     * @param areaBounds       map area
     * @param zoom             zoom level
     * @param pixelMargin      area margin in pixels
     * @param mapOnly          if true, no map frame is painted
     * @param mapWithRouteOnly if true, only the route frame painter is used
     */
    public static BufferedImage getStaticMap( VfrMapViewer map, GpsArea areaBounds, int zoom, int pixelMargin, boolean mapOnly, boolean mapWithRouteOnly )
    {
        //remember state
        map.setStopDrawing( true );
        // Zoom, center and overlay bounds of the live viewer are changed for rendering and set
        // back before returning; drawing is stopped meanwhile.
        int prevZoom = map.getZoom();
        map.setZoom( zoom );

        // set center
        Point2D centerPt = map.getTileFactory().geoToPixel( areaBounds.getCenter().geoPosition(), map.getZoom() );
        // Captured before setCenter so the previous view can be restored.
        Point2D prevCenter = map.getCenter();
        map.setCenter( centerPt );

        // get image size
        Point2D topLeftPt = map.getTileFactory().geoToPixel( areaBounds.getTopLeft().geoPosition(), map.getZoom() );
        Point2D bottomRightPt = map.getTileFactory().geoToPixel( areaBounds.getBottomRight().geoPosition(), map.getZoom() );
        // Pixel span of the area at the requested zoom, plus the margin on both sides. For
        // example, a span of 800 px with a margin of 20 gives 840.
        final int width = (int) Math.round( bottomRightPt.getX() - topLeftPt.getX() ) + pixelMargin * 2;
        final int height = (int) Math.round( bottomRightPt.getY() - topLeftPt.getY() ) + pixelMargin * 2;

        // set new bounds for tile downloader
        map.setOverlayViewerBounds( calculateViewportBounds( map, centerPt, width, height ) );

        BufferedImage img = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g = img.createGraphics();

        // set background
        g.setColor( Color.WHITE );
        g.fillRect( 0, 0, img.getWidth(), img.getHeight() );
        GraphicsUtil.setRenderingHints( g, GraphicsUtil.RENDERING_HINTS_QUALITY );

        // paint tiles for map background
        StaticMapDownloader mapDownloader = new StaticMapDownloader( map, g, map.getZoom(), map.getViewportBounds() );
        mapDownloader.execute();

        // wait for map to finish drawing
        while (mapDownloader.isRunning()) {
            try {
                Thread.sleep( 250L );
            } catch (InterruptedException e) {
            }
        }

        //  paint frame
        if (mapWithRouteOnly) {
            CompoundPainter<JXMapViewer> painter = new MapFrameRoutePainter( map, areaBounds, true );
            painter.paint( g, map, width, height );
        } else if (!mapOnly) {
            CompoundPainter<JXMapViewer> painter = new MapFramePainter( map, areaBounds, true );
            painter.paint( g, map, width, height );
        }

        g.dispose();

        // restore original map settings
        map.setCenter( prevCenter );
        map.setZoom( prevZoom );
        map.setOverlayViewerBounds( null );
        map.setStopDrawing( false );

        return img;
    }

    public static Rectangle calculateViewportBounds( JXMapViewer map, Point2D centr, int width, int height )
    {
        Insets insets = map.getInsets();

        // Insets are subtracted, so the viewport is smaller than the image when the map has a
        // border.
        int viewportWidth = width - insets.left - insets.right;
        int viewportHeight = height - insets.top - insets.bottom;

        // top left corner of the viewport in pixels
        final double viewportX = centr.getX() - ( viewportWidth  / 2 );
        final double viewportY = centr.getY() - ( viewportHeight / 2 );

        // The cast truncates the fractional part of the corner.
        return new Rectangle( (int) viewportX, (int) viewportY, viewportWidth, viewportHeight );
    }
}
