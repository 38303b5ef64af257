/*
 * Converts flight routes to and from the simulator's AceXML flight plan files, and exports
 * airspace areas as an XML document of Geopol and Boundary elements. Loading unmarshals a plan
 * file through JAXB over a StAX reader, turns its waypoints into a Route and stores that in the
 * FlightPlanBean singleton. Saving builds the plan text by hand from the route's segments and
 * writes it with IOUtil. The formatting helpers produce the fixed-width, dot-decimal numbers both
 * outputs use, and getCoords writes the same WorldPosition layout that getPlaceFromWorldPosition
 * parses back. Every member is static, and the only shared state is the read-only altitude-type
 * map.
 */
package main.java.guru.vfrflight.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.xml.fsxpln.SimBaseDocument;
import main.java.guru.vfrflight.xml.fsxpln.SimBaseDocument.FlightPlanFlightPlan;
import main.java.guru.vfrflight.xml.fsxpln.SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint;

import org.apache.log4j.Logger;

public class FsxUtil {

    private static final Logger log = Logger.getLogger(FsxUtil.class);

    /**
     * Indentation unit for the generated flight plan XML; each nesting level adds one tab.
     */
    private static final String TAB = "\t";

    /**
     * Fixed values written into the AppVersion block of every generated plan.
     */
    private static final String APP_VERSION_MAJOR = "10";
    private static final String APP_VERSION_BUILD = "61637";

    /**
     * Maps short altitude type names to the long names written in Boundary attributes; a name with
     * no entry is written unchanged.
     */
    private static final Map<String, String> ALTITUDE_TYPE_MAPPINGS;

    static {

        Map<String, String> mp = new HashMap<String, String>();
        mp.put("AGL", "ABOVE_GROUND_LEVEL");
        mp.put("MSL", "MEAN_SEA_LEVEL");

        ALTITUDE_TYPE_MAPPINGS = Collections.unmodifiableMap(mp);
    }

    public FsxUtil() {

    }

    /**
     * Returns false and logs the error when the file cannot be read or the XML cannot be parsed,
     * leaving the bean's route untouched. Unchecked exceptions from getRouteFromXml, such as a
     * malformed WorldPosition, are not caught here and reach the caller.
     */
    public static boolean loadFlightPlan(final File file) {
        log.info("loading flight plan ...");
        try (final InputStream in = new FileInputStream(file)) {
            final JAXBContext jaxbContext = JAXBContext.newInstance(SimBaseDocument.class);

            final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            // parse without DTDs and external entities
            final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            // The document is unmarshalled from this reader rather than from the raw stream, so
            // the two factory settings above govern the parse.
            final XMLStreamReader reader = xmlInputFactory.createXMLStreamReader(in);

            final SimBaseDocument fsxPlnXml = (SimBaseDocument) jaxbUnmarshaller.unmarshal(reader);

            // The bean's route is replaced only after the whole document has converted without an
            // exception.
            FlightPlanBean.getInstance().setRoute(getRouteFromXml(fsxPlnXml));

            return true;

        } catch (final JAXBException | XMLStreamException | IOException e) {
            log.error(e);
            return false;
        }
    }

    /**
     * Copies title, description and cruising altitude, then turns each ATCWaypoint, in document
     * order, into a RoutePlace. Waypoint types and ICAO blocks are ignored, so airports become
     * ordinary route points.
     */
    public static Route getRouteFromXml(final SimBaseDocument xml) {
        final Route route = new Route();

        final FlightPlanFlightPlan plan = xml.getFlightPlanFlightPlan();
        route.setName(plan.getTitle());
        route.setDescription(plan.getDescr());
        route.setCruiseAlt(plan.getCruisingAlt());

        for (final ATCWaypoint wp : plan.getATCWaypoint()) {
            log.debug(wp.getId() + " => " + wp.getWorldPosition());
            route.getPoints().add(getPlaceFromWorldPosition(wp.getId(), wp.getWorldPosition()));
        }

        return route;
    }

