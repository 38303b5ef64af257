/*
 * Maps a named simulator event to client event 1, transmits it once, then polls the SimConnect
 * dispatch queue until a dispatcher callback arrives or ten calls have been made. run() seeds the
 * running flag from init(), so a failed send skips polling entirely. The anonymous dispatcher sets
 * success and clears running, and callers read the outcome through isSuccess() after the task
 * ends.
 */
package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import flightsim.simconnect.NotificationPriority;
import flightsim.simconnect.SimConnect;
import flightsim.simconnect.recv.AbstractDispatcher;
import flightsim.simconnect.recv.RecvPacket;

import java.io.IOException;

import org.apache.log4j.Logger;

public class SimConnectSendEventTask implements Runnable {

	private static final Logger log = Logger.getLogger(SimConnectSendEventTask.class);

	private boolean running = true;
	private SimConnect sc;
	private String eventId;
	private boolean success = false;

	public SimConnectSendEventTask(final SimConnect sc, final String eventId) {
		this.sc = sc;
		this.eventId = eventId;
	}

	@Override
	public void run() {
		int loops = 0;
		running = init(sc);

		// loops++ < 10 allows passes 0 to 9, so at most ten dispatch calls. An IOException only
		// uses up one pass, while any other exception stops polling at once.
		while (running && sc != null && !sc.isClosed() && loops++ < 10) {
			try {
				sc.callDispatch(new AbstractDispatcher() {
					@Override
					public void onDispatch(final SimConnect simConnect, final RecvPacket recv) {
						success = true;
						running = false;
					}
				});
			} catch (final IOException e1) {
			} catch (final Exception e1) {
				running = false;
			}
		}
	}

	private boolean init(final SimConnect sc) {
		try {

			// The client event id 1 must match the id transmitted on the next call, so both
			// numbers change together.
			sc.mapClientEventToSimEvent(1, eventId);
			// flag 16: the group id is treated as a priority
			sc.transmitClientEvent(0, 1, 0, NotificationPriority.HIGHEST.ordinal(), 16);

			return true;
		} catch (final IOException e) {
			log.error(e, e);
			return false;
		} catch (final Exception e1) {
		}
		return false;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(final boolean running) {
		this.running = running;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

}
