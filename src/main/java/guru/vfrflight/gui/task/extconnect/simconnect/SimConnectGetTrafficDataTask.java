/*
 * Keeps the shared list of other aircraft near the user up to date. run registers a data
 * definition, subscribes to the one-second system event and starts a dispatcher thread. On each
 * tick handleEvent requests all aircraft within the radius, and handleSimObjectType receives them
 * one entry at a time, filtering them into trafficList. On the last entry a copy of the list is
 * published to SimConnectUtil and the map may be redrawn. run polls every half second until
 * stopped or disconnected, then closes the connection, stops the dispatcher and clears the shown
 * traffic.
 */
package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import flightsim.simconnect.SimConnect;
import flightsim.simconnect.SimConnectDataType;
import flightsim.simconnect.SimObjectType;
import flightsim.simconnect.data.LatLonAlt;
import flightsim.simconnect.recv.DispatcherTask;
import flightsim.simconnect.recv.EventHandler;
import flightsim.simconnect.recv.RecvEvent;
import flightsim.simconnect.recv.RecvSimObjectDataByType;
import flightsim.simconnect.recv.SimObjectDataTypeHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.SimConnectTraffic;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.apache.log4j.Logger;

/**
 * SimConnectGetTrafficDataTask: get traffic around user plane from FSX/P3D SimConnect task
 */
public class SimConnectGetTrafficDataTask implements Runnable, EventHandler, SimObjectDataTypeHandler {

    private final static Logger log = Logger.getLogger(SimConnectGetTrafficDataTask.class);
    /**
     * Fallback search radius in meters when no traffic radius is configured; 2000000 m is 2000 km.
     */
    private final int MAX_RADIUS = 2000000;
    /**
     * Ids 10, 11 and 12 tie the data definition, the data request and the timer event together
     * across init and both handlers.
     */
    private final int dataDefID = 10;
    private final int requestID = 11;
    private final int oneSecEventID = 12;
    private boolean running = true;
    private SimConnect sc;
    private SimConnectConfigBean configBean;
    private Thread dispatcherThread;

    private List<SimConnectTraffic> trafficList;

    public SimConnectGetTrafficDataTask(SimConnectConfigBean configBean, FsxP3DConnectConfigBean connectConfigBean) {
        this.configBean = configBean;
        this.sc = SimConnectUtil.initConnection(connectConfigBean);
    }

    @Override
    public void handleEvent(SimConnect sender, RecvEvent e) {
        if (e.getEventID() == oneSecEventID) {
            try {
                // The radius is sent in meters, the same unit handleSimObjectType uses when it
                // compares distances.
                sender.requestDataOnSimObjectType(requestID, dataDefID,
                        configBean.getTrafficRadius() == null ? MAX_RADIUS : configBean.getTrafficRadius().intValue(), SimObjectType.AIRCRAFT);
            } catch (IOException ignored) {}
        }
    }

