/*
 * Reads positions from an NMEA source, either a live GPS device or a recorded log file chosen by
 * the config bean, and feeds them to the shared SimConnectUtil state and the map window. run opens
 * the reader behind a wait dialog, then, if position tracing or track saving is on, polls it until
 * the task is stopped or the reader ends. Each accepted fix replaces the current position, may
 * extend the saved track, and redraws the map. Ten rejected reads in a row disconnect the UI, stop
 * the loop and show an error dialog once run finishes.
 */
package main.java.guru.vfrflight.gui.task.extconnect.nmea;

import java.util.LinkedList;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTask;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTaskSupport;
import main.java.guru.vfrflight.nmea.NmeaReader;
import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.nmea.util.NmeaReaderFactory;
import main.java.guru.vfrflight.util.SimConnectUtil;

import org.apache.log4j.Logger;

public class GpsConnectTask implements ExtConnectTask {

    private static final Logger log = Logger.getLogger(GpsConnectTask.class);

    /**
     * Volatile because setRunning may be called from another thread to end the polling loop.
     */
    private volatile boolean running = true;

    private SimConnectConfigBean configBean;

    /**
     * Counts consecutive rejected reads; any accepted fix resets it to zero.
     */
    private int failedDataCount = 0;

    /**
     * Starts true so the first accepted fix centres the map even when following the user position
     * is off.
     */
    private boolean receivedFirstData = true;

    /**
     * Set by disconnect or a failed connect; decides whether run ends with an error dialog.
     */
    private boolean forcedDisconnect = false;

    /**
     * Used only when connecting to a real GPS device, and read once at the start of run, so it
     * must be set before the task runs.
     */
    private String outputFile;

