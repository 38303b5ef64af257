package main.java.guru.vfrflight.sql.facade;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class DataFilesImportFacade extends ImportFacade {
    private static final Logger log = Logger.getLogger(DataFilesImportFacade.class);

    public DataFilesImportFacade(DataSource dataSource) {
        super(dataSource);
    }

    public boolean downloadAndImportNavaids(boolean forceDownload) {
        boolean result = false;

        File fileNavaids = new File("tmp/navaids.csv");
        // Forcing a download removes any cached copy, so the branch below always downloads.
        if (forceDownload && fileNavaids.exists() && !fileNavaids.isDirectory()) {
            fileNavaids.delete();
        }
        try {
            // Without forcing, a leftover file from an earlier run is reused instead of
            // downloaded.
            if (!forceDownload && fileNavaids.exists()) {
                log.info("Using existing navaids file");
            } else {
                log.info("Downloading navaids file ...");
                IOUtil.downloadFile(SettingsBean.getInstance().getParamNavaidsUrl(), "tmp/navaids.csv");
                log.info("Navaids file download successful");
            }
            NavaidFacade navaidFacade = new NavaidFacade(dataSource);
            result = navaidFacade.importNavaids("tmp/navaids.csv", true);

        } catch (IOException e) {
            log.error("Couldn't download navaids file", e);
        }
        // The temp file is deleted on success and on failure. A cached copy therefore survives
        // only if a previous call stopped before this point.
        if (fileNavaids.exists() && !fileNavaids.isDirectory()) {
            fileNavaids.delete();
        }
        return result;
    }

    public boolean downloadAndImportAirports(boolean forceDownload) {
        boolean result = false;

        File fileAirports = new File("tmp/airports.csv");
        if (forceDownload && fileAirports.exists() && !fileAirports.isDirectory()) {
            fileAirports.delete();
        }
        try {
            if (!forceDownload && fileAirports.exists()) {
                log.info("Using existing airports file");
            } else {
                log.info("Downloading airports file ...");
                IOUtil.downloadFile(SettingsBean.getInstance().getParamAirportsUrl(), "tmp/airports.csv");
                log.info("Airports file download successful");
            }
            AirportFacade airportFacade = new AirportFacade(dataSource);
            result = airportFacade.importAirports();
        } catch (IOException e) {
            log.error("Couldn't download airports file", e);
        }
        if (fileAirports.exists() && !fileAirports.isDirectory()) {
            fileAirports.delete();
        }
        return result;
    }

    public boolean downloadAndImportFiles(boolean showInfo, boolean forceDownload) {
        File tmpDir = new File("tmp");
        // A failure to create the directory is only logged. The downloads still run and fail on
        // their own.
        if (!tmpDir.exists() || !tmpDir.isDirectory()) {
            if (!tmpDir.mkdir()) {
                log.fatal("Couldn't create temp dir tmp");
            }
        }

        // || short-circuits, so airports are neither downloaded nor imported when the navaid
        // import fails.
        if (!downloadAndImportNavaids(forceDownload)
                || !downloadAndImportAirports(forceDownload)) {
            if (showInfo) {
                JOptionPane.showMessageDialog(null, Messages.getInstance().get("some_data_files_missing"), "", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
        return true;
    }
}
