/*
 * Stand-in for the flight simulator (FSX / Prepar3D with its SimConnect server), which can't be
 * had here. The SimConnect client replacement in stubs/java/flightsim/simconnect talks to it.
 * It flies a user aircraft (circling its start point, or along a loaded flight plan) and a few AI
 * aircraft, answers data requests from that state, sends the subscribed system events, and takes
 * position changes, events (THROTTLE_CUT, MIXTURE_LEAN stop the engine; the aircraft glides down,
 * lands, and the engine is restarted after a while), texts and flight plans.
 *
 * Start (from the repository root, so that flight plans under tmp/ are found):
 *   java stubs/sim/SimStandIn.java [--port 4506] [--bind 127.0.0.1] [--lat 52.1657] [--lon 20.9671]
 * --port 0 picks a free port. The first line printed is "LISTENING <address>:<port>".
 *
 * Protocol: TCP, one line per message, fields separated by tabs.
 * Client to simulator:
 *   OPEN app version | DEF defId datum units type | CLEAR defId | REQ reqId defId objId period |
 *   REQ_TYPE reqId defId radiusMetres objType | SET defId objId hexBytes (little-endian fields) |
 *   MAP_EVENT eventId name | TRANSMIT objId eventId data group flags |
 *   SUBSCRIBE eventId name ("1sec", "4sec", "frame") | UNSUBSCRIBE eventId |
 *   TEXT type seconds eventId text | FLIGHTPLAN path
 * Simulator to client:
 *   OPEN simName | EXCEPTION text | EVENT eventId data | FRAME eventId fps |
 *   DATA reqId objId entry outOf values... | DATA_BY_TYPE reqId objId entry outOf values...
 *   A value is f:<float> (FLOAT32), s:<text> (STRING32) or l:<lat>,<lon>,<alt metres> (LATLONALT).
 * Entry 1 of DATA_BY_TYPE is the user aircraft, then the AI aircraft within the radius.
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The simulator here is a small kinematic model of a few aircraft, stepped every 50 ms, with
 * made-up terrain and a slowly varying wind. Unlike the real simulator, it has no scenery or
 * flight-dynamics model, and it answers only the tab-separated text protocol described above.
 */
public class SimStandIn {

	static final double TICK_S = 0.05;
	static final double FT_PER_M = 3.28084;
	static final double NM_M = 1852.0;
	static final double EARTH_M = 6371000.0;

	/** one simulated aircraft */
	static class Aircraft {
		final int objectId;
		String atcType, atcModel, airline, flightNumber, from, to;
		double lat, lon, altFt, headingTrue, tasKt, vsFpm, bank, pitch, flaps;
		boolean onGround;
		boolean engineRunning = true;
		double cruiseAltFt, cruiseKt, turnRate;
		double stoppedS;
		List<double[]> route = new ArrayList<>();

		Aircraft(int objectId) {
			this.objectId = objectId;
		}
	}

	final Random random = new Random();
	final Aircraft user = new Aircraft(0);
	final List<Aircraft> traffic = new ArrayList<>();
	final List<Client> clients = new CopyOnWriteArrayList<>();
	/**
	 * Magnetic variation is a fixed 5 degrees east for every position in this stub, unlike the
	 * real simulator, where it depends on location.
	 */
	final double magVar = 5.0; // east
	double windDir = 270, windKt = 10;
	double fps = 30;
	double simTimeS = 0;

