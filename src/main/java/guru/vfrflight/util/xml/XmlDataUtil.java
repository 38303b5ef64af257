/*
 * Moves aviation data between the database facades and one JAXB-mapped VfrFlightXmlData document.
 * exportDB queries each facade for one area and writes the result, optionally with delete records
 * covering that same area; importDB applies such a file by running its delete records and then
 * inserting its records. The archive variant unzips first, imports with truncation and removes the
 * extracted file. importXmlData and exportXmlData do the raw file conversion and, on failure,
 * return null or false after logging.
 */
package main.java.guru.vfrflight.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteAirportXml;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteAirspaceAreaXml;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteIfrPointXml;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteIfrRouteXml;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteNavaidXml;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteObstacleXml;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteVfrPointXml;
import main.java.guru.vfrflight.core.sql.entity.xml.VfrFlightXmlData;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.ObstacleFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;

import org.apache.log4j.Logger;

public class XmlDataUtil {

	private static final Logger log = Logger.getLogger(XmlDataUtil.class);

	/**
	 * A new JAXBContext is built on every call; null means the file could not be read or mapped.
	 */
	public static VfrFlightXmlData importXmlData(String filename) {
		try {
			JAXBContext jaxbContext = JAXBContext
			    .newInstance(VfrFlightXmlData.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			return (VfrFlightXmlData) jaxbUnmarshaller.unmarshal(new File(
			    filename));
		} catch (JAXBException e) {
			XmlDataUtil.log.error("Couldn't import XML data", e);
			return null;
		}
	}

	public static boolean exportXmlData(String filename, VfrFlightXmlData data) {
		try {
			JAXBContext jaxbContext = JAXBContext
			    .newInstance(VfrFlightXmlData.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			// Makes the written XML indented instead of one long line.
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(data, new File(filename));
			return true;
		} catch (JAXBException e) {
			XmlDataUtil.log.error("Couldn't export XML data", e);
			return false;
		}
	}

	public static void exportDB(String filename, boolean includeDeleteTags,
	    GpsArea area) {

		VfrFlightXmlData data = new VfrFlightXmlData();

		// Each delete record carries the exported area, so importing this file first clears that
		// area for each of the seven record kinds before adding the exported rows.
		if (includeDeleteTags) {
			data.getDeleteAirport().add(new DeleteAirportXml(area));
			data.getDeleteNavaid().add(new DeleteNavaidXml(area));
			data.getDeleteObstacle().add(new DeleteObstacleXml(area));
			data.getDeleteAirspaceArea().add(new DeleteAirspaceAreaXml(area));
			data.getDeleteIfrPoint().add(new DeleteIfrPointXml(area));
			data.getDeleteVfrPoint().add(new DeleteVfrPointXml(area));
			data.getDeleteIfrRoute().add(new DeleteIfrRouteXml(area));
		}

		NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
		data.setNavaids(navaidFacade.findNavaidsInArea(area, null, false));
		MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
		data.setAirports(mapFacade.findAirports(area, true));
		data.setObstacles(mapFacade.findObstacles(area));
		data.setAirspaceAreas(mapFacade.findAirspaces(area));
		data.setIfrPoints(mapFacade.findWaypoints(area));
		data.setVfrPoints(mapFacade.findVfrPoints(area));
		data.setIfrRoutes(mapFacade.findRoutes(area));

		// The boolean result is ignored, so a failed write shows only in the log.
		exportXmlData(filename, data);
	}

	/**
	 * All deletes run before any inserts, so the records in the file replace whatever the delete
	 * ranges covered. A missing lat or lon range is passed to the facade as null bounds.
	 * Returns false, changing nothing, when the file can't be read.
	 */
	public static boolean importDB(String filename, boolean truncateTable) {
		XmlDataUtil.log.info("Loading XML db from file " + filename);
		VfrFlightXmlData data = XmlDataUtil.importXmlData(filename);
		if (data == null) {
			XmlDataUtil.log.error("Couldn't load XML db from file " + filename);
			return false;
		}
		ObstacleFacade obstacleFacade = new ObstacleFacade(DBUtil.getDataSource());
		IfrRouteFacade ifrRouteFacade = new IfrRouteFacade(DBUtil.getDataSource());
		NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
		AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
		AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
		// Every delete loop has this shape: a missing range leaves both of its bounds null, and
		// the other fields pass through unchanged. Kinds are deleted in order: navaids, obstacles,
		// VFR points, IFR points, IFR routes, airspace areas, airports.
		for (DeleteNavaidXml n : data.getDeleteNavaid()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			navaidFacade.deleteNavaids(n.getIdent(), fromLat, fromLon, toLat, toLon);
		}
		for (DeleteObstacleXml n : data.getDeleteObstacle()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			// Obstacles are selected by bounds alone; no identifier is read.
			obstacleFacade.deleteObstacles(fromLat, fromLon, toLat, toLon);
		}
		for (DeleteVfrPointXml n : data.getDeleteVfrPoint()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			airportFacade
			    .deleteVfrPoints(n.getIdent(), fromLat, fromLon, toLat, toLon);
		}
		for (DeleteIfrPointXml n : data.getDeleteIfrPoint()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			ifrRouteFacade
			    .deleteIfrPoints(n.getIdent(), fromLat, fromLon, toLat, toLon);
		}
		for (DeleteIfrRouteXml n : data.getDeleteIfrRoute()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			// This delete and the airspace delete also pass the map viewer obtained from
			// MapFrame.getInstance().
			ifrRouteFacade.deleteIfrRoutes(MapFrame.getInstance().getMapViewer(),
			    n.getName(), fromLat, fromLon, toLat, toLon);
		}
		for (DeleteAirspaceAreaXml n : data.getDeleteAirspaceArea()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			airspaceFacade.deleteAirspaceAreas(MapFrame.getInstance().getMapViewer(),
			    n.getName(), n.getType(), fromLat, fromLon, toLat, toLon);
		}
		for (DeleteAirportXml n : data.getDeleteAirport()) {
			Double fromLat = null;
			Double fromLon = null;
			Double toLat = null;
			Double toLon = null;
			if (n.getLatRange() != null) {
				fromLat = n.getLatRange().getFrom();
				toLat = n.getLatRange().getTo();
			}
			if (n.getLonRange() != null) {
				fromLon = n.getLonRange().getFrom();
				toLon = n.getLonRange().getTo();
			}
			airportFacade.deleteAirports(n.getIdent(), fromLat, fromLon, toLat, toLon);
		}
		DeclinationCalculator declCalc = SettingsBean.getInstance()
		    .getDeclinationCalculator();
		// Each facade insert, with its truncateTable flag, is reached only for a section holding
		// at least one record, so an empty section makes no facade call; IFR points go in before
		// IFR routes.
		if (data.getObstaclesCount() > 0) {
			obstacleFacade.insertObstacles(data.getObstacles(), truncateTable);
		}
		if (data.getIfrPointsCount() > 0) {
			ifrRouteFacade.insertIfrPoints(data.getIfrPoints(), truncateTable);
		}
		if (data.getIfrRoutesCount() > 0) {
			ifrRouteFacade.insertIfrRoutes(data.getIfrRoutes(), truncateTable);
		}
		if (data.getNavaidsCount() > 0) {
			// A navaid lacking a magnetic variation gets one computed from its position by the
			// configured calculator; the objects are changed in place before being copied into the
			// new list.
			List<Navaid> navaids = new ArrayList<Navaid>(data.getNavaidsCount());
			for (Navaid n : data.getNavaids()) {
				if (n.getMagvar() == null) {
					n.setMagvar(declCalc.getMagneticDeclination(n.getGpsPlace()));
				}
				navaids.add(n);
			}
			navaidFacade.insertNavaids(navaids, truncateTable);
		}
		if (data.getVfrPointsCount() > 0) {
			airportFacade.insertVfrPoints(data.getVfrPoints(), truncateTable);
		}
		if (data.getAirspaceAreasCount() > 0) {
			airspaceFacade.insertAirspaces(data.getAirspaceAreas(), truncateTable);
		}
		if (data.getAirportsCount() > 0) {
			airportFacade.insertAirports(data.getAirports(), truncateTable);
		}

		XmlDataUtil.log.info("Done.");
		return true;
	}

	/**
	 * An unzip failure is only logged, and the import still runs if filename already exists;
	 * filename is used as given, not resolved against outputFolder. The file is deleted afterwards
	 * whether importDB returned true or false.
	 */
	public static void importDB(String outputFolder, String archiveName,
	    String filename) {
		try {
			IOUtil.unZipFile(archiveName, outputFolder);
		} catch (IOException e) {
			XmlDataUtil.log.error(e, e);

		}
		if (new File(filename).exists()) {
			XmlDataUtil.importDB(filename, true);
			IOUtil.deleteFile(filename);
		} else {
			XmlDataUtil.log.error("Couldn't find db file " + filename);
		}
	}

}
