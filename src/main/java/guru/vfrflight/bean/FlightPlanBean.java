/*
 * Holds the current flight plan as a replaceable shared instance: a route, its file name, a report
 * cache keyed by string and a list of places for the calculation dialog's radials. The route,
 * cache and list are created lazily by their getters and dropped by clear. The select methods flag
 * one item by index and clear the rest. Points, VORs, map radials and landmarks exclude one
 * another, while segments and meteo reports are selected on their own. clone builds a separate
 * bean with copied containers.
 */
package main.java.guru.vfrflight.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.MeteoReport;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.weather.core.Report;

public class FlightPlanBean implements Serializable
{
	private static final long serialVersionUID = -2694708789019663924L;
	
	private Route route;
	private String file;
	// Used by "Calculation" dialog to draw "radials" on the map
	private List<GpsPlace> calculationDialogDrawRadialsVors;
	private Map<String, Report> awiacjaImgwCache;
	
	private static volatile FlightPlanBean instance = null;
	
	public static FlightPlanBean getInstance() 
	{
		if (instance == null) {
			synchronized(FlightPlanBean.class) 
			{
				if (instance == null) 
				{
					instance = new FlightPlanBean();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Replaces the shared instance without locking; later getInstance calls return the new bean,
	 * and passing null makes the next getInstance build a fresh one.
	 */
	public static void setInstance(FlightPlanBean newInstance)
	{
		FlightPlanBean.instance = newInstance;
	}
	
	/**
	 * A missing route, including one set to null by setRoute or clone, is replaced here with an
	 * empty Route, so callers get a non-null value.
	 */
	public Route getRoute()
	{
		if(route == null)
			route = new Route();
		
		return route;
	}
	
	public Map<String, Report> getAwiacjaImgwCache() {
		if(awiacjaImgwCache == null)
			awiacjaImgwCache = new HashMap<String, Report>();
		
		return awiacjaImgwCache;
	}

	public void setAwiacjaImgwCache(Map<String, Report> awiacjaImgwCache) {
		this.awiacjaImgwCache = awiacjaImgwCache;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	private FlightPlanBean()
	{
	}
	
	public void clear()
	{
		// Resets to a new empty Route, while the other fields go back to null and are recreated on
		// next access.
		route = new Route();
		file = null;
		awiacjaImgwCache = null;
		calculationDialogDrawRadialsVors = null;
	}
	
	/**
	 * An index outside the list, such as -1, leaves every segment unselected; the other kinds of
	 * selection are left alone.
	 */
	public void selectSegment(int i)
	{
		for(int q=0;q<getRoute().getSegments().size();q++)
		{
			final RouteSegment s = getRoute().getSegments().get(q);
			if(q == i)
				s.setSelected(true);
			else
				s.setSelected(false);
		}
	}

	public void selectPoint(int i)
	{
		for(int q=0;q<getRoute().getPoints().size();q++)
		{
			final RoutePlace newWp = getRoute().getPoints().get(q);
			if(q == i)
				newWp.setSelected(true);
			else
				newWp.setSelected(false);
		}
		
		// Only a real selection clears the other groups; the -1 calls below fail this test in
		// their own methods, so the chain stops after one level. For example, selectPoint(2) flags
		// point 2, then clears all VORs, landmarks and map radials.
		if(i >= 0)
		{
			selectVor(-1);
			selectLandmark(-1);
			selectMapRadial(-1);
		}
	}
	
	public int getSelectedPoint()
	{
		for(int q=0;q<getRoute().getPoints().size();q++)
		{
			RoutePlace wp = getRoute().getPoints().get(q);
			if(wp.isSelected())
				return q;
		}
		
		return -1;
	}
	
	public int getSelectedMapRadial()
	{
		for(int q=0;q<getRoute().getMapRadials().size();q++)
		{
			if(getRoute().getMapRadials().get(q).isSelected())
				return q;
		}
		return -1;
	}
	
	public int getSelectedVor()
	{
		for(int q=0;q<getRoute().getVors().size();q++)
		{
			final RoutePlace wp = getRoute().getVors().get(q);
			if(wp.isSelected())
				return q;
		}
		
		return -1;
	}

	public void selectVor(int i)
	{
		for(int q=0;q<getRoute().getVors().size();q++)
		{
			final RoutePlace newWp = getRoute().getVors().get(q);
			if(q == i)
				newWp.setSelected(true);
			else
				newWp.setSelected(false);
		}
		
		if(i >= 0)
		{
			selectPoint(-1);
			selectLandmark(-1);
			selectMapRadial(-1);
		}
	}
	
	public void selectMapRadial(int i)
	{
		for(int q=0;q<getRoute().getMapRadials().size();q++)
		{
			final MapRadials mapRadial = getRoute().getMapRadials().get(q);
			if(q == i)
				mapRadial.setSelected(true);
			else
				mapRadial.setSelected(false);
		}
		if(i >= 0)
		{
			selectPoint(-1);
			selectLandmark(-1);
			selectVor(-1);
		}
	}
	
	public void selectLandmark(int i)
	{
		for(int q=0;q<getRoute().getLandmarks().size();q++)
		{
			final SegmentLandmark landmark = getRoute().getLandmarks().get(q);
			if(q == i)
				landmark.setSelected(true);
			else
				landmark.setSelected(false);
		}
		
		if(i >= 0)
		{
			selectPoint(-1);
			selectVor(-1);
			selectMapRadial(-1);
		}
	}
	
	public int getSelectedLandmark()
	{
		for(int q=0;q<getRoute().getLandmarks().size();q++)
		{
			SegmentLandmark wp = getRoute().getLandmarks().get(q);
			if(wp.isSelected())
				return q;
		}
		
		return -1;
	}

	public void removeSelectedLandmark()
	{
		int idx = getSelectedLandmark();
		// The bounds check makes the call do nothing when no landmark is selected (-1).
		if(idx >= 0 && idx < getRoute().getLandmarks().size())
			getRoute().getLandmarks().remove(idx);
	}
	
	public void selectMeteoReport(int i)
	{
		for(int q=0;q<getRoute().getMeteoReports().size();q++)
		{
			final MeteoReport meteoReport = getRoute().getMeteoReports().get(q);
			if(q == i)
				meteoReport.setSelected(true);
			else
				meteoReport.setSelected(false);
		}
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	/**
	 * Judged by waypoints only, so a route that holds VORs or landmarks but no points counts as
	 * empty.
	 */
	public boolean isEmpty() 
	{
		return getRoute().getPoints().size() == 0;
	}

	/**
	 * Meteo report selection is not cleared here.
	 */
	public void unselectAll() 
	{
		selectLandmark(-1);
		selectVor(-1);
		selectPoint(-1);
		selectMapRadial(-1);
		selectSegment(-1);
	}
	
	@Override
	public FlightPlanBean clone()
	{
		// Built through the private constructor rather than super.clone, so each field is copied
		// by hand below.
		FlightPlanBean fpb = new FlightPlanBean();
		
		// The cache map and the radials list get new containers holding the same entries, so
		// adding to the copy's containers leaves this bean untouched; the route is copied through
		// Route.clone.
		if(awiacjaImgwCache != null)
			fpb.setAwiacjaImgwCache(new HashMap<String, Report>(awiacjaImgwCache));
		fpb.setFile(file);
		fpb.setRoute(route != null ? route.clone() : null);
		if(calculationDialogDrawRadialsVors != null)
			fpb.setCalculationDialogDrawRadialsVors(new ArrayList<GpsPlace>(calculationDialogDrawRadialsVors));
		
		return fpb;
	}
	
	public List<GpsPlace> getCalculationDialogDrawRadialsVors() 
	{
		if(calculationDialogDrawRadialsVors == null)
			calculationDialogDrawRadialsVors = new ArrayList<GpsPlace>();

		return calculationDialogDrawRadialsVors;
	}

	public void setCalculationDialogDrawRadialsVors(List<GpsPlace> calculationDialogDrawRadialsVors) {
		this.calculationDialogDrawRadialsVors = calculationDialogDrawRadialsVors;
	}
}
