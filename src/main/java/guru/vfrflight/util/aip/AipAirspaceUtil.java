/*
 * Reads an OpenAIP airspace XML file into AirspaceArea entities and can write them to the
 * database. loadAirspaces unmarshals the file with JAXB through a StAX reader and hands the root
 * object to getAirspacesFromXml. That method maps each ASP element's category, bottom and top
 * limits and comma-separated polygon onto a new area. FIR entries are skipped, and an area is kept
 * only if validateAirspace finds at least one vertex. importAirspaces chains loading with
 * AirspaceFacade.insertAirspaces and passes the truncate flag through.
 */
package main.java.guru.vfrflight.util.aip;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.xml.aip.airspace.OPENAIP;

import org.apache.log4j.Logger;

public class AipAirspaceUtil {
    
    private static final Logger log = Logger.getLogger(AipAirspaceUtil.class);
    
    /**
     * Only a file whose DATAFORMAT equals this string is mapped; any other value logs a fatal
     * message and yields an empty list.
     */
    private static final String SUPPORTED_DATA_VERSION_AIRSPACES = "1.1";

    /**
     * Translates OpenAIP CATEGORY codes to AirspaceType, for example GLIDING to TRA and WAVE to
     * TSA; for a code not listed here, get returns null and that null is what reaches setType.
     */
    private static final Map<String, AirspaceType> TYPE_MAPPINGS;
    static {
        Map<String, AirspaceType> mp = new HashMap<>();
        mp.put("A", AirspaceType.CLASS_A);
        mp.put("B", AirspaceType.CLASS_B);
        mp.put("C", AirspaceType.CLASS_C);
        mp.put("D", AirspaceType.CLASS_D);
        mp.put("E", AirspaceType.CLASS_E);
        mp.put("F", AirspaceType.CLASS_F);
        mp.put("G", AirspaceType.CLASS_G);
        
        mp.put("CTR", AirspaceType.CTR);
        mp.put("DANGER", AirspaceType.DANGER);
        mp.put("GLIDING", AirspaceType.TRA);
        mp.put("OTH", AirspaceType.OTHER);
        mp.put("RESTRICTED", AirspaceType.RESTRICTED);
        mp.put("TMA", AirspaceType.TMA);
        mp.put("TMZ", AirspaceType.TMZ);
        mp.put("WAVE", AirspaceType.TSA);
        
        mp.put("PROHIBITED", AirspaceType.PROHIBITED);
        mp.put("UIR", AirspaceType.UIR);
        mp.put("RMZ", AirspaceType.RMZ);
        
        TYPE_MAPPINGS = Collections.unmodifiableMap(mp);
    }


    /**
     * The list from loadAirspaces, which is null after a read or parse error, is passed straight
     * to insertAirspaces together with the truncate flag.
     */
    public static void importAirspaces(String file, boolean truncateTable) {
        AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
        airspaceFacade.insertAirspaces(loadAirspaces(file), truncateTable);
    }


