/*
 * Runnable simulator-connection task with an externally settable running flag and a capability
 * descriptor.
 */
package main.java.guru.vfrflight.gui.task.api;

public interface ExtConnectTask extends Runnable {

    boolean isRunning();

    void setRunning(boolean running);

    ExtConnectTaskSupport getSupport();

}
