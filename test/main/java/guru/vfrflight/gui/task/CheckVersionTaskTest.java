package main.java.guru.vfrflight.gui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.HeadlessException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The update notice: CheckVersionTask asks the version server (here a small server on this machine
 * reached through the program's proxy setting) and shows UpdateDialog when another version is out
 * and the last "remind me later" is more than 7 days old. Headless, showing the dialog throws
 * HeadlessException, which is how the test sees it.
 */
public class CheckVersionTaskTest {

	private HttpServer server;

	private volatile String version;

	private final List<String> requests = new ArrayList<String>();

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String uri = ex.getRequestURI().toString();
				synchronized (requests) {
					requests.add(uri);
				}
				byte[] body = (uri.endsWith("/ver.php") ? version : "1").getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static boolean updateNoticeShown() {
		try {
			new CheckVersionTask().run();
			return false;
		} catch (HeadlessException e) {
			return true;
		}
	}

	@Test
	public void updateNoticeOnlyForAnotherVersionAndNotWithinAWeekOfRemindLater() {
		SettingsBean s = SettingsBean.getInstance();
		s.setOfflineMode(false);
		s.setParamLastUpdateCheck(new Date(0));

		version = "2.3.1";
		assertFalse(updateNoticeShown());
		assertTrue(requests.contains("http://updates.example/ver.php"));
		// app.php answered: the Android app export is offered
		assertTrue(s.isAppExportAvailable());

		version = "9.9.9";
		assertTrue(updateNoticeShown());

		s.setParamLastUpdateCheck(new Date(System.currentTimeMillis() - 6L * 24 * 3600 * 1000));
		assertFalse(updateNoticeShown());

		// offline mode asks nothing
		s.setParamLastUpdateCheck(new Date(0));
		s.setOfflineMode(true);
		requests.clear();
		if (updateNoticeShown()) {
			fail("update notice in offline mode");
		}
		assertEquals(0, requests.size());
	}
}
