/*
 * Finds, reads and writes the first SimConnect.Comm element whose Protocol is IPv4 in an XML file
 * under the simulator's app-data path. Every public call parses the file afresh; no parsed
 * document is kept between calls. addOrUpdateConfiguration first makes sure the file exists, then
 * edits the DOM and writes the whole document back. Parse errors come out as IOException, and so
 * do transform and XPath errors when writing.
 */
package main.java.guru.vfrflight.gui.flightplan.connect;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the simulator's SimConnect.xml (in its application data folder): the
 * SimConnect.Comm entry with protocol IPv4, through which the simulator takes network clients.
 */
public class SimConnectXmlFileHandler {

	private static final Logger log = Logger.getLogger(SimConnectXmlFileHandler.class);

	private static final String COMM_ELEMENT = "SimConnect.Comm";
	private static final String IPV4 = "IPv4";

	private final String fileName;

	public SimConnectXmlFileHandler(SimulatorVersion simulatorVersion) {
		// The path is plain concatenation, so the app-data path must already end with a separator.
		this.fileName = simulatorVersion.getAppDataPath() + SimConnectXmlUtil.SIM_CONNECT_XML_FILE_NAME;
	}

	/**
	 * @return true when the file holds an IPv4 entry
	 */
	public boolean isSimConnectEntryExists() throws IOException {
		// The exists check comes first, so a missing file gives false instead of a parse
		// IOException.
		return new File(fileName).exists() && findEntry(readDocument()) != null;
	}

	/**
	 * @return port of the IPv4 entry, null when there is none
	 */
	public Integer readPortNumber() throws IOException {
		String port = readEntryValue("Port");
		// A non-numeric port text throws NumberFormatException here.
		return port != null ? Integer.valueOf(port) : null;
	}

	/**
	 * @return address of the IPv4 entry, null when there is none
	 */
	public String readIp() throws IOException {
		return readEntryValue("Address");
	}

	/**
	 * Sets address and port of the IPv4 entry, adding the entry (and the file) when missing.
	 */
	public void addOrUpdateConfiguration(String ip, int port) throws IOException {
		// This must come before readDocument, which would otherwise fail on a missing file.
		SimConnectXmlUtil.createSimConnectFileIfNotExists(fileName);
		Document document = readDocument();
		Element entry = findEntry(document);
		// Only a newly created entry gets these defaults. An existing entry keeps its own values
		// except Address and Port.
		if (entry == null) {
			entry = document.createElement(COMM_ELEMENT);
			document.getDocumentElement().appendChild(entry);
			setValue(entry, "Descr", "Static IP4 port");
			setValue(entry, "Protocol", IPV4);
			setValue(entry, "Scope", "global");
			setValue(entry, "MaxClients", "64");
			setValue(entry, "MaxRecvSize", "4096");
		}
		setValue(entry, "Address", ip);
		setValue(entry, "Port", String.valueOf(port));
		try {
			// the old layout goes, else every indented write adds blank lines to it
			NodeList blanks = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//text()[normalize-space()='']", document, XPathConstants.NODESET);
			for (int i = 0; i < blanks.getLength(); i++) {
				blanks.item(i).getParentNode().removeChild(blanks.item(i));
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
		} catch (Exception e) {
			// Every failure while tidying or writing, XPath or transform, is reported as one
			// IOException carrying the cause.
			throw new IOException("Couldn't write " + fileName, e);
		}
		log.info("SimConnect entry " + ip + ":" + port + " written to " + fileName);
	}

	private String readEntryValue(String name) throws IOException {
		Element entry = findEntry(readDocument());
		if (entry == null) {
			return null;
		}
		NodeList values = entry.getElementsByTagName(name);
		if (values.getLength() == 0) {
			return null;
		}
		// Surrounding whitespace is dropped, and an element that is blank after trimming counts as
		// absent (null).
		String value = values.item(0).getTextContent().trim();
		return value.isEmpty() ? null : value;
	}

	private Document readDocument() throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Couldn't read " + fileName, e);
		}
	}

	private static Element findEntry(Document document) {
		// Searches the whole document at any depth. The first entry, in document order, whose
		// first Protocol text equals IPv4 (ignoring case and surrounding space) wins.
		NodeList entries = document.getElementsByTagName(COMM_ELEMENT);
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			NodeList protocol = entry.getElementsByTagName("Protocol");
			if (protocol.getLength() > 0 && IPV4.equalsIgnoreCase(protocol.item(0).getTextContent().trim())) {
				return entry;
			}
		}
		return null;
	}

	private static void setValue(Element entry, String name, String value) {
		NodeList values = entry.getElementsByTagName(name);
		// Reuses the first descendant with that tag, otherwise appends a new child element.
		// Repeated calls therefore update the value instead of duplicating the element.
		Node node = values.getLength() > 0 ? values.item(0) : entry.appendChild(entry.getOwnerDocument().createElement(name));
		node.setTextContent(value);
	}
}
