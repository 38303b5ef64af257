package main.java.guru.vfrflight.util;

import com.google.common.collect.ImmutableList;

import flightsim.simconnect.SimConnect;
import flightsim.simconnect.SimConnectDataType;
import flightsim.simconnect.SimConnectPeriod;
import flightsim.simconnect.TextType;
import flightsim.simconnect.config.Configuration;
import flightsim.simconnect.config.ConfigurationManager;
import flightsim.simconnect.recv.AbstractDispatcher;
import flightsim.simconnect.recv.RecvPacket;
import flightsim.simconnect.recv.RecvSimObjectData;
import flightsim.simconnect.wrappers.DataWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.FpsEntry;
import main.java.guru.vfrflight.bean.FpsStats;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.SimConnectTraffic;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.task.MergeFpsEntriesTask;
import main.java.guru.vfrflight.gui.task.extconnect.simconnect.SimConnectGetFloatValueTask;
import main.java.guru.vfrflight.gui.task.extconnect.simconnect.SimConnectGetUserDataTask;
import main.java.guru.vfrflight.gui.task.extconnect.simconnect.SimConnectSendEventTask;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.apache.log4j.Logger;

/**
 * Wrapper class for SimConnect class to provide easier way to establish
 * SimConnect connections
 * 
 */
public class SimConnectUtil {

	/** Logger */
	private static final Logger log = Logger.getLogger(SimConnectUtil.class);
	
	/** SimConnect Bean */
	private ExtConnectBean extConnectBean;

	// VARIABLE NAMES

	/** VARIABLE NAME - MAGVAR */
	public static final String VARIABLE_DEFINITION_MAGVAR = "MAGVAR";

	/** VARIABLE NAME - Latitude of user plane - degrees */
	public static final String VARIABLE_DEFINITION_PLANE_LATITUDE = "PLANE LATITUDE";

	/** VARIABLE NAME - Longitude of user plane - degrees */
	public static final String VARIABLE_DEFINITION_PLANE_LONGITUDE = "PLANE LONGITUDE";

	/** VARIABLE NAME - Altitude of user plane - feet */
	public static final String VARIABLE_DEFINITION_PLANE_ALTITUDE = "PLANE ALTITUDE";

	/** VARIABLE NAME - GPS Ground Speed - knots */
	public static final String VARIABLE_DEFINITION_GPS_GROUND_SPEED = "GPS GROUND SPEED";

	/** VARIABLE NAME - Ground Velocity Speed - knots */
	public static final String VARIABLE_DEFINITION_GROUND_VELOCITY = "GROUND VELOCITY";

	/** VARIABLE NAME - Vertical speed - feet per second */
	public static final String VARIABLE_DEFINITION_VERTICAL_SPEED = "VERTICAL SPEED";

	/** VARIABLE NAME - True airspeed knots */
	public static final String VARIABLE_DEFINITION_AIRSPEED_TRUE = "AIRSPEED TRUE";

	/** VARIABLE NAME - Indicated airspeed - knots */
	public static final String VARIABLE_DEFINITION_AIRSPEED_INDICATED = "AIRSPEED INDICATED";

	/** VARIABLE NAME - Indicated altitude */
	public static final String VARIABLE_DEFINITION_INDICATED_ALTITUDE = "INDICATED ALTITUDE";

	/** VARIABLE NAME - Current true heading - degrees */
	public static final String VARIABLE_DEFINITION_PLANE_HEADING_DEGREES_TRUE = "PLANE HEADING DEGREES TRUE";

	/** VARIABLE NAME - Current magnetic heading - degrees */
	public static final String VARIABLE_DEFINITION_PLANE_HEADING_DEGREES_MAGNETIC = "PLANE HEADING DEGREES MAGNETIC";

	/** VARIABLE NAME - Current plane altitude above ground */
	public static final String VARIABLE_DEFINITION_PLANE_ALT_ABOVE_GROUND = "PLANE ALT ABOVE GROUND";

	/** VARIABLE NAME - Pitch - degrees */
	public static final String VARIABLE_DEFINITION_PLANE_PITCH = "PLANE PITCH DEGREES";

	/** VARIABLE NAME - Bank - degrees */
	public static final String VARIABLE_DEFINITION_PLANE_BANK = "PLANE BANK DEGREES";

	/** VARIABLE NAME - gForce */
	public static final String VARIABLE_DEFINITION_G_FORCE = "G FORCE";

	/** VARIABLE NAME - WIND VELOCITY */
	public static final String VARIABLE_DEFINITION_WIND_VELOCITY = "AMBIENT WIND VELOCITY";

	/** VARIABLE NAME - WIND DIRECTION */
	public static final String VARIABLE_DEFINITION_WIND_DIRECTION = "AMBIENT WIND DIRECTION";

	/** VARIABLE NAME - flaps handle percent */
	public static final String VARIABLE_DEFINITION_FLAPS_HANDLE_PERCENT = "FLAPS HANDLE PERCENT";

	/** VARIABLE NAME - Position of Y axis of yoke*/
	public static final String VARIABLE_DEFINITION_YOKE_Y_INDICATOR = "YOKE Y INDICATOR";

