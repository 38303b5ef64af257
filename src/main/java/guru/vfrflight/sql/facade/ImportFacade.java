package main.java.guru.vfrflight.sql.facade;

import java.util.List;

import main.java.guru.vfrflight.core.ImportBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.facade.runner.SetHardenedAirportsRunner;
import main.java.guru.vfrflight.sql.facade.runner.SetMountainousAirportsRunner;
import main.java.guru.vfrflight.sql.facade.runner.SetNdbVorAirportsRunner;
import main.java.guru.vfrflight.sql.service.SqlService;

/**
 * Data import DB facade.
 */
public class ImportFacade extends BaseFacade {

    private final SqlService sqlService;

    /**
     * Constructor.
     *
     * @param dataSource DB dataSource
     */
    public ImportFacade(DataSource dataSource) {
        super(dataSource);
        this.sqlService = new SqlService(dataSource);
    }

    /**
     * Check all airports and mark as 'mountanous' the airports that have peaks nearby.
     *
     * @param airports list of airports
     * @param elevations list of elevations
     * @return list of modified airports
     */
    public List<Airport> setMountanousAirports(List<Airport> airports, List<Elevation> elevations) {
        SetMountainousAirportsRunner runner = new SetMountainousAirportsRunner(airports, elevations);
        return runner.process();
    }

    /**
     * Check all airports and set their NDB/VOR flags.
     *
     * @param airports list of airports
     * @param vors list of VORs
     * @param ndbs list of NDBs
     *
     * @return list of modified airports
     */
    public List<Airport> setNdbVorAirports(List<Airport> airports, List<GpsPlace> vors, List<GpsPlace> ndbs) {
        SetNdbVorAirportsRunner runner = new SetNdbVorAirportsRunner(airports, vors, ndbs);
        return runner.process();
    }

    /**
     * Check if all airport runways are hardened and set their flags accordingly
     *
     * @param airports list of airports
     */
    public void setHardenedAirports(List<Airport> airports) {
        SetHardenedAirportsRunner runner = new SetHardenedAirportsRunner(airports);
        runner.process();
    }

    /**
     * Check DB structure and truncate tables as directed by the {@link ImportBean}
     *
     * @param importBean import bean from GUI
     */
    public void initBeforeImport(ImportBean importBean) {
        // The DB structure is checked before anything is truncated, and also when selective
        // truncation is on.
        sqlService.checkDBStructure();

        // With selective truncation on, this method truncates nothing.
        if (!importBean.isSelectiveTruncate()) {
            ObstacleFacade obstacleFacade = new ObstacleFacade(dataSource);
            // Obstacles are cleared on every non-selective import, whatever the import flags say.
            obstacleFacade.truncateObstaclesTable();

            // One airport facade serves both the airports table and the VFR points table below.
            AirportFacade airportFacade = new AirportFacade(dataSource);
            if (importBean.isImportNavaids()) {
                NavaidFacade navaidFacade = new NavaidFacade(dataSource);
                navaidFacade.truncateNavaidsTable();
            }
            if (importBean.isImportAirports()) {
                airportFacade.truncateAirportsTable();
            }

            IfrRouteFacade ifrRouteFacade = new IfrRouteFacade(dataSource);
            if (importBean.isImportWaypoints()) {
                // Importing waypoints clears the VFR points table as well as the IFR waypoints
                // table.
                ifrRouteFacade.truncateWaypointsTable();
                airportFacade.truncateVfrPointsTable();
            }
            if (importBean.isImportRoutes()) {
                ifrRouteFacade.truncateRoutesTable();
            }
            if (importBean.isImportBoundaries()) {
                AirspaceFacade airspaceFacade = new AirspaceFacade(dataSource);
                airspaceFacade.truncateAirspacesTable();
            }
        }
    }
}
