/*
 * Sets each airport's hardened flag from the surfaces of its longest runways. The airport is
 * hardened if any runway tied for the greatest known length has a hardened surface.
 */
package main.java.guru.vfrflight.sql.facade.runner;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.util.NumberUtil;

import org.apache.log4j.Logger;

public class SetHardenedAirportsRunner
{

	private static final Logger log = Logger.getLogger(SetHardenedAirportsRunner.class);

	private List<Airport> airports;

	public SetHardenedAirportsRunner(List<Airport> airports)
	{
		this.airports = airports;
	}

	public void process()
	{
		log.debug("START: " + airports.size());
		for (Airport a : airports)
		{
			if (a.getRunways().size() > 0)
			{
				// Collects every runway tied for the longest length, using a tolerance comparison
				// for ties. For example, lengths 1200, 1500, 1500 leave both 1500 runways in the
				// list.
				List<Runway> mainRunway = new ArrayList<Runway>();
				double maxLength = 0;
				for (Runway r : a.getRunways())
				{
					if (r.getLength() != null)
					{
						// Because maxLength starts at 0, a runway of length 0 counts as a tie and
						// is kept until a longer one appears.
						if (NumberUtil.doubleEqualsDouble(r.getLength(), maxLength))
						{
							mainRunway.add(r);
						}
						else if (r.getLength() > maxLength)
						{
							mainRunway = new ArrayList<Runway>();
							mainRunway.add(r);
							maxLength = r.getLength();
						}
					}
				}
				if (mainRunway.size() > 0)
				{
					boolean hardened = false;
					for (Runway r : mainRunway)
					{
						if ((r.getSurface() != null) && r.getSurface().isHardened())
						{
							hardened = true;
							break;
						}
					}
					// Airports with no runways, or with no known runway lengths, keep their
					// previous flag.
					a.setHardened(hardened);
				}
			}
		}
	}
}
