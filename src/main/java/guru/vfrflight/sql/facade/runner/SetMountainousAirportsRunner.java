/*
 * Splits airports into longitude buckets, gives each bucket only the elevation samples from the
 * same bucket, and runs one SetMountainousAirportsCallable per bucket on a fixed thread pool.
 * process() then waits for each task in turn and gathers the flagged airports into a new list. The
 * tasks change the airport objects themselves, so the input list and the result share the same
 * objects.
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
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.sql.facade.callable.SetMountainousAirportsCallable;

import org.apache.log4j.Logger;

public class SetMountainousAirportsRunner
{

	private static final Logger log = Logger.getLogger(SetMountainousAirportsRunner.class);

	private List<Airport> airports;

	private List<Elevation> elevations;

	public SetMountainousAirportsRunner(List<Airport> airports, List<Elevation> elevations)
	{
		this.airports = airports;
		this.elevations = elevations;
	}

	public List<Airport> process()
	{
		log.debug("START: " + airports.size() + "; " + elevations.size());
		Map<String, DataBean> buckets = new HashMap<String, SetMountainousAirportsRunner.DataBean>();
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

		// Samples are kept only for buckets that already hold airports. A sample is never compared
		// with airports in a neighbouring bucket, even when it lies close to the boundary.
		for (Elevation e : elevations)
		{
			key = getBucketsKey(e.getLon());
			if (buckets.containsKey(key))
			{
				buckets.get(key).getElevations().add(e);
			}
		}

		int tasksNum = buckets.keySet().size();
		log.debug(tasksNum + " buckets created.");

		// One task is submitted per bucket, with at most Constants.NTHREDS tasks running at once.
		final ExecutorService pool = Executors.newFixedThreadPool(Constants.NTHREDS);
		final List<Future<List<Airport>>> futureTasks = new ArrayList<Future<List<Airport>>>(
				tasksNum);
		final Iterator<Map.Entry<String, DataBean>> it = buckets.entrySet().iterator();
		while (it.hasNext())
		{
			final Map.Entry<String, DataBean> pair = it.next();
			futureTasks.add(pool.submit(new SetMountainousAirportsCallable(pair
					.getValue().getAirports(), pair.getValue().getElevations())));
		}
		// The result follows bucket order, not input order. The airports of a failed task are left
		// out, which the size comparison in the final log line shows.
		List<Airport> resultList = new ArrayList<Airport>(airports.size());
		for (Future<List<Airport>> future : futureTasks)
		{
			try
			{
				resultList.addAll(future.get());
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag so that callers can still see it; the loop goes on
				// to the remaining futures.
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
		// Rounding, not truncation, makes bucket k cover longitudes from 10k-185 up to 10k-175.
		// For example, -75 gives round(10.5) = 11, while -180 and 180 fall into separate buckets 0
		// and 36.
		return String.valueOf((int) Math.round((lon + 180) / 10));
	}

	private class DataBean
	{
		private List<Airport> airports;

		private List<Elevation> elevations;

		public List<Airport> getAirports()
		{
			if (airports == null)
			{
				airports = new LinkedList<Airport>();
			}
			return airports;

		}

		/**
		 * Created on first access, so a bucket with no samples still hands its task an empty,
		 * non-null list. The task's null check then passes, and its airports are still evaluated
		 * rather than left unchanged.
		 */
		public List<Elevation> getElevations()
		{
			if (elevations == null)
			{
				elevations = new LinkedList<Elevation>();
			}
			return elevations;

		}
	}
}
