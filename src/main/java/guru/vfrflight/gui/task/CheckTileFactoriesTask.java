/*
 * Probes each tile factory that has a test URL by downloading that URL to a numbered temp file and
 * deleting the file. A failed connection is only logged with the factory's name, and the loop
 * moves on to the next factory.
 */
package main.java.guru.vfrflight.gui.task;

import java.io.IOException;
import java.util.List;

import main.java.guru.vfrflight.bean.TileFactoryInfoBean;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class CheckTileFactoriesTask implements Runnable {
	private static final Logger log = Logger.getLogger(CheckTileFactoriesTask.class);
	private List<TileFactoryInfoBean> factories;
	
	public CheckTileFactoriesTask(List<TileFactoryInfoBean> factories) {
		this.factories = factories;
	}
	
	@Override
	public void run() {
		if (factories != null) {
			int i = 0;
			for (TileFactoryInfoBean info : factories) {
				i++;
				// Numbered from 1 by list position, e.g. tmp/tmp_1 for the first factory; the
				// counter also advances for factories without a test URL.
				String tmpFile = "tmp/tmp_" + i;
				if (info.getTestUrl() != null) {
					try {
						IOUtil.downloadFile(info.getTestUrl(), tmpFile);
						IOUtil.deleteFile(tmpFile);
					} catch (IOException e) {
						log.error("Couldn't connect to tile factory " + info.getName());
					}
				}
			}
		}
	}
}
