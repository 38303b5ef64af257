/*
 * Starts the database server through SqlConnector and checks that port 9001 accepts a connection
 * on localhost but refuses one on a non-loopback IPv4 address of this machine.
 */
package main.java.guru.vfrflight.sql;

import static org.junit.Assert.fail;

import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import org.junit.Assume;
import org.junit.Test;

/** The database server that the program's start opens. */
public class SqlConnectorTest {

	@Test
	public void serverAnswersOnlyOnThisMachine() throws Exception {
		InetAddress lan = null;
		// Keeps the last non-loopback IPv4 address found; if there is none, the test is skipped.
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress a : Collections.list(ni.getInetAddresses())) {
				if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
					lan = a;
				}
			}
		}
		Assume.assumeNotNull(lan);
		SqlConnector.getInstance();

		// HSQLDB's default port
		new Socket("localhost", 9001).close();
		try (Socket s = new Socket()) {
			// Only a ConnectException passes. Running out the 2 s timeout throws
			// SocketTimeoutException, which is not caught here and so errors the test.
			s.connect(new InetSocketAddress(lan, 9001), 2000);
			fail("reached from " + lan);
		} catch (ConnectException e) {
		}
	}
}
