package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * UrlUtil against a small HTTP server on 127.0.0.1, used directly and as the program's proxy.
 */
public class UrlUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;

	/**
	 * Scheme, host and port of the running server. The port is known only after creation, because
	 * the server binds port 0.
	 */
	private String base;

	/** Request URIs as the server saw them */
	private final List<String> requests = new ArrayList<String>();

	/**
	 * Bytes of an empty 4 by 3 PNG, served for any URI ending in .png so that a decoded image can
	 * be checked by its width.
	 */
	private byte[] png;

	@Before
	public void startServer() throws IOException {
		BufferedImage img = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		png = out.toByteArray();

		// Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String uri = ex.getRequestURI().toString();
				// The handler runs on server threads while the tests read the list, so both sides
				// lock on it.
				synchronized (requests) {
					requests.add(uri);
				}
				byte[] body;
				int code = 200;
				if (uri.endsWith("/ver.php")) {
					body = "2.3.1\r\n".getBytes("UTF-8");
				} else if (uri.endsWith(".png")) {
					body = png;
				} else if (uri.endsWith("/text")) {
					body = "no image".getBytes("UTF-8");
				} else {
					code = 404;
					body = "not found".getBytes("UTF-8");
				}
				// The body length is sent as the content length, so each response is complete once
				// the stream closes.
				ex.sendResponseHeaders(code, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void readUrlGivesTrimmedBodyOrNull() {
		// VfrUtil.isCurrentVersion compares the body with "2.3.1"
		assertEquals("2.3.1", UrlUtil.readUrl(base + "/ver.php", true));
		// A 404 response and a string that is not a URL both give null instead of an exception.
		assertNull(UrlUtil.readUrl(base + "/missing"));
		assertNull(UrlUtil.readUrl("not a url"));
	}

	@Test
	public void readImageFromUrlDecodesOrGivesNull() {
		BufferedImage img = UrlUtil.readImageFromUrl(base + "/tile.png", true);
		assertNotNull(img);
		assertEquals(4, img.getWidth());
		// the bulk downloaders retry on null
		assertNull(UrlUtil.readImageFromUrl(base + "/text", true));
		// The text body does not decode as an image and the .gif path gets a 404; both give null.
		assertNull(UrlUtil.readImageFromUrl(base + "/missing.gif"));
	}

	@Test
	public void everyRequestGoesThroughTheProxySetting() throws IOException {
		// With the proxy pointed at the test server, requests for any host reach that server. A
		// proxy request carries the full URL as its URI, and that full URL is what the list
		// records.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		assertFalse(UrlUtil.isOffline());
		assertEquals("2.3.1", UrlUtil.readUrl("http://updates.example/ver.php", true));
		assertNotNull(UrlUtil.readImageFromUrl("http://tiles.stub/1/2/3.png", true));
		synchronized (requests) {
			assertTrue(requests.contains("http://updates.example/ver.php"));
			assertTrue(requests.contains("http://tiles.stub/1/2/3.png"));
		}

		// nothing listens on the proxy port: offline, and no exception
		ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		// Binding port 0 and then closing the socket gives a port that was free a moment ago, so a
		// connection to it as a proxy is refused.
		int closedPort = s.getLocalPort();
		s.close();
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		// isOffline goes through the same proxy setting, so an unreachable proxy counts as
		// offline, and readUrl then returns null instead of throwing.
		assertTrue(UrlUtil.isOffline());
		assertNull(UrlUtil.readUrl("http://updates.example/ver.php", true));
	}

	@Test
	public void imagesOnDisk() throws IOException {
		String path = new File(tmp.getRoot(), "map.png").getPath();
		// A 5 by 6 image written as PNG must read back with its height of 6.
		assertTrue(UrlUtil.saveImage(new BufferedImage(5, 6, BufferedImage.TYPE_INT_ARGB), path));
		BufferedImage img = UrlUtil.readImageFromDisk(path);
		assertEquals(6, img.getHeight());

		// GraphicsUtil allows null for a missing cursor image
		assertNull(UrlUtil.readImageFromDisk(new File(tmp.getRoot(), "none.png").getPath()));
		// A null image returns false, and so does a path inside folders that do not exist.
		assertFalse(UrlUtil.saveImage(null, path));
		assertFalse(UrlUtil.saveImage(img, new File(tmp.getRoot(), "no/such/dir/x.png").getPath()));
	}

	@Test
	public void filenameFromUrlAndBrowserWithoutDesktop() {
		// The file name is the last path segment of the URL.
		assertEquals("N52E020.zip", UrlUtil.getFilenameFromPath("http://hgt.stub/N52E020.zip"));
		// headless: the URL is only logged
		UrlUtil.openUrlInBrowser("http://www.example.org/");
	}
}
