/*
 * Listens for UDP datagrams from Flightgear on the configured port and turns each one into a
 * FlightgearConnectBean. For each parsed message it publishes the bean to SimConnectUtil and
 * appends a copy to the user track when the position changed. It may also push simulator wind and
 * true airspeed into the route and the performance panel, then recenters the map when following
 * and redraws it. The loop ends after setRunning(false) or on an exception, including 15 seconds
 * without data; both paths notify the UI through disconnect and close the socket.
 */
package main.java.guru.vfrflight.gui.task.extconnect.flightgear;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTask;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTaskSupport;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.FlightGearConnectConfigBean;

import org.apache.log4j.Logger;

public class FlightgearConnectTask implements ExtConnectTask {

    private static final Logger log = Logger.getLogger(FlightgearConnectTask.class);

    /**
     * Receive buffer size in bytes; a longer datagram is cut to its first 1024 bytes before
     * parsing.
     */
    private static final int PACKETSIZE = 1024;

    /**
     * Volatile so a setRunning(false) from another thread is seen by the loop. The flag is checked
     * only after receive returns, so a stop takes effect with the next datagram or the 15-second
     * timeout.
     */
    private volatile boolean running;

    /**
     * Stays true until the first parsed bean; that bean recenters the map once even when following
     * is off.
     */
    private boolean receivedFirstData = true;

    private final SimConnectConfigBean configBean;

    private final FlightGearConnectConfigBean fgConfigBean;

    public FlightgearConnectTask(SimConnectConfigBean configBean, FlightGearConnectConfigBean fgConfigBean) {
        this.configBean = configBean;
        this.fgConfigBean = fgConfigBean;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        log.info("FlightgearConnectTask: START");
        running = true;

        // With neither position tracing nor track saving enabled, no socket is opened and run
        // returns at once.
        if (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()) {
            DatagramSocket socket = null;
            try {
                // Opening up the listener
                socket = new DatagramSocket(this.fgConfigBean.getPort());
                // Listen max for 15 sec for new data
                socket.setSoTimeout(15 * 1000);
                // Allocating memory for reading
                DatagramPacket packet = new DatagramPacket(new byte[PACKETSIZE], PACKETSIZE);

                do {
                    // Receiving the next message
                    socket.receive(packet);
                    // Parsing the message
                    FlightgearConnectBean bean = FlightgearConnectUtil.parseBean(new String(packet.getData(), 0, packet.getLength()));
                    // A message that parseBean cannot read gives null and is skipped while the
                    // loop keeps listening.
                    if (bean != null) {
                        SimConnectUtil.getInstance().setExtConnectBean(bean);
                        if (SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack()) {
                            // A copy is stored only when the track is empty or the last stored
                            // point's position differs, so a stationary aircraft adds no repeated
                            // points.
                            if (SimConnectUtil.getInstance().getUserTrack().size() == 0
                                    || SimConnectUtil
                                            .getInstance().getUserTrack()
                                            .get(SimConnectUtil.getInstance().getUserTrack().size() - 1)
                                            .positionEquals(bean) == false) {
                                SimConnectUtil.getInstance().addUserTrack(bean.clone());
                            }
                        }
                        if (SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim()
                                && bean.getWindDirection() != null && bean.getWindVelocity() != null) {
                            // Wind arrives in knots. Direction is rounded to whole degrees, and
                            // speed is converted to the display unit and then rounded to one
                            // decimal. Example in kt: 12.34 becomes 12.3, and if the route already
                            // holds 12.3 at the same direction, nothing is written and the panel
                            // is not refreshed.
                            double windDir = Math.round(bean.getWindDirection());
                            double windSpeed = bean.getWindVelocity();
                            if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
                                windSpeed = UnitUtil.recalculateWindSpeed(windSpeed, "kt",
                                        SettingsBean.getInstance().getParamUnitsWindSpeed(), false);
                            }
                            windSpeed = NumberUtil.roundDouble(windSpeed, 1);
                            if (!NumberUtil.doubleEqualsDouble(windSpeed,
                                    FlightPlanBean.getInstance().getRoute().getWindSpeed(), 1)
                                    || !NumberUtil.doubleEqualsDouble(windDir,
                                            FlightPlanBean.getInstance().getRoute().getWindDirection(), 0)) {
                                FlightPlanBean.getInstance().getRoute().setWindSpeed(windSpeed);
                                FlightPlanBean.getInstance().getRoute().setWindDirection(windDir);
                                // update UI
                                MapFrame.getInstance().getUIPanel().updateWindData();
                            }
                        }
                        if (SettingsBean.getInstance().getSimConnectConfigBean().isUpdateTasFromSim()) {
                            Float tas = bean.getUserTas();
                            if (tas != null) {
                                // TAS is taken as knots, converted to the speed display unit and
                                // rounded to a whole number, so 105.6 gives "106". The text field
                                // and cruiseSpeedChanged are touched only when that text differs
                                // from what the field shows.
                                double dTas = tas;
                                if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                                    dTas = UnitUtil.recalculateWindSpeed(dTas, "kt",
                                            SettingsBean.getInstance().getParamUnitsSpeed(), false);
                                }
                                String txt = String.valueOf(Math.round(dTas));
                                if (!txt.equals(MapFrame.getInstance().getUIPanel()
                                        .getPerformanceCollapsablePanel().getCruiseSpeedTextField().getText())) {
                                    // update UI
                                    MapFrame.getInstance().getUIPanel()
                                            .getPerformanceCollapsablePanel().getCruiseSpeedTextField()
                                            .setText(txt);
                                    MapFrame.getInstance().getUIPanel().cruiseSpeedChanged();
                                }
                            }
                        }
                        // location
                        if (SettingsBean.getInstance().isFollowUserPosition() || (receivedFirstData == true
                                && (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()))) {
                            MapFrame.getInstance().centerOnPoint(bean.getUserLat(), bean.getUserLon(), false);
                        }
                        // Redraws after every parsed bean, even when nothing above changed.
                        MapFrame.getInstance().updateMap();
                        receivedFirstData = false;
                    }
                } while (running);
                // Reached only when running was cleared, so no error dialog is shown.
                disconnect("Task stopped.", false);
            } catch (Exception ex) {
                log.error(ex, ex);
                disconnect("exception: " + ex.getMessage(), true);
            } finally {
                // Closed on every exit path, which frees the port for the next task.
                if (socket != null) {
                    socket.close();
                }
            }
        }

        log.info("FlightgearConnectTask: FINISHED");
    }

    /**
     * Always triggers the UI's disconnect action; the error dialog is added only for failures.
     */
    private void disconnect(String reason, boolean error) {
        log.error("Finishing flightgear listener. Reason: " + reason);
        // call action on UI
        MapFrame.getInstance().getUIPanel().doDisconnectAction();
        if (error) {
            JOptionPane.showMessageDialog(MapFrame.getInstance(),
                    Messages.getInstance().get("sim_disconnect_error"), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public ExtConnectTaskSupport getSupport() {
        // A new descriptor is built on each call. Flightgear offers vector, follow position, wind
        // and TAS updates, so isSupportForUpdateFromSim is true; it does not offer move-here, set
        // altitude or performance optimization.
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
                return true;
            }

            @Override
            public boolean isSupportForUpdateTas() {
                return true;
            }

            @Override
            public boolean isSupportForOptimizeForPerformance() {
                return false;
            }

        };
    }
}
