/*
 * Records the simulator frame rate for as long as the sim stays connected. run subscribes to the
 * per-frame system event and starts a dispatcher thread that calls handleEventFrame. That handler
 * appends a timestamped frame rate to the shared list in SimConnectUtil, while the run thread only
 * sleeps and rechecks whether to stop. The connection is opened when the object is built and
 * closed at the end of run.
 */
package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import flightsim.simconnect.SimConnect;
import flightsim.simconnect.recv.DispatcherTask;
import flightsim.simconnect.recv.EventFrameHandler;
import flightsim.simconnect.recv.RecvEventFrame;

import java.io.IOException;
import java.util.concurrent.locks.LockSupport;

import main.java.guru.vfrflight.bean.FpsEntry;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.util.SimConnectUtil;

import org.apache.log4j.Logger;

/**
 * SimConnectGetFpsTask: measure FPS while FSX/P3D SimConnect is running
 */
public class SimConnectGetFpsTask implements Runnable, EventFrameHandler {

    private final static Logger log = Logger.getLogger(SimConnectGetFpsTask.class);

    public enum ID {
        EVENT_FPS_RECORD
    }

    private boolean running = true;
    private boolean init = false;
    /**
     * Opened at construction, so each instance holds its own connection, independent of other
     * tasks.
     */
    private SimConnect sc = SimConnectUtil.initConnection();
    private SimConnectBean bean;
    private DispatcherTask dt;

    @Override
    public void run() {
        log.debug("SimConnectGetFpsTask: START");

        running = initGetFpsData(sc);

        while (running && sc != null && !sc.isClosed() && SettingsBean.getInstance()
                .isConnectedToSim()) {
            // Waits about 0.7 seconds between checks of the stop conditions; the measuring itself
            // happens on the dispatcher thread.
            LockSupport.parkNanos(705032704);
        }

        // Stops the dispatcher thread before the connection is closed, so it no longer reads frame
        // events from it.
        dt.tryStop();
        SimConnectUtil.closeQuietly(sc);
        if (sc != null) {
            try {
                sc.unsubscribeFromSystemEvent(ID.EVENT_FPS_RECORD);
            } catch (IOException e) {
            }
        }

        log.debug("SimConnectGetFpsTask: FINISHED");
    }

    private boolean initGetFpsData(SimConnect sc) {
        try {
            dt = new DispatcherTask(sc);
            sc.subscribeToSystemEvent(ID.EVENT_FPS_RECORD, "frame");
            dt.addEventFrameHandler(this);
            dt.createThread().start();
            // Set true only after subscription, handler registration and thread start all succeed;
            // run loops only in that case.
            init = true;
        } catch (IOException e) {
            log.error(e, e);
            init = false;
        }

        return init;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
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

    @Override
    public void handleEventFrame(SimConnect sender, RecvEventFrame event) {
        // Runs on the dispatcher thread once per frame event, so the shared list grows by one
        // entry per reported frame.
        FpsEntry entry = new FpsEntry(System.currentTimeMillis(), event.getFrameRate());
        SimConnectUtil.getInstance().getFpsEntries().add(entry);
    }
}