	SimStandIn(double lat, double lon) {
		user.atcType = "Cessna";
		user.atcModel = "C172";
		user.airline = "";
		user.flightNumber = "";
		user.from = "";
		user.to = "";
		user.lat = lat;
		user.lon = lon;
		user.cruiseAltFt = groundFt(lat, lon) + 1500;
		user.altFt = user.cruiseAltFt;
		user.cruiseKt = 95;
		user.tasKt = 95;
		user.turnRate = 1.0;
		user.headingTrue = 270;
		String[][] ai = { { "Boeing", "B738", "LOT", "3921", "EPWA", "EPKK" }, { "Airbus", "A320", "Wizz", "1507", "EPGD", "EPWA" },
				{ "Piper", "PA28", "", "", "EPBC", "" }, { "Embraer", "E175", "LOT", "0271", "EPWA", "EPGD" }, { "Cessna", "C152", "", "", "EPWA", "" } };
		for (int i = 0; i < ai.length; i++) {
			Aircraft a = new Aircraft(i + 1);
			a.atcType = ai[i][0];
			a.atcModel = ai[i][1];
			a.airline = ai[i][2];
			a.flightNumber = ai[i][3];
			a.from = ai[i][4];
			a.to = ai[i][5];
			double[] p = destination(lat, lon, 30.0 + i * 70, 3000 + i * 6000);
			a.lat = p[0];
			a.lon = p[1];
			a.headingTrue = (i * 97 + 40) % 360;
			boolean small = a.airline.isEmpty();
			a.cruiseKt = small ? 90 + 10 * i : 250 + 20 * i;
			a.cruiseAltFt = groundFt(a.lat, a.lon) + (small ? 1200 + 300 * i : 4000 + 1500 * i);
			a.turnRate = small ? 0.8 : 0.1;
			// the last one taxis at its airport
			a.onGround = i == ai.length - 1;
			a.altFt = a.onGround ? groundFt(a.lat, a.lon) : a.cruiseAltFt;
			a.tasKt = a.onGround ? 8 : a.cruiseKt;
			if (a.onGround) {
				a.cruiseKt = 8;
				a.turnRate = 4;
			}
			traffic.add(a);
		}
	}

	/** terrain height in feet, smooth hills */
	static double groundFt(double lat, double lon) {
		// Terrain height comes from this formula, not from scenery as in the real simulator.
		return 300 + 150 * Math.sin(lat * 40) * Math.cos(lon * 25);
	}

