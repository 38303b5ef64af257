package main.java.guru.vfrflight.gui.task.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StoppableTaskTest {

	private static class Task extends StoppableTask {
	}

	@Test
	public void checkInterruptionThrowsOnlyAfterStop() throws Exception {
		Task task = new Task();
		task.checkInterruption();
		task.setInterrupted(true);
		try {
			task.checkInterruption();
			fail("stopped task went on");
		} catch (InterruptedException e) {
			// expected: OpenGlTerrainTask and LoadTerrainLayerTask end here
		}
	}

	/**
	 * The download and profile tasks spin on isInterrupted() in a worker thread while the stop
	 * button sets the flag on the event thread.
	 */
	@Test(timeout = 10000)
	public void stopIsSeenByASpinningWorker() throws Exception {
		final Task task = new Task();
		Thread worker = new Thread(new Runnable() {
			public void run() {
				while (!task.isInterrupted()) {
					// busy wait, as VfrUtil.calculateVerticalProfileMultiCore does
				}
			}
		});
		worker.start();
		Thread.sleep(100);
		task.setInterrupted(true);
		worker.join(5000);
		assertFalse("worker did not see the stop", worker.isAlive());
	}
}
