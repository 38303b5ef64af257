package main.java.guru.vfrflight.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.search.SearchParams;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the FSX/P3D scenery library: scenery.cfg ([Area.nnn] sections with Local, Layer and
 * Active) and the P3D v4 scenery_add-ons.xml (elements with a Path child).
 */
public class BglImportUtil {
	private static final Logger log = Logger.getLogger(BglImportUtil.class);

	/** scenery.cfg of FSX and older P3D is ANSI text. */
	private static final String DEFAULT_ENCODING = "windows-1252";

	private BglImportUtil() {
		// avoid instantiation from outside
	}

	/**
	 * @param sceneryCfgPath path of scenery.cfg
	 * @param encoding encoding of the file, null for the ANSI default
	 * @param mainDir main directory of the simulator; relative Local paths start there
	 * @return the scenery areas ordered by layer, empty when the file can't be read
	 */
	public static List<SceneryConfigEntry> readSceneryConfig(String sceneryCfgPath, String encoding, String mainDir) {
		List<SceneryConfigEntry> results = new ArrayList<SceneryConfigEntry>();
		List<String> rows = IOUtil.loadTextFileAsRows(sceneryCfgPath, encoding != null ? encoding : DEFAULT_ENCODING);
		if (rows == null) {
			return results;
		}
		String local = null;
		Integer layer = null;
		boolean active = true;
		boolean inArea = false;
		for (String row : rows) {
			String line = row.replace("\uFEFF", "").trim();
			if (line.startsWith("[")) {
				addEntry(results, inArea, local, layer, active, mainDir);
				inArea = line.toUpperCase().startsWith("[AREA.");
				local = null;
				layer = null;
				active = true;
			} else if (inArea && line.indexOf('=') > 0) {
				String key = line.substring(0, line.indexOf('=')).trim().toUpperCase();
				String value = line.substring(line.indexOf('=') + 1).trim();
				if ("LOCAL".equals(key)) {
					local = value;
				} else if ("LAYER".equals(key)) {
					try {
						layer = Integer.valueOf(value);
					} catch (NumberFormatException e) {
						log.error("Bad layer in " + sceneryCfgPath + ": " + line);
					}
				} else if ("ACTIVE".equals(key)) {
					active = "TRUE".equalsIgnoreCase(value);
				}
			}
		}
		addEntry(results, inArea, local, layer, active, mainDir);
		Collections.sort(results);
		return results;
	}

	/**
	 * @param xmlPath path of scenery_add-ons.xml
	 * @param firstLayer layer of the first add-on; the others follow in file order
	 */
	public static List<SceneryConfigEntry> readSceneryAddOnsFile(String xmlPath, int firstLayer) {
		List<SceneryConfigEntry> results = new ArrayList<SceneryConfigEntry>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList paths = f.newDocumentBuilder().parse(new File(xmlPath)).getElementsByTagName("Path");
			for (int i = 0; i < paths.getLength(); i++) {
				Element path = (Element) paths.item(i);
				boolean active = !"false".equalsIgnoreCase(childText(path.getParentNode(), "Active"));
				SceneryConfigEntry entry = createEntry(path.getTextContent().trim(), firstLayer + results.size(), active, null);
				results.add(entry);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			log.error("Couldn't read " + xmlPath, e);
		}
		return results;
	}

	private static void addEntry(List<SceneryConfigEntry> results, boolean inArea, String local, Integer layer, boolean active, String mainDir) {
		if (inArea && local != null) {
			results.add(createEntry(local, layer != null ? layer : results.size() + 1, active, mainDir));
		}
	}

	/**
	 * An area whose folder holds no BGL files is inactive.
	 */
	private static SceneryConfigEntry createEntry(String local, int layer, boolean active, String mainDir) {
		String path = local.replace('\\', '/');
		if (mainDir != null && !IOUtil.isPathAbsolute(path) && !new File(path).isAbsolute()) {
			path = StringUtil.finishWithSlash(mainDir.replace('\\', '/')) + path;
		}
		path = StringUtil.finishWithSlash(path);
		SceneryConfigEntry entry = new SceneryConfigEntry(path, layer, active && new File(path).isDirectory());
		if (entry.isActive()) {
			SearchParams searchParams = new SearchParams("*.bgl");
			searchParams.setSkipDirs(true);
			Set<DiskObject> bgls = SearchUtil.getRootList(searchParams, path);
			entry.setFileCount(bgls.size());
			for (DiskObject obj : bgls) {
				entry.setSize(entry.getSize() + obj.getSize());
			}
			if (bgls.isEmpty()) {
				entry.setActive(false);
			}
		}
		return entry;
	}

	private static String childText(Node parent, String name) {
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (name.equals(nodes.item(i).getNodeName())) {
				return nodes.item(i).getTextContent().trim();
			}
		}
		return null;
	}
}
