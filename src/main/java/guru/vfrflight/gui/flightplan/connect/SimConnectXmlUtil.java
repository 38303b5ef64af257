/*
 * Creates a minimal SimConnect XML document (header, a SimBase.Document root, a description and
 * the file name) in UTF-8 at the given path. The file is written only when it does not exist yet;
 * an existing file is left untouched.
 */
package main.java.guru.vfrflight.gui.flightplan.connect;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class SimConnectXmlUtil {

	public static final String SIM_CONNECT_XML_FILE_NAME = "SimConnect.xml";
	public static final String XML_HEADER = "<?xml version=\"1.0\"?>";

	public static void createSimConnectFileIfNotExists(String filename) throws IOException {
		File xmlFile = new File(filename);
		if (!xmlFile.exists()) {
			PrintWriter writer = new PrintWriter(filename, "UTF-8");
			writer.println(XML_HEADER);
			writer.println("<SimBase.Document Type=\"SimConnect\" version=\"1,0\">");
			writer.println("<Descr>SimConnect</Descr>");
			writer.println("<Filename>" + SIM_CONNECT_XML_FILE_NAME + "</Filename>");
			writer.println("</SimBase.Document>");
			writer.close();
		}
	}

}
