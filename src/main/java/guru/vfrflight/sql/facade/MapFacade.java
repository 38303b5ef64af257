package main.java.guru.vfrflight.sql.facade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.AirportService;
import main.java.guru.vfrflight.sql.service.AirspaceService;
import main.java.guru.vfrflight.sql.service.CityService;
import main.java.guru.vfrflight.sql.service.ElevationService;
import main.java.guru.vfrflight.sql.service.IfrRouteService;
import main.java.guru.vfrflight.sql.service.ObstacleService;
import main.java.guru.vfrflight.sql.service.UserPointService;
import main.java.guru.vfrflight.sql.service.VfrPointService;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;

/**
 * Map objects DB facade.
 */
public class MapFacade extends BaseFacade {

    private final AirportService airportService;
    private final AirspaceService airspaceService;
    private final ObstacleService obstacleService;
    private final VfrPointService vfrPointService;
    private final CityService cityService;
    private final ElevationService elevationService;
    private final IfrRouteService ifrRouteService;
    private final UserPointService userPointService;

    /**
     * Constructor.
     *
     * @param dataSource DB dataSource
     */
    public MapFacade(DataSource dataSource) {
        super(dataSource);

        this.airportService = new AirportService(dataSource);
        this.airspaceService = new AirspaceService(dataSource);
        this.cityService = new CityService(dataSource);
        this.elevationService = new ElevationService(dataSource);
        this.ifrRouteService = new IfrRouteService(dataSource);
        this.userPointService = new UserPointService(dataSource);
        this.obstacleService = new ObstacleService(dataSource);
        this.vfrPointService = new VfrPointService(dataSource);
    }

    /**
     * Returns all NDBs in the given area for map popups.
     *
     * @param area for which the navaids are searched
     * @return list of NDBs in the given area
     */
    public List<GpsPlace> getMapNdbsInArea(GpsArea area) {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        // A null area returns an empty list without querying, unlike the area-based find methods
        // below, which pass the area on as is.
        if (area != null) {
            NavaidFacade navaidFacade = new NavaidFacade(dataSource);
            results.addAll(navaidFacade.findNdbsInArea(area, false));
        }
        return results;
    }

    /**
     * Returns all VORs in the given area for map popups.
     *
     * @param area for which the navaids are searched
     * @param addVorDmes whether to include DME information
     * @return list of VORs in the given area
     */
    public List<GpsPlace> getMapVorsInArea(GpsArea area, boolean addVorDmes) {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        if (area != null) {
            NavaidFacade navaidFacade = new NavaidFacade(dataSource);
            // The last flag is always false from this facade; only the DME flag is up to the
            // caller.
            results.addAll(navaidFacade.getVorsInArea(area, addVorDmes, false));
        }
        return results;
    }

    /**
     * Returns all airports for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of airports in the given region
     */
    public List<Airport> findAirports(int region) {
        // Associated objects are not eager-loaded on this path.
        return findAirports(region, false);
    }

    /**
     * Returns all airports in the given map area.
     *
     * @param area in which the airports are searched
     * @param eagerLoad whether to eager-load associated objects
     * @return list of airports in the given area
     */
    public List<Airport> findAirports(GpsArea area, boolean eagerLoad) {
        return airportService.findAirportsInArea(area, eagerLoad);
    }

    /**
     * Returns all airports for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @param eagerLoad whether to eager-load associated objects
     * @return list of airports in the given region
     */
    public List<Airport> findAirports(int region, boolean eagerLoad) {
        return findAirports(getAreaByRegion(region), eagerLoad);
    }