    /**
     * Parses the WorldPosition layout written by getCoords, e.g. N52° 13' 45.67",E21° 0'
     * 12.5",+000350.00. Commas split latitude, longitude and altitude, and spaces split each
     * coordinate into three tokens. The degree token loses its leading hemisphere letter and
     * trailing degree sign, the minute token its apostrophe, and the seconds token its quote mark.
     * So "N52°" gives 52, "13'" gives 13 and "45.67"" gives 45.67. Double.valueOf accepts the
     * leading plus sign, so "+000350.00" gives 350.0. Any other layout throws an unchecked
     * exception.
     */
    public static RoutePlace getPlaceFromWorldPosition(final String name, final String txt) {
        final String[] parts = txt.split(",");

        final String[] latArr = parts[0].split(" ");
        int deg = Integer.valueOf(latArr[0].substring(1, latArr[0].length() - 1));
        int min = Integer.valueOf(latArr[1].substring(0, latArr[1].length() - 1));
        double sec = Double.valueOf(latArr[2].substring(0, latArr[2].length() - 1));
        final GpsCoord lat = new GpsCoord(deg, min, sec);
        // The stripped numbers are unsigned, so the sign comes only from the hemisphere letter: S
        // makes latitude negative, W makes longitude negative.
        lat.setMinusValue(latArr[0].startsWith("S"));

        final String[] lonArr = parts[1].split(" ");
        deg = Integer.valueOf(lonArr[0].substring(1, lonArr[0].length() - 1));
        min = Integer.valueOf(lonArr[1].substring(0, lonArr[1].length() - 1));
        sec = Double.valueOf(lonArr[2].substring(0, lonArr[2].length() - 1));
        final GpsCoord lon = new GpsCoord(deg, min, sec);
        lon.setMinusValue(lonArr[0].startsWith("W"));

        return new RoutePlace(lat, lon, name, Double.valueOf(parts[2]));
    }

    /**
     * Writes nothing and returns false when the route fails validation; otherwise returns IOUtil's
     * save result.
     */
    public static boolean saveFlightPlan(final Route route, final String destinationFile) {
        final String plan = getFsxFlightPlan(route);
        if (plan != null) {
            return IOUtil.saveTextFile(plan, destinationFile);
        }

        // Reached only when plan is null, so this always returns false.
        return (plan != null);
    }

    /**
     * Rejects a null route, a route without segments and a null cruise altitude by logging and
     * returning null. The departure is the start of the first segment and the destination the end
     * of the last. Waypoints are written as the departure airport, then the end point of every
     * segment but the last, then the destination. For segments A→B, B→C and C→D this gives A
     * (Airport), B and C (User), D (Airport).
     */
    public static String getFsxFlightPlan(final Route route) {
        if (route == null || route.getSegments().size() < 1) {
            log.error("Invalid route data (null or has less than 2 points)");
            return null;
        }

        if (route.getCruiseAlt() == null) {
            log.error("Invalid cruise altitude (null)");
            return null;
        }

        final GpsPlace departAirport = route.getSegments().get(0).getFrom();
        final GpsPlace destinationAirport = route.getSegments().get(route.getSegments().size() - 1).getTo();

        // Fallback altitude for any point that carries no altitude of its own, see getCoords.
        final double cruiseAlt = route.getCruiseAlt();

        final StringBuilder result = new StringBuilder();

        final String EOL = Constants.EOL;

        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + EOL + EOL);
        result.append("<SimBase.Document Type=\"AceXML\" version=\"1,0\">" + EOL);
        result.append(TAB + "<Descr>AceXML Document</Descr>" + EOL);
        result.append(TAB + "<FlightPlan.FlightPlan>" + EOL);

        result.append(TAB + TAB + "<Title>");
        // Characters that would break the markup are removed rather than escaped; see
        // removeInvalidXmlCharacters.
        result.append(removeInvalidXmlCharacters(route.getName()));
        result.append("</Title>" + EOL);

        result.append(TAB + TAB + "<FPType>" + (route.isVfr() ? "VFR" : "IFR") + "</FPType>" + EOL);

        result.append(TAB + TAB + "<CruisingAlt>");
        result.append(route.getCruiseAlt());
        result.append("</CruisingAlt>" + EOL);

        result.append(TAB + TAB + "<DepartureID>");
        // Identifiers go through getWptName, so they are uppercase, contain no whitespace and are
        // at most 10 characters long.
        result.append(removeInvalidXmlCharacters(getWptName(departAirport.getName())));
        result.append("</DepartureID>" + EOL);

        result.append(TAB + TAB + "<DepartureLLA>" + getCoords(departAirport, cruiseAlt));
        result.append("</DepartureLLA>" + EOL);