    @Override
    public void handleSimObjectType(SimConnect sender, RecvSimObjectDataByType e) {
        LatLonAlt position = e.getLatLonAlt();
        // Strings come back in definition order, so these four reads give ATC TYPE plus ATC MODEL
        // for name and ATC AIRLINE plus ATC FLIGHT NUMBER for secondName; reordering the reads or
        // the definitions mixes up the fields.
        String name = (StringUtil.nullToEmpty(e.getDataString32()) + " " + StringUtil.nullToEmpty(e.getDataString32())).trim();
        String secondName = (StringUtil.nullToEmpty(e.getDataString32()) + " " + StringUtil.nullToEmpty(e.getDataString32())).trim();
        String fromAirport = e.getDataString32();
        String toAirport = e.getDataString32();
        // Route joins the airports with a dash: from A and to B gives A-B, only B gives -B, only A
        // gives A, and neither leaves null.
        String route = null;
        if (!StringUtil.isEmpty(fromAirport)) {
            route = fromAirport;
        }
        if (!StringUtil.isEmpty(toAirport)) {
            route = StringUtil.nullToEmpty(route) + "-" + toAirport;
        }
        double gs = e.getDataFloat32();
        // Heading arrives in radians, as registered in init, and is kept in degrees.
        double trueHeading = Math.toDegrees(e.getDataFloat32());
        // SIM ON GROUND is read as a float; any nonzero value counts as on ground.
        boolean onGround = !NumberUtil.floatEqualsZero(e.getDataFloat32());
        double vs = e.getDataFloat32();

        double radius = configBean.getTrafficRadius() == null ? MAX_RADIUS : configBean.getTrafficRadius().intValue();

        // the first entry only starts a new list and is not added to it
        if (e.getEntryNumber() ==  1) {
            // Capacity is the number of remaining entries in this batch.
            trafficList = new ArrayList<SimConnectTraffic>(e.getOutOf() - 1);
        } else {
            SimConnectBean bean = null;
            // User data is fetched fresh on this connection unless tracing or track saving keeps
            // the shared bean current.
            if (!configBean.isTraceUserPosition() && !configBean.isSaveUserTrack()) {
                bean = SimConnectUtil.getUserData(sc);
            } else {
                bean = (SimConnectBean) SimConnectUtil.getInstance().getExtConnectBean();
            }
            // With this option set, ground traffic is dropped only while the user is airborne; a
            // user on the ground still sees it.
            if (configBean.isTrafficShowOnlyInAir() && onGround && !bean.isOnGround()) {
                // skip adding to traffic list -> traffic not visible in panel
            } else {
                // The GpsUtil distance is converted from nm to meters so it can be compared with
                // the radius in meters.
                double distInMeters = UnitUtil.recalculateDistance(GpsUtil.getDistance(bean.getGpsPlace(),
                        new GpsPlace(position.latitude, position.longitude)), "nm", "m", false);
                if (distInMeters <= radius) {
                    SimConnectTraffic traffic = new SimConnectTraffic(name, secondName, route,
                            position.latitude, position.longitude, UnitUtil.recalculateAltitude(
                            position.altitude, "m", "ft", false), gs, trueHeading, vs, onGround);
                    // The altitude difference counts only when both aircraft are airborne; for
                    // example, user 5500 ft and traffic 4000 ft give 1500. Otherwise it is 0 and
                    // always passes the 2000 ft filter.
                    if (!onGround && !bean.isOnGround()) {
                        traffic.setAltDiffFt(Math.abs(bean.getUserAlt() - traffic.getAlt()));
                    } else {
                        traffic.setAltDiffFt(0.0);
                    }
                    if (!configBean.isTrafficShowOnlyIn2kAltitudeRange() || traffic.getAltDiffFt() <= 2000) {
                        // Projected distance is ground speed divided by 3600 and times 30, so 120
                        // gives 1.0; it is projected along the true heading.
                        double distIn10Sec = (traffic.getGs() / 3600.0) * 30.0;
                        GpsPlace nextPos = GpsUtil.getPointPositionByDistanceAndBearing(traffic.getPos().gpsPlace(),
                                traffic.getTrueHeading(), distIn10Sec);
                        traffic.setNextPositionIn10Sec(nextPos.geoPosition());
                        trafficList.add(traffic);
                    }
                }
            }
        }
        // On the last entry a copy is published, so readers never hold the list that the next
        // batch's entries are added to.
        if (e.getEntryNumber() ==  e.getOutOf()) {
            SimConnectUtil.getInstance().setTraffic(new ArrayList<SimConnectTraffic> (trafficList));
            if (!configBean.isTraceUserPosition() && !configBean.isSaveUserTrack()) {
                // The map is redrawn here only when neither tracing nor track saving is on.
                MapFrame.getInstance().updateMap();
            }
        }
    }

    @Override
    public void run() {
        log.info("SimConnectGetTrafficDataTask: START");

        running = initGetTrafficData(sc);

        // The dispatcher thread delivers both the timer events and the traffic batches to this
        // object's handlers.
        DispatcherTask dt = new DispatcherTask(sc);
        dt.addEventHandler(this);
        dt.addSimObjectDataTypeHandler(this);
        dispatcherThread = new Thread(dt);
        dispatcherThread.start();

        // With traffic tracing off or no open connection, the wait loop is skipped and the
        // connection is closed at once.
        if (sc != null && !sc.isClosed() && configBean.isTraceTraffic()) {
            do {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                }
                // Checked after every half-second sleep; any stop condition closes the connection
                // before leaving the loop.
                if (!running || sc == null || sc.isClosed() || !SettingsBean.getInstance()
                        .isConnectedToSim()) {
                    SimConnectUtil.closeQuietly(sc);
                    break;
                }
            } while (true);

        } else {
            SimConnectUtil.closeQuietly(sc);
        }
        dt.tryStop();
        dispatcherThread = null;

        // Clearing the shared list and redrawing removes stale traffic from the map once the task
        // ends.
        SimConnectUtil.getInstance().getTraffic().clear();
        MapFrame.getInstance().updateMap();
        log.info("SimConnectGetTrafficDataTask: FINISHED");
    }

    private boolean initGetTrafficData(SimConnect sc) {
        try {
            sc.addToDataDefinition(dataDefID, "STRUCT LATLONALT", null, SimConnectDataType.LATLONALT);
            sc.addToDataDefinition(dataDefID, "ATC TYPE", null, SimConnectDataType.STRING32);
            sc.addToDataDefinition(dataDefID, "ATC MODEL", null, SimConnectDataType.STRING32);
            sc.addToDataDefinition(dataDefID, "ATC AIRLINE", null, SimConnectDataType.STRING32);
            sc.addToDataDefinition(dataDefID, "ATC FLIGHT NUMBER", null, SimConnectDataType.STRING32);

            sc.addToDataDefinition(dataDefID, "AI TRAFFIC FROMAIRPORT", null, SimConnectDataType.STRING32);
            sc.addToDataDefinition(dataDefID, "AI TRAFFIC TOAIRPORT", null, SimConnectDataType.STRING32);

            sc.addToDataDefinition(dataDefID, "GROUND VELOCITY", "Knots", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(dataDefID, "PLANE HEADING DEGREES TRUE", "Radians", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(dataDefID, "SIM ON GROUND", "Bool", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(dataDefID, "VERTICAL SPEED", "Feet per second", SimConnectDataType.FLOAT32);

            sc.subscribeToSystemEvent(oneSecEventID, "1sec");
            return true;
        } catch (IOException e) {
            log.error(e, e);
            return false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

}
