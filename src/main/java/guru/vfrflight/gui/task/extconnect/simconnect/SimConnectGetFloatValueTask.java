/*
 * Reads one float simulation variable of the user aircraft, with the name and unit given by the
 * caller, over a connection the caller supplies and keeps open. run registers the variable,
 * requests it once, then dispatches until the reply arrives or ten dispatch calls have passed. The
 * caller reads getResult afterwards; it stays null if no reply came.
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

import org.apache.log4j.Logger;

/**
 * SimConnectGetFloatValueTask: get float value from FSX/P3D defined by name, metric for SimConnect task
 */
public class SimConnectGetFloatValueTask implements Runnable {

    private final static Logger log = Logger.getLogger(SimConnectGetFloatValueTask.class);

    private boolean running = true;

    private SimConnect sc;

    private SimConnectBean bean;
    private String variableName;
    private String variableUnit;

    private Float result = null;

    public SimConnectGetFloatValueTask(SimConnect sc, String variableName, String variableUnit) {
        this.sc = sc;
        this.variableName = variableName;
        this.variableUnit = variableUnit;
    }

    @Override
    public void run() {
        int loops = 0;
        running = init(sc);

        // loops++ compares before incrementing, so at most ten callDispatch calls run; an
        // IOException is ignored and the loop continues, while any other exception ends it.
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
            // An exception packet is only logged; the loop keeps dispatching until data arrives or
            // the count runs out.
            log.error("Error : " + exc.getException());
        } else if (recv instanceof RecvSimObjectData) {
            RecvSimObjectData data = (RecvSimObjectData)recv;
            // Only one float is read, matching the single field registered under definition 1 in
            // init.
            result = data.getDataFloat32();
            // Clearing running makes the loop in run stop after this dispatch.
            running = false;

        }
    }

    private boolean init(SimConnect sc) {
        try {
            // Definition id 1 holds just this variable as FLOAT32, so the reply carries exactly
            // one float.
            sc.addToDataDefinition(1, variableName, variableUnit, SimConnectDataType.FLOAT32);

            // Request 1 on definition 1 for object 0, the user aircraft, answered a single time
            // rather than periodically.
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

    public Float getResult() {
        return result;
    }

    public void setResult(Float result) {
        this.result = result;
    }
}
