/*
 * Runs one X-Plane session on a single thread. It opens an XPlaneConnect connection to the
 * configured address and port while a wait dialog is shown, resets the shared SimConnectUtil
 * state, then reads XPCBean samples while running is set. Each sample with data becomes the
 * current bean and is added to the user track when its position changed, and the map is re-centred
 * and redrawn. A hundred failed or empty reads in a row call disconnect(), which stops the loop;
 * the connection is then closed and an error dialog is shown.
 */
package main.java.guru.vfrflight.gui.task.extconnect.xplane;

import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTask;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTaskSupport;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.bean.XPConnectConfigBean;
import main.java.guru.vfrflight.xpc.XPCBean;
import main.java.guru.vfrflight.xpc.XPCUtil;
import main.java.guru.vfrflight.xpc.XPlaneConnect;

import org.apache.log4j.Logger;

public class XPConnectTask implements ExtConnectTask {

	private static final Logger log = Logger.getLogger(XPConnectTask.class);

	/**
	 * Volatile, so a setRunning(false) from another thread is seen by the read loop.
	 */
	private volatile boolean running = true;
	private SimConnectConfigBean configBean;


	private int failedDataCount = 0;
	private boolean receivedFirstData = true;
	private boolean forcedDisconnect = false;

	private String outputFile;
	private final XPConnectConfigBean connectConfigBean;

	public XPConnectTask(final SimConnectConfigBean configBean, final XPConnectConfigBean connectConfigBean) {
		this.configBean = configBean;
		this.connectConfigBean = connectConfigBean;
	}

	@Override
	public void run() {
		PleaseWaitDialog.getInstance().start();
		log.info("XPConnectTask: START");

		XPlaneConnect xpc = null;

		try {
			 // An IOException is logged and leaves xpc null, which sends control to the disconnect
			 // branch below.
			 xpc = XPCUtil.getConnection(connectConfigBean.getXplaneIp(), connectConfigBean.getXplanePort());
		} catch (final IOException e) {
			log.error(e, e);
		}

		PleaseWaitDialog.getInstance().stop();

		if (xpc != null) {
			SimConnectUtil.getInstance().setExtConnectBean(new XPCBean());

			if (configBean.isSaveUserTrack()) {
				SimConnectUtil.getInstance().clearUserTrack();
				SimConnectUtil.getInstance().setFpsEntries(new LinkedList<>());
			}

			SimConnectUtil.getInstance().setSelectedUserTrackPoint(null);

			if (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()) {
				// The loop checks only running, so it lasts until disconnect() or an outside
				// setRunning(false). A read IOException is logged at debug level and counted as an
				// empty read.
				do {

					XPCBean bean = null;
					try {
						bean = XPCUtil.getData(xpc);
					} catch (final IOException e) {
						log.debug(e, e);
					}

					// A sample counts only if a bean was returned and it reports data.
					if (bean != null && bean.hasData()) {
						failedDataCount = 0;
						SimConnectUtil.getInstance().setExtConnectBean(bean);

						if (SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack() && (SimConnectUtil.getInstance().getUserTrack().size() == 0 || !SimConnectUtil.getInstance().getUserTrack().get(SimConnectUtil.getInstance().getUserTrack().size() - 1).positionEquals(bean))) {
							SimConnectUtil.getInstance().addUserTrack(bean.clone());
						}


						if (SettingsBean.getInstance().isFollowUserPosition() || (receivedFirstData && (configBean.isTraceUserPosition() || configBean.isSaveUserTrack()))) {
							MapFrame.getInstance().centerOnPoint(bean.getGpsPlace(), false);
						}


						MapFrame.getInstance().updateMap();

						receivedFirstData = false;
					} else {
						failedDataCount++;

						// The limit counts reads, not time, since the loop has no sleep; the
						// counter resets on every good sample.
						if (failedDataCount >= 100) {
							log.info("DISCONNECTING [failedDataCount= " + failedDataCount + "]");
							disconnect();
						}
					}
				} while (running);
			}

			log.info("Closing connection");
			// Closed whether the loop ended through disconnect() or an outside stop.
			xpc.close();
		} else {
			disconnect();
			forcedDisconnect = true;
		}

		if (forcedDisconnect) {
			JOptionPane.showMessageDialog(MapFrame.getInstance(),  Messages.getInstance().get("xplane_disconnect_error"),  "", JOptionPane.ERROR_MESSAGE);
		}

		log.info("XPConnectTask: FINISHED");
	}

	/**
	 * Runs the UI panel's disconnect action, clears running to end the read loop, and flags the
	 * error dialog shown at the end of run().
	 */
	private void disconnect() {
		log.error("Couldn't connect to Xplane");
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
		// Only vector display, performance optimisation and position following are reported as
		// supported; wind, TAS, altitude setting and move-here are not.
		return new ExtConnectTaskSupport() {


			@Override
			public boolean isSupportForVector() {
				return true;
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
			public boolean isSupportForSetAltitude() {
				return false;
			}

			@Override
			public boolean isSupportForOptimizeForPerformance() {
				return true;
			}

			@Override
			public boolean isSupportForMoveHere() {
				return false;
			}

			@Override
			public boolean isSupportForFollowPosition() {
				return true;
			}
		};
	}

}
