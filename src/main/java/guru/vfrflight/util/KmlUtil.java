/*
 * Converts flight routes to and from KML through JAXB-bound Kml classes. Loading unmarshals a
 * file, and getRouteFromKml turns point placemarks into route places, falling back to line-string
 * vertices when there are none. The result replaces the current flight plan route, and then the UI
 * panel and map are refreshed. Saving goes the other way: getKml builds a document from a route,
 * with one placemark per waypoint plus a polyline through them all, or from a recorded user track
 * as a single polyline, and saveKml marshals it to a file. Altitudes are kept in metres in the
 * file and converted to and from the altitude unit chosen in the settings.
 */
package main.java.guru.vfrflight.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.xml.kml.Kml;

import org.apache.log4j.Logger;

public class KmlUtil {

    private static final Logger log = Logger.getLogger(KmlUtil.class);

    /**
     * Used when reading line strings to turn line breaks between coordinate tuples into spaces.
     */
    private static final String NEW_LINE = "\n";

    /**
     * Returns false on a JAXB parse error or when no route place could be read, so only a
     * non-empty route replaces the current flight plan.
     */
    public static boolean loadKml(File file) {
        log.info("loading KML file ...");

        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(Kml.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            Kml xml = (Kml) jaxbUnmarshaller.unmarshal(file);

            Route route = getRouteFromKml(xml);
            // An empty route leaves the current flight plan as it was.
            if(route.getPoints().size() <= 0)
                return false;
            // The route is stored first so that the panel and map refreshes that follow work on
            // the new plan.
            FlightPlanBean.getInstance().setRoute(route);
            MapFrame.getInstance().getUIPanel().updateData();
            MapFrame.getInstance().updateMap();
            return true;
        } catch (JAXBException e) {
            log.error(e);
            return false;
        }

    }

    /**
     * Only the single document folder is read. Without it the route comes back empty, and loadKml
     * then returns false. The route line of an exported plan runs through its point placemarks,
     * so line points are taken only from a file without point placemarks.
     */
    public static Route getRouteFromKml(Kml xml) {
        Route route = new Route();
        List<RoutePlace> linePoints = new ArrayList<RoutePlace>();

        if (xml.getDocument() != null && xml.getDocument().getFolder() != null) {
            Kml.Document.Folder folder = xml.getDocument().getFolder();
            route.setName(folder.getName());
            route.setDescription(folder.getDescription());
            // Placemark order sets route order. A placemark with both a point and a line string
            // adds to both lists.
            for(Kml.Document.Folder.Placemark pm : folder.getPlacemark()){
                if (pm.getPoint() != null) {
                    GpsPlace wp = getGpsPlaceFromPoint(pm.getPoint());
                    if (wp != null) {
                        wp.setName(pm.getName());
                        // The parsed place is wrapped in a new RoutePlace after its name has been
                        // set to the placemark name.
                        route.getPoints().add(new RoutePlace(wp));
                    }
                }
                if (pm.getLineString() != null) {
                    linePoints.addAll(getGpsPlaceFromLineString(pm.getLineString(), pm.getName()));
                }
            }
            if (route.getPoints().isEmpty()) {
                route.getPoints().addAll(linePoints);
            }
        } else {
            log.error("Invalid kml file (no folder)");
        }

        return route;
    }


    /**
     * Returns null for a point without coordinates, and the caller skips it.
     */
    private static GpsPlace getGpsPlaceFromPoint(Kml.Document.Folder.Placemark.Point point) {
        if (point.getCoordinates() != null) {
            return getGpsPlaceFromCoords(point.getCoordinates());
        }
        return null;
    }