        result.append(TAB + TAB + "<DestinationID>");
        result.append(removeInvalidXmlCharacters(getWptName(destinationAirport.getName())));
        result.append("</DestinationID>" + EOL);

        result.append(TAB + TAB + "<DestinationLLA>" + getCoords(destinationAirport, cruiseAlt));
        result.append("</DestinationLLA>" + EOL);

        result.append(TAB + TAB + "<Descr>");
        // With no description, the text becomes the two airport names joined by a comma, e.g.
        // "Alpha Field, Beta Field".
        if (StringUtil.isEmpty(route.getDescription())) {
            result.append(removeInvalidXmlCharacters(departAirport.getName()));
            result.append(", ");
            result.append(removeInvalidXmlCharacters(destinationAirport.getName()));
        } else {
            result.append(removeInvalidXmlCharacters(route.getDescription()));
        }
        result.append("</Descr>" + EOL);

        result.append(TAB + TAB + "<DeparturePosition>");
        // Without a departure position, the departure runway is written, or "36" when that is also
        // null.
        if (route.getDeparturePosition() == null) {
            result.append(route.getDepartureRwy() != null ? route.getDepartureRwy() : "36");
        } else {
            result.append(route.getDeparturePosition().getDeparturePosition());
        }
        result.append("</DeparturePosition>" + EOL);

        result.append(TAB + TAB + "<DepartureName>");
        result.append(removeInvalidXmlCharacters(departAirport.getName()));
        result.append("</DepartureName>" + EOL);

        result.append(TAB + TAB + "<DestinationName>");
        result.append(removeInvalidXmlCharacters(destinationAirport.getName()));
        result.append("</DestinationName>" + EOL);

        result.append(TAB + TAB + "<AppVersion>" + EOL);

        result.append(TAB + TAB + TAB + "<AppVersionMajor>");
        result.append(APP_VERSION_MAJOR);
        result.append("</AppVersionMajor>" + EOL);

        result.append(TAB + TAB + TAB + "<AppVersionBuild>");
        result.append(APP_VERSION_BUILD);
        result.append("</AppVersionBuild>" + EOL);

        result.append(TAB + TAB + "</AppVersion>" + EOL);

        result.append(TAB + TAB + "<ATCWaypoint id=\""
                + removeInvalidXmlCharacters(getWptName(departAirport.getName())) + "\">" + EOL);
        result.append(TAB + TAB + TAB + "<ATCWaypointType>Airport</ATCWaypointType>" + EOL);
        result.append(TAB + TAB + TAB + "<WorldPosition>" + getCoords(departAirport, cruiseAlt) + "</WorldPosition>" + EOL);
        result.append(TAB + TAB + TAB + "<ICAO>" + EOL);
        result.append(TAB + TAB + TAB + TAB + "<ICAOIdent>"
                + removeInvalidXmlCharacters(getWptName(departAirport.getName())) + "</ICAOIdent>" + EOL);
        result.append(TAB + TAB + TAB + "</ICAO>" + EOL);
        result.append(TAB + TAB + "</ATCWaypoint>" + EOL);

        // Stops one short of the last segment, because that segment's end is the destination,
        // which is written separately. With a single segment the loop does not run, and only the
        // two airport waypoints appear.
        for (int i = 0; i < route.getSegments().size() - 1; i++) {
            final LineSegment segment = route.getSegments().get(i);

            result.append(TAB + TAB + "<ATCWaypoint id=\""
                    + removeInvalidXmlCharacters(getWptName(segment.getTo().getName())) + "\">" + EOL);
            // Intermediate points are typed User and get no ICAO block.
            result.append(TAB + TAB + TAB + "<ATCWaypointType>User</ATCWaypointType>" + EOL);
            result.append(TAB + TAB + TAB + "<WorldPosition>" + getCoords(segment.getTo(), cruiseAlt) + "</WorldPosition>" + EOL);
            result.append(TAB + TAB + "</ATCWaypoint>" + EOL);
        }

