/*
 * Runs one FSX/P3D session on a single thread. It opens a SimConnect connection while a wait
 * dialog is shown and resets the shared SimConnectUtil state. It starts optional helper threads
 * for FPS sampling, failure simulation and traffic, then polls user aircraft data until stopped.
 * Each good sample is published as the current bean and appended to the user track when its
 * position moved. It can also push sim wind and TAS into the route and cruise-speed field before
 * the map is re-centred and redrawn. Three failed reads in a row, or a failed reconnect, call
 * disconnect(), which ends the loop and later shows an error dialog.
 */
package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import flightsim.simconnect.SimConnect;

import java.util.LinkedList;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTask;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTaskSupport;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.apache.log4j.Logger;

public class SimConnectTask implements ExtConnectTask {

	private static final Logger log = Logger.getLogger(SimConnectTask.class);

	/**
	 * Volatile, so a setRunning(false) made from another thread is seen by the polling loop in
	 * run().
	 */
	private volatile boolean running = true;
	private SimConnectConfigBean configBean;
	private FsxP3DConnectConfigBean connectConfigBean;

	private int failedDataCount = 0;
	/**
	 * Stays true until the first good sample, so the map centres on the aircraft once even when
	 * following is switched off.
	 */
	private boolean receivedFirstData = true;
	/**
	 * Set only by disconnect(); it decides whether run() ends with the error dialog.
	 */
	private boolean forcedDisconnect = false;

	public SimConnectTask(final SimConnectConfigBean configBean, final FsxP3DConnectConfigBean connectConfigBean) {
		this.configBean = configBean;
		this.connectConfigBean = connectConfigBean;
	}

