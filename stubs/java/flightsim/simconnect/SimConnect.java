package flightsim.simconnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import flightsim.simconnect.config.Configuration;
import flightsim.simconnect.data.LatLonAlt;
import flightsim.simconnect.recv.AbstractDispatcher;
import flightsim.simconnect.recv.RecvEvent;
import flightsim.simconnect.recv.RecvEventFrame;
import flightsim.simconnect.recv.RecvException;
import flightsim.simconnect.recv.RecvPacket;
import flightsim.simconnect.recv.RecvSimObjectData;
import flightsim.simconnect.recv.RecvSimObjectDataByType;
import flightsim.simconnect.wrappers.DataWrapper;

/**
 * Stand-in for the SimConnect client library (no registry serves it): a connection to a
 * simulator with the calls the project makes. It talks to the stand-in simulator
 * stubs/sim/SimStandIn.java over TCP, at the Address and Port of the configuration, with one
 * tab-separated text line per request or packet (the protocol is described in that file).
 * Received packets are queued by a reader thread; {@link #callDispatch(AbstractDispatcher)}
 * hands on one of them.
 */
public class SimConnect {

	/** How long callDispatch waits for a packet before it gives up with an IOException */
	public static final int DISPATCH_TIMEOUT_MS = 500;

	private static final int CONNECT_TIMEOUT_MS = 5000;

	private final Socket socket;
	private final Writer out;
	private final BlockingQueue<RecvPacket> packets = new LinkedBlockingQueue<RecvPacket>();
	private volatile boolean closed = false;

	/**
	 * Opens the connection.
	 *
	 * @param appName name the simulator knows the client by
	 * @param cfg Address and Port of the simulator
	 * @param protocol SimConnect protocol version
	 * @throws IOException when the simulator can't be reached
	 */
	public SimConnect(String appName, Configuration cfg, int protocol) throws IOException {
		String host = cfg.get("Address", "localhost");
		int port = cfg.getInt("Port", -1);
		if (port <= 0 || port > 65535) {
			throw new IOException("No SimConnect port in " + cfg);
		}
		socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String line;
					while ((line = in.readLine()) != null) {
						RecvPacket packet = parse(line);
						if (packet != null) {
							packets.add(packet);
						}
					}
				} catch (IOException e) {
					// connection closed
				}
				closed = true;
			}
		}, "SimConnect reader");
		reader.setDaemon(true);
		reader.start();
		send("OPEN", appName, protocol);
	}

	public void addToDataDefinition(int dataDefinitionID, String datumName, String unitsName, SimConnectDataType dataType) throws IOException {
		send("DEF", dataDefinitionID, datumName, unitsName == null ? "" : unitsName, dataType);
	}

	public void clearDataDefinition(int dataDefinitionID) throws IOException {
		send("CLEAR", dataDefinitionID);
	}

	public void requestDataOnSimObject(int requestID, int dataDefinitionID, int objectID, SimConnectPeriod period) throws IOException {
		send("REQ", requestID, dataDefinitionID, objectID, period);
	}

	public void requestDataOnSimObjectType(int requestID, int dataDefinitionID, int radiusMeters, SimObjectType type) throws IOException {
		send("REQ_TYPE", requestID, dataDefinitionID, radiusMeters, type);
	}

	public void setDataOnSimObject(int dataDefinitionID, int objectID, boolean tagged, int arrayCount, DataWrapper data) throws IOException {
		StringBuilder hex = new StringBuilder();
		for (byte b : data.getBytes()) {
			hex.append(String.format("%02x", b & 0xff));
		}
		send("SET", dataDefinitionID, objectID, hex);
	}

	public void flightPlanLoad(String fileName) throws IOException {
		send("FLIGHTPLAN", fileName);
	}

	public void text(TextType type, float timeSeconds, int eventID, String message) throws IOException {
		send("TEXT", type, timeSeconds, eventID, message);
	}

	public void mapClientEventToSimEvent(int eventID, String eventName) throws IOException {
		send("MAP_EVENT", eventID, eventName);
	}

	public void transmitClientEvent(int objectID, int eventID, int data, int groupID, int flags) throws IOException {
		send("TRANSMIT", objectID, eventID, data, groupID, flags);
	}

	public void subscribeToSystemEvent(int eventID, String systemEventName) throws IOException {
		send("SUBSCRIBE", eventID, systemEventName);
	}

	public void subscribeToSystemEvent(Enum<?> eventID, String systemEventName) throws IOException {
		subscribeToSystemEvent(eventID.ordinal(), systemEventName);
	}

	public void unsubscribeFromSystemEvent(int eventID) throws IOException {
		send("UNSUBSCRIBE", eventID);
	}

	public void unsubscribeFromSystemEvent(Enum<?> eventID) throws IOException {
		unsubscribeFromSystemEvent(eventID.ordinal());
	}

	/**
	 * Hands the next received packet to the dispatcher.
	 *
	 * @throws IOException when the connection is closed, or nothing arrives within
	 *             {@link #DISPATCH_TIMEOUT_MS}
	 */
	public void callDispatch(AbstractDispatcher dispatcher) throws IOException {
		RecvPacket packet = packets.poll();
		if (packet == null) {
			if (closed) {
				throw new IOException("SimConnect connection is closed");
			}
			try {
				packet = packets.poll(DISPATCH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new InterruptedIOException();
			}
			if (packet == null) {
				throw new SocketTimeoutException("Nothing received from the simulator");
			}
		}
		dispatcher.onDispatch(this, packet);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() throws IOException {
		closed = true;
		socket.close();
	}

	private void send(Object... fields) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				line.append('\t');
			}
			line.append(String.valueOf(fields[i]).replaceAll("[\\t\\r\\n]", " "));
		}
		line.append('\n');
		synchronized (out) {
			if (closed) {
				throw new IOException("SimConnect connection is closed");
			}
			try {
				out.write(line.toString());
				out.flush();
			} catch (IOException e) {
				closed = true;
				throw e;
			}
		}
	}

	/**
	 * One line of the simulator as a packet.
	 */
	private static RecvPacket parse(String line) {
		String[] f = line.split("\t", -1);
		try {
			switch (f[0]) {
			case "EXCEPTION":
				return new RecvException(f.length > 1 ? f[1] : "");
			case "EVENT":
				return new RecvEvent(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]));
			case "FRAME":
				return new RecvEventFrame(Integer.parseInt(f[1]), Float.parseFloat(f[2]));
			case "DATA":
			case "DATA_BY_TYPE":
				Object[] values = new Object[f.length - 5];
				for (int i = 0; i < values.length; i++) {
					values[i] = parseValue(f[i + 5]);
				}
				int request = Integer.parseInt(f[1]);
				int object = Integer.parseInt(f[2]);
				int entry = Integer.parseInt(f[3]);
				int outOf = Integer.parseInt(f[4]);
				if ("DATA".equals(f[0])) {
					return new RecvSimObjectData(f[0], request, object, entry, outOf, values);
				}
				return new RecvSimObjectDataByType(request, object, entry, outOf, values);
			default:
				return new RecvPacket(f[0]);
			}
		} catch (RuntimeException e) {
			return new RecvException("Unreadable packet: " + line);
		}
	}

	/**
	 * f:1.5 is a FLOAT32, s:text a STRING32, l:lat,lon,alt a LATLONALT.
	 */
	private static Object parseValue(String value) {
		String v = value.substring(2);
		switch (value.charAt(0)) {
		case 'f':
			return Float.valueOf(v);
		case 'l':
			String[] p = v.split(",");
			return new LatLonAlt(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
		default:
			return v;
		}
	}
}