	static double[] destination(double lat, double lon, double bearingDeg, double distM) {
		double d = distM / EARTH_M, b = Math.toRadians(bearingDeg), f1 = Math.toRadians(lat), l1 = Math.toRadians(lon);
		double f2 = Math.asin(Math.sin(f1) * Math.cos(d) + Math.cos(f1) * Math.sin(d) * Math.cos(b));
		double l2 = l1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(f1), Math.cos(d) - Math.sin(f1) * Math.sin(f2));
		return new double[] { Math.toDegrees(f2), Math.toDegrees(l2) };
	}

	static double distanceM(double lat1, double lon1, double lat2, double lon2) {
		double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2), df = f2 - f1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(df / 2) * Math.sin(df / 2) + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * EARTH_M * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	static double bearing(double lat1, double lon1, double lat2, double lon2) {
		double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
		double y = Math.sin(dl) * Math.cos(f2), x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	static double approach(double value, double target, double step) {
		return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
	}

	/** one time step of one aircraft */
	void fly(Aircraft a, double dt) {
		double ground = groundFt(a.lat, a.lon);
		double wantedTurn = a.turnRate;
		if (!a.route.isEmpty()) {
			double[] wp = a.route.get(0);
			if (distanceM(a.lat, a.lon, wp[0], wp[1]) < 500) {
				a.route.remove(0);
			} else {
				double diff = ((bearing(a.lat, a.lon, wp[0], wp[1]) - a.headingTrue + 540) % 360) - 180;
				wantedTurn = Math.max(-3, Math.min(3, diff / 5));
			}
		}
		if (a.engineRunning) {
			if (a.onGround && a.objectId == 0) {
				// take-off run
				a.tasKt = approach(a.tasKt, a.cruiseKt, 5 * dt);
				wantedTurn = 0;
				if (a.tasKt > 60) {
					a.onGround = false;
				}
			} else {
				a.tasKt = approach(a.tasKt, a.cruiseKt, 3 * dt);
			}
			if (!a.onGround) {
				a.vsFpm = approach(a.vsFpm, Math.max(-700, Math.min(700, (a.cruiseAltFt - a.altFt) * 2)), 300 * dt);
			}
		} else if (!a.onGround) {
			// engine stopped: best glide
			a.tasKt = approach(a.tasKt, 65, 2 * dt);
			a.vsFpm = approach(a.vsFpm, -700, 200 * dt);
		} else {
			a.tasKt = approach(a.tasKt, 0, 4 * dt);
			wantedTurn = 0;
			if (a.tasKt == 0) {
				a.stoppedS += dt;
				if (a.stoppedS > 10) {
					// the pilot restarts the engine and takes off again
					a.engineRunning = true;
					a.stoppedS = 0;
				}
			}
		}
		double turn = wantedTurn;
		a.headingTrue = (a.headingTrue + turn * dt + 360) % 360;
		double speedMs = a.tasKt * NM_M / 3600;
		a.bank = a.onGround ? 0 : Math.toDegrees(Math.atan(speedMs * Math.toRadians(turn) / 9.81));
		// ground track: true airspeed plus wind (wind blows from windDir)
		double north = speedMs * Math.cos(Math.toRadians(a.headingTrue)) - windKt * NM_M / 3600 * Math.cos(Math.toRadians(windDir));
		double east = speedMs * Math.sin(Math.toRadians(a.headingTrue)) - windKt * NM_M / 3600 * Math.sin(Math.toRadians(windDir));
		if (a.onGround) {
			north = speedMs * Math.cos(Math.toRadians(a.headingTrue));
			east = speedMs * Math.sin(Math.toRadians(a.headingTrue));
		}
		double gsMs = Math.hypot(north, east);
		double[] p = destination(a.lat, a.lon, Math.toDegrees(Math.atan2(east, north)), gsMs * dt);
		a.lat = p[0];
		a.lon = p[1];
		ground = groundFt(a.lat, a.lon);
		if (a.onGround) {
			a.altFt = ground;
			a.vsFpm = 0;
			a.pitch = 0;
		} else {
			a.altFt += a.vsFpm * dt / 60;
			a.pitch = Math.toDegrees(Math.atan2(a.vsFpm / 60 / FT_PER_M, Math.max(1, speedMs)));
			if (a.altFt <= ground) {
				a.altFt = ground;
				a.onGround = true;
				a.vsFpm = 0;
			}
		}
		a.flaps = a.altFt - ground < 500 ? 30 : 0;
		// AI traffic turns back when it got far from the user aircraft
		if (a.objectId != 0 && distanceM(a.lat, a.lon, user.lat, user.lon) > 60000) {
			a.headingTrue = bearing(a.lat, a.lon, user.lat, user.lon);
		}
	}

	synchronized void tick() {
		simTimeS += TICK_S;
		fly(user, TICK_S);
		for (Aircraft a : traffic) {
			fly(a, TICK_S);
		}
		windDir = (270 + 20 * Math.sin(simTimeS / 300) + 360) % 360;
		windKt = 10 + 4 * Math.sin(simTimeS / 170);
		fps = Math.max(5, 30 + 6 * Math.sin(simTimeS / 13) - (user.altFt - groundFt(user.lat, user.lon) < 1000 ? 5 : 0)
				+ random.nextGaussian());
	}

	double ground(Aircraft a) {
		return groundFt(a.lat, a.lon);
	}

	/** gs in knots: airspeed plus wind */
	double groundSpeedKt(Aircraft a) {
		if (a.onGround) {
			return a.tasKt;
		}
		double n = a.tasKt * Math.cos(Math.toRadians(a.headingTrue)) - windKt * Math.cos(Math.toRadians(windDir));
		double e = a.tasKt * Math.sin(Math.toRadians(a.headingTrue)) - windKt * Math.sin(Math.toRadians(windDir));
		return Math.hypot(n, e);
	}

	// kinds of simulation variables; each has a native unit
	static final int ANGLE = 0, LENGTH = 1, SPEED = 2, VSPEED = 3, PLAIN = 4, TEXT = 5, POSITION = 6;

	static final Map<String, Integer> DATUMS = new HashMap<>();
	static {
		for (String s : new String[] { "PLANE LATITUDE", "PLANE LONGITUDE", "PLANE HEADING DEGREES TRUE", "PLANE HEADING DEGREES MAGNETIC",
				"PLANE BANK DEGREES", "PLANE PITCH DEGREES", "AMBIENT WIND DIRECTION", "MAGVAR" }) {
			DATUMS.put(s, ANGLE);
		}
		for (String s : new String[] { "PLANE ALTITUDE", "INDICATED ALTITUDE", "PLANE ALT ABOVE GROUND", "GROUND ALTITUDE" }) {
			DATUMS.put(s, LENGTH);
		}
		for (String s : new String[] { "GPS GROUND SPEED", "GROUND VELOCITY", "AIRSPEED TRUE", "AIRSPEED INDICATED", "AMBIENT WIND VELOCITY" }) {
			DATUMS.put(s, SPEED);
		}
		DATUMS.put("VERTICAL SPEED", VSPEED);
		for (String s : new String[] { "G FORCE", "FLAPS HANDLE PERCENT", "YOKE Y INDICATOR", "YOKE X INDICATOR", "RUDDER PEDAL INDICATOR",
				"SIM ON GROUND" }) {
			DATUMS.put(s, PLAIN);
		}
		for (String s : new String[] { "ATC TYPE", "ATC MODEL", "ATC ID", "ATC AIRLINE", "ATC FLIGHT NUMBER", "AI TRAFFIC FROMAIRPORT",
				"AI TRAFFIC TOAIRPORT" }) {
			DATUMS.put(s, TEXT);
		}
		DATUMS.put("STRUCT LATLONALT", POSITION);
	}

	/** factor from the native unit of a kind to the given unit, null when they don't fit */
	static Double unitFactor(int kind, String units) {
		String u = units == null ? "" : units.trim().toLowerCase(Locale.ROOT);
		if (u.isEmpty()) {
			return 1.0;
		}
		// Only the few unit names below are known; any other gives UNITS_UNRECOGNIZED, while the
		// real SimConnect accepts many more units for these variables.
		switch (kind) {
		case ANGLE:
			return u.startsWith("degree") ? 1.0 : u.startsWith("radian") ? Math.PI / 180 : null;
		case LENGTH:
			return u.startsWith("feet") || u.equals("foot") ? 1.0 : u.startsWith("meter") || u.startsWith("metre") ? 1 / FT_PER_M : null;
		case SPEED:
			return u.startsWith("knot") ? 1.0 : u.equals("meters per second") ? NM_M / 3600 : u.equals("kilometers per hour") ? 1.852 : null;
		case VSPEED:
			return u.equals("feet per minute") ? 1.0 : u.equals("feet per second") ? 1 / 60.0 : u.equals("meters per second") ? 1 / FT_PER_M / 60 : null;
		default:
			return 1.0;
		}
	}

	/** value of a variable in its native unit */
	synchronized Object nativeValue(Aircraft a, String datum) {
		switch (datum) {
		case "PLANE LATITUDE": return a.lat;
		case "PLANE LONGITUDE": return a.lon;
		case "PLANE HEADING DEGREES TRUE": return a.headingTrue;
		case "PLANE HEADING DEGREES MAGNETIC": return (a.headingTrue - magVar + 360) % 360;
		// SimConnect counts bank to the left and pitch nose down as positive
		case "PLANE BANK DEGREES": return -a.bank;
		case "PLANE PITCH DEGREES": return -a.pitch;
		case "AMBIENT WIND DIRECTION": return windDir;
		case "MAGVAR": return magVar;
		case "PLANE ALTITUDE": return a.altFt;
		case "INDICATED ALTITUDE": return a.altFt + 20 * Math.sin(simTimeS / 600);
		case "PLANE ALT ABOVE GROUND": return a.altFt - ground(a);
		case "GROUND ALTITUDE": return ground(a);
		case "GPS GROUND SPEED":
		case "GROUND VELOCITY": return groundSpeedKt(a);
		case "AIRSPEED TRUE": return a.tasKt;
		case "AIRSPEED INDICATED": return a.tasKt * (1 - 0.015 * a.altFt / 1000);
		case "AMBIENT WIND VELOCITY": return windKt;
		case "VERTICAL SPEED": return a.vsFpm;
		case "G FORCE": return 1 / Math.cos(Math.toRadians(a.bank));
		case "FLAPS HANDLE PERCENT": return a.flaps;
		case "YOKE Y INDICATOR": return Math.max(-1, Math.min(1, a.pitch / 10));
		case "YOKE X INDICATOR": return Math.max(-1, Math.min(1, a.bank / 30));
		case "RUDDER PEDAL INDICATOR": return Math.max(-1, Math.min(1, a.bank / 100));
		case "SIM ON GROUND": return a.onGround ? 1.0 : 0.0;
		case "ATC TYPE": return a.atcType;
		case "ATC MODEL": return a.atcModel;
		case "ATC ID": return "SP-" + (char) ('A' + a.objectId) + "BC";
		case "ATC AIRLINE": return a.airline;
		case "ATC FLIGHT NUMBER": return a.flightNumber;
		case "AI TRAFFIC FROMAIRPORT": return a.from;
		case "AI TRAFFIC TOAIRPORT": return a.to;
		case "STRUCT LATLONALT": return a.lat + "," + a.lon + "," + a.altFt / FT_PER_M;
		default: return null;
		}
	}

	/** sets a variable given in the native unit; false when it can't be set */
	synchronized boolean setNative(Aircraft a, String datum, double v) {
		switch (datum) {
		case "PLANE LATITUDE": a.lat = v; break;
		case "PLANE LONGITUDE": a.lon = v; break;
		case "PLANE ALTITUDE":
			a.altFt = Math.max(v, ground(a));
			a.onGround = a.altFt <= ground(a);
			if (!a.onGround) {
				a.cruiseAltFt = a.altFt;
			}
			break;
		case "PLANE HEADING DEGREES TRUE": a.headingTrue = (v % 360 + 360) % 360; break;
		case "AIRSPEED TRUE": a.tasKt = v; break;
		default: return false;
		}
		a.vsFpm = 0;
		a.route.clear();
		return true;
	}

	/** one field of a data definition */
	static class Field {
		final String datum, units, type;
		final int kind;
		final double factor;

		Field(String datum, String units, String type, int kind, double factor) {
			this.datum = datum;
			this.units = units;
			this.type = type;
			this.kind = kind;
			this.factor = factor;
		}
	}

	/** one connected client */
	class Client implements Runnable {
		final Socket socket;
		final Writer out;
		final Map<Integer, List<Field>> definitions = new HashMap<>();
		final Map<Integer, String> clientEvents = new HashMap<>();
		final Map<Integer, String> subscriptions = new HashMap<>();
		String name = "?";

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		void send(String line) {
			synchronized (out) {
				try {
					out.write(line + "\n");
					out.flush();
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			clients.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}

		@Override
		public void run() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					try {
						handle(line.split("\t", -1));
					} catch (RuntimeException e) {
						send("EXCEPTION\tERROR " + e);
					}
				}
			} catch (IOException e) {
				// client gone
			}
			log(name + " disconnected");
			close();
		}

		void handle(String[] f) {
			switch (f[0]) {
			case "OPEN":
				name = f[1];
				log(name + " connected (protocol " + f[2] + ")");
				send("OPEN\tSimStandIn");
				break;
			case "DEF": {
				String datum = f[2].trim().toUpperCase(Locale.ROOT);
				Integer kind = DATUMS.get(datum);
				Double factor = kind == null ? null : unitFactor(kind, f[3]);
				if (kind == null) {
					send("EXCEPTION\tNAME_UNRECOGNIZED " + f[2]);
				} else if (factor == null) {
					send("EXCEPTION\tUNITS_UNRECOGNIZED " + f[3]);
				} else {
					List<Field> fields = definitions.computeIfAbsent(Integer.valueOf(f[1]), k -> new ArrayList<>());
					// the same variable added again to a definition is kept once
					if (fields.stream().noneMatch(x -> x.datum.equals(datum))) {
						fields.add(new Field(datum, f[3], f[4], kind, factor));
					}
				}
				break;
			}
			case "CLEAR":
				definitions.remove(Integer.valueOf(f[1]));
				break;
			case "REQ": {
				List<Field> fields = definitions.get(Integer.valueOf(f[2]));
				if (fields == null) {
					send("EXCEPTION\tUNRECOGNIZED_ID definition " + f[2]);
				} else if (Integer.parseInt(f[3]) != 0) {
					send("EXCEPTION\tUNRECOGNIZED_ID object " + f[3]);
				} else {
					send("DATA\t" + f[1] + "\t0\t1\t1" + values(user, fields));
				}
				break;
			}
			case "REQ_TYPE": {
				List<Field> fields = definitions.get(Integer.valueOf(f[2]));
				if (fields == null) {
					send("EXCEPTION\tUNRECOGNIZED_ID definition " + f[2]);
					break;
				}
				// The object type in the request is ignored, so the user aircraft and each AI
				// aircraft within the radius are always reported, while the real call filters by
				// that type.
				double radius = Double.parseDouble(f[3]);
				List<Aircraft> found = new ArrayList<>();
				synchronized (SimStandIn.this) {
					found.add(user);
					for (Aircraft a : traffic) {
						if (distanceM(user.lat, user.lon, a.lat, a.lon) <= radius) {
							found.add(a);
						}
					}
				}
				for (int i = 0; i < found.size(); i++) {
					send("DATA_BY_TYPE\t" + f[1] + "\t" + found.get(i).objectId + "\t" + (i + 1) + "\t" + found.size() + values(found.get(i), fields));
				}
				break;
			}
			case "SET": {
				List<Field> fields = definitions.get(Integer.valueOf(f[1]));
				if (fields == null) {
					send("EXCEPTION\tUNRECOGNIZED_ID definition " + f[1]);
					break;
				}
				ByteBuffer data = ByteBuffer.wrap(hex(f[3])).order(ByteOrder.LITTLE_ENDIAN);
				for (Field field : fields) {
					if (data.remaining() < 4 || !"FLOAT32".equals(field.type)) {
						break;
					}
					setNative(user, field.datum, data.getFloat() / field.factor);
				}
				log(name + " moved the aircraft to " + String.format(Locale.ROOT, "%.5f %.5f %.0f ft", user.lat, user.lon, user.altFt));
				break;
			}
			case "MAP_EVENT":
				clientEvents.put(Integer.valueOf(f[1]), f[2].trim().toUpperCase(Locale.ROOT));
				break;
			case "TRANSMIT": {
				String event = clientEvents.get(Integer.valueOf(f[2]));
				if (event == null) {
					send("EXCEPTION\tUNRECOGNIZED_ID event " + f[2]);
				} else if (event(event)) {
					log(name + " sent " + event);
					send("EVENT\t" + f[2] + "\t" + f[3]);
				} else {
					send("EXCEPTION\tEVENT_ID_UNRECOGNIZED " + event);
				}
				break;
			}
			case "SUBSCRIBE":
				if (!f[2].matches("(?i)1sec|4sec|frame")) {
					send("EXCEPTION\tNAME_UNRECOGNIZED " + f[2]);
				} else {
					subscriptions.put(Integer.valueOf(f[1]), f[2].toLowerCase(Locale.ROOT));
				}
				break;
			case "UNSUBSCRIBE":
				subscriptions.remove(Integer.valueOf(f[1]));
				break;
			case "TEXT":
				// The text is only logged to the console here, not shown in the simulator as the
				// real SimConnect does.
				log("TEXT (" + f[1] + ", " + f[2] + " s): " + f[4]);
				break;
			case "FLIGHTPLAN":
				loadFlightPlan(f[1]);
				break;
			default:
				send("EXCEPTION\tUNRECOGNIZED_REQUEST " + f[0]);
			}
		}

		String values(Aircraft a, List<Field> fields) {
			StringBuilder sb = new StringBuilder();
			for (Field field : fields) {
				Object v = nativeValue(a, field.datum);
				sb.append('\t');
				if ("LATLONALT".equals(field.type)) {
					sb.append("l:").append(v instanceof String ? v : a.lat + "," + a.lon + "," + a.altFt / FT_PER_M);
				} else if ("STRING32".equals(field.type)) {
					String s = String.valueOf(v);
					sb.append("s:").append(s.length() > 31 ? s.substring(0, 31) : s);
				} else {
					sb.append("f:").append(v instanceof Double ? (float) ((Double) v * field.factor) : 0f);
				}
			}
			return sb.toString();
		}
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	/** applies a sim event to the user aircraft; false when unknown */
	synchronized boolean event(String event) {
		switch (event) {
		case "THROTTLE_CUT":
		case "MIXTURE_LEAN":
			user.engineRunning = false;
			return true;
		// REFRESH_SCENERY is accepted but changes nothing in this stub.
		case "REFRESH_SCENERY":
			return true;
		default:
			return false;
		}
	}

	static final Pattern WORLD_POSITION = Pattern.compile("<WorldPosition>\\s*([NS])(\\d+)\\D+?(\\d+)'\\s*([\\d.]+)\"\\s*,\\s*([EW])(\\d+)\\D+?(\\d+)'\\s*([\\d.]+)\"");

	/** the user aircraft follows the waypoints of a flight plan (.pln) */
	void loadFlightPlan(String path) {
		try {
			String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
			List<double[]> route = new ArrayList<>();
			Matcher m = WORLD_POSITION.matcher(text);
			while (m.find()) {
				double lat = Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)) / 60.0 + Double.parseDouble(m.group(4)) / 3600;
				double lon = Integer.parseInt(m.group(6)) + Integer.parseInt(m.group(7)) / 60.0 + Double.parseDouble(m.group(8)) / 3600;
				route.add(new double[] { "S".equals(m.group(1)) ? -lat : lat, "W".equals(m.group(5)) ? -lon : lon });
			}
			synchronized (this) {
				user.route = route;
			}
			log("Flight plan " + path + " loaded: " + route.size() + " waypoints");
		} catch (IOException e) {
			log("Flight plan " + path + " can't be read: " + e);
		}
	}

	static void log(String text) {
		System.out.println(text);
	}

	void serve(ServerSocket server) throws IOException {
		Thread ticker = new Thread(() -> {
			long last1 = 0, last4 = 0;
			while (true) {
				tick();
				long s = (long) simTimeS;
				boolean sec1 = s != last1, sec4 = s / 4 != last4;
				last1 = s;
				last4 = s / 4;
				for (Client c : clients) {
					for (Map.Entry<Integer, String> e : new HashMap<>(c.subscriptions).entrySet()) {
						if ("frame".equals(e.getValue())) {
							c.send(String.format(Locale.ROOT, "FRAME\t%d\t%.1f", e.getKey(), fps));
						} else if (sec1 && "1sec".equals(e.getValue()) || sec4 && "4sec".equals(e.getValue())) {
							c.send("EVENT\t" + e.getKey() + "\t0");
						}
					}
				}
				try {
					Thread.sleep((long) (TICK_S * 1000));
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "ticker");
		ticker.setDaemon(true);
		ticker.start();
		while (true) {
			Client c = new Client(server.accept());
			clients.add(c);
			new Thread(c, "client").start();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = 4506;
		String bind = "127.0.0.1";
		double lat = 52.1657, lon = 20.9671;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
			case "--port": port = Integer.parseInt(args[i + 1]); break;
			case "--bind": bind = args[i + 1]; break;
			case "--lat": lat = Double.parseDouble(args[i + 1]); break;
			case "--lon": lon = Double.parseDouble(args[i + 1]); break;
			default: throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(bind));
		log("LISTENING " + bind + ":" + server.getLocalPort());
		new SimStandIn(lat, lon).serve(server);
	}
}
