/*
 * Builds City records from OSM XML node exports via JAXB and stores them through CityFacade, for
 * one file or for every XML file found under a folder. importWorld separately fetches place nodes
 * tile by tile from the Overpass XAPI service into a local tmp folder, producing files the batch
 * import can read later.
 */
package main.java.guru.vfrflight.util.osm;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.SearchUtil;
import main.java.guru.vfrflight.xml.osm.query.Osm;

import org.apache.log4j.Logger;

public class OsmQueryUtil {

	private static final Logger log = Logger.getLogger(OsmQueryUtil.class);

	public static void importCities(String file, boolean truncateTable) {
		CityFacade cityFacade = new CityFacade(DBUtil.getDataSource());
		cityFacade.insertCities(loadCities(file), truncateTable);
	}

	/**
	 * Returns null when unmarshalling fails, and importCities passes that result straight to
	 * insertCities.
	 */
	public static Set<City> loadCities(String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Osm.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			Osm xml = (Osm) jaxbUnmarshaller.unmarshal(new File(file));
			return getCitiesFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
			return null;
		}

	}

	private static Set<City> getCitiesFromXml(Osm xml) {
		Set<City> cities = new HashSet<City>();
		if (xml != null) {
			for (Osm.Node xn : xml.getNode()) {
				try {
					City c = new City();
					c.setLat(xn.getLat().doubleValue());
					c.setLon(xn.getLon().doubleValue());
					for (Osm.Node.Tag t : xn.getTag()) {
						if ("name".equals(t.getK())) {
							c.setName(t.getV());
						} else if ("name:en".equals(t.getK())) {
							c.setAltName(t.getV());
						} else if ("population".equals(t.getK())) {
							// Commas and spaces are removed, then the count is divided by 10000
							// and floored, so "12,345" becomes 1; a non-numeric value throws, and
							// the catch below skips only this node.
							c.setSize((short) Math.floor(Double.valueOf(t.getV()
							    .replaceAll(",", "").replaceAll(" ", "")) / 10000));
						}

					}
					if (validateCity(c)) {
						cities.add(c);
					} else {
						log.error("Invalid city: " + c);
					}
				} catch (NumberFormatException e) {
					log.error(e, e);
				}

			}
		}

		return cities;
	}

	/**
	 * A node with only a "name:en" tag and no plain "name" tag is rejected.
	 */
	private static boolean validateCity(City o) {
		if (o.getLat() == null || o.getLon() == null || o.getName() == null) {
			return false;
		}
		return true;
	}

	/**
	 * No separator is added between path and each result path, and truncation is off so successive
	 * files accumulate.
	 */
	public static void batchImportCities(String path) {
		log.info("Starting batch import: " + path);
		Set<DiskObject> results = SearchUtil.getRootList("*.xml", path);
		for (DiskObject d : results) {
			importCities(path + d.getPath(), false);
		}

		log.info("FINISHED batch import.");

	}

	public static void importWorld(String type) {
		// Covers the globe in 5-degree tiles, 36 rows by 72 columns, with bbox given as west,
		// south, east, north. Existing files such as tmp/-90_-180.xml are skipped, so a rerun
		// resumes, and failed downloads are only logged.
		for (int lat = -90; lat < 90; lat += 5) {
			for (int lon = -180; lon < 180; lon += 5) {
				String url = "http://www.overpass-api.de/api/xapi?node[bbox=" + lon
				    + "," + lat + "," + (lon + 5) + "," + (lat + 5) + "][place=" + type
				    + "]";
				String target = "tmp/" + lat + "_" + lon + ".xml";
				if (!new File(target).exists()) {
					log.info("Downloading " + target);
					try {
						IOUtil.downloadFile(url, target);
					} catch (IOException e) {
						log.error(e, e);
					}
				}
			}
		}
	}

}
