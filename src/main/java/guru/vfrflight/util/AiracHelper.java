/*
 * Loads cycle start dates and cycle names from a semicolon-separated file, parsing dates in UTC,
 * and answers which cycle is in force at a given moment. getCurrentAirac and getAiracForDate both
 * reduce to getAirac.
 */
package main.java.guru.vfrflight.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.TreeMap;

import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class AiracHelper {

	private static final Logger log = Logger.getLogger(AiracHelper.class);
	private static final String AIRAC_SCHEDULE_FILE="data/airacschedule.dat";
	
	/**
	 * Ascending key order is what getAirac's scan relies on; a duplicate date keeps the last row's
	 * name.
	 */
	private Map<Long,String> airacSchedule = new TreeMap<Long, String>();
	
	public AiracHelper() {
		buildSchedule();
	}

	/**
	 * Rows lacking two non-empty columns or with an unparseable date are skipped; a missing file
	 * leaves the map empty, so lookups return null.
	 */
	private void buildSchedule(){
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		List<String> rows = IOUtil.loadTextFileAsRows(AIRAC_SCHEDULE_FILE);
		if (rows!=null){
			Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			for (String row:rows){
				if (!StringUtil.isEmpty(row)){
					String cols[]=row.split(";");
					if (cols!=null && cols.length>=2){
						if (!StringUtil.isEmpty(cols[0]) && !StringUtil.isEmpty(cols[1])){
							try {
								cal.setTimeInMillis(sdf.parse(cols[0]).getTime());
								airacSchedule.put(cal.getTimeInMillis(), cols[1]);
							} catch (ParseException e) {
								log.error(e,e);
							}
						}
					}
				}
			}
		}
		
	}
	

	
	
	// Returns the cycle whose start date lies before the given time, or null if none does
	public String getAirac(Calendar cal){
		
		String prevEntry=null;
		
		// With keys 100→A and 200→B: time 150 gives A, time 200 also gives A, time 250 gives B.
		Iterator<Entry<Long, String>> it=airacSchedule.entrySet().iterator();
		while(it.hasNext()){
			Entry<Long, String> entry = it.next();
			long time = entry.getKey();
			if (cal.getTimeInMillis()<=time){
				return prevEntry;
			}
			prevEntry=entry.getValue();
		}
		
		return prevEntry;
	}
	
	public String getCurrentAirac(){
		return getAirac(Calendar.getInstance(TimeZone.getTimeZone("UTC")));
	}
	
	public String getAiracForDate(String date){
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		
		try {
			cal.setTimeInMillis(sdf.parse(date).getTime());
		} catch (ParseException e) {
			log.error(e,e);
		}
		return getAirac(cal);
	}
	
}
