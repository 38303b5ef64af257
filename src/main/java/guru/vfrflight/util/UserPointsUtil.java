/*
 * Reads user-defined map points from CSV or upx XML files, writes them back as XML, and converts
 * tag strings between a ";;"-delimited stored form and a comma-separated display form.
 * loadUserPoints picks a reader by file extension, and both readers return null when loading
 * fails. Saving maps each UserPoint to the JAXB UserPoints type and marshals the result to the
 * given file. The tag collector reads the points held by the MapObjectsBean singleton.
 */
package main.java.guru.vfrflight.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.xml.userpoint.UserPoints;

import org.apache.log4j.Logger;

public class UserPointsUtil {
	private static final Logger log = Logger.getLogger(UserPointsUtil.class);

	/**
	 * Returns null for any extension other than upx or csv. This is the same value the readers
	 * give on failure, so the result alone does not tell the two cases apart.
	 */
	public static List<UserPoint> loadUserPoints(String file) {
		if (IOUtil.hasExtension(file, "upx")) {
			return loadUserPointsFromUpx(file);
		}
		if (IOUtil.hasExtension(file, "csv")) {
			return loadUserPointsFromCsv(file);
		}
		return null;
	}

	public static List<UserPoint> loadUserPointsFromCsv(String filename) {
		log.debug("Loading user points from " + filename);
		List<UserPoint> resultList = new ArrayList<UserPoint>();
		BufferedReader br = null;
		try {

			br = new BufferedReader(new FileReader(filename));
			String line = null;
			while ((line = br.readLine()) != null) {
				// Doubled quotes are removed entirely before splitting, so an escaped quote inside
				// a field disappears. Lines with fewer than six fields are skipped without
				// logging.
				String[] split = StringUtil.splitCsvLine(',', line.replace("\"\"", ""));
				if (split.length >= 6) {
					try {
						UserPoint p = new UserPoint();
						// The name comes from the third column and falls back to the second when
						// that is empty. Columns four and five hold latitude and longitude, and a
						// non-numeric value logs the line and skips it.
						p.setName(StringUtil.isEmpty(split[2]) ? split[1] : split[2]);
						p.setLat(Double.valueOf(split[3]));
						p.setLon(Double.valueOf(split[4]));
						if (validateUserPoint(p)) {
							resultList.add(p);
						}
					} catch (NumberFormatException e) {
						log.error("Couldn't parse line: " + line);
					}
				}
			}
			log.debug("Finished importing " + resultList.size() + " user points");
		} catch (Exception e) {
			// Any other failure, e.g. a read error part way through, yields null, not a partial list.
			log.error("Couldn't load csv file " + filename, e);
			return null;
		} finally {
			IOUtil.closeQuietly(br);
		}
		return resultList;
	}

	/**
	 * Points with an empty name or a missing coordinate are rejected, and the caller drops them
	 * silently.
	 */
	private static boolean validateUserPoint(UserPoint p) {
		if (StringUtil.isEmpty(p.getName())) {
			return false;
		}
		if (p.getLat() == null || p.getLon() == null) {
			return false;
		}
		return true;
	}

	public static List<UserPoint> loadUserPointsFromUpx(String file) {
		// try-with-resources closes the stream on both success and failure.
		try (InputStream in = new FileInputStream(file)) {
			JAXBContext jaxbContext = JAXBContext.newInstance(UserPoints.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// parse without DTDs and external entities
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader reader = inputFactory.createXMLStreamReader(in);
			UserPoints xml = (UserPoints) jaxbUnmarshaller.unmarshal(reader);
			return getUserPointsFromXml(xml);
		} catch (Exception e) {
			log.error(e);
			// As in the CSV loader, any failure here yields null.
			return null;
		}
	}

	/**
	 * A null root yields an empty list. Only latitude, longitude, name and tags are copied into
	 * each entity.
	 */
	private static List<UserPoint> getUserPointsFromXml(UserPoints xml) {
		List<UserPoint> userpoints = new ArrayList<UserPoint>();
		if (xml != null) {
			for (UserPoints.Point xmlPoint : xml.getPoint()) {
				UserPoint userPoint = new UserPoint();
				userPoint.setLat(xmlPoint.getLat());
				userPoint.setLon(xmlPoint.getLon());
				userPoint.setName(xmlPoint.getName());
				userPoint.setTags(xmlPoint.getTags());
				userpoints.add(userPoint);
			}
		}
		return userpoints;
	}

	/**
	 * Writes formatted XML to the path. A JAXBException is logged and reported as false.
	 */
	public static boolean saveUserPoints(List<UserPoint> userpoints, String file) {
		log.info("saving to " + file);
		UserPoints xml = getXml(userpoints);
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(UserPoints.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(xml, new File(file));
			return true;

		} catch (JAXBException e) {
			log.error(e);
			return false;
		}
	}

	/**
	 * Copies the hemisphere fields along with the coordinates, name and tags into each XML point.
	 */
	private static UserPoints getXml(List<UserPoint> userpoints) {
		UserPoints xml = new UserPoints();
		for (UserPoint p : userpoints) {
			UserPoints.Point xmlPoint = new UserPoints.Point();
			xmlPoint.setLat(p.getLat());
			xmlPoint.setLatHem(p.getLatHem());
			xmlPoint.setLon(p.getLon());
			xmlPoint.setLonHem(p.getLonHem());
			xmlPoint.setName(p.getName());
			xmlPoint.setTags(p.getTags());
			xml.getPoint().add(xmlPoint);
		}
		return xml;
	}

	/**
	 * Collects the distinct trimmed tags of all loaded user points. A point without tags adds the
	 * empty string, so "" in the set signals that untagged points exist. For ";;a;;b ;;", split
	 * yields "", "a" and "b ", and the method adds "a" and "b".
	 */
	public static Set<String> getCurrentUserPointsTags() {
		Set<String> userPointsTags = new HashSet<String>();
		for (UserPointDTO p : MapObjectsBean.getInstance().getUserPoints(null)) {
			if (!StringUtil.isEmpty(p.getTags())) {
				String[] userPointTags = p.getTags().split(";;");
				for (String tag : userPointTags) {
					if (!StringUtil.isEmpty(tag)) {
						userPointsTags.add(tag.trim());
					}
				}
			} else {
				userPointsTags.add("");
			}
		}
		return userPointsTags;
	}

	/**
	 * Turns the stored form into display text: ";;a;;b;;" becomes ", a, b, ", and dropping the
	 * leading and trailing separators gives "a, b".
	 */
	public static String getParsedTags(String tags) {
		if (StringUtil.isEmpty(tags)) {
			return "";
		}
		String t = tags.replaceAll(";;", ", ");
		if (t.startsWith(", ")) {
			t = t.substring(2);
		}
		if (t.endsWith(", ")) {
			t = t.substring(0, t.length() - 2);
		}
		return t;
	}

	/**
	 * Inverse of getParsedTags: "a,b" becomes "a;;b" and then ";;a;;b;;". Spaces are kept, so "a,
	 * b" gives ";;a;; b;;", and getCurrentUserPointsTags later trims the second tag to "b".
	 */
	public static String parsedTags(String tags) {
		if (StringUtil.isEmpty(tags)) {
			return "";
		}
		String t = tags.replaceAll(",", ";;");
		if (!t.startsWith(";;")) {
			t = ";;" + t;
		}
		if (!t.endsWith(";;")) {
			t = t + ";;";
		}
		return t;
	}
}