	/** VARIABLE NAME - Position of X axis of yoke*/
	public static final String VARIABLE_DEFINITION_YOKE_X_INDICATOR = "YOKE X INDICATOR";

	/** VARIABLE NAME - Position of rudder peddals */
	public static final String VARIABLE_DEFINITION_RUDDER_PEDAL_INDICATOR = "RUDDER PEDAL INDICATOR";

	/** VARIABLE NAME - is the simulation on ground? */
	public static final String VARIABLE_DEFINITION_SIM_ON_GROUND = "SIM ON GROUND";
	
	// VARIABLE DEFINITION TYPES
	
	/** Variable definition type - Boolean */
	public static final String VARIABLE_DEFINITION_TYPE_BOOL = "Bool";

	/** Variable definition type - Degrees */
	public static final String VARIABLE_DEFINITION_TYPE_DEGREES = "Degrees";
	
	/** Variable definition type - Percent */
	public static final String VARIABLE_DEFINITION_TYPE_PERCENT = "Percent";

	/** Variable definition type - Position */
	public static final String VARIABLE_DEFINITION_TYPE_POSITION = "Position";

	/** Variable definition type - Feet */
	public static final String VARIABLE_DEFINITION_TYPE_FEET = "Feet";

	/** Variable definition type - Feet per second */
	public static final String VARIABLE_DEFINITION_TYPE_FEET_PER_SECOND = "Feet per second";

	/** Variable definition type - Meters per second */
	public static final String VARIABLE_DEFINITION_TYPE_METERS_PER_SECOND = "Meters per second";

	/** Variable definition type - Knots */
	public static final String VARIABLE_DEFINITION_TYPE_KNOTS = "Knots";

	/** Variable definition type - Radians */
	public static final String VARIABLE_DEFINITION_TYPE_RADIANS = "Radians";

	/** Variable definition type - Meters */
	public static final String VARIABLE_DEFINITION_TYPE_METERS = "Meters";

	/** Variable definition type - GForce */
	public static final String VARIABLE_DEFINITION_TYPE_GFORCE = "GForce";
	
	// EVENT  NAMES
	
	/** EVENT NAME - throttle cut */
	public static final String EVENT_THROTTLE_CUT = "THROTTLE_CUT";
	
	/** EVENT NAME - mixture lean */
	public static final String EVENT_MIXTURE_LEAN = "MIXTURE_LEAN";
	
	/** EVENT NAME - REFRESH SCENERY */
	public static final String EVENT_REFRESH_SCENERY = "REFRESH_SCENERY";

	
	// VARIABLE STRUCT NAMES
	
	/** VARIABLE STRUCT NAME - Latitude, Longitude, Altitude */
	public static final String VARIABLE_DEFINITION_STRUCT_LATLONALT = "STRUCT LATLONALT";

	// DATA NAMES

	/** VARIABLE NAME - ATC TYPE */
	public static final String VARIABLE_DEFINITION_ATC_TYPE = "ATC TYPE";

	/** VARIABLE NAME - ATC MODEL */
	public static final String VARIABLE_DEFINITION_ATC_MODEL = "ATC MODEL";

	/** VARIABLE NAME - ATC ID */
	public static final String VARIABLE_DEFINITION_ATC_ID = "ATC ID";

	/** VARIABLE NAME - ATC AIRLINE */
	public static final String VARIABLE_DEFINITION_ATC_AIRLINE = "ATC AIRLINE";

	/** VARIABLE NAME - ATC FLIGHT NUMBER */
	public static final String VARIABLE_DEFINITION_ATC_FLIGHT_NUMBER = "ATC FLIGHT NUMBER";
	
	/** VARIABLE NAME - AI Traffic from airport */
	public static final String VARIABLE_DEFINITION_AI_TRAFFIC_FROM_AIRPORT = "AI TRAFFIC FROMAIRPORT";
	
	/** VARIABLE NAME - AI Traffic to airport */
	public static final String VARIABLE_DEFINITION_AI_TRAFFIC_TO_AIRPORT = "AI TRAFFIC TOAIRPORT";
	
	/** Offset for ground altitudes */
	private float groundAltitudeOffset = 0;
	
	/** Simple field to hold temporary variable value */
	private Float variableValue;
	
	/** SimConnect user track */
	private List<ExtConnectBean> userTrack = new LinkedList<ExtConnectBean>();
	
	/** AI traffic */
	private List<SimConnectTraffic> traffic;
	
	/** Fps entries */
	private List<FpsEntry> fpsEntries;

	/** Selected user track point */
	private Integer selectedUserTrackPoint = null;
	
	/** Track part selection - start point */
	private Integer selectionStart = null;

	/** Track part selection - end point */
	private Integer selectionEnd = null;
	
	/** Singleton */
	private static volatile SimConnectUtil instance = null;

