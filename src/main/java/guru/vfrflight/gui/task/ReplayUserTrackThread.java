package main.java.guru.vfrflight.gui.task;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.gui.flightplan.UserTrackAnalyzerDialog;
import main.java.guru.vfrflight.util.SimConnectUtil;

import org.apache.log4j.Logger;

/**
 * Replays the user track in the analyzer: moves the slider from its current position to the end,
 * one sample at a time, waiting the recorded time between samples divided by the replay speed.
 */
public class ReplayUserTrackThread extends Thread {

	private static final Logger log = Logger.getLogger(ReplayUserTrackThread.class);

	/** Wait between samples that have no timestamps, in ms */
	private static final long DEFAULT_STEP_MILLIS = 1000;

	private final UserTrackAnalyzerDialog dialog;

	private final float speed;

	private volatile boolean running = true;

	public ReplayUserTrackThread(UserTrackAnalyzerDialog dialog, float speed) {
		this.dialog = dialog;
		this.speed = speed;
		setDaemon(true);
	}

	@Override
	public void run() {
		final JSlider slider = dialog.getSlider();
		List<ExtConnectBean> track = SimConnectUtil.getInstance().getUserTrack();

		int index = slider.getValue();

		while (running && index < slider.getMaximum() && index + 1 < track.size()) {
			Long t1 = track.get(index).getTimestamp();
			Long t2 = track.get(index + 1).getTimestamp();
			long wait = (t1 != null && t2 != null && t2 >= t1) ? t2 - t1 : DEFAULT_STEP_MILLIS;
			try {
				Thread.sleep(Math.round(wait / (double) speed));
			} catch (InterruptedException e) {
				log.debug(e);
				break;
			}
			if (!running) {
				break;
			}
			index++;
			final int value = index;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					slider.setValue(value);
				}
			});
		}

		// At the end of the track the replay stops itself, so Play starts it again.
		if (running) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (dialog.getReplayThread() == ReplayUserTrackThread.this) {
						dialog.stopAction();
					}
				}
			});
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
