/*
 * Writes flight-planning data (user track samples, airports, navaids, terrain cells, VFR points,
 * airspaces, cities, obstacles and routes) to plain-text files with one value per line. Most
 * export methods open a PrintWriter on the given path, write the item count, then a fixed run of
 * lines per item ending each with Constants.EOL, and close the writer in a finally block through
 * IOUtil.closeQuietly. A file that cannot be opened is logged and reported as false. The flight
 * plan export instead builds the whole text in memory, header then points, and hands it to
 * IOUtil.saveTextFile.
 */
package main.java.guru.vfrflight.util;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.dto.ObstacleDTO;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;

/**
 * Generic class for all static methods that can be used in more than one separate classes
 *
 */
public class FlyingAppUtil {
    /**
     * Shared by all export methods to record a FileNotFoundException before they return false.
     */
    private static final Logger log = Logger.getLogger(FlyingAppUtil.class);

    /**
     * Writes the sample count, then five lines per sample: timestamp, latitude, longitude,
     * altitude and the literal unit "ft", so a reader can step through fixed-size records; an
     * empty list produces a file holding only "0".
     */
    public static boolean exportUserTrack(List<ExtConnectBean> beanList, String fileName) {
        // Declared outside the try so the finally block can reach it; it is still null there if
        // the PrintWriter constructor throws.
        PrintWriter out = null;
        try {
            // The PrintWriter(String) constructor creates or truncates the file and throws
            // FileNotFoundException when the path cannot be opened for writing.
            out = new PrintWriter(fileName);
            out.write(beanList.size() + Constants.EOL);
            for (ExtConnectBean bean : beanList) {
                out.write(bean.getTimestamp() + Constants.EOL);
                out.write(bean.getUserLat() + Constants.EOL);
                out.write(bean.getUserLon() + Constants.EOL);
                // A missing altitude still gets an empty line, so every record keeps exactly five
                // lines.
                if (bean.getUserAlt() == null) {
                    out.write(Constants.EOL);
                } else {
                    out.write(bean.getUserAlt() + Constants.EOL);
                }
                out.write("ft" + Constants.EOL);
            }
            // PrintWriter does not throw on write failures, so true only means the file was
            // opened.
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Each airport takes three lines after the count: ident or name, latitude, longitude.
     */
    public static boolean exportAirports(Set<AirportDTO> airports, String fileName) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(airports.size() + Constants.EOL);
            for (AirportDTO airport : airports) {
                out.write(airport.getIdentOrName() + Constants.EOL);
                out.write(airport.getLat() + Constants.EOL);
                out.write(airport.getLon() + Constants.EOL);
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Each navaid takes five lines after the count: name, type, info frequency, latitude,
     * longitude.
     */
    public static boolean exportNavaids(Set<NavaidDTO> navaids, String fileName) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(navaids.size() + Constants.EOL);
            for (NavaidDTO navaid : navaids) {
                out.write(navaid.getName() + Constants.EOL);
                out.write(navaid.getType() + Constants.EOL);
                out.write(navaid.getInfoFrequency() + Constants.EOL);
                out.write(navaid.getLat() + Constants.EOL);
                out.write(navaid.getLon() + Constants.EOL);
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Each cell writes its bounding rectangle as north-west corner (maxLat, minLon) then
     * south-east corner (minLat, maxLon), with coordinates narrowed to float, followed by the cell
     * value, giving five lines per cell.
     */
    public static boolean exportTerrain(Set<TerrainMesh> terrainMesh, String fileName) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(terrainMesh.size() + Constants.EOL);
            for (TerrainMesh t : terrainMesh) {
                out.write(t.getRectangleOver().getMaxLat().floatValue() + Constants.EOL);
                out.write(t.getRectangleOver().getMinLon().floatValue() + Constants.EOL);
                out.write(t.getRectangleOver().getMinLat().floatValue() + Constants.EOL);
                out.write(t.getRectangleOver().getMaxLon().floatValue() + Constants.EOL);
                out.write(t.getValue() + Constants.EOL);
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    public static boolean exportVfrPoints(Set<VfrPointDTO> points, String fileName) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(points.size() + Constants.EOL);
            for (VfrPointDTO point : points) {
                out.write(point.getName() + Constants.EOL);
                out.write(point.getLat() + Constants.EOL);
                out.write(point.getLon() + Constants.EOL);
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Each area writes name, type, bottom altitude and type, top altitude and type, then a vertex
     * count and one latitude/longitude pair per vertex; a null altitude type is written as MSL so
     * the line is never the text "null".
     */
    public static boolean exportAirspaces(Set<AirspaceAreaDTO> airspaces, JXMapViewer map, String fileName) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(airspaces.size() + Constants.EOL);
            for (AirspaceAreaDTO area : airspaces) {
                out.write(area.getName() + Constants.EOL);
                out.write(area.getType() + Constants.EOL);
                out.write(area.getBottomAltitude() + Constants.EOL);
                out.write((area.getBottomAltitudeType() == null ? AltitudeType.MSL : area.getBottomAltitudeType()) + Constants.EOL);
                out.write(area.getTopAltitude() + Constants.EOL);
                out.write((area.getTopAltitudeType() == null ? AltitudeType.MSL : area.getTopAltitudeType()) + Constants.EOL);

                // determine which points we need to export
                MapShapeVertex[] vertices = null;
                // Only the polygon branch uses the map viewer, which is passed through to the arc
                // conversion; both conversions receive the same argument 5.
                if (area.isPoly()) {
                    // arc points are not exported as is, they need to be converted to polygon line
                    vertices = AirspacesUtil.convertArcAirspaceToPolygon(map, area.getVertices(), 5);
                } else if (area.isCircle()) {
                    // circle is converted into polygon lines as well
                    vertices = AirspacesUtil.convertCircleAirspaceToPolygon(area, 5);
                }

                // finally write polygon points to the file
                out.write(vertices.length + Constants.EOL);
                // Two lines per vertex, so a reader consumes twice the vertex count written just
                // above.
                for (MapShapeVertex v : vertices) {
                    out.write(v.getLat() + Constants.EOL);
                    out.write(v.getLon() + Constants.EOL);
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Villages are filtered out before anything is written, so the count on the first line matches
     * the number of three-line records that follow.
     */
    public static boolean exportCities(Set<CityDTO> cities, String fileName) {
        // get rid of villages
        Set<CityDTO> majorCities = new HashSet<>();
        // Filtering into a new set leaves the caller's set unchanged.
        for (CityDTO city : cities) {
            if (!city.isVillage()) {
                majorCities.add(city);
            }
        }

        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(majorCities.size() + Constants.EOL);
            for (CityDTO city : majorCities) {
                out.write(city.getName() + Constants.EOL);
                out.write(city.getLat() + Constants.EOL);
                out.write(city.getLon() + Constants.EOL);
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Exports route to a flight plan file
     *
     * @param filename
     */
    public static boolean exportFlightPlan(String filename, Route route) {
        // A route with no points returns false without creating or touching the file.
        if (route.getPoints().size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(createHeader(route));
            sb.append(createRoutePoints(route));
            // File layout: date/time, route name, point count, then five lines per point; the
            // result is whatever saveTextFile reports.
            return IOUtil.saveTextFile(sb.toString(), filename);
        }
        return false;
    }

    /**
     * Header takes 2 lines: date/time, route name
     *
     * @param route
     * @return route header
     */
    private static String createHeader(Route route) {
        StringBuilder sb = new StringBuilder();

        // Formats the current time in the JVM default time zone on a 24-hour clock.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sb.append(df.format(Calendar.getInstance().getTime()));
        sb.append(Constants.EOL);

        // A null route name becomes an empty line, so the header always spans two lines.
        sb.append(StringUtil.nullToEmpty(route.getName()));
        sb.append(Constants.EOL);

        return sb.toString();
    }

    private static String createRoutePoints(Route route) {
        StringBuilder sb = new StringBuilder();

        // number of points
        sb.append(route.getPoints().size());
        sb.append(Constants.EOL);

        // Each point takes five lines: name, latitude, longitude, altitude and altitude unit.
        for (RoutePlace point : route.getPoints()) {
            // waypoint name, at most 5 characters
            sb.append(formatWpName(point.getName(), 5));
            sb.append(Constants.EOL);

            // latitude (should be in degrees/WGS84 format)
            sb.append(point.getLatVal());
            sb.append(Constants.EOL);

            // longitude (should be in degrees/WGS84 format)
            sb.append(point.getLonVal());
            sb.append(Constants.EOL);

            // altitude
            if (point.getAlt() == null) {
                // altitude not defined, it's set to zero
                sb.append("0");
            } else {
                // A missing altitude is written as 0 above, so the altitude line is always
                // numeric.
                sb.append(point.getAlt());
            }
            sb.append(Constants.EOL);

            // altitude units in upper case
            sb.append(SettingsBean.getInstance().getParamUnitsAltitude().toUpperCase());
            sb.append(Constants.EOL);
        }

        return sb.toString();
    }

    /**
     * Null becomes an empty name; otherwise all whitespace is removed, letters are uppercased and
     * the result is cut to maxLength, e.g. "Lake View" with 5 becomes "LAKEVIEW" and then "LAKEV".
     */
    private static String formatWpName(String name, int maxLength) {
        if (name == null) {
            return "";
        }

        // get rid of empty spaces, set all letters as uppercase
        name = name.replaceAll("\\s+", "").toUpperCase();

        if (name.length() > maxLength) {
            return name.substring(0, maxLength);
        } else {
            return name;
        }
    }

    /**
     * Each obstacle takes six lines after the count: AMSL height, three flags, latitude,
     * longitude.
     */
    public static boolean exportObstacles(Set<ObstacleDTO> obstacles, String fileName) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(fileName);
            out.write(obstacles.size() + Constants.EOL);
            for (ObstacleDTO o : obstacles) {
                out.write(o.getAmsl() + Constants.EOL);
                // The grp, lgt and high flags are written as 1 or 0 instead of true or false.
                out.write((o.isGrp() ? "1" : "0") + Constants.EOL);
                out.write((o.isLgt() ? "1" : "0") + Constants.EOL);
                out.write((o.isHigh() ? "1" : "0") + Constants.EOL);
                out.write(o.getLat() + Constants.EOL);
                out.write(o.getLon() + Constants.EOL);
            }
            return true;
        } catch (FileNotFoundException e) {
            log.error(e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }
}
