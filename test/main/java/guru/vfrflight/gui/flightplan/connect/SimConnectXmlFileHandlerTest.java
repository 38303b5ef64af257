package main.java.guru.vfrflight.gui.flightplan.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The simulator's SimConnect.xml as the connect dialogs write it (FsxP3DConnectDialog.connectAction,
 * FsxP3DConnectRemoteDialog.okAction) and read it back: the file lies in the simulator's application
 * data folder, which off Windows resolves against the working directory.
 */
public class SimConnectXmlFileHandlerTest {

	private final File file = new File(SimulatorVersion.P3D_v4.getAppDataPath() + SimConnectXmlUtil.SIM_CONNECT_XML_FILE_NAME);

	@After
	public void removeFile() {
		file.delete();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void missingFileIsCreatedWithAnIpv4Entry() throws Exception {
		file.delete();
		SimConnectXmlFileHandler handler = new SimConnectXmlFileHandler(SimulatorVersion.P3D_v4);
		assertFalse(handler.isSimConnectEntryExists());

		handler.addOrUpdateConfiguration("192.168.50.7", 4506);

		assertTrue(handler.isSimConnectEntryExists());
		assertEquals("192.168.50.7", handler.readIp());
		assertEquals(Integer.valueOf(4506), handler.readPortNumber());
		assertTrue(read(file).contains("<Protocol>IPv4</Protocol>"));
	}

	@Test
	public void existingFileIsUpdatedInPlaceAndKeepsItsOtherEntries() throws Exception {
		String pipe = "<SimConnect.Comm>\n<Descr>Named Pipe</Descr>\n<Protocol>Pipe</Protocol>\n<Scope>local</Scope>\n</SimConnect.Comm>\n";
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"Windows-1252\"?>\n"
				+ "<SimBase.Document Type=\"SimConnect\" version=\"1,0\">\n<Descr>SimConnect Server Configuration</Descr>\n" + pipe
				+ "</SimBase.Document>\n").getBytes(StandardCharsets.ISO_8859_1));
		SimConnectXmlFileHandler handler = new SimConnectXmlFileHandler(SimulatorVersion.P3D_v4);
		// a pipe entry is no network entry
		assertFalse(handler.isSimConnectEntryExists());
		assertNull(handler.readPortNumber());

		handler.addOrUpdateConfiguration("10.1.2.3", 500);
		handler.addOrUpdateConfiguration("127.0.0.1", 5002);
		String once = read(file);
		handler.addOrUpdateConfiguration("127.0.0.1", 5002);

		assertEquals("127.0.0.1", handler.readIp());
		assertEquals(Integer.valueOf(5002), handler.readPortNumber());
		// one IPv4 entry beside the pipe entry, and a rewrite with the same values leaves the file as it was
		assertEquals(2, once.split("<SimConnect.Comm>", -1).length - 1);
		assertTrue(once.contains("<Protocol>Pipe</Protocol>"));
		assertEquals(once, read(file));
	}
}
