package main.java.guru.vfrflight.gui.task.api;

/**
 * Base of the background tasks that the user can stop (the stop button of the please wait
 * dialogs). Stopping only raises a flag: the task polls it with {@link #isInterrupted()} or
 * {@link #checkInterruption()} between its steps and ends itself.
 */
public abstract class StoppableTask {

	// read by worker threads that spin on it, so it must be volatile
	private volatile boolean interrupted = false;

	public boolean isInterrupted() {
		return interrupted;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

	/**
	 * Ends the current step of the task when a stop was requested.
	 *
	 * @throws InterruptedException if the task was interrupted
	 */
	public void checkInterruption() throws InterruptedException {
		if (interrupted) {
			throw new InterruptedException("Task " + getClass().getSimpleName() + " interrupted");
		}
	}
}
