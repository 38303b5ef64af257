/*
 * Imports user points and airspace areas from KML or KMZ files into the database. A KMZ is
 * unzipped into a new temporary directory, and every KML file found there goes through
 * importFromFile. That method parses the file with the JAK library and walks the tree of documents
 * and folders recursively, building a ";;"-separated path from their names. Points are collected
 * as UserPoint and polygons as AirspaceArea in an OrbxKmlWrapper. The collected lists are then
 * inserted through the user point and airspace facades.
 */
package main.java.guru.vfrflight.util;

import de.micromata.opengis.kml.v_2_2_0.Coordinate;
import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.Feature;
import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Point;
import de.micromata.opengis.kml.v_2_2_0.Polygon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class OrbxKmlUtil {


    private static final Logger log = Logger.getLogger(OrbxKmlUtil.class);


    /**
     * The directory name is made unique by the current time in milliseconds. Returns false if
     * unzipping fails or no KML file is found, and otherwise returns true only if every KML file
     * imported.
     */
    public static boolean importFromKmzFile(String kmzFilename) {
        String unzipDir = "tmp/" + System.currentTimeMillis();
        try {
            IOUtil.unZipFile(kmzFilename, unzipDir);
        } catch (IOException e) {
            log.error(e,e);
            return false;
        }

        Set<DiskObject> results = SearchUtil.getRootList("*.kml", unzipDir);

        if(new File(unzipDir).exists() && results.size() > 0){
            boolean result = true;
            for(DiskObject o : results){
                log.info("Importing from ..." + unzipDir + o.getPath());
               // importFromFile is called before the && so that a failure in one file does not
               // skip importing the rest.
               result =  importFromFile(unzipDir + o.getPath()) && result;
                // Each extracted file is deleted after its import, and the directory itself is
                // deleted once all are done.
                IOUtil.deleteFile(unzipDir+o.getPath());
            }
            IOUtil.deleteFile(unzipDir);
            return result;
        } else {
            return false;
        }


    }

    /**
     * Requires a Document as the root feature. The root's own name is not added to the path,
     * because its children start from an empty path.
     */
    public static boolean importFromFile(String kmlFilename) {

        OrbxKmlWrapper wrapper = new OrbxKmlWrapper();

        Kml kml = Kml.unmarshal(new File(kmlFilename));
        if (kml == null || !(kml.getFeature() instanceof Document))
            return false;
        Document doc = (Document) kml.getFeature();
        for (Feature feature : doc.getFeature()) {
            extractFeature("", wrapper, feature);
        }

        // Nothing is written when the file holds neither points nor polygons.
        if (wrapper.getUserPoints().size() == 0 && wrapper.getAirspaceAreas().size() == 0)
            return false;

        log.info("Importing: " + wrapper.getUserPoints().size() + " points");
        UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
        userPointFacade.addNewUserPoints(wrapper.getUserPoints(), false);

        log.info("Importing: " + wrapper.getAirspaceAreas().size() + " airspaces");
        AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
        airspaceFacade.insertAirspaces(wrapper.getAirspaceAreas(), false);

        log.info("All done.");
        return true;
    }

    /**
     * Dispatches on the feature kind. Any other kind is logged by name and skipped.
     */
    private static void extractFeature(String path, OrbxKmlWrapper wrapper, Feature feature) {
        if (feature instanceof Folder) {
            extractFolder(path, wrapper, (Folder) feature);
        } else if (feature instanceof Placemark) {
            extractPlacemark(path, wrapper, (Placemark) feature);
        } else if (feature instanceof Document) {
            extractDocument(path, wrapper, (Document) feature);
        }   else {
            log.info("Unknown feature! " + feature.getName());
        }
    }

    private static void extractDocument(String path, OrbxKmlWrapper wrapper, Document document) {
        for (Feature feature : document.getFeature()) {
            extractFeature(path + ";;" + document.getName(), wrapper, feature);
        }
    }

    /**
     * Children get the parent path plus ";;" and this container's name. A folder "A" holding a
     * folder "B" gives the placemarks inside B the path ";;A;;B".
     */
    private static void extractFolder(String path, OrbxKmlWrapper wrapper, Folder folder) {
        for (Feature feature : folder.getFeature()) {
            extractFeature(path + ";;" + folder.getName(), wrapper, feature);
        }
    }

    /**
     * Each point coordinate becomes a UserPoint tagged with the path plus a trailing ";;". A
     * polygon needs an outer ring with coordinates, and it becomes one ORBX_KML airspace with a
     * vertex per ring coordinate. Inner rings and other geometries are ignored.
     */
    private static void extractPlacemark(String path, OrbxKmlWrapper wrapper, Placemark placemark) {
        if (placemark.getGeometry() instanceof Point) {
            Point point = (Point) placemark.getGeometry();
            for (Coordinate coord : point.getCoordinates()) {
                UserPoint up = new UserPoint();
                up.setName(placemark.getName());
                up.setLat(coord.getLatitude());
                up.setLon(coord.getLongitude());
                up.setTags(path + ";;");
                wrapper.getUserPoints().add(up);
            }
        } else if (placemark.getGeometry() instanceof Polygon) {
            Polygon polygon = (Polygon) placemark.getGeometry();
            if(polygon.getOuterBoundaryIs() != null && polygon.getOuterBoundaryIs().getLinearRing() != null && polygon.getOuterBoundaryIs().getLinearRing().getCoordinates() != null){
                AirspaceArea area = new AirspaceArea();
                area.setName(placemark.getName());
                area.setType(AirspaceType.ORBX_KML);
                for(Coordinate coord : polygon.getOuterBoundaryIs().getLinearRing().getCoordinates()){
                    area.getVertices().add(new AirspaceAreaVertex(new GpsPlace(coord.getLatitude(), coord.getLongitude())));
                }
                wrapper.getAirspaceAreas().add(area);
            }

        }
    }


    /**
     * Accumulator shared by the whole recursive walk. Each getter creates its list on the first
     * call, so callers never get null and can add to the list directly.
     */
    private static class OrbxKmlWrapper {

        private List<UserPoint> userPoints;
        private  List<AirspaceArea> airspaceAreas;

        public OrbxKmlWrapper(){

        }

        public List<UserPoint> getUserPoints(){
            if(userPoints == null)
                userPoints = new ArrayList<UserPoint>();
            return userPoints;
        }

        public List<AirspaceArea> getAirspaceAreas(){
            if(airspaceAreas == null)
                airspaceAreas = new ArrayList<AirspaceArea>();
            return airspaceAreas;
        }

    }

}
