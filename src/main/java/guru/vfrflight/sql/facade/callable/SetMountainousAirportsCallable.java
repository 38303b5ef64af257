/*
 * Marks every airport in a batch as mountainous and as having a skewed ILS, changing the airports
 * in place and returning the same list. call() applies isMountainous, which scans the shared
 * elevation samples, and hasSkewedIls, which scans the airport's runways. When either input list
 * is null, the airports are returned untouched.
 */
package main.java.guru.vfrflight.sql.facade.callable;

import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.util.GpsUtil;

public class SetMountainousAirportsCallable implements Callable<List<Airport>>
{

	private List<Airport> airports;

	private List<Elevation> elevations;

	public SetMountainousAirportsCallable(List<Airport> airports, List<Elevation> elevations)
	{
		this.airports = airports;
		this.elevations = elevations;
	}

	@Override
	public List<Airport> call() throws Exception
	{
		if ((airports != null) && (elevations != null))
		{
			for (Airport a : airports)
			{
				a.setMountainous(isMountainous(a));
				a.setSkewedIls(hasSkewedIls(a));
			}
		}
		return airports;
	}

	// ====================================================================================
	// PRIVATE
	// ====================================================================================

	private Boolean isMountainous(Airport airport)
	{
		if ((airport == null) || (airport.getElev() == null))
		{
			// Null leaves the flag unknown, rather than false, when the airport has no elevation.
			return null;
		}
		// The threshold is the airport elevation divided by 100, rounded, plus 45. For example,
		// 1234 gives round(12.34) + 45 = 57, and any sample at or above that value within distance
		// 10 marks the airport.
		short elevThreshold = (short) (Math.round(airport.getElev().intValue() / 100.0) + 45);
		GpsPlace center = airport.getGpsPlace();
		for (Elevation el : elevations)
		{
			if ((el.getElev() != null) && (el.getElev().shortValue() >= elevThreshold)
					&& (GpsUtil.getDistance(el.getGpsPlace(), center) <= 10))
			{
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	public Boolean hasSkewedIls(Airport airport)
	{
		// Returns null when the airport has no runways; getRunways() must not return null here.
		if ((airport == null) || (airport.getRunways().size() == 0))
		{
			return null;
		}
		for (Runway r : airport.getRunways())
		{
			if (r.hasSkewedIls())
			{
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
}
