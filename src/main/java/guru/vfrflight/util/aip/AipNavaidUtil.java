/*
 * Reads an OpenAIP navaid XML file into Navaid entities and can store them. loadNavaids unmarshals
 * the file with JAXB over a StAX reader that has external entities and DTDs turned off.
 * getNavaidsFromXml then maps each NAVAID element's country, id, name, position, elevation in
 * feet, magnetic variation, normalised type and scaled frequency. validateNavaid keeps only
 * entries with an ident, a type and both coordinates. importNavaids passes the result and the
 * truncate flag to NavaidFacade.insertNavaids.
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

import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.xml.aip.navaid.OPENAIP;

import org.apache.log4j.Logger;

public class AipNavaidUtil {

    private static final Logger log = Logger.getLogger(AipNavaidUtil.class);
    
    /**
     * A file whose DATAFORMAT differs from this string yields an empty list and a fatal log entry.
     */
    private static final String SUPPORTED_DATA_VERSION_NAVAIDS = "1.1";

    /**
     * Normalises type names so that the DVOR variants share the VOR names; an unlisted type leaves
     * the navaid without a type, and validation then rejects it.
     */
    private static final Map<String, String> TYPE_MAPPINGS;
    static {
        Map<String, String> mp = new HashMap<>();
        mp.put("DME", "DME");
        mp.put("TACAN", "TACAN");
        mp.put("NDB", "NDB");
        mp.put("VOR", "VOR");
        mp.put("VOR-DME", "VOR-DME");
        mp.put("VORTAC", "VORTAC");
        mp.put("DVOR", "VOR");
        mp.put("DVOR-DME", "VOR-DME");
        mp.put("DVORTAC", "VORTAC");
        TYPE_MAPPINGS = Collections.unmodifiableMap(mp);
    }


    public static void importNavaids(String file, boolean truncateTable) {
        NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
        navaidFacade.insertNavaids(loadNavaids(file), truncateTable);
    }
    
    
    /**
     * Returns null on a read or parse error, after logging it.
     */
    public static List<Navaid> loadNavaids(String file) {
        try (InputStream in = new FileInputStream(file)) {
            JAXBContext jaxbContext = JAXBContext.newInstance(OPENAIP.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // External entities and DTDs are not resolved
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            OPENAIP xml = (OPENAIP) jaxbUnmarshaller.unmarshal(xif.createXMLStreamReader(in));
            return getNavaidsFromXml(xml);
        } catch (JAXBException | XMLStreamException | IOException e) {
            log.error(e);
            return null;
        }
    }
    

    private static List<Navaid> getNavaidsFromXml(OPENAIP xml) {
        List<Navaid> navaids = new ArrayList<>();

        if (SUPPORTED_DATA_VERSION_NAVAIDS.equals(xml.getDATAFORMAT())) {
            if (xml != null) {
                for (OPENAIP.NAVAIDS.NAVAID xn : xml.getNAVAIDS().getNAVAID()) {

                    Navaid n = new Navaid();

                    n.setCountry(xn.getCOUNTRY());
                    n.setIdent(xn.getID());
                    n.setName(xn.getNAME());

                    // Without GEOLOCATION, no position or elevation is set, so validation rejects
                    // the navaid.
                    if (xn.getGEOLOCATION() != null) {
                        n.setLat(xn.getGEOLOCATION().getLAT());
                        n.setLon(xn.getGEOLOCATION().getLON());
                        if (xn.getGEOLOCATION().getELEV() != null) {
                            // Elevations in M are converted from metres to feet; any other unit is
                            // taken as feet. The result is rounded to whole units.
                            double elev = xn.getGEOLOCATION().getELEV().getValue();
                            if ("M".equals(xn.getGEOLOCATION().getELEV().getUNIT())) {
                                elev = UnitUtil.recalculateAltitude(elev, "m", "ft", false);
                            }
                            n.setAlt((int) Math.round(elev));
                        }
                    }

                    if (xn.getPARAMS() != null) {
                        // A navaid counts as aligned to true north, with variation 0, unless the
                        // flag is exactly "FALSE" in any case; a missing flag also gives 0, and
                        // only an explicit false uses DECLINATION.
                        if (!"FALSE".equalsIgnoreCase(xn.getPARAMS().getALIGNEDTOTRUENORTH())) {
                            n.setMagvar(0d);
                        } else {
                            n.setMagvar(xn.getPARAMS().getDECLINATION());
                        }
                    }

                    // The type is set here, before the frequency step, because the frequency
                    // scaling below branches on isNdb.
                    if (xn.getTYPE() != null && TYPE_MAPPINGS.get(xn.getTYPE()) != null) {
                        n.setType(TYPE_MAPPINGS.get(xn.getTYPE()));
                    }

                    if (xn.getRADIO() != null && !StringUtil.isEmpty(xn.getRADIO().getFREQUENCY())) {
                        try {
                            // A decimal comma is accepted. NDB frequencies are multiplied by 10
                            // and all others by 1000, so 375.5 becomes 3755 and 114.85 becomes
                            // 114850.
                            double freq = Double.valueOf(xn.getRADIO().getFREQUENCY().replaceAll(",", "."));
                            if (n.isNdb()) {
                                freq *= 10;
                            } else {
                                freq *= 1000;
                            }
                            n.setFreq(Integer.valueOf((int) Math.round(freq)));
                        } catch (NumberFormatException e) {
                            // An unparseable frequency is logged and left unset, and the navaid is
                            // still validated and kept.
                            log.error(e, e);
                        }
                    }

                    if (validateNavaid(n)) {
                        navaids.add(n);
                    } else {
                        log.fatal("INVALID NAVAID: " + n);
                    }
                }
            }
        } else {
            log.fatal("Unsupported data version for navaids: " + xml.getDATAFORMAT());
        }

        return navaids;
    }

    
    /**
     * A navaid is kept only if the ident, type, latitude and longitude are all non-null; the name,
     * frequency and elevation are optional.
     */
    private static boolean validateNavaid(Navaid n) {
        if (n.getIdent() == null || n.getType() == null || n.getLat() == null || n.getLon() == null) {
            return false;
        }
        return true;
    }
}
