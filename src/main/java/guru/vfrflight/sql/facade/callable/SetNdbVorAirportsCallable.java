/*
 * Sets the VOR and NDB flags of each airport in a batch by checking whether any given station lies
 * within distance 5 of it. The airports are changed in place and the same list is returned;
 * nothing changes if any of the three lists is null.
 */
package main.java.guru.vfrflight.sql.facade.callable;

import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.util.GpsUtil;

public class SetNdbVorAirportsCallable implements Callable<List<Airport>>
{

	private List<Airport> airports;

	private List<GpsPlace> vors;

	private List<GpsPlace> ndbs;

	public SetNdbVorAirportsCallable(List<Airport> airports, List<GpsPlace> vors, List<GpsPlace> ndbs)
	{
		this.airports = airports;
		this.vors = vors;
		this.ndbs = ndbs;
	}

	@Override
	public List<Airport> call() throws Exception
	{
		if ((airports != null) && (vors != null) && (ndbs != null))
		{
			for (Airport a : airports)
			{
				GpsPlace center = a.getGpsPlace();
				// Reset to false first so that an airport with no nearby station ends up false
				// rather than unchanged; break stops at the first match.
				a.setVor(Boolean.FALSE);
				for (GpsPlace vor : vors)
				{
					if (GpsUtil.getDistance(vor, center) <= 5)
					{
						a.setVor(Boolean.TRUE);
						break;
					}
				}
				a.setNdb(Boolean.FALSE);
				for (GpsPlace ndb : ndbs)
				{
					if (GpsUtil.getDistance(ndb, center) <= 5)
					{
						a.setNdb(Boolean.TRUE);
						break;
					}
				}
			}
		}
		return airports;
	}
}
