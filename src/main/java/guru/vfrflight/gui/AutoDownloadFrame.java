package main.java.guru.vfrflight.gui;

/**
 * Auto-download frame interface
 */
public interface AutoDownloadFrame {

    /**
     * Action after auto-download action
     */
    void autoDownloadActionFinish();
}