    public GpsConnectTask(final SimConnectConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * Runs the whole session on the calling thread: connect, optionally poll, stop the reader,
     * then report a forced disconnect.
     */
    @Override
    public void run() {
        PleaseWaitDialog.getInstance().start();
        log.info("GpsConnectTask: START");
        NmeaReader reader = null;


        if (configBean.isNmeaLogInsteadOfGps()) {
            log.info("Reading NMEA log file " + configBean.getNmeaLogFile());
            reader = NmeaReaderFactory.initNmeaLogConnection(configBean.getNmeaLogFile());
        } else {
            log.info("Connecting to real GPS device");
            reader = NmeaReaderFactory.initGpsConnection(15000L, outputFile);
        }

        PleaseWaitDialog.getInstance().stop();
        // A null or not-running reader takes the else branch, which disconnects and shows the
        // error dialog.
        if (reader != null && reader.isRunning()) {
            // An empty GpMessage replaces any position left from an earlier session before new
            // fixes arrive.
            SimConnectUtil.getInstance().setExtConnectBean(new GpMessage());
            if (configBean.isSaveUserTrack()) {
                SimConnectUtil.getInstance().clearUserTrack();
                SimConnectUtil.getInstance().setFpsEntries(new LinkedList<>());
            }
            SimConnectUtil.getInstance().setSelectedUserTrackPoint(null);

            // With neither tracing nor saving enabled, no data is read and the reader is stopped
            // straight away.
            if (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()) {
                int interval = 0;
                long milis = 0;
                // The do-while reads at least once; an interrupt during the sleep is swallowed, so
                // only running, or the reader stopping or disconnecting, ends the loop.
                do {
                    try {
                        // The start time is taken only when pacing is on; interval 0 polls back to
                        // back.
                        if (configBean.getInterval() > 0) {
                            interval = configBean.getInterval();
                            milis = System.currentTimeMillis();
                        }
                        ExtConnectBean bean = reader.getData();
                        // A fix is accepted only if it is valid and has no timestamp or one at
                        // most 5000 ms old; a 6000 ms old fix counts as a failure. The casts
                        // require the reader to return GpMessage objects.
                        if (bean != null && bean.hasData() && ((GpMessage) bean).isValid() &&
                                (((GpMessage) bean).getLastMessageTimestamp() == null ||
                                        System.currentTimeMillis() - ((GpMessage) bean).getLastMessageTimestamp() <= 5000L)) {
                            failedDataCount = 0;
                            SimConnectUtil.getInstance().setExtConnectBean(bean);
                            // A point is appended only when the position differs from the last
                            // stored one, so a stationary receiver does not grow the track; the
                            // clone keeps later updates from changing stored points.
                            if (SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack() && (SimConnectUtil.getInstance().getUserTrack().size() == 0 ||
                                    !SimConnectUtil.getInstance().getUserTrack().get(SimConnectUtil.getInstance().getUserTrack().size() - 1).positionEquals(bean))) {
                                SimConnectUtil.getInstance().addUserTrack(bean.clone());
                            }
                            if (SettingsBean.getInstance().isFollowUserPosition() || (receivedFirstData && (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()))) {
                                MapFrame.getInstance().centerOnPoint(bean.getGpsPlace(), false);
                            }
                            MapFrame.getInstance().updateMap();
                            receivedFirstData = false;
                        } else {
                            // After ten consecutive rejections, for example ten stale fixes, the
                            // reader is stopped and the UI disconnected, which also ends the loop.
                            ++failedDataCount;
                            if (failedDataCount >= 10) {
                                log.info("DISCONNECTING [failedDataCount= " + failedDataCount + "]");
                                if (reader != null) {
                                    reader.setRunning(false);
                                }
                                disconnect();
                            }
                        }
                        // Sleeps the remainder of the interval: with interval 1000 and a 300 ms
                        // iteration it sleeps 700 ms, while a 1200 ms iteration does not sleep.
                        if (configBean.getInterval() > 0) {
                            long diff = System.currentTimeMillis() - milis;
                            if (diff < interval) {
                                Thread.sleep(interval - diff);
                            }
                        }
                    } catch (InterruptedException e) {}
                } while (running && reader != null && reader.isRunning() && reader.isConnected());
            }

            // Stops the reader on every exit path from the connected branch, including when no
            // polling loop ran.
            if (reader != null) {
                reader.setRunning(false);
            }
        } else {
            disconnect();
            forcedDisconnect = true;
        }

        // Key "gps_disconnect_error" is filled with "nmea_log" or "gps" according to the source
        // that was used.
        if (forcedDisconnect) {
            JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("gps_disconnect_error",
                    configBean.isNmeaLogInsteadOfGps() ? "nmea_log" : "gps"), "", JOptionPane.ERROR_MESSAGE);
        }
        log.info("SimConnectTask: FINISHED");
    }

    /**
     * Drives the UI disconnect action, ends the polling loop and marks the session for the error
     * dialog.
     */
    private void disconnect() {
        log.error("Couldn't connect to FSX/P3D. Using LOG file? " + configBean.isNmeaLogInsteadOfGps());
        MapFrame.getInstance().getUIPanel().doDisconnectAction();
        running = false;
        forcedDisconnect = true;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setRunning(final boolean running) {
        this.running = running;
    }

    public SimConnectConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(final SimConnectConfigBean configBean) {
        this.configBean = configBean;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(final String outputFile) {
        this.outputFile = outputFile;
    }

    @Override
    public ExtConnectTaskSupport getSupport() {
        // Builds a new object on each call; it reports vector, follow-position and
        // performance-optimisation support, and none for move-here, altitude, wind or TAS updates.
        return new ExtConnectTaskSupport() {
            @Override
            public boolean isSupportForMoveHere() {
                return false;
            }

            @Override
            public boolean isSupportForVector() {
                return true;
            }

            @Override
            public boolean isSupportForFollowPosition() {
                return true;
            }

            @Override
            public boolean isSupportForSetAltitude() {
                return false;
            }

            @Override
            public boolean isSupportForUpdateWind() {
                return false;
            }

            @Override
            public boolean isSupportForUpdateTas() {
                return false;
            }

            @Override
            public boolean isSupportForOptimizeForPerformance() {
                return true;
            }
        };
    }

}