	@Override
	public void run() {

		PleaseWaitDialog.getInstance().start();
		log.debug("SimConnectTask: START");

		SimConnect sc = SimConnectUtil.initConnection(connectConfigBean);

		// The dialog is stopped before the result is checked, so it closes on both the success and
		// the failure branch.
		PleaseWaitDialog.getInstance().stop();

		if (sc != null && !sc.isClosed()) {

			// An empty bean is published before any data arrives, so readers of the current bean
			// see a fresh object for this session.
			SimConnectUtil.getInstance().setExtConnectBean(new SimConnectBean());

			if (configBean.isSaveUserTrack()) {
				SimConnectUtil.getInstance().clearUserTrack();
				// The track and FPS list are reset before the FPS thread is started.
				SimConnectUtil.getInstance().setFpsEntries(new LinkedList<>());

				if (configBean.isGetFps()) {
					new Thread(new SimConnectGetFpsTask()).start();
				}
			}


			SimConnectUtil.getInstance().setSelectedUserTrackPoint(null);

			if (configBean.isEngineFailure()) {
				new Thread(new SimConnectFailureTask(configBean)).start();
			}

			if (configBean.isTraceTraffic()) {
				final Thread t = new Thread(new SimConnectGetTrafficDataTask(configBean, connectConfigBean));
				t.start();
			}

			// Without position tracing or track saving no polling happens, and the connection is
			// closed straight away.
			if (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()) {
				int interval = 0;
				long milis = 0;
				do {
					try {

						// Interval and start time are re-read on each pass, so a changed setting
						// applies from the next sample. With an interval of 0, interval stays 0
						// and no pacing sleep happens.
						if (configBean.getInterval() > 0) {
							interval = configBean.getInterval();
							milis = System.currentTimeMillis();
						}

						final SimConnectBean bean = SimConnectUtil.getUserData(sc);
						if (bean != null) {
							failedDataCount = 0;
							SimConnectUtil.getInstance().setExtConnectBean(bean);

							// A point is appended only when the track is empty or the last point's
							// position differs, so a parked aircraft does not grow the track.
							if (SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack() && (SimConnectUtil.getInstance().getUserTrack().size() == 0 || !SimConnectUtil.getInstance().getUserTrack().get(SimConnectUtil.getInstance().getUserTrack().size() - 1).positionEquals(bean))) {
								SimConnectUtil.getInstance().addUserTrack(bean.clone());
							}

							if (SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim()) {
								// Direction is rounded to whole degrees, and speed is converted
								// from knots to the user's unit and rounded to one decimal. The
								// route and wind panel are updated only when either value differs
								// from the route's current one.
								double windDir = Math.round(bean.getWindDirection());
								double windSpeed = bean.getWindVelocity();
								if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
									windSpeed = UnitUtil.recalculateWindSpeed(windSpeed, "kt", SettingsBean.getInstance().getParamUnitsWindSpeed(), false);
								}

								windSpeed = NumberUtil.roundDouble(windSpeed, 1);

								if (!NumberUtil.doubleEqualsDouble(windSpeed, FlightPlanBean.getInstance().getRoute().getWindSpeed(), 1) || !NumberUtil.doubleEqualsDouble(windDir, FlightPlanBean.getInstance().getRoute().getWindDirection(), 0)) {
									FlightPlanBean.getInstance().getRoute().setWindSpeed(windSpeed);
									FlightPlanBean.getInstance().getRoute().setWindDirection(windDir);

									MapFrame.getInstance().getUIPanel().updateWindData();
								}
							}

							if (SettingsBean.getInstance().getSimConnectConfigBean().isUpdateTasFromSim()) {
								final Float tas = bean.getUserTas();

								if (tas != null) {
									double dTas = tas.doubleValue();

									if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
										dTas = UnitUtil.recalculateWindSpeed(dTas, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
									}

									// TAS arrives in knots and is converted with the same unit
									// converter used for wind, then rounded to a whole number. The
									// field and cruiseSpeedChanged() are touched only when the
									// text changes.
									final String txt = String.valueOf(Math.round(dTas));
									if (!txt.equals(MapFrame.getInstance().getUIPanel().getPerformanceCollapsablePanel().getCruiseSpeedTextField().getText())) {
										MapFrame.getInstance().getUIPanel().getPerformanceCollapsablePanel().getCruiseSpeedTextField().setText(txt);

										MapFrame.getInstance().getUIPanel().cruiseSpeedChanged();
									}
								}
							}

							if (SettingsBean.getInstance().isFollowUserPosition() || (receivedFirstData && (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()))) {
								MapFrame.getInstance().centerOnPoint(bean.getUserLat(), bean.getUserLon(), false);
							}

							MapFrame.getInstance().updateMap();

							receivedFirstData = false;

							// The reduction lasts one pass, because interval is re-read at the
							// start of the next one. For example, 1000 ms below 500 above terrain
							// gives Math.round(1000 / 5.0) = 200 ms.
							if (configBean.isIntervalBoostAtLowAlt()) {
								if (bean.getUserAltAboveTerrain() < 500) {
									interval = (int) Math.round(interval / 5.0);
								}
							}

						} else {
							// Counts consecutive failed reads and is reset to 0 by any good
							// sample.
							failedDataCount++;

							if (failedDataCount >= 3) {
								log.info("DISCONNECTING [failedDataCount= " + failedDataCount + "]");
								disconnect("Connection was lost");
							}

							// Every failed read closes and reopens the connection, this time
							// through initConnection() without the config bean. A null result
							// stops the loop through its sc != null condition.
							SimConnectUtil.closeQuietly(sc);
							sc = SimConnectUtil.initConnection();
							if (sc == null) {
								disconnect("Couldn't reconnect after connection lost");
							}
						}

						// Sleeps only for what is left of the interval, measured from the start of
						// the pass. For example, interval 1000 with a 300 ms pass sleeps 700 ms,
						// and a pass longer than the interval does not sleep.
						if (configBean.getInterval() > 0) {
							final long diff = System.currentTimeMillis() - milis;
							if (diff < interval) {
								Thread.sleep(interval - diff);
							}
						}
					} catch (final InterruptedException e) {
					}
				} while (running && sc != null && !sc.isClosed());
			}

			// Closes the connection however the loop ended.
			SimConnectUtil.closeQuietly(sc);

			// FPS data is merged only when both track saving and FPS sampling were on, and only
			// after the connection is closed.
			if (configBean.isSaveUserTrack() && configBean.isGetFps()) {
				log.debug("STARTING merging FPS data into user track. ("+SimConnectUtil.getInstance().getUserTrack().size()+" / "+SimConnectUtil.getInstance().getFpsEntries().size()+")");
				SimConnectUtil.getInstance().mergeUserTrackWithFpsEntries();
				log.debug("FINISHED merging FPS data into user track");
			}
		} else {
			disconnect("Couldn't initialize SimConnect connetion");
		}

		// The dialog appears only after disconnect() was called; a stop through setRunning(false)
		// ends quietly.
		if (forcedDisconnect) {
			JOptionPane.showMessageDialog(MapFrame.getInstance(),  Messages.getInstance().get("sim_disconnect_error"),  "", JOptionPane.ERROR_MESSAGE);
		}

		log.debug("SimConnectTask: FINISHED");
	}

	/**
	 * Runs the UI panel's disconnect action, then clears running so the polling loop exits, and
	 * flags the forced disconnect for the closing dialog.
	 */
	private void disconnect(final String reason) {
		log.error("Couldn't connect to FSX/P3D. Reason: " + reason);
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

	@Override
	public ExtConnectTaskSupport getSupport() {
		// A new support object is built on each call, and it reports every capability as
		// available.
		return new ExtConnectTaskSupport() {

			@Override
			public boolean isSupportForVector() {
				return true;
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
			public boolean isSupportForSetAltitude() {
				return true;
			}

			@Override
			public boolean isSupportForOptimizeForPerformance() {
				return true;
			}

			@Override
			public boolean isSupportForMoveHere() {
				return true;
			}

			@Override
			public boolean isSupportForFollowPosition() {
				return true;
			}
		};
	}

}