	/**
	 * @return singleton
	 */
	public static SimConnectUtil getInstance() {
		// This is double-checked locking. The volatile field makes the fully built instance
		// visible to threads that skip the lock.
		if (instance == null) {
			synchronized (SimConnectUtil.class) {
				if (instance == null) {
					instance = new SimConnectUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Singleton is enforced
	 */
	private SimConnectUtil() {
	}
	
	/**
	 * Set user position
	 * 
	 * @param sc
	 * @param lat
	 * @param lon
	 * @param alt
	 * @return true on success, false on failure
	 */
	public static boolean setUserPosition(SimConnect sc, float lat, float lon,
			float alt) {
		// A null connection is replaced by a fresh one. If that also fails, the method returns
		// false without throwing.
		boolean ownConnection = sc == null;
		if (sc == null) {
			sc = initConnection();
		}
		if (sc != null) {
			try {
				// This uses data definition id 1, the same id used by initGetVariableValue.
				sc.addToDataDefinition(1, VARIABLE_DEFINITION_PLANE_LATITUDE,
						VARIABLE_DEFINITION_TYPE_DEGREES,
						SimConnectDataType.FLOAT32);
				sc.addToDataDefinition(1, VARIABLE_DEFINITION_PLANE_LONGITUDE,
						VARIABLE_DEFINITION_TYPE_DEGREES,
						SimConnectDataType.FLOAT32);
				sc.addToDataDefinition(1, VARIABLE_DEFINITION_PLANE_ALTITUDE,
						VARIABLE_DEFINITION_TYPE_FEET,
						SimConnectDataType.FLOAT32);
				// Three FLOAT32 fields of 4 bytes each make 12 bytes. The put order must match the
				// addToDataDefinition order above: latitude, longitude, altitude.
				DataWrapper dataWrapper = new DataWrapper(12);
				dataWrapper.putFloat32(lat);
				dataWrapper.putFloat32(lon);
				dataWrapper.putFloat32(alt);
				sc.setDataOnSimObject(1, 0, false, 1, dataWrapper);
				// The dispatcher reacts to any packet received in this dispatch call. It is not
				// limited to a reply for the position change.
				sc.callDispatch(new AbstractDispatcher() {

					@Override
					public void onDispatch(SimConnect sender, RecvPacket recv) {
						// Clear user track if location was changed 
						if (SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack()) {
							// A recorded track would show a jump to the new location, so it and
							// its selected point are dropped when tracks are being saved.
							getInstance().clearUserTrack();
							getInstance().setSelectedUserTrackPoint(null);
						}
						// With null, reloadWorld opens its own connection rather than reusing sc.
						reloadWorld(null);
						MapFrame.getInstance().updateMap();
					}
				});
				return true;
			} catch (IOException ex) {
				log.error(ex, ex);
				return false;
			} finally {
				if (ownConnection) {
					closeQuietly(sc);
				}
			}
		}
		return false;
	}

	/**
	 * Reload the world around
	 * 
	 * @param sc
	 */
	public static void reloadWorld(SimConnect sc) {
		boolean ownConnection = sc == null;
		if (sc == null) {
			sc = initConnection();
		}
		if (sc != null) {
			sendEvent(sc, EVENT_REFRESH_SCENERY);
			if (ownConnection) {
				closeQuietly(sc);
			}
		}
	}

	/**
	 * Sends flight plan to simulator
	 * 
	 * @param sc
	 * @param fileName
	 * @return true on success, false on failure
	 */
	public static boolean sendFlightPlan(SimConnect sc, String fileName) {
		// Unlike setUserPosition, a null connection is not replaced here. It simply returns false.
		if (sc != null) {
			try {
				sc.flightPlanLoad(fileName);
				return true;
			} catch (IOException ex) {
				log.error(ex, ex);
				return false;
			}
		}
		return false;
	}

	/**
	 * sc must not be null. The empty dispatcher only consumes whatever arrives after the text
	 * request.
	 */
	public static boolean displayText(SimConnect sc, String text, int time) {
		initDisplayText(sc, text, time);
		try {
			sc.callDispatch(new AbstractDispatcher() {

				@Override
				public void onDispatch(SimConnect sender, RecvPacket recv) {
					// Do nothing
				}
			});
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Initializes display text
	 * 
	 * @param sc
	 * @param text
	 * @param time
	 * @return true on success, false otherwise
	 */
	private static boolean initDisplayText(SimConnect sc, String text, int time) {
		try {
			sc.text(TextType.SCROLL_RED, time, 0, text);
			return true;
		} catch (IOException ex) {
			log.error(ex, ex);
			return false;
		}
	}

	/**
	 * Sends simple event.
	 * 
	 * @param sc
	 * @param eventId
	 * @return true if sending event succeeded, false otherwise
	 */
	public static boolean sendEvent(SimConnect sc, String eventId) {
		SimConnectSendEventTask sendEventTask = new SimConnectSendEventTask(sc, eventId);
		Thread t = new Thread(sendEventTask);
		t.start();
		try {
			// The caller blocks until the task thread ends. If the wait is interrupted, the result
			// is read while the task may still be running.
			t.join();
		} catch (InterruptedException e) {
			// ignore
		}
		return sendEventTask.isSuccess();
	}

	/**
	 * Gets simple variable value and sets it to variableValue variable. <br/>
	 * SEE @link {@link #setVariableValue(Float)}
	 * 
	 * @param sc
	 * @param variableId
	 * @param unit
	 * @return true on success, false otherwise
	 */
	public boolean getVariableValue(SimConnect sc, String variableId, String unit) {
		// The value is reset first so that a missing reply leaves null rather than a value from an
		// earlier request.
		setVariableValue(null);
		initGetVariableValue(sc, variableId, unit);
		try {
			sc.callDispatch(new AbstractDispatcher() {

				@Override
				public void onDispatch(SimConnect sender, RecvPacket recv) {
					// Only object data packets update the value. Other packets in the same
					// dispatch are ignored.
					if (recv instanceof RecvSimObjectData) {
						RecvSimObjectData data = (RecvSimObjectData) recv;
						setVariableValue(data.getDataFloat32());
					}
				}
			});
			// True means only that dispatch did not throw. Read the value itself through
			// getVariableValue(), which may still be null.
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Gets MagVar from simuator
	 * 
	 * @param sc
	 * @return MagVar
	 */
	public static Float getMagVar(SimConnect sc) {
		boolean ownConnection = sc == null;
		if (sc == null) {
			sc = initConnection();
		}
		// The task receives sc even when initConnection returned null.
		SimConnectGetFloatValueTask task = new SimConnectGetFloatValueTask(sc, "MAGVAR", "Degrees");
		Thread t = new Thread(task);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			// ignore
		}
		if (ownConnection) {
			closeQuietly(sc);
		}
		return task.getResult();
	}
	
	/**
	 * Requests single variable value from simulator
	 * 
	 * @param sc
	 * @param variableId
	 * @param unit
	 * @return true on success, false otherwise
	 */
	private boolean initGetVariableValue(SimConnect sc, String variableId, String unit) {
		try {
			// The value is requested once, as a single FLOAT32, under definition id 1.
			sc.clearDataDefinition(1);
			sc.addToDataDefinition(1, variableId, unit,
					SimConnectDataType.FLOAT32);
			sc.requestDataOnSimObject(
					1,
					1,
					0,
					SimConnectPeriod.ONCE);
			return true;
		} catch (IOException ex) {
			log.error(ex, ex);
			return false;
		}
	}
	
	/**
	 * @return the fpsEntries
	 */
	public List<FpsEntry> getFpsEntries() {
		// The list is created lazily, so a null set earlier is replaced by an empty list on the
		// next read.
		if (fpsEntries == null) {
			fpsEntries = new LinkedList<FpsEntry>();
		}
		synchronized (fpsEntries) {
			return fpsEntries;
		}
	}

	/**
	 * @param fpsEntries the fpsEntries to set
	 */
	public void setFpsEntries(List<FpsEntry> fpsEntries) {
		if (fpsEntries != null) {
			synchronized (fpsEntries) {
				this.fpsEntries = fpsEntries;
			}
		} else {
			this.fpsEntries = fpsEntries;
		}
	}

	/**
	 * Read user data from simulator
	 * 
	 * @param sc
	 * @return bean
	 */
	public static SimConnectBean getUserData(SimConnect sc) {
		SimConnectGetUserDataTask userDataTask = new SimConnectGetUserDataTask(sc);
		Thread t = new Thread(userDataTask);
		t.start();
		try {
			// This waits like sendEvent. After an interrupted wait, the returned bean may not be
			// filled yet.
			t.join();
		} catch (InterruptedException e) {
			// ignore
		}
		return userDataTask.getBean();
	}
	
	/**
	 * Tries to make a connection to SimConnect with supplied configuration
	 * 
	 * @param configBean
	 * @return SimConnect
	 */
	public static SimConnect initConnection(FsxP3DConnectConfigBean configBean) {
		log.debug("SimConnect INIT with " + configBean);
		SimConnect sc = null;
		Configuration cfg = new Configuration();
		cfg.setAddress(configBean.getIp());
		cfg.setPort(configBean.getPort());
		// This variant always connects over IPv4 to the host and port from the supplied bean.
		cfg.setProtocol(4);
		log.info("Trying to connect with configuration: " + cfg);
		try {
			// Both failure paths log the error and return null instead of throwing. Callers must
			// check for null.
			sc = new SimConnect("VfrFlight", cfg, 3);
		} catch (BindException e) {
			log.error("Couldn't connect", e);
			return null;
		} catch (IOException e) {
			log.error("Couldn't connect", e);
			return null;
		}
		log.info("SimConnection successful");
		return sc;
	}
	
	/**
	 * Initializes real SimConnect connection or return null on failure.
	 * 
	 * @return SimConnect connection
	 */
	public static SimConnect initConnection() {
		log.debug("SimConnect INIT");
		SimConnect sc = null;
		Configuration cfg = null;
		try {
			// If no stored configuration can be read, an empty one is used, so the port and
			// address fall through to lookup and defaults.
			cfg = ConfigurationManager.getConfiguration(0);
		} catch (Exception e) {
			log.debug("Couldn't read configuration", e);
			cfg = new Configuration();
		}
		// A port of -1 means the configuration has no "Port" entry. The simulator's port is then
		// looked up, trying IPv4 first.
		int port = cfg.getInt("Port", -1);
		log.debug("Trying with port " + port);
		if (port == -1) {
			port = Configuration.findSimConnectPortIPv4();
			log.debug("Read port " + port);
			// If the IPv4 lookup yields no positive port, IPv6 is tried and the protocol is
			// switched to 6 to match.
			if (port <= 0) {
				port = Configuration.findSimConnectPortIPv6();
				cfg.setProtocol(6);
			} else {
				cfg.setProtocol(4);
			}
			cfg.setPort(port);
			log.debug("Found port " + port);
		}
		// This check is reached with -1 only when no configured port existed and the IPv6 lookup
		// also returned -1.
		if (port == -1) {
			log.error("Couldn't bind port");
			return null;
		}

		String host = cfg.get("Address", null);
		// Without a configured address, loopback is chosen to match the protocol: "::1" for IPv6,
		// "localhost" otherwise. This reads the protocol, so it must come after the port lookup
		// that may set it.
		if (host == null) {
			String address = null;
			if (cfg.getInt("Protocol", 4) == 6) {
				address = "::1";
			} else {
				address = "localhost";
			}
			log.error("Autoresolved address to " + address);
			cfg.setAddress(address);
		}
		log.info("Trying to connect with configuration: " + cfg);
		try {
			sc = new SimConnect("VfrFlight", cfg, 3);
		} catch (BindException e) {
			log.error("Couldn't connect", e);
			return null;
		} catch (IOException e) {
			log.error("Couldn't connect", e);
			return null;
		}
		log.info("SimConnection successful");
		return sc;
	}

	/**
	 * Closes SimConnect connections quietly
	 * 
	 * @param sc
	 */
	public static void closeQuietly(SimConnect sc) {
		// Close errors are dropped, and a null connection is accepted.
		try {
			if (sc != null) {
				sc.close();
			}
		} catch (IOException e) {
			// Exception occurred while closing connection - ignore
		}
	}

	/**
	 * Export user track to csv file.
	 * 
	 * @param beanList
	 * @param fileName
	 * @return true on success, false on failure
	 */
	public static boolean exportUserTrackToCsv(List<ExtConnectBean> beanList, String fileName) {
		PrintWriter out = null;
		try {
			// The output is semicolon separated with 23 columns. exportHeader and exportRow must
			// keep the same column order.
			out = new PrintWriter(fileName);
			// add header
			out.write(exportHeader() + Constants.EOL);
			// add rows
			for (ExtConnectBean bean : beanList) {
				out.write(exportRow(bean) + Constants.EOL);
			}
			// PrintWriter does not throw on write errors, so false is returned only when the file
			// cannot be opened.
			return true;
		} catch (FileNotFoundException e) {
			log.error(e);
		} finally {
			IOUtil.closeQuietly(out);
		}
		return false;
	}

	/**
	 * @return export header
	 */
	public static String exportHeader() {
		StringBuilder sb = new StringBuilder();
		sb.append("timestamp");
		sb.append(";");
		sb.append("userLat");
		sb.append(";");
		sb.append("userLon");
		sb.append(";");
		sb.append("userAlt");
		sb.append(";");
		sb.append("userIndicatedAlt");
		sb.append(";");
		sb.append("userAltAboveTerrain");
		sb.append(";");
		sb.append("onGround");
		sb.append(";");
		sb.append("userIndicatedSpeed");
		sb.append(";");
		sb.append("userGs");
		sb.append(";");
		sb.append("userMagHeading");
		sb.append(";");
		sb.append("userTrueHeading");
		sb.append(";");
		sb.append("userVerticalSpeed");
		sb.append(";");
		sb.append("userBank");
		sb.append(";");
		sb.append("userPitch");
		sb.append(";");
		sb.append("gForce");
		sb.append(";");
		sb.append("windVelocity");
		sb.append(";");
		sb.append("windDirection");
		sb.append(";");
		sb.append("yokeXPosition");
		sb.append(";");
		sb.append("yokeYPosition");
		sb.append(";");
		sb.append("rudderPeddalsPosition");
		sb.append(";");
		sb.append("flapsHandle");
		sb.append(";");
		sb.append("userTas");
		sb.append(";");
		sb.append("fps");
		return sb.toString();
	}

	/**
	 * Gets row for exporting
	 * 
	 * @param bean
	 * @return export row
	 */
	public static String exportRow(ExtConnectBean bean) {
		StringBuilder sb = new StringBuilder();
		// Null values become empty fields so that the column count stays fixed.
		sb.append(bean.getTimestamp() != null ? bean.getTimestamp() : "");
		sb.append(";");
		sb.append(bean.getUserLat() != null ? bean.getUserLat() : "");
		sb.append(";");
		sb.append(bean.getUserLon() != null ? bean.getUserLon() : "");
		sb.append(";");
		sb.append(bean.getUserAlt() != null ? bean.getUserAlt() : "");
		sb.append(";");
		sb.append(bean.getUserIndicatedAlt() != null ? bean
				.getUserIndicatedAlt() : "");
		sb.append(";");
		sb.append(bean.getUserAltAboveTerrain() != null ? bean
				.getUserAltAboveTerrain() : "");
		sb.append(";");
		// onGround is a primitive flag and is always written as 1 or 0.
		sb.append(bean.isOnGround() ? "1" : "0");
		sb.append(";");
		sb.append(bean.getUserIndicatedSpeed() != null ? bean
				.getUserIndicatedSpeed() : "");
		sb.append(";");
		sb.append(bean.getUserGs() != null ? bean.getUserGs() : "");
		sb.append(";");
		sb.append(bean.getUserMagHeading() != null ? bean
				.getUserMagHeading() : "");
		sb.append(";");
		sb.append(bean.getUserTrueHeading() != null ? bean.getUserTrueHeading()
				: "");
		sb.append(";");
		sb.append(bean.getUserVerticalSpeed() != null ? bean
				.getUserVerticalSpeed() : "");
		sb.append(";");
		sb.append(bean.getUserBank() != null ? bean.getUserBank() : "");
		sb.append(";");
		sb.append(bean.getUserPitch() != null ? bean.getUserPitch() : "");
		sb.append(";");
		sb.append(bean.getgForce() != null ? bean.getgForce() : "");
		sb.append(";");
		sb.append(bean.getWindVelocity() != null ? bean.getWindVelocity() : "");
		sb.append(";");
		sb.append(bean.getWindDirection() != null ? bean.getWindDirection() : "");
		sb.append(";");
		sb.append(bean.getYokeXPosition() != null ? bean.getYokeXPosition() : "");
		sb.append(";");
		sb.append(bean.getYokeYPosition() != null ? bean.getYokeYPosition() : "");
		sb.append(";");
		sb.append(bean.getRudderPeddalsPosition() != null ? bean.getRudderPeddalsPosition() : "");
		sb.append(";");
		sb.append(bean.getFlapsHandle() != null ? bean.getFlapsHandle() : "");
		sb.append(";");
		sb.append(bean.getUserTas() != null ? bean.getUserTas() : "");
		sb.append(";");
		sb.append(bean.getFps() != null ? bean.getFps() : "");
		return sb.toString();
	}

	/**
	 * Centers on plane position
	 */
	public synchronized void centerOnUserTrack() {
		// Center on user plane position
		if (getUserTrack() != null) {
			// Points without a GPS place are left out of the center calculation.
			List<GpsPlace> places = new ArrayList<GpsPlace>(getUserTrack().size());
			for (ExtConnectBean bean : getUserTrack()) {
				GpsPlace place = bean.getGpsPlace();
				if (place != null) {
					places.add(place);
				}
			}
			MapFrame.getInstance().centerOnPoint(GpsUtil.getCenter(places));
		}
	}
	
	/**
	 * Imports user track from given filePath in csv file
	 * 
	 * @param fileName
	 * @return true on success, false on failure 
	 */
	public synchronized boolean importUserTrackFromCsv(String fileName) {
		// The current track is cleared before reading. A failed or partial import leaves it empty
		// or partly filled.
		clearUserTrack();
        BufferedReader br = null;
		try {
            br = new BufferedReader(new FileReader(fileName));
            // The first line is the header written by exportHeader and is skipped.
            String line = br.readLine(); // Header
            // read data
            while ((line = br.readLine()) != null) {
            	// Each remaining line is parsed by SimConnectBean in the column order written by
            	// exportRow.
            	userTrack.add(new SimConnectBean(line));
            }
            setGroundAltitudeOffset(findGroundAltitudeOffset());
    		centerOnUserTrack();
    		// A file containing only a header still returns true, with an empty track.
    		return true;
        } catch (FileNotFoundException ex) {
			log.error("Couldn't load file " + fileName, ex);
        } catch (IOException ex) {
			log.error("Couldn't load file " + fileName, ex);
        } finally {
            IOUtil.closeQuietly(br);
        }
		return false;
	}
	
	/**
	 * @param bean user track bean to add
	 */
	public synchronized void addUserTrack(ExtConnectBean bean) {
		userTrack.add(bean);
	}

	/**
	 * @return the userTrack
	 */
	public synchronized List<ExtConnectBean> getUserTrack() {
		// This returns an immutable snapshot. Later additions do not appear in it, and callers
		// cannot modify the stored track. Guava's copyOf rejects null elements, so null beans must
		// never be added.
		return ImmutableList.copyOf(userTrack);
	}
	
	/**
	 * Clears user track
	 */
	public synchronized void clearUserTrack() {
		userTrack.clear();
	}
	
	/**
	 * @return the selectedUserTrackPoint
	 */
	public Integer getSelectedUserTrackPoint() {
		return selectedUserTrackPoint;
	}

	/**
	 * @param selectedUserTrackPoint the selectedUserTrackPoint to set
	 */
	public void setSelectedUserTrackPoint(Integer selectedUserTrackPoint) {
		this.selectedUserTrackPoint = selectedUserTrackPoint;
	}
	
	/**
	 * @return the variableValue
	 */
	public Float getVariableValue() {
		return variableValue;
	}

	/**
	 * @param variableValue the variableValue to set
	 */
	public void setVariableValue(Float variableValue) {
		this.variableValue = variableValue;
	}
	
	/**
	 * @return finds ground altitude offset from current user track
	 */
	public synchronized float findGroundAltitudeOffset() {
		if (getUserTrack() != null) {
			for (ExtConnectBean bean : getUserTrack()) {
				// The first on-ground point with a known height above terrain defines the offset.
				// For example, 3 above terrain gives -3. If there is no such point, the result is
				// 0.
				if (bean.isOnGround() && bean.getUserAltAboveTerrain() != null) {
					return -bean.getUserAltAboveTerrain();
				}
			}
		}
		return 0;
	}

	/**
	 * @return the selectionStart
	 */
	public Integer getSelectionStart() {
		return selectionStart;
	}

	/**
	 * @param selectionStart the selectionStart to set
	 */
	public void setSelectionStart(Integer selectionStart) {
		this.selectionStart = selectionStart;
	}

	/**
	 * @return the selectionEnd
	 */
	public Integer getSelectionEnd() {
		return selectionEnd;
	}

	/**
	 * @param selectionEnd the selectionEnd to set
	 */
	public void setSelectionEnd(Integer selectionEnd) {
		this.selectionEnd = selectionEnd;
	}

	/**
	 * Exports user track to google earth kml file via standard file dialog chosen by user
	 * 
	 * @param beanList 
	 */
	public static void exportUserTrackToGoogleEarthAction(List<ExtConnectBean> beanList) {
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("google_earth_export"), Messages.getInstance().get("save"));
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("kml_files"), new String[] { "KML" }));
        // The route name, when present, pre-fills the file name.
        if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
        	chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".kml"));
        }
        int returnVal = chooser.showOpenDialog(MapFrame.getInstance());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	// The chosen path is stored before the extension is added.
        	SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
        	String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "kml");
            // The overwrite question appears only when the target file already exists.
            if (!new File(fileName).exists() || GuiUtil.showConfirmationDialog(MapFrame.getInstance(), 
            		Messages.getInstance().get("google_earth_export"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
                if (KmlUtil.saveKml(beanList, fileName)) {
	                JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("google_earth_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
	            } else {
	            	JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("google_earth_export_error"), "", JOptionPane.ERROR_MESSAGE);
	            }
            }
        }
	}
	
	/**
	 * Exports user track to csv file via standard file dialog chosen by user
	 * 
	 * @param beanList
	 */
	public static void exportUserTrackToCsvAction(List<ExtConnectBean> beanList) {
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("csv_export"), Messages.getInstance().get("save"));
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("csv_files"), new String[] { "CSV" }));
        // The route name, when present, pre-fills the CSV file name.
        if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
        	chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".csv"));
        }
        int returnVal = chooser.showOpenDialog(MapFrame.getInstance());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
        	String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "csv");
            // The overwrite question appears only for an existing file.
            if (!new File(fileName).exists() || GuiUtil.showConfirmationDialog(MapFrame.getInstance(), 
            		Messages.getInstance().get("csv_export"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
	            if (exportUserTrackToCsv(beanList, fileName)) {
	                JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("csv_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
	            } else {
	            	JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("csv_export_error"), "", JOptionPane.ERROR_MESSAGE);
	            }
            }
        }
	}
	
	/**
	 * Exports user track to gpx file via standard file dialog chosen by user
	 * 
	 * @param beanList
	 */
	public static void exportUserTrackToGpxAction(List<ExtConnectBean> beanList) {
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("gpx_export"), Messages.getInstance().get("save"));
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("gpx_files"), new String[] { "GPX" }));
        // The route name, when present, pre-fills the GPX file name.
        if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
        	chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".gpx"));
        }
        int returnVal = chooser.showOpenDialog(MapFrame.getInstance());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
        	String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "gpx");
            // The overwrite question appears only for an existing file.
            if (!new File(fileName).exists() || GuiUtil.showConfirmationDialog(MapFrame.getInstance(), 
            		Messages.getInstance().get("gpx_export"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
	            if (GpxUtil.saveGpxFile(beanList, fileName)) {
	                JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("gpx_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
	            } else {
	            	JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("gpx_export_error"), "", JOptionPane.ERROR_MESSAGE);
	            }
            }
        }
	}

	/**
	 * @return the groundAltitudeOffset
	 */
	public float getGroundAltitudeOffset() {
		return groundAltitudeOffset;
	}

	/**
	 * @param groundAltitudeOffset the groundAltitudeOffset to set
	 */
	public void setGroundAltitudeOffset(float groundAltitudeOffset) {
		this.groundAltitudeOffset = groundAltitudeOffset;
	}
	
	/**
	 * Imports user track
	 */
	public static void importUserTrackToCsvAction() {
		// Confirmation is asked only when an existing track would be replaced.
		if (getInstance().getUserTrack().size() == 0 || GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("dialog_warning"), Messages.getInstance().get("user_track_will_be_lost"))) {
			JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("import"), Messages.getInstance().get("csv_import"));
			chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("csv_files"), new String[] { "CSV" }));
			int returnVal = chooser.showOpenDialog(MapFrame.getInstance());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
				getInstance().importUserTrackFromCsv(chooser.getSelectedFile().getPath());
				
				// Show user track when it's put to application
				if (! SettingsBean.getInstance().isDrawUserTrack()) {
					MapFrame.getInstance().toggleShowUserTrackAction();
				}
				
				// Update map
				MapFrame.getInstance().updateMap();
			}
		}
	}
	
	/**
	 * Generates random fps entries
	 * 
	 * @param timeFrom
	 * @param timeTo
	 * @param fps
	 * @return entries
	 */
	public static List<FpsEntry> generateTestFpsEntries(long timeFrom, long timeTo, int fps) {
		List<FpsEntry> result = new ArrayList<FpsEntry>();
		// The frame spacing is in milliseconds. For fps 30, 1000 / 30 is 33.33, which rounds to a
		// 33 ms step. fps is expected to be positive.
		int frameInterval = (int) Math.round(1000D / (double) fps);
		Random randomGenerator = new Random();
		for (int i=0; i<timeTo - timeFrom; i+= frameInterval) {
			// Each entry gets a random fps from 10 to 29, because nextInt(20) yields 0 to 19.
			result.add(new FpsEntry(Long.valueOf(timeFrom + i), Float.valueOf(randomGenerator.nextInt(20) + 10)));
		}
		return result;
	}
	
	/**
	 * Merge user track data with current fps entries
	 */
	public void mergeUserTrackWithFpsEntries() {
    	// The merge runs on its own thread and this method returns without waiting. The task
    	// receives the live fps list, not a copy.
    	Thread t = new Thread(new MergeFpsEntriesTask(getFpsEntries()));
    	t.start();
	}
	
	/**
	 * Generates statistics for user track
	 * 
	 * @param userTrack
	 * @return entry
	 */
	public static FpsStats calculateStatistics(List<ExtConnectBean> userTrack) {
		// Stays null for a null or empty track, or when no point has an fps value. Callers must
		// handle that.
		FpsStats entry = null;
		if (userTrack != null && userTrack.size() > 0) {
			// get all fps
			List<Float> notNullFps = new ArrayList<Float>();
			for (ExtConnectBean b : userTrack) {
				// Only SimConnectBean entries carry fps here. Other bean types are skipped, as are
				// points with a null fps.
				if (b instanceof SimConnectBean) {
					SimConnectBean bean = (SimConnectBean) b;
					if (bean.getFps() != null) {
						notNullFps.add(bean.getFps());
					}
				}

			}
			if (notNullFps.size() > 0) {
				entry = new FpsStats();
				// The list is sorted so that min, max and median can be read by index.
				Collections.sort(notNullFps);
				if (notNullFps.size() % 2 == 0) {
					// For an even count the median averages the two middle values. With 4 values,
					// 4 / 2 is 2, so middle_index is 1 and indices 1 and 2 are averaged. The
					// integer division happens before Math.ceil, so the ceil has no effect here.
					int middle_index = (int) Math.ceil(notNullFps.size() / 2) - 1;
					entry.setMedian((notNullFps.get(middle_index) + notNullFps.get(middle_index + 1)) / 2);
				} else {
					// For an odd count the single middle value is taken. With 5 values, 5 / 2 is
					// 2, which is the third sorted value.
					entry.setMedian(notNullFps.get((int) Math.floor(notNullFps.size() / 2)));
				}
				float avg = 0;
				for (Float e : notNullFps) {
					avg += e;
				}
				avg = avg / notNullFps.size();
				entry.setAverage(avg);
				entry.setMin(notNullFps.get(0));
				entry.setMax(notNullFps.get(notNullFps.size() - 1));

				// This is the population standard deviation, dividing by n rather than n - 1. For
				// values 10 and 20 the average is 15, the variance is (25 + 25) / 2 = 25, and the
				// result is 5.
				float variance = 0;
				for (Float e : notNullFps) {
					variance += (avg - e) * (avg - e);
				}
				variance = variance / notNullFps.size();
				entry.setStdDev((float) Math.sqrt(variance));
			}
		}
		return entry;
	}

	/**
	 * @return traffic
	 */
	public synchronized List<SimConnectTraffic> getTraffic() {
		// The list is created lazily, so callers never get null after a null set.
		if (traffic == null) {
			traffic = new ArrayList<SimConnectTraffic>();
		}
		return traffic;
	}

	/**
	 * @param traffic to set
	 */
	public synchronized void setTraffic(List<SimConnectTraffic> traffic) {
		this.traffic = traffic;
	}

	public ExtConnectBean getExtConnectBean() {
		return extConnectBean;
	}

	public void setExtConnectBean(ExtConnectBean extConnectBean) {
		this.extConnectBean = extConnectBean;
	}
	
	public static String getBeanInfo(ExtConnectBean bean) {
		return null;
	}
}
