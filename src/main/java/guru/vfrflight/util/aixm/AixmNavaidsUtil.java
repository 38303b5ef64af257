/*
 * Reads an AIXM snapshot XML file through JAXB and turns its VOR, DME and NDB records into Navaid
 * entities, which importNavaids then hands to NavaidFacade for insertion, optionally after
 * truncating the table. loadNavaids unmarshals the file and passes the snapshot to
 * getNavaidsFromXml, which builds one list in three passes: VORs first, then DMEs not tied to a
 * VOR, then NDBs. A VOR becomes VOR-DME when a DME shares its VOR uid. Each candidate goes through
 * validateNavaid and is dropped with a fatal log entry if it lacks ident, type or coordinates. All
 * methods are static and share only the immutable type table and the logger.
 */
package main.java.guru.vfrflight.util.aixm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;
import main.java.guru.vfrflight.util.geo.RealWorldCalculator;
import main.java.guru.vfrflight.xml.aixm.AIXMSnapshot;

import org.apache.log4j.Logger;

public class AixmNavaidsUtil {
    
    private static final Logger log = Logger.getLogger(AixmNavaidsUtil.class);
    
    /**
     * Only snapshots whose version string starts with this prefix are processed, so "4.5.1" passes
     * but "4.6" does not; any other version yields an empty list.
     */
    private static final String SUPPORTED_AIXM_VERSION = "4.5";
    
    /**
     * Maps AIXM VOR code types to stored types, folding the D-prefixed codes onto the plain ones,
     * e.g. DVOR-DME becomes VOR-DME. A code not in the table gives null from get, which fails
     * validation unless a linked DME sets the type.
     */
    private static final Map<String, String> TYPE_MAPPINGS;
    static {
        Map<String, String> mappings = new HashMap<String, String>();
        mappings.put("DME", "DME");
        mappings.put("TACAN", "TACAN");
        mappings.put("NDB", "NDB");
        mappings.put("VOR", "VOR");
        mappings.put("VOR-DME", "VOR-DME");
        mappings.put("VORTAC", "VORTAC");
        mappings.put("DVOR", "VOR");
        mappings.put("DVOR-DME", "VOR-DME");
        mappings.put("DVORTAC", "VORTAC");
        TYPE_MAPPINGS = Collections.unmodifiableMap(mappings);
    }
    
    /*--------------------------------------------------------------------------
    -- PUBLIC METHODS                                                         --
    --------------------------------------------------------------------------*/
    
    public static void importNavaids(String file, boolean truncateTable) {
        // A new facade is built on each call; if loading fails, the null list from loadNavaids is
        // passed on as is.
        NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
        navaidFacade.insertNavaids(loadNavaids(file), truncateTable);
    }
    
