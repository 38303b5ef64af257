/*
 * Turns an HTML airspace-use page into AirspaceReservation objects and an AirspaceReservationPlan.
 * Two tables, found by the CHARLIE and FOXTROT type names, are read row by row. Each eight-cell
 * row becomes one reservation, or several when its name ends in a run of area letters. The plan
 * builder then expands route names through an XML mapping file, pairs each reservation with the
 * first AirspaceAreaDTO whose name matches, and counts the matches and the reservations of each
 * type. All methods are static and share no state besides the logger.
 */
package main.java.guru.vfrflight.util.amc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.core.AirspaceReservationPlan;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.type.AirspaceReservationType;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.xml.mrt.Mrts;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AmcUtil {

    private static final Logger log = Logger.getLogger(AmcUtil.class);

    /**
     * Charlie rows come first, then Foxtrot. The result is never null, and it is empty when
     * neither table is found.
     */
    public static List<AirspaceReservation> loadReservedAirspaces(String data) {
        List<AirspaceReservation> reservations = new ArrayList<AirspaceReservation>();
        reservations.addAll(loadReservedAirspacesCharlie(data));
        reservations.addAll(loadReservedAirspacesFoxtrot(data));
        return reservations;
    }

    /**
     * Turns the null that the two-argument overload returns for a missing body or table into an
     * empty list. The Foxtrot variant below does the same.
     */
    public static List<AirspaceReservation> loadReservedAirspacesCharlie(String data) {
        List<AirspaceReservation> reservations = loadReservedAirspaces(data, AirspaceReservationType.CHARLIE);
        return reservations == null ? new ArrayList<AirspaceReservation>() : reservations;
    }

    public static List<AirspaceReservation> loadReservedAirspacesFoxtrot(String data) {
        List<AirspaceReservation> reservations = loadReservedAirspaces(data, AirspaceReservationType.FOXTROT);
        return reservations == null ? new ArrayList<AirspaceReservation>() : reservations;
    }

    /**
     * Returns null when body is null or when no table's markup contains type.toString(). Otherwise
     * only the first such table in document order is read. Rows that fail to parse are logged and
     * left out, so the list may be empty.
     */
    public static List<AirspaceReservation> loadReservedAirspaces(String body, AirspaceReservationType type) {
        if(body != null) {
            String tableName = type.toString();
            Document doc = Jsoup.parse(body);
            Elements tables = doc.select("table");
            for (Element table : tables) {
                if(table.toString().indexOf(tableName) >= 0) {
                    List<AirspaceReservation> reservations = new ArrayList<AirspaceReservation>();
                    Elements rows = table.getElementsByTag("tr");
                    // The first four rows are taken as headers and skipped. With fewer than four
                    // rows the logged count goes negative and the loop below does not run.
                    log.debug("Rows count for " + type + " table: " + (rows.size()-4));
                    for(int i = 4; i < rows.size(); i++) {
                        List<String> cols = new ArrayList<String>();
                        Elements columns = rows.get(i).getElementsByTag("td");
                        for(Element col : columns) {
                            // Inner HTML, not text, is kept, so markup and entities in a cell
                            // reach the parser unchanged.
                            cols.add(col.html());
                        }
                        List<AirspaceReservation> res = parseAirspaceReservation(cols, type);
                        if(res != null) {
                            reservations.addAll(res);
                        }
                        else {
                            log.error("Error parsing reservation row: " + rows.get(i).toString());
                        }
                    }
                    return reservations;
                }
            }
        }
        return null;
    }

    private static List<AirspaceReservation> parseAirspaceReservation(List<String> cols, AirspaceReservationType type) {
        // A row needs exactly eight cells in this order: number, name, lower and upper altitude,
        // start and end time, responsible unit, remarks. Any other count returns null.
        if(cols.size() == 8) {
            AirspaceReservation res = new AirspaceReservation();
            res.setNumber(cols.get(0));
            res.setAirspaceName(cols.get(1));
            res.setAltitudeFrom(AirspacesUtil.getAltitudeFromString(cols.get(2)));
            res.setAltitudeTo(AirspacesUtil.getAltitudeFromString(cols.get(3)));
            res.setAltitudeFromString(cols.get(2));
            res.setAltitudeToString(cols.get(3));
            res.setTimeFrom(VfrUtil.parseTimeFromString(cols.get(4)));
            res.setTimeTo(VfrUtil.parseTimeFromString(cols.get(5)));
            res.setTimeFromString(cols.get(4));
            res.setTimeToString(cols.get(5));
            res.setResponsibleUnit(cols.get(6));
            // Only the remarks cell has HTML entities decoded; the other cells are stored as raw
            // cell HTML.
            res.setRemarks(StringEscapeUtils.unescapeHtml(cols.get(7)));

            // Both altitudes and both times must parse, otherwise the row is rejected with null.
            if(res.getAltitudeFrom() != null && res.getAltitudeTo() != null
                    && res.getTimeFrom() != null && res.getTimeTo() != null) {
                // An end time equal to or before the start is moved forward by 24, so the end
                // stays after the start: start 22.0 and end 6.0 give end 30.0.
                if(NumberUtil.doubleEqualsDouble(res.getTimeFrom(), res.getTimeTo())
                        || res.getTimeFrom() > res.getTimeTo()) {
                    res.setTimeTo(res.getTimeTo() + 24.0);
                }
                log.debug("Analyzing " + res.getAirspaceName());
                //some reservations contain several areas in one name, need to split and produce multiple AirspaceReservation
                List<AirspaceReservation> resultList = new ArrayList<AirspaceReservation>();
                // A prefix, one to three digits and at most one letter name a single area, for
                // example TSA12 or TSA12A.
                if(res.getAirspaceName().matches("^(EPD|EPR|TSA|TSAD|TRA|TFR|EA){1}[0-9]{1,3}[A-Z]{0,1}$")) {
                    log.debug("Found single airspace for " + res.getAirspaceName());
                    res.setType(type);
                    resultList.add(res);
                }
                else if(res.getAirspaceName().matches("^(EPD|EPR|TSA|TSAD|TRA|TFR|EA){1}[0-9]{1,3}[A-Z]+$")) {
                    // Reaching this branch means the name ends in two or more letters, each one an
                    // area. Scanning back from the end for the last non-letter puts index just
                    // after the digits.
                    int index = -1;
                    for (int i = res.getAirspaceName().length()-1; i >= 0; i--) {
                        if(!Character.isLetter(res.getAirspaceName().charAt(i))) {
                            index = i+1;
                            break;
                        }
                    }
                    // TSA12ABC gives basis TSA12 and areas ABC, which become TSA12A, TSA12B and
                    // TSA12C, clones sharing every other field.
                    String areas = res.getAirspaceName().substring(index);
                    String basis = res.getAirspaceName().substring(0, index);
                    log.debug("Found areas for " + res.getAirspaceName() + ": " + areas + " with basis " + basis);
                    for (int i = 0; i < areas.length(); i++) {
                        AirspaceReservation r = res.clone();
                        // Only the clone at i == 0 gets setType here. The plan counts Charlie and
                        // Foxtrot from this field, so the later clones add to those counts only if
                        // they carry that type from the clone.
                        if(i == 0) {
                            r.setType(type); //indicate that this is main airspace of given type
                        }
                        r.setAirspaceName(basis + areas.charAt(i));
                        resultList.add(r);
                    }
                }
                else {
                    // Names matching neither pattern are kept whole, given the type and only
                    // logged as unknown.
                    res.setType(type);
                    log.debug("Unknown Airspace NAME ! " + res.getAirspaceName());
                    resultList.add(res);
                }
                return resultList;
            }
            else {
                log.error("Invalid airspace reservation: " + cols);
                return null;
            }
        }
        else {
            log.error("Invalid number of columns: " + cols);
            return null;
        }
    }

    /**
     * Reads data/mrts.xml, relative to the working directory, on every call. A reservation whose
     * name is a key is replaced by one clone per comma-separated value, in listed order, and the
     * values are not trimmed. If the file cannot be read the map is null and every reservation
     * passes through unchanged.
     */
    public static List<AirspaceReservation> parseMrtRoutes(List<AirspaceReservation> reservations) {
        Map<String, String> mrtNames = getMrtNames("data/mrts.xml");
        List<AirspaceReservation> newReservations = new ArrayList<AirspaceReservation>(reservations.size());
        for (AirspaceReservation r : reservations) {
            if(mrtNames != null && mrtNames.containsKey(r.getAirspaceName())) {
                String[] names = mrtNames.get(r.getAirspaceName()).split(",");
                for (String name : names) {
                    AirspaceReservation res = r.clone();
                    res.setAirspaceName(name);
                    newReservations.add(res);
                }
            }
            else {
                newReservations.add(r);
            }
        }
        return newReservations;
    }

    /**
     * Returns null when neither table yields a reservation. The data is parsed again here to take
     * the description from the text of the first table in the page, which need not be a
     * reservation table. The airspaces array must not be null, and each reservation's shape is
     * overwritten with the first matching area or with null.
     */
    public static AirspaceReservationPlan loadAirspaceReservationPlan(AirspaceAreaDTO[] airspaces, String data) {
        List<AirspaceReservation> reservations = AmcUtil.loadReservedAirspaces(data);
        if(reservations.size() == 0) {
            return null;
        }
        reservations = AmcUtil.parseMrtRoutes(reservations);

        AirspaceReservationPlan plan = new AirspaceReservationPlan();
        
        Document doc = Jsoup.parse(data);
        Elements tables = doc.select("table");
        if(tables.size() > 0) {
            plan.setDesc(tables.get(0).text());
        }

        int foundNum = 0;
        StringBuilder found = new StringBuilder();
        StringBuilder missing = new StringBuilder();
        for (AirspaceReservation reservation : reservations) {
            reservation.setShape(findShapeForReservation(reservation, airspaces));
            if(reservation.getShape() != null) {
                foundNum++;
                found.append(reservation.getAirspaceName() + " ");
            }
            else {
                missing.append(reservation.getAirspaceName() + " ");
            }
        }
        // withShapesCount counts the reservations, after route expansion, that found an area. The
        // found and missing name lists are logged only when some areas are missing.
        plan.setWithShapesCount(foundNum);
        log.debug("Found " + foundNum + " of " + reservations.size() + " airspaces");
        if(foundNum < reservations.size()) {
            log.debug("Found airspaces: " + found.toString());
            log.debug("Missing airspaces: " + missing.toString());
        }

        int charlieNum = 0;
        int foxtrotNum = 0;
        // Reservations whose type is neither CHARLIE nor FOXTROT, including null, are counted in
        // neither.
        for (AirspaceReservation res : reservations) {
            if(AirspaceReservationType.CHARLIE.equals(res.getType())) {
                charlieNum++;
            }
            else if(AirspaceReservationType.FOXTROT.equals(res.getType())) {
                foxtrotNum++;
            }
        }
        plan.setCharlieCount(charlieNum);
        plan.setFoxtrotCount(foxtrotNum);

        plan.setReservations(reservations);
        return plan;
    }

    /**
     * Linear search in array order, so when several areas match the first one wins. The area
     * itself is returned as the shape.
     */
    private static MapShape findShapeForReservation(AirspaceReservation reservation, AirspaceAreaDTO[] airspaces) {
        for (AirspaceAreaDTO area : airspaces) {
            if(testAirspaceNames(area, reservation.getAirspaceName())) {
                return area;
            }
        }
        return null;
    }

    /**
     * Checks run in this order: exact name, then the area name equal to EP plus the reservation
     * name. After that, with spaces removed and ends trimmed on both sides, it tries the
     * reservation name equal to the area's type string followed by the area name, then plain
     * equality, then the EP form again. For example, reservation name TSA 12 matches area name 12
     * when the area type prints as TSA.
     */
    private static boolean testAirspaceNames(AirspaceAreaDTO area, String aupName) {
        if(area.getName() == null || aupName == null) {
            return false;
        }
        if(area.getName().equals(aupName) || area.getName().equals("EP" + aupName)) {
            return true;
        }
        String trimmedAupName = aupName.replaceAll(" ", "").trim();
        String trimmedAreaName = area.getName().replaceAll(" ", "").trim();
        if(area.getType() != null && trimmedAupName.equals(area.getType().toString() + trimmedAreaName)) {
            return true;
        }
        if(trimmedAupName.equals(trimmedAreaName) || trimmedAreaName.equals("EP" + trimmedAupName)) {
            return true;
        }
        return false;
    }

    /**
     * A JAXBException is logged and yields null, which parseMrtRoutes reads as no mapping.
     */
    public static Map<String, String> getMrtNames(String file) {
        JAXBContext jaxbContext;
        try {
            jaxbContext = JAXBContext.newInstance(Mrts.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            Mrts xml = (Mrts) jaxbUnmarshaller.unmarshal(new File(file));
            return getMrtNamesFromXml(xml);
        } catch (JAXBException e) {
            log.error(e);
        }
        return null;
    }

    /**
     * Maps each route name to its raw value string. A repeated name keeps the last value, and a
     * null document gives an empty map.
     */
    private static Map<String, String> getMrtNamesFromXml(Mrts xml) {
        Map<String, String> names = new HashMap<String, String>();
        if(xml != null) {
            for (Mrts.Mrt mrt : xml.getMrt()) {
                names.put(mrt.getName(), mrt.getValue());
            }
        }
        return names;
    }

}
