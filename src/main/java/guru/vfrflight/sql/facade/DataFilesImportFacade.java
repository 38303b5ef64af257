/*
 * Fetches the navaid, airport and city data files into a tmp folder, imports each one through its
 * own facade and then deletes the file. Each import is passed to downloadAndImport as a
 * BooleanSupplier, so the download and cleanup steps are shared and only the import step differs.
 * downloadAndImportFiles runs the three in a fixed order and reports whether all of them
 * succeeded.
 */
package main.java.guru.vfrflight.sql.facade;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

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

    /**
     * Downloads the url into tmp/name (unless forceDownload is off and the file is there
     * already), runs the import and removes the file.
     */
    private boolean downloadAndImport(String name, String url, boolean forceDownload, BooleanSupplier importer) {
        boolean result = false;

        File file = new File("tmp/" + name);
        // With forceDownload a leftover file is removed first, so the download below always writes
        // a fresh copy.
        if (forceDownload && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        try {
            if (!forceDownload && file.exists()) {
                log.info("Using existing " + name + " file");
            } else {
                log.info("Downloading " + name + " file ...");
                IOUtil.downloadFile(url, file.getPath());
                log.info(name + " file download successful");
            }
            // The importer runs only once the file is present; an IOException from the download
            // skips it and leaves result false.
            result = importer.getAsBoolean();

        } catch (IOException e) {
            log.error("Couldn't download " + name + " file", e);
        }
        // The file is removed whether the import succeeded, failed or never ran, so the next call
        // with forceDownload off downloads it again.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        return result;
    }

    public boolean downloadAndImportNavaids(boolean forceDownload) {
        // The importer reads tmp/navaids.csv, which has to match the name passed as the first
        // argument.
        return downloadAndImport("navaids.csv", SettingsBean.getInstance().getParamNavaidsUrl(), forceDownload,
                () -> new NavaidFacade(dataSource).importNavaids("tmp/navaids.csv", true));
    }

    public boolean downloadAndImportAirports(boolean forceDownload) {
        return downloadAndImport("airports.csv", SettingsBean.getInstance().getParamAirportsUrl(), forceDownload,
                () -> new AirportFacade(dataSource).importAirports());
    }

    public boolean downloadAndImportCities(boolean forceDownload) {
        // The zip is unpacked into tmp, and the import expects the extracted file to be
        // tmp/cities1000.txt.
        return downloadAndImport("cities1000.zip", SettingsBean.getInstance().getParamCities1000Url(), forceDownload,
                () -> new CityFacade(dataSource).loadCitiesTableFromFile("tmp", "tmp/cities1000.zip", "tmp/cities1000.txt"));
    }

    public boolean downloadAndImportFiles(boolean showInfo, boolean forceDownload) {
        File tmpDir = new File("tmp");
        if (!tmpDir.exists() || !tmpDir.isDirectory()) {
            // If the folder cannot be created, the failure is only logged and the downloads are
            // still attempted.
            if (!tmpDir.mkdir()) {
                log.fatal("Couldn't create temp dir tmp");
            }
        }

        // || short-circuits, so airports (and then cities) are neither downloaded nor imported
        // when an earlier import fails.
        if (!downloadAndImportNavaids(forceDownload)
                || !downloadAndImportAirports(forceDownload)
                || !downloadAndImportCities(forceDownload)) {
            if (showInfo) {
                JOptionPane.showMessageDialog(null, Messages.getInstance().get("some_data_files_missing"), "", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
        return true;
    }
}