    /**
     * Unmarshals the whole file into an AIXMSnapshot. A failure reported as JAXBException is
     * logged and turned into a null return, whereas an unsupported version gives an empty list.
     */
    public static List<Navaid> loadNavaids(String file) {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(new File(file));
            return getNavaidsFromXml(xml);
        }
        catch (JAXBException e) {
            log.error(e);
            return null;
        }
    }
    
    /*--------------------------------------------------------------------------
    -- PRIVATE METHODS                                                        --
    --------------------------------------------------------------------------*/
    
    private static List<Navaid> getNavaidsFromXml(AIXMSnapshot xml) {
        
        // One calculator serves every VOR in the pass; declination is computed only for VORs, not
        // for DMEs or NDBs.
        DeclinationCalculator declCalc = new RealWorldCalculator();
        List<Navaid> navaids = new ArrayList<Navaid>();
        if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
            
            // Process data
            if (xml != null) {
                
                /* VOR's and VOR's with DME's (includes VORTAC/TACAN) 
                 * are processed based on VOR UUID. Then there is 
                 * an inner loop to determine, if there is a VOR-DME 
                 * associated (based on VOR UUID too) and if so - 
                 * type gets changed correspondingly.
                 */
                
                for (AIXMSnapshot.Vor vor : xml.getVor()) {
                    
                    // VORs without a uid are skipped without logging, since ident, coordinates and
                    // the links to DMEs and VLIs all come from it.
                    if (vor.getVorUid() != null) {
                                
                        Navaid navaid = new Navaid();
                        // Starts from the mapped code type, which is null for a code missing from
                        // the table.
                        String type = TYPE_MAPPINGS.get(vor.getCodeType());
                                
                        // Linear scan of all DMEs for each VOR. The first DME whose VOR uid has
                        // the same mid forces VOR-DME, overriding any mapped type, so a VORTAC
                        // with a linked DME is also stored as VOR-DME.
                        for (AIXMSnapshot.Dme dme : xml.getDme()) {
                            
                            if ((dme.getVorUid() != null) && vor.getVorUid().getMid().equals(dme.getVorUid().getMid())) {
                            
                                type = "VOR-DME";
                                break;
                                        
                            }
                                    
                        } // End DME loop

                        navaid.setType(type);
                        navaid.setIdent(vor.getVorUid().getCodeId());
                                
                        // Use separate method to get and convert coordinates
                        if ((vor.getVorUid().getGeoLat() != null) && (vor.getVorUid().getGeoLong() != null)) {
                                    
                            // Coordinates, and with them the declination, are set only when both
                            // lat and long strings exist; otherwise lat/lon stay unset and
                            // validation rejects the navaid.
                            GpsPlace place = FormatUtil.getAixmGpsFromString(vor.getVorUid().getGeoLat(), 
                                vor.getVorUid().getGeoLong());
                            navaid.setLat(place.getLat().getValue());
                            navaid.setLon(place.getLon().getValue());
                            
                            // Get magnetic declination
                            navaid.setMagvar(declCalc.getMagneticDeclination(place));
                                    
                        }
                        // Frequency is stored as an int scaled by 1000 and rounded, e.g. 113.7
                        // becomes 113700.
                        if (vor.getValFreq() != null)
                            navaid.setFreq((int) Math.round(vor.getValFreq().doubleValue() * 1000));
                        if (vor.getValElev() != null) {
                                    
                            double elev = vor.getValElev();
                            // Any unit other than exactly "FT", a null unit included, is converted
                            // as metres before rounding to whole feet.
                            if (!"FT".equals(vor.getUomDistVer()))   // Convert non-feet to feet
                                elev = UnitUtil.recalculateAltitude(elev, "m", "ft", false);
                            navaid.setAlt((int) Math.round(elev));
                                    
                        }
                        navaid.setName(vor.getTxtName());
                        
                        // Inner loop for VLI's
                        for (AIXMSnapshot.Vli vli : xml.getVli()) {
                            
                            // Only the first VLI linked to this VOR by mid supplies the remark;
                            // the VOR record's own fields give no remark, so without a match the
                            // remark stays unset.
                            if ((vli.getVliUid() != null) && (vli.getVliUid().getVorUid() != null) 
                                    && vor.getVorUid().getMid().equals(vli.getVliUid().getVorUid().getMid())) {
                                
                                navaid.setRemark(vli.getTxtRmk());
                                break;
                                                                
                            }
                            
                        }
                        
                        // Validation failures are logged at fatal level but do not stop the
                        // remaining records from being processed.
                        if (validateNavaid(navaid))
                            navaids.add(navaid);
                        else
                            log.fatal("INVALID VOR: " + navaid);
                                    
                    }  // End VOR null check
                    
                }
                
                /* DMEs linked to a VOR were already handled above as VOR-DME,
                 * so only standalone DMEs (without VOR UUID) are processed here.
                 * Their type is always "DME".
                 */

                for (AIXMSnapshot.Dme dme : xml.getDme()) {
                            
                    if (dme.getDmeUid() != null) {
                    	
                    	// DMEs carrying a VOR uid are skipped here because the VOR pass accounts
                    	// for them as VOR-DME; this skip happens whether or not a VOR with that
                    	// mid exists in the snapshot.
                    	if (dme.getVorUid() == null) {

	                        Navaid navaid = new Navaid();
	                        navaid.setType("DME");
	                        navaid.setIdent(dme.getDmeUid().getCodeId());
	                                
	                        // Use separate method to get and convert coordinates
	                        if ((dme.getDmeUid().getGeoLat() != null) && (dme.getDmeUid().getGeoLong() != null)) {
	                                    
	                            GpsPlace place = FormatUtil.getAixmGpsFromString(dme.getDmeUid().getGeoLat(), 
	                                dme.getDmeUid().getGeoLong());
	                            navaid.setLat(place.getLat().getValue());
	                            navaid.setLon(place.getLon().getValue());
	                                    
	                        }
	                        // Uses the ghost frequency field, scaled by 1000 like VOR frequencies,
	                        // e.g. 108.35 becomes 108350.
	                        if (dme.getValGhostFreq() != null)
	                            navaid.setFreq((int) Math.round(dme.getValGhostFreq().doubleValue() * 1000));
	                        if (dme.getValElev() != null) {
	                                    
	                            double elev = dme.getValElev();
	                            if (!"FT".equals(dme.getUomDistVer()))   // Convert non-feet to feet
	                                elev = UnitUtil.recalculateAltitude(elev, "m", "ft", false);
	                            navaid.setAlt((int) Math.round(elev));
	                                    
	                        }
                            navaid.setName(dme.getTxtName());
                            navaid.setRemark(dme.getTxtRmk());
                            
                            // Inner loop for DLI's
                            for (AIXMSnapshot.Dli dli : xml.getDli()) {
                                
                                // The first DLI linked by mid appends its remark after the DME's
                                // own, e.g. "A" and "B" give "A; B", or just "B" if the DME had
                                // none; a matching DLI without a remark still ends the search.
                                if ((dli.getDliUid() != null) && (dli.getDliUid().getDmeUid() != null) 
                                        && dme.getDmeUid().getMid().equals(dli.getDliUid().getDmeUid().getMid())) {
                                    
                                    if (dli.getTxtRmk() != null) {
                                        
                                        navaid.setRemark(navaid.getRemark() == null ? dli.getTxtRmk() 
                                            : navaid.getRemark() + "; " + dli.getTxtRmk());
                                        
                                    }
                                    break;
                                    
                                }
                                
                            }
	                                        
	                        if (validateNavaid(navaid))
	                            navaids.add(navaid);
	                        else
	                            log.fatal("INVALID DME: " + navaid);
                                    
                    	} // End null VOR DME check
                        
                    }  // End DME null check
                    
                }
                
                for (AIXMSnapshot.Ndb ndb : xml.getNdb()) {
                    
                    if (ndb.getNdbUid() != null) {
                                
                        Navaid navaid = new Navaid();
                        navaid.setType("NDB");
                        navaid.setIdent(ndb.getNdbUid().getCodeId());
                        
                        // Use separate method to get and convert coordinates
                        if ((ndb.getNdbUid().getGeoLat() != null) && (ndb.getNdbUid().getGeoLong() != null)) {
                                    
                            GpsPlace place = FormatUtil.getAixmGpsFromString(ndb.getNdbUid().getGeoLat(), 
                                ndb.getNdbUid().getGeoLong());
                            navaid.setLat(place.getLat().getValue());
                            navaid.setLon(place.getLon().getValue());
                                    
                        }
                        // NDB frequencies use a factor of 10 instead of 1000, e.g. 375.5 becomes
                        // 3755.
                        if (ndb.getValFreq() != null)
                            navaid.setFreq((int) Math.round(ndb.getValFreq().doubleValue() * 10));
                        navaid.setName(ndb.getTxtName());
                        // NDBs take the remark straight from their own record, with no
                        // linked-record lookup.
                        navaid.setRemark(ndb.getTxtRmk());
                        
                        if (validateNavaid(navaid))
                            navaids.add(navaid);
                        else
                            log.fatal("INVALID NDB: " + navaid);
                                    
                    }  // End NDB null check
                    
                }
                        
            } // End XML null check
            
        } else {
            
            // Unsupported AIXM data version check
            log.fatal("Unsupported data version for navaids: " + xml.getVersion());
        
        }
        // Returns an empty list, not null, when the version is unsupported or every record was
        // rejected.
        return navaids;
        
    }
    
    /**
     * Requires ident, type and both coordinates; name, frequency, elevation, declination and
     * remark may be absent.
     */
    private static boolean validateNavaid(Navaid navaid) {
        
        if ((navaid.getIdent() == null) || (navaid.getType() == null) 
                || (navaid.getLat() == null) || (navaid.getLon() == null)) {
            
            return false;
            
        }
        return true;
        
    }
    
}
