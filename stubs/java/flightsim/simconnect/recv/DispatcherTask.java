package flightsim.simconnect.recv;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import flightsim.simconnect.SimConnect;

/**
 * Stand-in for the SimConnect client library: dispatches the packets of one connection to the
 * added handlers until {@link #tryStop()} or until the connection closes.
 */
public class DispatcherTask extends AbstractDispatcher implements Runnable {

	private final SimConnect simConnect;
	private final List<EventHandler> eventHandlers = new CopyOnWriteArrayList<EventHandler>();
	private final List<EventFrameHandler> eventFrameHandlers = new CopyOnWriteArrayList<EventFrameHandler>();
	private final List<SimObjectDataTypeHandler> dataTypeHandlers = new CopyOnWriteArrayList<SimObjectDataTypeHandler>();
	private volatile boolean stopped = false;

	public DispatcherTask(SimConnect simConnect) {
		this.simConnect = simConnect;
	}

	public void addEventHandler(EventHandler handler) {
		eventHandlers.add(handler);
	}

	public void addEventFrameHandler(EventFrameHandler handler) {
		eventFrameHandlers.add(handler);
	}

	public void addSimObjectDataTypeHandler(SimObjectDataTypeHandler handler) {
		dataTypeHandlers.add(handler);
	}

	public Thread createThread() {
		Thread t = new Thread(this, "SimConnect dispatcher");
		t.setDaemon(true);
		return t;
	}

	public void tryStop() {
		stopped = true;
	}

	@Override
	public void run() {
		while (!stopped && simConnect != null && !simConnect.isClosed()) {
			try {
				simConnect.callDispatch(this);
			} catch (IOException e) {
				// nothing received in time, or the connection closed: checked by the loop
			}
		}
	}

	@Override
	public void onDispatch(SimConnect sender, RecvPacket recv) {
		// In this stub only frame, event and by-type data packets reach handlers, and any other
		// packet, RecvException included, is dropped; the library's dispatcher also offers
		// handlers for exceptions, opening and quitting.
		if (recv instanceof RecvEventFrame) {
			for (EventFrameHandler h : eventFrameHandlers) {
				h.handleEventFrame(sender, (RecvEventFrame) recv);
			}
		} else if (recv instanceof RecvEvent) {
			for (EventHandler h : eventHandlers) {
				h.handleEvent(sender, (RecvEvent) recv);
			}
		} else if (recv instanceof RecvSimObjectDataByType) {
			for (SimObjectDataTypeHandler h : dataTypeHandlers) {
				h.handleSimObjectType(sender, (RecvSimObjectDataByType) recv);
			}
		}
	}
}
