/*
 * Reads an AIXM snapshot XML file through JAXB and turns each of its obstacle records into an
 * Obstacle entity, which importObstacles then passes to ObstacleFacade for insertion, optionally
 * truncating the table first. loadObstacles unmarshals the file and hands the snapshot to
 * getObstaclesFromXml. That method copies name, description, light and group flags, heights and
 * coordinates, and keeps only obstacles that got both coordinates.
 */
package main.java.guru.vfrflight.util.aixm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.sql.facade.ObstacleFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.xml.aixm.AIXMSnapshot;

import org.apache.log4j.Logger;

public class AixmObstaclesUtil {
    
    private static final Logger log = Logger.getLogger(AixmObstaclesUtil.class);
    
    /**
     * Checked with startsWith, so any version beginning with this prefix is accepted; other
     * versions give an empty list.
     */
    private static final String SUPPORTED_AIXM_VERSION = "4.5";
    
    /*--------------------------------------------------------------------------
    -- PUBLIC METHODS                                                         --
    --------------------------------------------------------------------------*/
    
    public static void importObstacles(String file, boolean truncateTable) {
        // If loading fails, the null list from loadObstacles is handed to the facade unchanged.
        ObstacleFacade obstacleFacade = new ObstacleFacade(DBUtil.getDataSource());
        obstacleFacade.insertObstacles(loadObstacles(file), truncateTable);
    }
    
    /**
     * JAXB failures are logged and mapped to a null return rather than thrown.
     */
    public static List<Obstacle> loadObstacles(String file) {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(new File(file));
            return getObstaclesFromXml(xml);
        }
        catch (JAXBException e) {
            log.error(e);
            return null;
        }
    }
    
    /*--------------------------------------------------------------------------
    -- PRIVATE METHODS                                                        --
    --------------------------------------------------------------------------*/
    
    private static List<Obstacle> getObstaclesFromXml(AIXMSnapshot xml) {
        
        List<Obstacle> obstacles = new ArrayList<Obstacle>();
        if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
            
            // Process data
            if (xml != null) {
                
                for (AIXMSnapshot.Obs obs : xml.getObs()) {
                            
                    Obstacle obstacle = new Obstacle();
                    obstacle.setName(obs.getTxtName());
                    obstacle.setDesc(obs.getTxtDescrType());
                    // Both flags are tri-state: "Y" gives true, any other present code gives
                    // false, and a missing code leaves the field unset.
                    if ("Y".equals(obs.getCodeLgt()))
                        obstacle.setLgt(true);
                    else if (obs.getCodeLgt() != null)
                        obstacle.setLgt(false);
                    if ("Y".equals(obs.getCodeGroup()))
                        obstacle.setGrp(true);
                    else if (obs.getCodeGroup() != null)
                        obstacle.setGrp(false);
                    // Elevation and height share one unit field; anything but "FT", null included,
                    // is converted as metres before rounding to whole feet.
                    if (obs.getValElev() != null) {
                        
                        double amsl = obs.getValElev();
                        if (!"FT".equals(obs.getUomDistVer()))   // Convert non-feet to feet
                            amsl = UnitUtil.recalculateAltitude(amsl, "m", "ft", false);
                        obstacle.setAmsl((int) Math.round(amsl));
                        
                    }
                    // Height above ground is set only when positive, so a zero height leaves the
                    // field unset instead of storing 0.
                    if ((obs.getValHgt() != null) && (obs.getValHgt() > 0.0)) {
                        
                        double agl = obs.getValHgt();
                        if (!"FT".equals(obs.getUomDistVer()))   // Convert non-feet to feet
                            agl = UnitUtil.recalculateAltitude(agl, "m", "ft", false);
                        obstacle.setAgl((int) Math.round(agl));
                        
                    }
                    
                    // Use separate method to get and convert coordinates
                    if ((obs.getObsUid() != null) && (obs.getObsUid().getGeoLat() != null) 
                            && (obs.getObsUid().getGeoLong() != null)) {
                                
                        // The uid may be missing here; the obstacle is still built but then fails
                        // validation for lack of coordinates.
                        GpsPlace place = FormatUtil.getAixmGpsFromString(obs.getObsUid().getGeoLat(), 
                            obs.getObsUid().getGeoLong());
                        obstacle.setLat(place.getLat().getValue());
                        obstacle.setLon(place.getLon().getValue());
                                
                    }
                    
                    // Invalid obstacles are logged at fatal level and skipped without aborting the
                    // rest.
                    if (validateObstacle(obstacle))
                        obstacles.add(obstacle);
                    else
                        log.fatal("INVALID OBSTACLE: " + obstacle);  
                            
                }
                
            } // End XML null check
            
        } else {
            
            // Unsupported AIXM data version check
            log.fatal("Unsupported data version for obstacles: " + xml.getVersion());
        
        }
        return obstacles;
        
    }
    
    /**
     * Only coordinates are required; name, description, heights and flags may all be absent.
     */
    private static boolean validateObstacle(Obstacle obstacle) {
        
        if ((obstacle.getLat() == null) || (obstacle.getLon() == null)) {
            
            return false;
            
        }
        return true;
        
    }
    
}
