/*
 * Splits airports into longitude buckets, hands each bucket only the VOR and NDB positions from
 * the same bucket, and runs one SetNdbVorAirportsCallable per bucket on a fixed thread pool.
 * process() waits for each task in turn and collects the flagged airports into a new list. The
 * tasks change the airport objects themselves, so the input and the result share them.
 */
package main.java.guru.vfrflight.sql.facade.runner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.sql.facade.callable.SetNdbVorAirportsCallable;

import org.apache.log4j.Logger;

public class SetNdbVorAirportsRunner
{

	private static final Logger log = Logger.getLogger(SetNdbVorAirportsRunner.class);

	private List<Airport> airports;

	private List<GpsPlace> vors;

	private List<GpsPlace> ndbs;

	public SetNdbVorAirportsRunner(List<Airport> airports, List<GpsPlace> vors,
			List<GpsPlace> ndbs)
	{
		this.airports = airports;
		this.vors = vors;
		this.ndbs = ndbs;
	}

	public List<Airport> process()
	{
		log.debug("START: " + airports.size() + "; " + vors.size() + "; " + ndbs.size());
		// Each airport goes into the bucket for its longitude, and a bucket is created the first
		// time its key appears.
		Map<String, DataBean> buckets = new HashMap<String, SetNdbVorAirportsRunner.DataBean>();
		String key;
		for (Airport a : airports)
		{
			key = getBucketsKey(a.getLon());
			if (!buckets.containsKey(key))
			{
				buckets.put(key, new DataBean());
			}
			buckets.get(key).getAirports().add(a);
		}

		for (GpsPlace n : vors)
		{
			// GpsPlace wraps its longitude, so the raw double is taken for bucketing. Stations
			// that fall in buckets without airports are dropped.
			key = getBucketsKey(n.getLon().getValue());
			if (buckets.containsKey(key))
			{
				buckets.get(key).getVors().add(n);
			}
		}

		for (GpsPlace n : ndbs)
		{
			key = getBucketsKey(n.getLon().getValue());
			if (buckets.containsKey(key))
			{
				buckets.get(key).getNdbs().add(n);
			}
		}

		int tasksNum = buckets.keySet().size();
		log.debug(tasksNum + " buckets created.");

		// One task is submitted per bucket, with at most Constants.NTHREDS running at once.
		final ExecutorService pool = Executors.newFixedThreadPool(Constants.NTHREDS);
		final List<Future<List<Airport>>> futureTasks = new ArrayList<Future<List<Airport>>>(
				tasksNum);
		final Iterator<Map.Entry<String, DataBean>> it = buckets.entrySet().iterator();
		while (it.hasNext())
		{
			final Map.Entry<String, DataBean> pair = it.next();
			futureTasks.add(pool.submit(new SetNdbVorAirportsCallable(pair.getValue()
					.getAirports(), pair.getValue().getVors(), pair.getValue().getNdbs())));
		}
		List<Airport> resultList = new ArrayList<Airport>(airports.size());
		for (Future<List<Airport>> future : futureTasks)
		{
			try
			{
				// get() blocks until that bucket's task ends. An exception in a task skips only
				// that bucket's airports, so the result can be shorter than the input.
				resultList.addAll(future.get());
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag so that callers can still see it; the loop then
				// continues with the remaining futures.
				Thread.currentThread().interrupt();
				log.error(e, e);
			}
			catch (ExecutionException e)
			{
				log.error(e, e);
			}
		}

		// Lets the pool threads end once the submitted tasks finish; without this call they would
		// stay alive.
		pool.shutdown();

		log.debug("FINISH: " + resultList.size() + " vs. " + airports.size());
		return resultList;
	}

	// ====================================================================================
	// PRIVATE
	// ====================================================================================

	/**
	 * Return longitude bucket based on longitude value. Buckets are created on demand,
	 * each one covering roughly 10 degrees of longitude.
	 * 
	 * @param lon longitude
	 * @return string with numerical value of the bucket
	 */
	private String getBucketsKey(double lon)
	{
		// For example, longitude 14.4 gives round(19.44) = 19, so any station between longitudes 5
		// and 15 shares the bucket of an airport at 14.4.
		return String.valueOf((int) Math.round((lon + 180) / 10));
	}

	private class DataBean
	{
		private List<Airport> airports;

		private List<GpsPlace> vors;

		private List<GpsPlace> ndbs;

		public List<Airport> getAirports()
		{
			if (airports == null)
			{
				airports = new LinkedList<Airport>();
			}
			return airports;
		}

		/**
		 * Lists are created on first access, so a bucket with no stations still passes empty,
		 * non-null lists. Its airports then get both flags set to false instead of being skipped
		 * by the task's null check.
		 */
		public List<GpsPlace> getVors()
		{
			if (vors == null)
			{
				vors = new LinkedList<GpsPlace>();
			}
			return vors;
		}

		public List<GpsPlace> getNdbs()
		{
			if (ndbs == null)
			{
				ndbs = new LinkedList<GpsPlace>();
			}
			return ndbs;
		}
	}
}