    /**
     * Returns a GPS area for the given region ID
     *
     * @param region code of the region
     * @return GPS area with coordinates for the given region
     */
    private GpsArea getAreaByRegion(int region) {
        // Region 0 yields null and region 1 the user-defined region. Any other value takes the
        // region selected in settings, so the number only decides among these three cases. The
        // null for region 0 is passed straight to the services.
        GpsArea area = null;
        if (region == 1) {
            area = SettingsBean.getInstance().getMapObjectsUserRegion();
        } else if (region != 0) {
            area = Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()];
        }
        return area;
    }

    /**
     * Returns all airspaces in the given map area.
     *
     * @param area in which the airspaces are searched
     * @return list of airspaces in the given area
     */
    public List<AirspaceArea> findAirspaces(GpsArea area) {
        return airspaceService.findAirspacesInArea(area);
    }

    /**
     * Returns all airspaces for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of airspaces in the given region
     */
    public List<AirspaceArea> findAirspaces(int region) {
        return findAirspaces(getAreaByRegion(region));
    }

    /**
     * Returns all cities in the given map area.
     *
     * @param area in which the cities are searched
     * @return list of cities in the given area
     */
    public List<City> findCities(GpsArea area) {
        // The second service argument is always null from this facade.
        return cityService.findCitiesInArea(area, null);
    }

    /**
     * Returns all cities for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of cities in the given region
     */
    public List<City> findCities(int region) {
        return findCities(getAreaByRegion(region));
    }

    /**
     * Returns all obstacles in the given map area.
     *
     * @param area in which the obstacles are searched
     * @return list of obstacles in the given area
     */
    public List<Obstacle> findObstacles(GpsArea area) {
        return obstacleService.findObstaclesInArea(area);
    }

    /**
     * Returns all obstacles for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of obstacles in the given region
     */
    public List<Obstacle> findObstacles(int region) {
        return findObstacles(getAreaByRegion(region));
    }

    /**
     * Returns all VFR points in the given map area.
     *
     * @param area in which the VFR points are searched
     * @return list of VFR points in the given area
     */
    public List<VfrPoint> findVfrPoints(GpsArea area) {
        return vfrPointService.findVfrPointsInArea(area);
    }

    /**
     * Returns all VFR points for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of VFR points in the given region
     */
    public List<VfrPoint> findVfrPoints(int region) {
        return findVfrPoints(getAreaByRegion(region));
    }

    /**
     * Returns all elevations for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of elevations in the given region
     */
    public List<Elevation> findElevations(int region) {
        List<Elevation> elevations = null;
        // Region 0 loads everything through the service's get-all call instead of a null area.
        // Region 1 uses the user region, and any other value uses the region selected in settings;
        // the same rules apply to the runway, ILS, NDB, user point and VOR lookups below.
        if (region == 0) {
            elevations = elevationService.getAllElevations();
        } else if (region == 1) {
            elevations = elevationService.findElevationsInArea(
                SettingsBean.getInstance().getMapObjectsUserRegion());
        } else {
            elevations = elevationService.findElevationsInArea(
                Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()]);
        }
        return elevations;
    }

    /**
     * Returns all IFR points in the given map area.
     *
     * @param area in which the points are searched
     * @return list of IFR points in the given area
     */
    public List<Waypoint> findWaypoints(GpsArea area) {
        return ifrRouteService.findIfrPointsInArea(area);
    }

    /**
     * Returns all IFR points for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of IFR points in the given region
     */
    public List<Waypoint> findWaypoints(int region) {
        return findWaypoints(getAreaByRegion(region));
    }

    /**
     * Returns all IFR routes in the given map area.
     *
     * @param area in which the routes are searched
     * @return list of IFR routes in the given area
     */
    public List<Route> findRoutes(GpsArea area) {
        return ifrRouteService.findIfrRoutesInArea(area);
    }

    /**
     * Returns all IFR routes for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of IFR routes in the given region
     */
    public List<Route> findRoutes(int region) {
        return findRoutes(getAreaByRegion(region));
    }

    /**
     * Returns all airport runways for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of runways in the given region
     */
    public List<Runway> findRunways(int region) {
        List<Runway> runways = null;
        if (region == 0) {
            runways = airportService.getAllRunways();
        } else if (region == 1) {
            runways = airportService.findRunwaysInArea(SettingsBean.getInstance().getMapObjectsUserRegion());
        } else {
            runways = airportService.findRunwaysInArea(
                Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()]);
        }
        return runways;
    }

    /**
     * Returns all ILSs for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of ILSs in the given region
     */
    public List<Ils> findIls(int region) {
        List<Ils> ils = null;
        if (region == 0) {
            ils = airportService.getAllIls();
        } else if (region == 1) {
            ils = airportService.findIlsInArea(SettingsBean.getInstance().getMapObjectsUserRegion());
        } else {
            ils = airportService.findIlsInArea(
                Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()]);
        }
        return ils;
    }

    /**
     * Returns all NDBs for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of NDBs in the given region
     */
    public List<Navaid> findNdbs(int region) {
        // A new NavaidFacade is made on every call. Region 0 lists every NDB by type with no area
        // filter.
        NavaidFacade navaidFacade = new NavaidFacade(dataSource);
        List<Navaid> ndbs = null;
        if (region == 0) {
            ndbs = navaidFacade.findNavaids("NDB", false);
        } else if (region == 1) {
            ndbs = navaidFacade.findNavaidsInArea(
                SettingsBean.getInstance().getMapObjectsUserRegion(), "NDB", false);
        } else {
            ndbs = navaidFacade.findNavaidsInArea(
                Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()], "NDB", false);
        }
        return ndbs;
    }

    /**
     * Returns all user points for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of user points in the given region
     */
    public List<UserPoint> findUserPoints(int region) {
        List<UserPoint> userPoints = null;
        if (region == 0) {
            // Region 0 lists all user points through the plain search with a null query.
            userPoints = userPointService.findUserPoints(null, false);
        } else if (region == 1) {
            userPoints = userPointService.findUserPointsInArea(SettingsBean.getInstance().getMapObjectsUserRegion());
        } else {
            userPoints = userPointService.findUserPointsInArea(
                Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()]);
        }
        return userPoints;
    }

    /**
     * Returns all VORs for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param region code of the region
     * @return list of VORs in the given region
     */
    public List<Navaid> findVors(int region) {
        NavaidFacade navaidFacade = new NavaidFacade(dataSource);
        List<Navaid> vors = null;
        if (region == 0) {
            // Region 0 uses the dedicated all-VORs call; the area variants below always pass true
            // and false as their flags.
            vors = navaidFacade.findAllVors();
        } else if (region == 1) {
            vors = navaidFacade.findVorsInArea(
                SettingsBean.getInstance().getMapObjectsUserRegion(), true, false);
        } else {
            vors = navaidFacade.findVorsInArea(
                Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()], true, false);
        }
        return vors;
    }

    /**
     * Creates magnetic declinations for the given region code.
     *
     * @see Constants#REGIONS
     * @see main.java.guru.vfrflight.bean.SettingsBean#getParamMapRegionSelected()
     *
     * @param calculator that calculates magnetic declinations
     * @param region code of the region
     * @return list of calculated declinations
     */
    public Set<NamedWaypoint> createMagneticDeclinations(DeclinationCalculator calculator, int region) {
        // Region 0 passes a null area, which the method below treats as the whole globe.
        if (region == 0) {
            return createMagneticDeclinationsForArea(
                calculator, null);
        } else if (region == 1) {
            return createMagneticDeclinationsForArea(
                calculator, SettingsBean.getInstance().getMapObjectsUserRegion());
        } else {
            return createMagneticDeclinationsForArea(
                calculator, Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()]);
        }
    }

    /**
     * Creates magnetic declinations for the given map area.
     *
     * @param calculator that calculates magnetic declinations
     * @param area region for which the declinations are requested
     * @return list of calculated declinations, or null if none were created
     */
    public Set<NamedWaypoint> createMagneticDeclinationsForArea(DeclinationCalculator calculator, GpsArea area) {
        Set<NamedWaypoint> declinations = new HashSet<NamedWaypoint>();

        //define start points and end points
        float latStart = -90;
        float latEnd = 90;
        float lonStart = -180;
        float lonEnd = 180;

        // Area bounds replace the whole-globe defaults. The grid starts at the min corner, so it
        // is aligned to the area, not to even degrees.
        if (area != null) {
            latStart = area.getMinLat().floatValue();
            latEnd = area.getMaxLat().floatValue();
            lonStart = area.getMinLon().floatValue();
            lonEnd = area.getMaxLon().floatValue();
        }

        // The grid steps 2 degrees and includes the end value when it falls on a step. For the
        // whole globe, lat -90..90 gives 91 rows and lon -180..180 gives 181 columns, so 16471
        // points. For lat 48..51 and lon 12..19, lats 48 and 50 and lons 12, 14, 16 and 18 give 8
        // points.
        float step = 2f;
        for (float lat = latStart; lat <= latEnd; lat += step) {
            for (float lon = lonStart; lon <= lonEnd; lon += step) {
                // Each point's name is its declination at that spot, rounded and turned into text.
                declinations.add(new NamedWaypoint(Double.valueOf(lat), Double.valueOf(lon),
                    String.valueOf(NumberUtil.roundDouble(
                        calculator.getMagneticDeclination(new GpsPlace(lat, lon)), 1))));
            }
            System.gc();
        }
        // Null, not an empty set, comes back when no point was made, which happens when a min
        // bound is above its max.
        if (declinations.size() == 0) {
            return null;
        }

        return declinations;
    }

}
