/*
 * Periodically may trigger engine failures on the user aircraft by sending throttle-cut and/or
 * mixture-lean events to the simulator. Every six seconds, if the aircraft moves at 20 or more
 * ground speed, it draws a random number, and a zero counts as a hit. The constructor opens its
 * own connection and takes the odds from a table indexed by the configured probability level; run
 * uses that connection and closes it at the end. The loop ends when an event send fails,
 * setRunning(false) is called, the connection closes, or the settings report the sim disconnected.
 */
package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import flightsim.simconnect.SimConnect;

import java.util.Random;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.util.SimConnectUtil;

import org.apache.log4j.Logger;

/**
 * SimConnectFailureTask: send failures to sim request task
 */
public class SimConnectFailureTask implements Runnable {

    private final static Logger log = Logger.getLogger(SimConnectFailureTask.class);

    private boolean running = true;
    private Random randomGenerator;
    private SimConnectConfigBean configBean;
    private int probability = 0;
    private SimConnect sc;

    public SimConnectFailureTask(SimConnectConfigBean configBean) {
        this.configBean = configBean;
        this.sc = SimConnectUtil.initConnection();

        this.randomGenerator = new Random();
        // A hit comes with chance 1/probability per check; for example, 1000 gives 1 in 1000 every
        // six seconds above 500 ft.
        this.probability = Constants.ENGINE_FAILURES_PROBABILITIES[configBean.getProbability()];
    }

    @Override
    public void run() {
        log.debug("SimConnectFailureTask: STARTED");
        // If the connection did not open or engine failures are off, nothing runs; an opened
        // connection is still closed.
        if (sc != null && !sc.isClosed() && configBean.isEngineFailure()){
            do {
                try {
                    // Sleeping first means the first check comes six seconds after start; an
                    // interrupt is swallowed below, so it only shortens this wait.
                    Thread.sleep(6000);
                    SimConnectBean bean = null;
                    // With position tracing or track saving on, the bean held by SimConnectUtil is
                    // read instead of sending a new request on this connection.
                    if (!configBean.isTraceUserPosition() && !configBean.isSaveUserTrack()) {
                        bean = SimConnectUtil.getUserData(sc);
                    } else {
                        bean = (SimConnectBean) SimConnectUtil.getInstance().getExtConnectBean();
                    }
                    // No failure is drawn while the bean is missing or ground speed is under 20,
                    // so a parked or taxiing-slowly aircraft is never hit.
                    if (bean != null && bean.getUserGs() >= 20) {
                        int ran;
                        // nextInt needs a positive bound, so the low-altitude branch requires a
                        // probability of at least 5; 1000 becomes 200 here.
                        if (bean.getUserAltAboveTerrain() <= 500) {
                            // Below 500 ft a failure is five times more likely
                             ran = randomGenerator.nextInt(probability/5);
                        } else {
                             ran = randomGenerator.nextInt(probability);
                        }
                        // Both events can be sent on the same hit, and a failed send on either one
                        // stops the loop after this pass.
                        if (ran == 0) {
                            if (configBean.isThrottleCutOff()) {
                                if(!SimConnectUtil.sendEvent(sc, "THROTTLE_CUT")) {
                                    log.debug("Couldn't connect to FSX/P3D. Finishing.");
                                    running = false;
                                }
                            }
                            if (configBean.isMixtureLean()) {
                                if(!SimConnectUtil.sendEvent(sc, "MIXTURE_LEAN")) {
                                    log.debug("Couldn't connect to FSX/P3D. Finishing.");
                                    running = false;
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                }

            } while (running && sc != null && !sc.isClosed() && SettingsBean.getInstance()
                    .isConnectedToSim());
        }
        // Reached on every path, including when engine failures are off, so the connection opened
        // in the constructor is released.
        SimConnectUtil.closeQuietly(sc);

        log.debug("SimConnectFailureTask: FINISHED");
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public SimConnectConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(SimConnectConfigBean configBean) {
        this.configBean = configBean;
    }

}
