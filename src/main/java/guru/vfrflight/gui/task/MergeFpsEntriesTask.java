/*
 * Spreads recorded frame-rate samples over the user's flight track. For each pair of consecutive
 * track points it gathers the non-null FPS values whose time lies between the two timestamps, and
 * stores their median on the earlier point. The work runs with the map panel hidden and the wait
 * dialog showing progress. Afterwards the shared FPS list held by SimConnectUtil is cleared.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.bean.FpsEntry;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

public class MergeFpsEntriesTask implements Runnable {
	
	private static final Logger log = Logger.getLogger(MergeFpsEntriesTask.class);
	
	private final List<FpsEntry> fpsEntries;
	
	public MergeFpsEntriesTask(List<FpsEntry> fpsEntries) {
		// Taken as a copy, so later changes to the caller's list, including the clear at the end
		// of run, leave these entries untouched.
		this.fpsEntries = new ArrayList<FpsEntry>(fpsEntries);
	}
	
	@Override
	public void run() {

		log.debug("MergeFpsEntriesTask: START");
		
		MapFrame.getInstance().hidePanel();
		
		PleaseWaitDialog.getInstance().start(false);
		
		PleaseWaitDialog.getInstance().setProgressMaximum(SimConnectUtil.getInstance().getUserTrack().size()-1);
		
		// Stops one short of the last track point, which therefore gets no FPS value; with fewer
		// than two track points the loop does not run. Both bounds are inclusive, so a sample
		// stamped exactly on a shared timestamp counts for both neighbouring intervals.
		for (int i=0; i < SimConnectUtil.getInstance().getUserTrack().size()-1; i++) {
			
			log.debug("mergeUserTrackWithFpsEntries: "+(SimConnectUtil.getInstance().getUserTrack().size()-1-i));
			
			// Track elements must be SimConnectBean, or the cast below throws ClassCastException.
			long timeFrom = SimConnectUtil.getInstance().getUserTrack().get(i).getTimestamp();
			
			long timeTo = SimConnectUtil.getInstance().getUserTrack().get(i+1).getTimestamp();
			
			List<Float> fpsInRange = new LinkedList<Float>();
			
			for (FpsEntry entry : fpsEntries) {
				
				if (entry.getFps()!=null) {
					
					if (entry.getTime() >= timeFrom) {
	
						if (entry.getTime() <= timeTo) {
						
							fpsInRange.add(entry.getFps());
							
						}
					}
				}
				
				// Entries must be in ascending time order, because the first one past timeTo ends
				// the scan. Example: track times 100 and 200 with entries at 90, 150 and 210
				// collect only 150 for the first interval.
				if (entry.getTime() > timeTo) {
	
					break;
				}
				
			}
			
			((SimConnectBean) SimConnectUtil.getInstance().getUserTrack().get(i)).setFps(VfrUtil.calculateMedian(fpsInRange));
			
			PleaseWaitDialog.getInstance().setProgress(i+1);
			
		}
		
		SimConnectUtil.getInstance().getFpsEntries().clear();
		
		PleaseWaitDialog.getInstance().stop();
		
		MapFrame.getInstance().showPanel();
		
		log.debug("MergeFpsEntriesTask: FINISHED");
		
	}
	
}