    /**
     * Parses one KML tuple in longitude,latitude[,altitude] order. For "14.5,50.1,300" the place
     * gets lon 14.5, lat 50.1 and 300 metres converted into the altitude unit from the settings. A
     * tuple with fewer than two parts, such as an empty token, or with a non-numeric part yields
     * null.
     */
    private static RoutePlace getGpsPlaceFromCoords(String coords) {
        String[] split = coords.split(",");
        if (split.length < 2) {
            log.error("Not enough coordinates: " + coords);
            return null;
        }

        try {
            RoutePlace place = new RoutePlace();
            place.setLon(new GpsCoord(Double.parseDouble(split[0])));
            place.setLat(new GpsCoord(Double.parseDouble(split[1])));
            if (split.length > 2) {
                double alt = UnitUtil.recalculateAltitude(Double.parseDouble(split[2]), "m", SettingsBean.getInstance().getParamUnitsAltitude(), false);
                place.setAlt(alt);
            }
            return place;
        } catch (NumberFormatException e) {

            log.debug("Problem with parsing coordinates: " + coords);
            return null;
        }


    }


    /**
     * Returns one place per parseable tuple, each named by the placemark name followed by the
     * tuple's index, so a placemark "Leg" gives "Leg0", "Leg1" and so on.
     */
    private static List<RoutePlace> getGpsPlaceFromLineString(Kml.Document.Folder.Placemark.LineString lineString, String name) {
        List<RoutePlace> result = new ArrayList<RoutePlace>();
        if (lineString.getCoordinates() != null) {
            // Line breaks become spaces and the ends are trimmed so tuples can be split on single
            // spaces. A run of several spaces gives empty tokens, which getGpsPlaceFromCoords
            // rejects but which still use up an index, so the numbers in the names can have gaps.
            String coords = lineString.getCoordinates().replace(NEW_LINE, " ").trim();
            String[] points = coords.split(" ");
            for (int i = 0; i < points.length; i++) {
                RoutePlace point = getGpsPlaceFromCoords(points[i]);
                if (point != null) {
                    point.setName(name + i);
                    result.add(point);
                }
            }
        }


        return result;
    }

    /**
     * Returns false if JAXB cannot build or write the document. Formatted output puts each element
     * on its own indented line.
     */
    public static boolean saveKml(Route route, String file) {
        Kml xml = getKml(route);
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(Kml.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.marshal(xml, new File(file));

            return true;
        } catch (JAXBException e) {
            log.error(e);
            return false;
        }
    }

    /**
     * Works like the route overload but writes the track-only document built by getKml(List).
     */
    public static boolean saveKml(List<ExtConnectBean> userTrack, String file) {
        log.info("Saving to " + file);
        Kml xml = getKml(userTrack);
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(Kml.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.marshal(xml, new File(file));

            return true;
        } catch (JAXBException e) {
            log.error(e);
            return false;
        }
    }

