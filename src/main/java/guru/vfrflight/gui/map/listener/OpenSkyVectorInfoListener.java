package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.vfrflight.util.UrlUtil;

/**
 * action after clicking on "Open airport on SkyVector" button
 */
public class OpenSkyVectorInfoListener implements ActionListener {
  
  private String icaoCode;

  public OpenSkyVectorInfoListener(String icaoCode) {
    this.icaoCode = icaoCode;
  }

  /**
   * The ICAO code is appended as-is to the SkyVector airport page path and opened in the default
   * browser.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // open airport skyvector
    UrlUtil.openUrlInBrowser("http://skyvector.com/airport/" + icaoCode);
  }

}