        result.append(TAB + TAB + "<ATCWaypoint id=\""
                + removeInvalidXmlCharacters(getWptName(destinationAirport.getName())) + "\">" + EOL);
        result.append(TAB + TAB + TAB + "<ATCWaypointType>Airport</ATCWaypointType>" + EOL);
        result.append(TAB + TAB + TAB + "<WorldPosition>" + getCoords(destinationAirport, cruiseAlt) + "</WorldPosition>" + EOL);
        result.append(TAB + TAB + TAB + "<ICAO>" + EOL);
        result.append(TAB + TAB + TAB + TAB + "<ICAOIdent>"
                + removeInvalidXmlCharacters(getWptName(destinationAirport.getName())) + "</ICAOIdent>" + EOL);
        result.append(TAB + TAB + TAB + "</ICAO>" + EOL);
        result.append(TAB + TAB + "</ATCWaypoint>" + EOL);

        result.append(TAB + "</FlightPlan.FlightPlan>" + EOL);
        result.append("</SimBase.Document>" + EOL);

        return result.toString();
    }

    /**
     * Uppercases with the default locale, removes all whitespace and cuts the result to 10
     * characters. For example "Lake side field" becomes "LAKESIDEFIELD" and then "LAKESIDEFI". A
     * null name returns null.
     */
    public static String getWptName(String name) {
        if (name == null) {
            return null;
        }

        //remove any whitespace
        name = name.toUpperCase().replaceAll("\\s+", "");

        if (name.length() > 10) {
            name = name.substring(0, 10);
        }

        return name;
    }

    /**
     * Writes the hemisphere letter, degrees, a degree sign, minutes, an apostrophe and seconds
     * rounded to two decimals, once for latitude and once for longitude, then the altitude.
     * Rounding works as Math.round(45.678 * 100) / 100, i.e. 4568 / 100 = 45.68; whole seconds
     * print as e.g. 12.0. The point's own altitude is used when present, otherwise cruiseAlt.
     */
    public static String getCoords(final GpsPlace point, final double cruiseAlt) {
        final StringBuilder result = new StringBuilder();

        result.append(point.getLatHemisphere());
        result.append(point.getLat().getDeg());
        result.append("\u00b0 ");
        result.append(point.getLat().getMin());
        result.append("' ");
        result.append((double) Math.round(point.getLat().getSec() * 100) / 100);
        result.append("\",");

        result.append(point.getLonHemisphere());
        result.append(point.getLon().getDeg());
        result.append("\u00b0 ");
        result.append(point.getLon().getMin());
        result.append("' ");
        result.append((double) Math.round(point.getLon().getSec() * 100) / 100);
        result.append("\",");

        if (point.getAlt() != null) {
            result.append(formatAlt(point.getAlt()));
        } else {
            result.append(formatAlt(cruiseAlt));
        }

        return result.toString();
    }

    /**
     * The pattern pads to six integer digits and two decimals. Replacing the comma turns a comma
     * decimal separator from the default locale into a dot. Zero and positive values get an
     * explicit plus, so 350 gives "+000350.00", while -12.5 keeps its own minus as "-000012.50".
     */
    public static String formatAlt(double alt) {
        final DecimalFormat df2 = new DecimalFormat("000000.00");
        String res = df2.format(alt).replace(",", ".");

        if (alt >= 0) {
            res = "+" + res;
        }

        return res;
    }

    /**
     * Produces at least two integer digits and exactly six decimals, e.g. 5.1 gives "05.100000".
     * Larger values keep all their digits, so 121.5 gives "121.500000".
     */
    public static String formatLatLon(double value) {
        final DecimalFormat df2 = new DecimalFormat("00.000000");

        return df2.format(value).replace(",", ".");
    }

    /**
     * A null altitude is treated as 0 feet. The value is converted from feet to metres and printed
     * with two decimals and a dot separator.
     */
    public static String formatBoundaryAlt(Integer altitude) {
        if (altitude == null) {
            altitude = 0;
        }

        double alt = altitude;

        final DecimalFormat df2 = new DecimalFormat("0.00");

        //convert altitude from feet to meters
        alt = UnitUtil.recalculateAltitude(alt, "ft", "m", false);

        return df2.format(alt).replace(",", ".");
    }

    /**
     * The radius is converted from nautical miles to kilometres, then to metres, and padded to
     * five integer digits. For example, 1852.0 m prints as "01852.00".
     */
    public static String formatRadius(double radius) {
        final DecimalFormat df2 = new DecimalFormat("00000.00");

        //convert radius from nm to meters
        radius = 1000 * UnitUtil.recalculateDistance(radius, "nm", "km", false);

        return df2.format(radius).replace(",", ".");
    }

    /**
     * Strips &, < and > instead of escaping them, then trims the ends. "A & B" therefore becomes
     * "A  B" with a double inner space. Quote characters pass through unchanged.
     */
    private static String removeInvalidXmlCharacters(final String input) {
        if (input == null) {
            return null;
        }

        return input.replace("&", "").replace(">", "").replace("<", "").trim();
    }

    /**
     * Geopol (fixed shape geopol area)
     */
    public static String getGeopol(final AirspaceAreaDTO area) {
        // Writes one Vertex element per entry, in array order. Arc flags on the vertices are not
        // consulted here. A null vertex array gives an empty Geopol element.
        final StringBuilder sb = new StringBuilder();
        sb.append("<Geopol type=\"BOUNDARY\">");

        if (area.getVertices() != null) {
            for (int i = 0; i < area.getVertices().length; i++) {
                sb.append("<Vertex");
                parseBoundaryVertexCoords(sb, area.getVertices()[i]);
                sb.append(" />");
            }
        }

        sb.append("</Geopol>");

        return sb.toString();
    }

    /**
     * Boundary (dynamic shape geopol area)
     */
    public static String getBoundary(final AirspaceAreaDTO area) {
        // The name attribute is escaped here, unlike the plan fields above, and a null name
        // becomes an empty attribute.
        final StringBuilder sb = new StringBuilder();

        String name = area.getName();
        if (name == null) {
            name = "";
        } else {
            //XML special characters are escaped for the attribute value
            name = name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
        }

        sb.append("<Boundary type=\"" + area.getType().toString() + "\" name=\"" + name + "\">");

        // A circle becomes an Origin at its centre, followed by a Circle carrying the altitudes,
        // index 0 and the radius in metres.
        if (area.isCircle()) {
            sb.append("<Origin lat=\"" + formatLatLon(area.getCircleCenterLat()) + "\" lon=\"" + formatLatLon(area.getCircleCenterLon()) + "\" />");
            sb.append("<Circle");
            parseBoundaryAltitudes(sb, area);
            sb.append(" index=\"0\" radius=\"" + formatRadius(area.getRadius()) + "\" />");
        } else if (area.isPoly()) {
            sb.append("<BoundaryStart");
            parseBoundaryAltitudes(sb, area);
            parseBoundaryVertexCoords(sb, area.getVertices()[0]);
            sb.append(" />");

            // Numbers the Arc elements 0, 1, 2… in the order their centres appear.
            int originCount = 0;

            int i = 1;
            for (; i < area.getVertices().length; i++) {
                final MapShapeVertex vertex = area.getVertices()[i];

                // A plain vertex becomes a Line. Any other entry is an arc centre: it becomes an
                // Origin, then an Arc that ends at the next entry. That next entry is consumed by
                // ++i, so it is not also written as a Line. For [P0, P1, C, P2, P3] the output is
                // BoundaryStart P0, Line P1, Origin C, Arc 0 to P2, Line P3, then the closing Line
                // to P0 if P3 differs from P0.
                if (vertex.isVertex()) {
                    sb.append("<Line");
                    parseBoundaryVertexCoords(sb, vertex);
                    sb.append(" />");

                } else {
                    sb.append("<Origin");
                    parseBoundaryVertexCoords(sb, vertex);
                    sb.append(" />");

                    sb.append("<Arc type=\"");
                    sb.append(vertex.isClockwise() ? "CLOCKWISE" : "COUNTER_CLOCKWISE");
                    sb.append("\" index=\"");
                    sb.append(originCount);
                    sb.append("\"");

                    if (i < (area.getVertices().length - 1)) {
                        parseBoundaryVertexCoords(sb, area.getVertices()[++i]);
                    } else {
                        //if arc origin is at array end, first point is used as end point (to close shape)
                        parseBoundaryVertexCoords(sb, area.getVertices()[0]);
                    }

                    sb.append(" />");

                    originCount++;
                }
            }

            final MapShapeVertex firstVertex = area.getVertices()[0];
            final MapShapeVertex lastVertex = area.getVertices()[area.getVertices().length - 1];

            // A closing Line back to the start is added only when both the first and last entries
            // are plain vertices and NumberUtil does not report their latitudes and longitudes
            // equal. When the last entry is an arc centre, its arc already ends at the first
            // vertex.
            if (firstVertex.isVertex() && lastVertex.isVertex()) {
                if (!NumberUtil.doubleEqualsDouble(firstVertex.getLat(), lastVertex.getLat(), 6)
                        || !NumberUtil.doubleEqualsDouble(firstVertex.getLon(), lastVertex.getLon(), 6)) {
                    sb.append("<Line");
                    parseBoundaryVertexCoords(sb, firstVertex);
                    sb.append(" />");
                }
            }
        }

        sb.append("</Boundary>");

        return sb.toString();
    }

    /**
     * Appends lat and lon attributes with a leading space, so callers write them straight after
     * the element name.
     */
    private static void parseBoundaryVertexCoords(final StringBuilder sb, final MapShapeVertex vertex) {
        sb.append(" lat=\"" + formatLatLon(vertex.getLat()) + "\" lon=\"" + formatLatLon(vertex.getLon()) + "\"");
    }

    /**
     * Altitude type names pass through ALTITUDE_TYPE_MAPPINGS, e.g. "AGL" becomes
     * "ABOVE_GROUND_LEVEL"; other names are written as given. The bottom altitude becomes
     * altitudeMinimum and the top altitude altitudeMaximum, both in metres.
     */
    private static void parseBoundaryAltitudes(final StringBuilder sb, final AirspaceAreaDTO area) {
        String topAltType = area.getTopAltitudeType().toString();
        if (ALTITUDE_TYPE_MAPPINGS.get(topAltType) != null) {
            topAltType = ALTITUDE_TYPE_MAPPINGS.get(topAltType);
        }

        String bottomAltType = area.getBottomAltitudeType().toString();
        if (ALTITUDE_TYPE_MAPPINGS.get(bottomAltType) != null) {
            bottomAltType = ALTITUDE_TYPE_MAPPINGS.get(bottomAltType);
        }

        sb.append(" maximumAltitudeType=\"" + topAltType + "\"");
        sb.append(" minimumAltitudeType=\"" + bottomAltType + "\"");
        sb.append(" altitudeMinimum=\"" + formatBoundaryAlt(area.getBottomAltitude()) + "\"");
        sb.append(" altitudeMaximum=\"" + formatBoundaryAlt(area.getTopAltitude()) + "\"");
    }

    /**
     * Offers "BNXWorld.xml" as the default name, stores the chosen path in the settings, and
     * appends the xml extension when needed. Confirmation is asked only if the file already
     * exists. It then exports all airspaces from MapObjectsBean and reports success or failure in
     * a message dialog. The path is stored even if the user later declines to overwrite.
     */
    public static void exportAirspacesToXmlAction() {
        final JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("fsx_export"), Messages.getInstance().get("save"));
        chooser.setFileFilter(new ExtensionFileFilter("PLIKI XML", new String[]{"XML"}));
        chooser.setSelectedFile(new File("BNXWorld.xml"));
        final int returnVal = chooser.showOpenDialog(MapFrame.getInstance());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());

            final String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "xml");

            if (!new File(fileName).exists() ||
                    GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("fsx_export"),
                            Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
                if (FsxUtil.exportAirspacesToXml(MapObjectsBean.getInstance().getAirspaces(), fileName)) {
                    JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("fsx_plan_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("fsx_plan_export_error"), "", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Areas of type GEOPOL become Geopol elements and all others become Boundary elements, each
     * followed by a blank line. False is returned only when the file cannot be opened. PrintWriter
     * does not throw on write errors, so those do not change the result.
     */
    public static boolean exportAirspacesToXml(final AirspaceAreaDTO[] airspaces, final String fileName) {
        final String EOL = Constants.EOL;

        PrintWriter out = null;
        try {
            out = new PrintWriter(new File(fileName));
            out.write("<FSData version=\"9.0\" xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation=\"bglcomp.xsd\" >" + EOL + EOL);

            for (final AirspaceAreaDTO area : airspaces) {
                if (AirspaceType.GEOPOL.equals(area.getType())) {
                    out.write(getGeopol(area) + EOL + EOL);
                } else {
                    out.write(getBoundary(area) + EOL + EOL);
                }
            }

            out.write("</FSData>");

            return true;

        } catch (final FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            // Closing here also flushes the buffered text, after the true result has already been
            // chosen.
            IOUtil.closeQuietly(out);
        }
    }

}
