/*
 * Fetches a fixed service URL through UrlUtil with its flag set to true, and does nothing with any
 * result.
 */
package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.util.UrlUtil;

public class GetSkyVectorUrlTask implements Runnable {

    @Override
    public void run() {
        UrlUtil.readUrl("http://mapservice.example/sv.php", true);
    }

}
