/*
 * Fetches one snapshot of the user aircraft state over a connection the caller supplies. run
 * registers twenty-one float variables under definition 1, asks for them once, and dispatches
 * until the reply arrives or ten dispatch calls have passed. The reply handler builds a new
 * SimConnectBean, converting units as it reads. The caller reads getBean afterwards; it is left
 * unchanged, null for a new task, if no reply came.
 */
package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import flightsim.simconnect.SimConnect;
import flightsim.simconnect.SimConnectDataType;
import flightsim.simconnect.SimConnectPeriod;
import flightsim.simconnect.recv.AbstractDispatcher;
import flightsim.simconnect.recv.RecvException;
import flightsim.simconnect.recv.RecvPacket;
import flightsim.simconnect.recv.RecvSimObjectData;

import java.io.IOException;

import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.UnitUtil;

import org.apache.log4j.Logger;

/**
 * SimConnectGetUserDataTask: get user plane data from FSX/P3D SimConnect task
 */
public class SimConnectGetUserDataTask implements Runnable {

    private final static Logger log = Logger.getLogger(SimConnectGetUserDataTask.class);

    private boolean running = true;

    private SimConnect sc;

    private SimConnectBean bean;

    public SimConnectGetUserDataTask(SimConnect sc) {
        this.sc = sc;
    }

    @Override
    public void run() {
        int loops = 0;
        running = initGetUserData(sc);

        // loops++ compares before incrementing, so at most ten callDispatch calls run; an
        // IOException is ignored, while any other exception ends the loop.
        while (running && sc != null && !sc.isClosed() && loops++ < 10) {
            try {
                sc.callDispatch(new AbstractDispatcher() {

                    @Override
                    public void onDispatch(SimConnect simConnect, RecvPacket recv) {
                        onDispatchGetUserDataAction(recv);
                    }
                });
            } catch (IOException e) {
            } catch (Exception e){
                running = false;
            }
        }
    }


    private void onDispatchGetUserDataAction(RecvPacket recv) {
        if (recv instanceof RecvException) {
            RecvException exc = (RecvException)recv;
            // An exception packet is logged as a warning, and the loop goes on until data arrives
            // or the count limit is reached.
            log.warn("Error : " + exc.getException());
        } else if (recv instanceof RecvSimObjectData) {
            RecvSimObjectData data = (RecvSimObjectData)recv;
            // A fresh bean stamped with the current time replaces any earlier one only when data
            // actually arrives.
            bean = new SimConnectBean(System.currentTimeMillis());
            // Each getDataFloat32 call reads the next field in the order registered in
            // initGetUserData, so the two lists must keep the same order and length.
            bean.setUserLat(data.getDataFloat32());
            bean.setUserLon(data.getDataFloat32());
            bean.setUserAlt(data.getDataFloat32());
            bean.setUserIndicatedAlt(data.getDataFloat32());
            // Ground speed arrives in meters per second and is turned into knots; for example,
            // 51.44 m/s is about 100 kt.
            bean.setUserGs((float) UnitUtil.recalculateSpeed(data.getDataFloat32(), "mps", "kt", true));
            // Headings, bank and pitch arrive in radians and are stored in degrees.
            bean.setUserTrueHeading((float) Math.toDegrees(data.getDataFloat32()));
            bean.setUserMagHeading((float) Math.toDegrees(data.getDataFloat32()));
            bean.setUserAltAboveTerrain(data.getDataFloat32());
            // Feet per second times 60 gives feet per minute; for example, 10 ft/s becomes 600.
            bean.setUserVerticalSpeed(data.getDataFloat32() * 60);
            bean.setUserIndicatedSpeed(data.getDataFloat32());
            bean.setUserTas(data.getDataFloat32());
            bean.setUserBank((float) Math.toDegrees(data.getDataFloat32()));
            bean.setUserPitch((float) Math.toDegrees(data.getDataFloat32()));
            bean.setgForce(data.getDataFloat32());
            bean.setWindVelocity(data.getDataFloat32());
            bean.setWindDirection(data.getDataFloat32());
            // The flaps percent is rounded to a whole number; for example, 37.6 becomes 38.
            bean.setFlapsHandle((short)Math.round(data.getDataFloat32()));
            bean.setYokeYPosition(data.getDataFloat32());
            bean.setYokeXPosition(data.getDataFloat32());
            bean.setRudderPeddalsPosition(data.getDataFloat32());
            // Any nonzero SIM ON GROUND value means on ground.
            bean.setOnGround(!NumberUtil.floatEqualsZero(data.getDataFloat32()));

            // Ends the dispatch loop in run once the snapshot is stored.
            running = false;
        }
    }

    private boolean initGetUserData(SimConnect sc) {
        try {
            // Every field is FLOAT32 so the reply can be read with getDataFloat32 alone; the units
            // chosen here decide the conversions done in the handler.
            sc.addToDataDefinition(1, "PLANE LATITUDE", "Degrees", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE LONGITUDE", "Degrees", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE ALTITUDE", "Feet", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "INDICATED ALTITUDE", "Feet", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "GPS GROUND SPEED", "Meters per second", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE HEADING DEGREES TRUE", "Radians", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE HEADING DEGREES MAGNETIC", "Radians", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE ALT ABOVE GROUND", "Feet", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "VERTICAL SPEED", "Feet per second", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "AIRSPEED INDICATED", "Knots", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "AIRSPEED TRUE", "Knots", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE BANK DEGREES", "Radians", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "PLANE PITCH DEGREES", "Radians", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "G FORCE", "GForce", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "AMBIENT WIND VELOCITY", "Knots", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "AMBIENT WIND DIRECTION", "Degrees", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "FLAPS HANDLE PERCENT", "Percent", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "YOKE Y INDICATOR", "Position", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "YOKE X INDICATOR", "Position", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "RUDDER PEDAL INDICATOR", "Position", SimConnectDataType.FLOAT32);
            sc.addToDataDefinition(1, "SIM ON GROUND", "Bool", SimConnectDataType.FLOAT32);

            // Request 1 on definition 1 for object 0, the user aircraft, answered a single time.
            sc.requestDataOnSimObject(1, 1,
                    0,
                    SimConnectPeriod.ONCE);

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

    public SimConnectBean getBean() {
        return bean;
    }

    public void setBean(SimConnectBean bean) {
        this.bean = bean;
    }
}