    public static List<AirspaceArea> loadAirspaces(String file) {
        try (InputStream in = new FileInputStream(file)) {
            // A new JAXB context is built on every call, so each load is independent of earlier
            // ones.
            JAXBContext jaxbContext = JAXBContext.newInstance(OPENAIP.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // External entities and DTDs are not resolved
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            // Unmarshalling from the configured stream reader rather than the raw stream is what
            // makes the factory settings above take effect.
            OPENAIP xml = (OPENAIP) jaxbUnmarshaller.unmarshal(xif.createXMLStreamReader(in));
            return getAirspacesFromXml(xml);
        } catch (JAXBException | XMLStreamException | IOException e) {
            // Any read or parse error is logged and turned into null instead of an exception, so
            // callers must check for null, as AipUtil.importData does.
            log.error(e);
            return null;
        }
    }


    private static List<AirspaceArea> getAirspacesFromXml(OPENAIP xml) {
        List<AirspaceArea> airspaces = new ArrayList<>();

        if (SUPPORTED_DATA_VERSION_AIRSPACES.equals(xml.getDATAFORMAT())) {
            if (xml != null) {
                for (OPENAIP.AIRSPACES.ASP xn : xml.getAIRSPACES().getASP()) {

                    // FIR areas are dropped before any mapping, so they never reach validation or
                    // the result list.
                    if (xn.getCATEGORY() != null && "FIR".equals(xn.getCATEGORY())) {
                        continue;
                    }

                    AirspaceArea ar = new AirspaceArea();

                    ar.setName(xn.getNAME());

                    try {
                        ar.setType(TYPE_MAPPINGS.get(xn.getCATEGORY()));
                    } catch (IllegalArgumentException e) {
                        log.debug("Unknown AirspaceType: " + xn.getCATEGORY());
                    }

                    // Limits are read only when a REFERENCE is present; the numeric part is
                    // optional. With unit FL, a value of 65 becomes 6500; any other unit is kept
                    // as is, and 2499.6 rounds to 2500.
                    if (xn.getALTLIMITBOTTOM() != null && xn.getALTLIMITBOTTOM().getREFERENCE() != null) {

                        if (xn.getALTLIMITBOTTOM().getALT() != null) {
                            double elev = xn.getALTLIMITBOTTOM().getALT().getValue();
                            if ("FL".equals(xn.getALTLIMITBOTTOM().getALT().getUNIT())) {
                                elev *= 100;
                            }

                            ar.setBottomAltitude((int) Math.round(elev));
                        }

                        try {
                            // valueOf needs the exact constant name, so an unmatched reference
                            // throws IllegalArgumentException, which is caught and logged and
                            // leaves the bottom altitude type unset.
                            ar.setBottomAltitudeType(AltitudeType.valueOf(xn.getALTLIMITBOTTOM().getREFERENCE()));
                        } catch (IllegalArgumentException e) {
                            log.debug("Unknown AltitudeType: " + xn.getALTLIMITBOTTOM().getREFERENCE());
                        }
                    }

                    // The top limit follows the same rules as the bottom limit: FL values are
                    // scaled by 100, and the reference must match an AltitudeType constant name.
                    if (xn.getALTLIMITTOP() != null && xn.getALTLIMITTOP().getREFERENCE() != null) {

                        if (xn.getALTLIMITTOP().getALT() != null) {
                            double elev = xn.getALTLIMITTOP().getALT().getValue();
                            if ("FL".equals(xn.getALTLIMITTOP().getALT().getUNIT())) {
                                elev *= 100;
                            }

                            ar.setTopAltitude((int) Math.round(elev));
                        }

                        try {
                            ar.setTopAltitudeType(AltitudeType.valueOf(xn.getALTLIMITTOP().getREFERENCE()));
                        } catch (IllegalArgumentException e) {
                            log.debug("Unknown AltitudeType: " + xn.getALTLIMITTOP().getREFERENCE());
                        }
                    }

                    if (xn.getGEOMETRY() != null && xn.getGEOMETRY().getPOLYGON() != null) {
                        // The polygon is a comma-separated list of "lon lat" pairs joined by one
                        // space. For example, "8.5 47.3, 8.6 47.4" gives two vertices once trim
                        // removes the space after each comma.
                        String[] vertices = xn.getGEOMETRY().getPOLYGON().split(",");
                        for (String vertex : vertices) {
                            String[] coords = vertex.trim().split(" ");
                            // A vertex that splits into any count other than two parts, such as
                            // one with a doubled space, is logged and skipped while the rest are
                            // kept.
                            if (coords.length == 2) {
                                try {
                                    double lon = Double.valueOf(coords[0]);
                                    double lat = Double.valueOf(coords[1]);
                                    // The file lists longitude first, but the vertex is built with
                                    // latitude first, so the parsed values are passed in swapped
                                    // order.
                                    ar.getVertices().add(new AirspaceAreaVertex(Double.valueOf(lat), Double.valueOf(lon)));
                                } catch (NumberFormatException e) {
                                    log.error(e, e);
                                }

                            } else {
                                log.error("Invalid geometry vertex for " + xn.getNAME() + " [" + vertex + "]");
                            }
                        }
                    } else {
                        log.error("Missing geometry for " + xn.getNAME());
                    }

                    // Missing types or altitudes do not reject an area; only an empty vertex list
                    // does.
                    if (validateAirspace(ar)) {
                        airspaces.add(ar);
                    } else {
                        log.fatal("INVALID AIRSPACE: " + ar);
                    }
                }
            }
        } else {
            log.fatal("Unsupported data version for airports: " + xml.getDATAFORMAT());
        }

        return airspaces;
    }

    
    /**
     * An area is valid exactly when it has at least one vertex.
     */
    private static boolean validateAirspace(AirspaceArea ar) {
        if (ar.getVertices().size() == 0) {
            return false;
        }
        
        return true;
    }
}
