/*
 * Fills and queries the terrain elevation table and derives MSA values from it. The SRTM and hgt
 * imports insert Elevation rows through ElevationService in one Hibernate session, storing each
 * height as a rounded count of hundreds plus 10. The binary dump loader inserts its stored values
 * unchanged. dumpElevationsTableToFile writes the same binary layout that
 * loadElevationsTableFromFile reads. The MSA methods take the highest value among the loaded
 * cells, add 10 and multiply by 100.
 */
package main.java.guru.vfrflight.sql.facade;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.TerrainElevationDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.ElevationService;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.HibernateUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.Timer;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ElevationFacade extends BaseFacade {

    private static final Logger log = Logger.getLogger(ElevationFacade.class);

    private final SqlService sqlService;
    private final ElevationService elevationService;

    public ElevationFacade(DataSource dataSource) {
        super(dataSource);
        sqlService = new SqlService(dataSource);
        elevationService = new ElevationService(dataSource);
    }

    public long getElevationsNumber() {
        return sqlService.countRecordsInTable(Elevation.class.getName());
    }

    public boolean truncateElevationsTable() {
        return sqlService.truncateTable("elevations");
    }

    public void importSrtm(String fileName, int scale) {
        // import SRTM file into database, elevations stored in hundreds plus a margin of 10
        Elevation[] elevations = ElevationsUtil.getElevationsFromFile(fileName, scale, true, null);
        Session session = dataSource.getHibernateSession();
        try {
            for (int count = 0; count < elevations.length; count++) {
                Elevation el = elevations[count];
                // Heights are divided by 100, rounded and raised by 10 before the cast, e.g. 1234
                // becomes round(12.34) + 10 = 22 and 1250 becomes 13 + 10 = 23.
                el.setElev((short) (Math.round(el.getElev() / 100.0) + 10));
                elevationService.insertElevation(el, session);
                // The memory check runs on the first element and on every hundredth after it.
                if (count % 100 == 0) {
                    HibernateUtil.checkAvailableMemory();
                }
            }
            session.flush();
        } finally {
            session.close();
        }
    }

    public void dumpElevationsTableToFile(String fileName) {
        List<Elevation> elevations = elevationService.getAllElevations();
        log.info("Dumping " + elevations.size() + " to file " + fileName);
        DataOutputStream os = null;
        try {
            os = new DataOutputStream(new FileOutputStream(fileName));
            // Dump layout is a 4-byte record count, then for each row lat and lon as 8-byte
            // doubles and the elevation as a 2-byte short, 18 bytes a row;
            // loadElevationsTableFromFile reads it back in this order.
            os.writeInt(elevations.size());
            for (Elevation el : elevations) {
                os.writeDouble(el.getLat());
                os.writeDouble(el.getLon());
                os.writeShort(el.getElev());
            }
        } catch (FileNotFoundException e) {
            // Write errors are only logged; the method returns normally either way.
            log.error(e, e);
        } catch (IOException e) {
            log.error(e, e);
        } finally {
            IOUtil.closeQuietly(os);
        }
        log.info("Done.");
    }

    public void importSrtmFromHgtFiles(String directoryPath, int scale, GpsArea overRegion) {
        // import SRTM hgt files into database
        Elevation[] elevations = ElevationsUtil.loadElevationsFromHgtFiles(directoryPath, scale, true, overRegion, true);
        Session session = dataSource.getHibernateSession();
        try {
            for (int count = 0; count < elevations.length; count++) {
                Elevation el = elevations[count];
                // Same scaling as importSrtm: round(height / 100) + 10 for each cell.
                el.setElev((short) (Math.round(el.getElev() / 100.0) + 10));
                elevationService.insertElevation(el, session);
                if (count % 100 == 0) {
                    HibernateUtil.checkAvailableMemory();
                }
            }
            session.flush();
        } finally {
            session.close();
        }
    }

    public void loadElevationsTableFromFile(String outputFolder, String archiveName, String fileName) {
        try {
            IOUtil.unZipFile(archiveName, outputFolder);
        } catch (IOException e) {
            // An unzip failure is only logged; a fileName left from an earlier run can still be
            // loaded below.
            log.error(e, e);
        }
        if (new File(fileName).exists()) {
            log.info("Loading elevations from file " + fileName);
            // The table is emptied before reading, so the file's rows replace all stored
            // elevations.
            truncateElevationsTable();
            Session session = dataSource.getHibernateSession();
            Timer.getInstance().start("loadElevationsTableFromFile");
            byte[] twoBytes = new byte[2], fourBytes = new byte[4],
                    eightBytes1 = new byte[8], eightBytes2 = new byte[8];
            BufferedInputStream os = null;
            try {
                os = new BufferedInputStream(new FileInputStream(fileName));
                // The first four bytes give the number of 18-byte records that follow, each read
                // as lat, lon and elevation in the order dumpElevationsTableToFile wrote them.
                os.read(fourBytes);
                int size = VfrUtil.byte2int(fourBytes);
                for (int i = 0; i < size; i++) {
                    os.read(eightBytes1);
                    os.read(eightBytes2);
                    os.read(twoBytes);
                    elevationService.insertElevation(
                            new Elevation(VfrUtil.byte2double(eightBytes1),
                            VfrUtil.byte2double(eightBytes2),
                            VfrUtil.byte2short(twoBytes)),
                            session
                    );
                    // Memory is checked every hundred records, starting with the first.
                    if (i % 100 == 0) {
                        HibernateUtil.checkAvailableMemory();
                    }
                }
            } catch (FileNotFoundException e) {
                log.error(e, e);
            } catch (IOException e) {
                log.error(e, e);
            } finally {
                IOUtil.closeQuietly(os);
            }
            Timer.getInstance().stop("loadElevationsTableFromFile", false);
            IOUtil.deleteFile(fileName);
            // The session is flushed once, after all records are read and the extracted file is
            // deleted.
            session.flush();
            session.close();
            log.info("Done.");
        } else {
            log.error("Couldn't find file " + fileName);
        }
    }

    public TerrainElevationDTO[] getTerrainElevationsForSegments(List<RouteSegment> segments) {
        GpsArea rectangleOver = GpsUtil.getRectangleOverVertices(GpsUtil.getPointsFromSegments(
                new ArrayList<LineSegment>(segments)
        ));
        // The rectangle bounding all segment endpoints is widened by expand(0.25) before loading,
        // so cells around the route's outer points are included too.
        rectangleOver.expand(0.25);
        return ElevationsUtil.loadTerrainElevations(rectangleOver);
    }

    public Integer getMsaforPlace(GpsPlace place) {
        TerrainElevationDTO[] elevations = ElevationsUtil.loadTerrainElevations(new GpsArea(place, place));
        // The area spans just the place itself; the first loaded cell whose area contains the
        // place gives the result, e.g. a cell value of 5 yields (5 + 10) * 100 = 1500. Null means
        // no loaded cell contains the place.
        if (elevations != null && elevations.length > 0) {
            for (TerrainElevationDTO dto : elevations) {
                if (place.isInside(dto.getArea())) {
                    return (dto.getElev() + 10) * 100;
                }
            }
        }
        return null;
    }

    public Integer calculateMsaEnRoute(JXMapViewer map, List<RouteSegment> segments) {
        TerrainElevationDTO[] elevations = getTerrainElevationsForSegments(segments);
        boolean foundValue = false;
        // The start value is the smallest short, so the first matching cell always replaces it;
        // foundValue tells that case apart from no match at all.
        short result = -0x8000;
        for (LineSegment s : segments) {
            for (TerrainElevationDTO dto : elevations) {
                // && binds tighter than ||, so a cell counts when the segment crosses its area or
                // when both endpoints lie inside it.
                if (MapUtil.isSegmentIntersectsArea(map, s, dto.getArea())
                        || s.getFrom().isInside(dto.getArea())
                        && s.getTo().isInside(dto.getArea())) {
                    if (dto.getElev() > result) {
                        result = dto.getElev();
                        foundValue = true;
                    }
                }
            }
        }
        // The highest cell value is converted as in getMsaforPlace, e.g. 22 gives 3200; with no
        // matching cell the result is null.
        return foundValue ? (result + 10) * 100 : null;
    }

    /**
     * Calculate MSA as greatest elevation among area (in ft), according to settings altitude unit
     * @param map        JXMapViewer instance
     * @param segments   Route segments
     * @return MSA value
     */
    public Integer calculateMsa(JXMapViewer map, List<RouteSegment> segments) {
        Integer msa = calculateMsaEnRoute(map, segments);
        if (msa != null) {
            // The en-route value is in feet; for any other altitude unit it is converted and
            // rounded up to the next 100, e.g. a converted 975.4 becomes ceil(9.754) * 100 = 1000.
            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                msa = (int) Math.ceil(UnitUtil.recalculateAltitude(msa, "ft",
                        SettingsBean.getInstance().getParamUnitsAltitude(), false)/100.0) * 100;
            }
            return msa;
        }
        return null;
    }

    public List<Elevation> findElevationsInArea(GpsArea region) {
        return elevationService.findElevationsInArea(region);
    }
}