    /**
     * Builds a document with one style and one folder named after the route. The folder holds a
     * point placemark per waypoint and, last, a polyline placemark whose line string lists every
     * waypoint in route order, one tuple per line.
     */
    public static Kml getKml(Route route) {
        Kml kml = new Kml();
        kml.setDocument(new Kml.Document());
        kml.getDocument().setName(route.getName());

        // The polyline refers to this style by its id with a leading "#", so the id and that style
        // URL must match.
        Kml.Document.Style style = new Kml.Document.Style();
        style.setId("yellowLineGreenPoly");
        style.setLineStyle(new Kml.Document.Style.LineStyle());
        style.getLineStyle().setColor("7f00ffff");
        style.getLineStyle().setWidth(4);
        style.setPolyStyle(new Kml.Document.Style.PolyStyle());
        style.getPolyStyle().setColor("7f00ff00");

        kml.getDocument().getStyle().add(style);

        Kml.Document.Folder folder = new Kml.Document.Folder();
        folder.setName(route.getName());
        folder.setDescription(route.getDescription());
        folder.setOpen(1);

        Kml.Document.Folder.Placemark polyline = new Kml.Document.Folder.Placemark();
        polyline.setName(route.getName());
        polyline.setStyleUrl("#yellowLineGreenPoly");
        polyline.setLineString(new Kml.Document.Folder.Placemark.LineString());
        polyline.getLineString().setExtrude(1);
        polyline.getLineString().setTessellate(1);
        // The settings flag chooses between draping the line on the terrain and using the
        // altitudes as written. Each point uses the same rule.
        polyline.getLineString().setAltitudeMode(SettingsBean.getInstance().isParamGEExportStickyToTerrain() ? "clampToGround" : "absolute");
        StringBuilder polylineCoords = new StringBuilder();

        for (GpsPlace wp : route.getPoints()) {
            Kml.Document.Folder.Placemark pm = new Kml.Document.Folder.Placemark();
            pm.setName(wp.getName());
            pm.setStyleUrl("#msn_ltblu-pushpin4");
            pm.setPoint(new Kml.Document.Folder.Placemark.Point());
            pm.getPoint().setAltitudeMode(SettingsBean.getInstance().isParamGEExportStickyToTerrain() ? "clampToGround" : "absolute");
            // The same tuple goes to both the point and the line, so the line runs through the
            // point placemarks. getRouteFromKml relies on this when it ignores line points
            // whenever point placemarks exist.
            pm.getPoint().setCoordinates(getCoordinates(wp));
            folder.getPlacemark().add(pm);
            polylineCoords.append(getCoordinates(wp) + "\n");
        }
        polyline.getLineString().setCoordinates(polylineCoords.toString());

        folder.getPlacemark().add(polyline);
        kml.getDocument().setFolder(folder);

        return kml;
    }

    /**
     * Builds a document holding only a polyline, with one tuple per track entry in list order,
     * fixed names and absolute altitude mode. An empty list gives an empty coordinate string.
     */
    public static Kml getKml(List<ExtConnectBean> userTrack) {
        Kml kml = new Kml();
        kml.setDocument(new Kml.Document());

        kml.getDocument().setName("User track");

        Kml.Document.Folder folder = new Kml.Document.Folder();
        folder.setName("User track");
        folder.setDescription("User track on ... ");
        folder.setOpen(1);

        Kml.Document.Folder.Placemark polyline = new Kml.Document.Folder.Placemark();
        polyline.setName("User track");
        polyline.setStyleUrl("#yellowLineGreenPoly");
        polyline.setLineString(new Kml.Document.Folder.Placemark.LineString());
        polyline.getLineString().setExtrude(1);
        polyline.getLineString().setTessellate(1);
        polyline.getLineString().setAltitudeMode("absolute");
        StringBuilder polylineCoords = new StringBuilder();

        for (ExtConnectBean b : userTrack) {
            polylineCoords.append(getCoordinates(b) + "\n");
        }
        polyline.getLineString().setCoordinates(polylineCoords.toString());

        folder.getPlacemark().add(polyline);
        kml.getDocument().setFolder(folder);

        return kml;
    }


    /**
     * Formats lon,lat,alt and always includes the altitude, converted from the settings unit to
     * metres.
     */
    private static String getCoordinates(ExtConnectBean b) {
        StringBuilder sb = new StringBuilder();
        sb.append(b.getUserLon());
        sb.append(",");
        sb.append(b.getUserLat());
        double alt = UnitUtil.recalculateAltitude(b.getUserAlt().floatValue(), SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);
        sb.append(",");
        sb.append(alt);
        return sb.toString();
    }


    /**
     * Formats lon,lat and adds the altitude only when the place has one. The altitude is converted
     * from the settings unit to metres, the reverse of the conversion done on load.
     */
    private static String getCoordinates(GpsPlace place) {
        StringBuilder sb = new StringBuilder();
        sb.append(place.getLon().getValue());
        sb.append(",");
        sb.append(place.getLat().getValue());
        if (place.getAlt() != null) {
            double alt = UnitUtil.recalculateAltitude(place.getAlt(), SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);
            sb.append(",");
            sb.append(alt);
        }
        return sb.toString();
    }
}
