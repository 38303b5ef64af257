/*
 * Maps a VfrFlightData XML document to and from seven kinds of domain entities, plus seven lists
 * of delete records. Each entity kind sits in a nested wrapper that JAXB binds by field. The
 * public setter for a kind converts domain objects into their Xml forms and stores them in that
 * wrapper. The matching getter rebuilds fresh domain objects from the wrapper, and a count method
 * reads its size. Delete records are not wrapped; they are bound straight to lists on the root.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;

/**
 * Field access means JAXB reads and writes the private fields directly, so the public getters and
 * setters take no part in the XML mapping.
 */
@XmlRootElement(name="VfrFlightData")
@XmlAccessorType(XmlAccessType.FIELD)
public class VfrFlightXmlData implements Serializable {

	/**
	 * The Java serialization version is fixed here, so instances serialized before a field change
	 * can still be read back only while this value is unchanged.
	 */
	private static final long serialVersionUID = -1871284354976614463L;

	/**
	 * Appears as an optional <Obstacles> element. It is null until setObstacles runs or
	 * unmarshalling finds that element.
	 */
	@XmlElement(name="Obstacles", required=false)
	private ObstaclesWrapper obstaclesWrapper;

    /**
     * Has no element-name annotations, so each item inside <Obstacles> uses the field name as its
     * tag, giving <Obstacle>.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ObstaclesWrapper implements Serializable {
    	
        /**
         * The capitalised field name is the XML tag of each item, so renaming it changes the
         * document format.
         */
        private List<ObstacleXml> Obstacle;


        /**
         * Creates an empty list on first access, so callers never get null and may append to the
         * returned live list.
         */
        public List<ObstacleXml> getObstacle() {
        	if(Obstacle == null) {
        		Obstacle = new ArrayList<>();
        	}
            return this.Obstacle;
        }

        /**
         * Replaces the whole list by reference; the caller's list becomes this wrapper's storage.
         */
        @SuppressWarnings("unused")
		public void setObstacle(List<ObstacleXml> Obstacle) {
            this.Obstacle = Obstacle;
        }
    }
    
    
    /**
     * Builds the wrapper even for a null argument, so marshalling then writes an empty
     * <Obstacles/> element. A null argument also leaves any earlier list untouched, while a
     * non-null one replaces it. For example, passing three obstacles stores three ObstacleXml
     * items and getObstaclesCount then returns 3.
     */
    public void setObstacles(List<Obstacle> obstacles) {
    	if(obstaclesWrapper == null) {
    		obstaclesWrapper = new ObstaclesWrapper();
    	}

    	// An empty list passes this check and is stored, which clears earlier content; only null
    	// skips the replacement.
    	if(obstacles != null) {
	    	List<ObstacleXml> obstaclesList = new ArrayList<>(obstacles.size());
	    	for(Obstacle n : obstacles) {
	    		obstaclesList.add(new ObstacleXml(n));
	    	}
	    	obstaclesWrapper.setObstacle(obstaclesList);
    	}
    }
    
    /**
     * Returns 0 when no wrapper exists. When a wrapper exists but holds a null list, getObstacle
     * first creates an empty list as a side effect.
     */
    @XmlTransient
    public int getObstaclesCount() {
    	if(obstaclesWrapper == null) {
    		return 0;
    	}
    	return obstaclesWrapper.getObstacle().size();
    }


    /**
     * Builds a new list of new Obstacle objects on every call, so edits to the result do not reach
     * the XML-side data. It returns an empty list, never null, when the wrapper is absent.
     */
    @XmlTransient
    public List<Obstacle> getObstacles() {
    	List<Obstacle> obstaclesList = new ArrayList<>();
    	if(obstaclesWrapper != null) {
	    	for(ObstacleXml n : obstaclesWrapper.getObstacle()) {
	    		obstaclesList.add(new Obstacle(n));
	    	}
    	}
    	return obstaclesList;
    }



    /**
     * Optional <VfrPoints> element, left null until setVfrPoints or unmarshalling creates it.
     */
    @XmlElement(name="VfrPoints", required=false)
    private VfrPointWrapper vfrPointsWrapper;

    /**
     * Without annotations, each child element is named after the VfrPoint field.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class VfrPointWrapper implements Serializable {
    	
        private List<VfrPointXml> VfrPoint;

        public List<VfrPointXml> getVfrPoint() {
        	if(VfrPoint == null) {
        		VfrPoint = new ArrayList<>();
        	}
            return this.VfrPoint;
        }

        @SuppressWarnings("unused")
		public void setVfrPoint(List<VfrPointXml> VfrPoint) {
            this.VfrPoint = VfrPoint;
        }
    }
    
    
    /**
     * Follows the same rules as setObstacles: a null argument still creates an empty wrapper and
     * keeps any existing items, and a non-null list replaces them all.
     */
    public void setVfrPoints(List<VfrPoint> vfrPoints) {
    	if(vfrPointsWrapper == null) {
    		vfrPointsWrapper = new VfrPointWrapper();
    	}

    	if(vfrPoints != null) {
	    	List<VfrPointXml> list = new ArrayList<>(vfrPoints.size());
	    	for(VfrPoint v : vfrPoints) {
	    		list.add(new VfrPointXml(v));
	    	}
	    	vfrPointsWrapper.setVfrPoint(list);
    	}
    }
    
    /**
     * Reports 0 without a wrapper; otherwise it reports the size of the lazily created list.
     */
    @XmlTransient
    public int getVfrPointsCount() {
    	if(vfrPointsWrapper == null) {
    		return 0;
    	}
    	return vfrPointsWrapper.getVfrPoint().size();
    }


    /**
     * Converts each stored VfrPointXml back through the VfrPoint constructor into a newly
     * allocated list.
     */
    @XmlTransient
    public List<VfrPoint> getVfrPoints() {
    	List<VfrPoint> list = new ArrayList<>();
    	if(vfrPointsWrapper != null) {
	    	for(VfrPointXml v : vfrPointsWrapper.getVfrPoint()) {
	    		list.add(new VfrPoint(v));
	    	}
    	}
    	return list;
    }
    
    
    //*******navaids**********
    @XmlElement(name="Navaids", required=false)
    private NavaidsWrapper navaidsWrapper;
    
    /**
     * Items inside <Navaids> take their tag, <Navaid>, from the field below.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class NavaidsWrapper implements Serializable {
    	
        private List<NavaidXml> Navaid;

        public List<NavaidXml> getNavaid() {
        	if(Navaid == null) {
        		Navaid = new ArrayList<>();
        	}
            return this.Navaid;
        }

        @SuppressWarnings("unused")
		public void setNavaid(List<NavaidXml> Navaid) {
            this.Navaid = Navaid;
        }
    }
    
    
    /**
     * Converts each Navaid into a NavaidXml and swaps in the whole new list. A null argument only
     * ensures the wrapper exists.
     */
    public void setNavaids(List<Navaid> navaids) {
    	if(navaidsWrapper == null) {
    		navaidsWrapper = new NavaidsWrapper();
    	}

    	if(navaids != null) {
	    	List<NavaidXml> navaidsList = new ArrayList<>(navaids.size());
	    	for(Navaid n : navaids) {
	    		navaidsList.add(new NavaidXml(n));
	    	}
	    	navaidsWrapper.setNavaid(navaidsList);
    	}
    }
    
    /**
     * Counts the stored Xml items without converting them, so it is cheaper than
     * getNavaids().size().
     */
    @XmlTransient
    public int getNavaidsCount() {
    	if(navaidsWrapper == null) {
    		return 0;
    	}
    	return navaidsWrapper.getNavaid().size();
    }


    /**
     * Rebuilds Navaid entities from the stored Xml items, keeping their stored order.
     */
    @XmlTransient
    public List<Navaid> getNavaids() {
    	List<Navaid> navaidsList = new ArrayList<>();
    	if(navaidsWrapper != null) {
	    	for(NavaidXml n : navaidsWrapper.getNavaid()) {
	    		navaidsList.add(new Navaid(n));
	    	}
    	}
    	return navaidsList;
    }
    

    
    //*****IfrRoutes*******
    @XmlElement(name="IfrRoutes", required=false)
    private IfrRouteWrapper ifrRoutesWrapper;
    
    /**
     * Backs the <IfrRoutes> element; its children are tagged <IfrRoute>.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class IfrRouteWrapper implements Serializable {
    	
        private List<IfrRouteXml> IfrRoute;

        public List<IfrRouteXml> getIfrRoute() {
        	if(IfrRoute == null) {
        		IfrRoute = new ArrayList<>();
        	}
            return this.IfrRoute;
        }

        @SuppressWarnings("unused")
		public void setIfrRoute(List<IfrRouteXml> IfrRoute) {
            this.IfrRoute = IfrRoute;
        }
    }
    
    
    /**
     * Takes Route entities and stores each one as an IfrRouteXml, so the IFR naming exists only on
     * the XML side.
     */
    public void setIfrRoutes(List<Route> ifrRoutes) {
    	if(ifrRoutesWrapper == null) {
    		ifrRoutesWrapper = new IfrRouteWrapper();
    	}

    	if(ifrRoutes != null) {
	    	List<IfrRouteXml> list = new ArrayList<>(ifrRoutes.size());
	    	for(Route v : ifrRoutes) {
	    		list.add(new IfrRouteXml(v));
	    	}
	    	ifrRoutesWrapper.setIfrRoute(list);
    	}
    }
    
    @XmlTransient
    public int getIfrRoutesCount() {
    	if(ifrRoutesWrapper == null) {
    		return 0;
    	}
    	return ifrRoutesWrapper.getIfrRoute().size();
    }


    /**
     * Converts back through the Route constructor; an absent wrapper yields an empty list.
     */
    @XmlTransient
    public List<Route> getIfrRoutes() {
    	List<Route> list = new ArrayList<>();
    	if(ifrRoutesWrapper != null) {
	    	for(IfrRouteXml v : ifrRoutesWrapper.getIfrRoute()) {
	    		list.add(new Route(v));
	    	}
    	}
    	return list;
    }
    
    
    //********IfrPoints*********
    @XmlElement(name="IfrPoints", required=false)
    private IfrPointWrapper ifrPointsWrapper;
    
    /**
     * Backs the <IfrPoints> element; its children are tagged <IfrPoint>.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class IfrPointWrapper implements Serializable {
    	
        private List<IfrPointXml> IfrPoint;

        public List<IfrPointXml> getIfrPoint() {
        	if(IfrPoint == null) {
        		IfrPoint = new ArrayList<>();
        	}
            return this.IfrPoint;
        }

        @SuppressWarnings("unused")
		public void setIfrPoint(List<IfrPointXml> IfrPoint) {
            this.IfrPoint = IfrPoint;
        }
    }
    
    
    /**
     * IFR points are held as Waypoint entities in the domain model and as IfrPointXml here.
     */
    public void setIfrPoints(List<Waypoint> ifrPoints) {
    	if(ifrPointsWrapper == null) {
    		ifrPointsWrapper = new IfrPointWrapper();
    	}

    	if(ifrPoints != null) {
	    	List<IfrPointXml> list = new ArrayList<>(ifrPoints.size());
	    	for(Waypoint v : ifrPoints) {
	    		list.add(new IfrPointXml(v));
	    	}
	    	ifrPointsWrapper.setIfrPoint(list);
    	}
    }
    
    @XmlTransient
    public int getIfrPointsCount() {
    	if(ifrPointsWrapper == null) {
    		return 0;
    	}
    	return ifrPointsWrapper.getIfrPoint().size();
    }


    /**
     * Every call returns new Waypoint objects rebuilt from the stored IfrPointXml items.
     */
    @XmlTransient
    public List<Waypoint> getIfrPoints() {
    	List<Waypoint> list = new ArrayList<>();
    	if(ifrPointsWrapper != null) {
	    	for(IfrPointXml v : ifrPointsWrapper.getIfrPoint()) {
	    		list.add(new Waypoint(v));
	    	}
    	}
    	return list;
    }
    
    //*****AirspaceAreas********
    @XmlElement(name="AirspaceAreas", required=false)
    private AirspaceAreaWrapper airspaceAreaWrapper;
    
    /**
     * Children of <AirspaceAreas> are tagged <AirspaceArea> after the field name.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class AirspaceAreaWrapper implements Serializable {
    	
        private List<AirspaceAreaXml> AirspaceArea;

        public List<AirspaceAreaXml> getAirspaceArea() {
        	if(AirspaceArea == null) {
        		AirspaceArea = new ArrayList<>();
        	}
            return this.AirspaceArea;
        }

        @SuppressWarnings("unused")
		public void setAirspaceArea(List<AirspaceAreaXml> AirspaceArea) {
            this.AirspaceArea = AirspaceArea;
        }
        
        /**
         * Delegates to the list's own string form, which prints "null" when no list has been set
         * yet.
         */
        @Override
        public String toString() {
        	StringBuilder builder = new StringBuilder();
        	builder.append(AirspaceArea);
        	return builder.toString();
        }
    }
    
    
    /**
     * A null argument only ensures the wrapper exists; a non-null list, even an empty one,
     * replaces the stored areas.
     */
    public void setAirspaceAreas(List<AirspaceArea> airspaceAreas) {
    	if(airspaceAreaWrapper == null) {
    		airspaceAreaWrapper = new AirspaceAreaWrapper();
    	}

    	if(airspaceAreas != null) {
	    	List<AirspaceAreaXml> list = new ArrayList<>(airspaceAreas.size());
	    	for(AirspaceArea a : airspaceAreas) {
	    		list.add(new AirspaceAreaXml(a));
	    	}
	    	airspaceAreaWrapper.setAirspaceArea(list);
    	}
    }
    
    @XmlTransient
    public int getAirspaceAreasCount() {
    	if(airspaceAreaWrapper == null) {
    		return 0;
    	}
    	return airspaceAreaWrapper.getAirspaceArea().size();
    }


    @XmlTransient
    public List<AirspaceArea> getAirspaceAreas() {
    	List<AirspaceArea> list = new ArrayList<>();
    	if(airspaceAreaWrapper != null) {
	    	for(AirspaceAreaXml a : airspaceAreaWrapper.getAirspaceArea()) {
	    		list.add(new AirspaceArea(a));
	    	}
    	}
    	return list;
    }

    //*****Airports*********
    @XmlElement(name="Airports", required=false)
    private AirportWrapper airportWrapper;
    
    /**
     * Its accessors are named in the plural, but field binding takes the tag from the field, so
     * items are still written as <Airport>.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class AirportWrapper implements Serializable {
    	
        private List<AirportXml> Airport;

        /**
         * Lazily creates the list like the other wrappers, so getAirportsCount and getAirports can
         * iterate it without a null check.
         */
        public List<AirportXml> getAirports() {
        	if(Airport == null) {
        		Airport = new ArrayList<>();
        	}
            return this.Airport;
        }

        @SuppressWarnings("unused")
		public void setAirports(List<AirportXml> Airport) {
            this.Airport = Airport;
        }
    }
    
	/**
	 * Has the same name as the wrapper's setter, but takes Airport entities and converts each one
	 * to an AirportXml before storing the list.
	 */
	public void setAirports(List<Airport> airports) {
		if (airportWrapper == null) {
			airportWrapper = new AirportWrapper();
		}

		if (airports != null) {
			List<AirportXml> list = new ArrayList<>(airports.size());
			for (Airport a : airports) {
				list.add(new AirportXml(a));
			}
			airportWrapper.setAirports(list);
		}
	}
    
    /**
     * Returns 0 when no <Airports> element was read or set.
     */
    @XmlTransient
    public int getAirportsCount() {
    	if(airportWrapper == null) {
    		return 0;
    	}
    	return airportWrapper.getAirports().size();
    }


    /**
     * Each AirportXml is turned back into a new Airport, and the result list belongs to the
     * caller.
     */
    @XmlTransient
    public List<Airport> getAirports() {
    	List<Airport> list = new ArrayList<>();
    	if(airportWrapper != null) {
	    	for(AirportXml a : airportWrapper.getAirports()) {
	    		list.add(new Airport(a));
	    	}
    	}
    	return list;
    }
    
    
    
    
    
    /////Deleted entries

    //DeleteNavaid
	@XmlElement(name = "DeleteNavaid", required = false)
	private List<DeleteNavaidXml> DeleteNavaid;

	/**
	 * Delete records are bound directly on the root with no wrapper, so each entry is a repeated
	 * <DeleteNavaid> element. The list is created on first access, and callers add to the returned
	 * live list.
	 */
	public List<DeleteNavaidXml> getDeleteNavaid() {
		if (DeleteNavaid == null) {
			DeleteNavaid = new ArrayList<>();
		}
		return this.DeleteNavaid;
	}

	/**
	 * Stores the given list by reference, replacing any earlier records.
	 */
	@SuppressWarnings("unused")
	public void setDeleteNavaid(List<DeleteNavaidXml> DeleteNavaid) {
		this.DeleteNavaid = DeleteNavaid;
	}

	//DeleteObstacles
	@XmlElement(name = "DeleteObstacle", required = false)
	private List<DeleteObstacleXml> DeleteObstacle;

	/**
	 * Each entry appears as a top-level <DeleteObstacle> element. This getter never returns null.
	 */
	public List<DeleteObstacleXml> getDeleteObstacle() {
		if (DeleteObstacle == null) {
			DeleteObstacle = new ArrayList<>();
		}
		return this.DeleteObstacle;
	}

	@SuppressWarnings("unused")
	public void setDeleteObstacle(List<DeleteObstacleXml> DeleteObstacle) {
		this.DeleteObstacle = DeleteObstacle;
	}


	//DeleteIfrPoint
	@XmlElement(name = "DeleteIfrPoint", required = false)
	private List<DeleteIfrPointXml> DeleteIfrPoint;

	/**
	 * Each entry appears as a repeated <DeleteIfrPoint> element under the root. The live list is
	 * created lazily.
	 */
	public List<DeleteIfrPointXml> getDeleteIfrPoint() {
		if (DeleteIfrPoint == null) {
			DeleteIfrPoint = new ArrayList<>();
		}
		return this.DeleteIfrPoint;
	}

	@SuppressWarnings("unused")
	public void setDeleteIfrPoint(List<DeleteIfrPointXml> DeleteIfrPoint) {
		this.DeleteIfrPoint = DeleteIfrPoint;
	}
	
	//DeleteVfrPoint
	@XmlElement(name = "DeleteVfrPoint", required = false)
	private List<DeleteVfrPointXml> DeleteVfrPoint;

	/**
	 * Each entry appears as a <DeleteVfrPoint> element. Unlike the entity kinds, there is no
	 * conversion to or from domain objects.
	 */
	public List<DeleteVfrPointXml> getDeleteVfrPoint() {
		if (DeleteVfrPoint == null) {
			DeleteVfrPoint = new ArrayList<>();
		}
		return this.DeleteVfrPoint;
	}

	@SuppressWarnings("unused")
	public void setDeleteVfrPoint(List<DeleteVfrPointXml> DeleteVfrPoint) {
		this.DeleteVfrPoint = DeleteVfrPoint;
	}
	
	//DeleteIfrRoute
	@XmlElement(name = "DeleteIfrRoute", required = false)
	private List<DeleteIfrRouteXml> DeleteIfrRoute;

	/**
	 * Each entry appears as a <DeleteIfrRoute> element, and the live list is returned so entries
	 * can be appended.
	 */
	public List<DeleteIfrRouteXml> getDeleteIfrRoute() {
		if (DeleteIfrRoute == null) {
			DeleteIfrRoute = new ArrayList<>();
		}
		return this.DeleteIfrRoute;
	}

	@SuppressWarnings("unused")
	public void setDeleteIfrRoute(List<DeleteIfrRouteXml> DeleteIfrRoute) {
		this.DeleteIfrRoute = DeleteIfrRoute;
	}
	
	//DeleteAirspaceArea
	@XmlElement(name = "DeleteAirspaceArea", required = false)
	private List<DeleteAirspaceAreaXml> DeleteAirspaceArea;

	/**
	 * Each entry appears as a <DeleteAirspaceArea> element. The list is created lazily, so an
	 * empty result means nothing was read or added.
	 */
	public List<DeleteAirspaceAreaXml> getDeleteAirspaceArea() {
		if (DeleteAirspaceArea == null) {
			DeleteAirspaceArea = new ArrayList<>();
		}
		return this.DeleteAirspaceArea;
	}

	@SuppressWarnings("unused")
	public void setDeleteAirspaceArea(List<DeleteAirspaceAreaXml> DeleteAirspaceArea) {
		this.DeleteAirspaceArea = DeleteAirspaceArea;
	}
	
	//DeleteAirport
	@XmlElement(name = "DeleteAirport", required = false)
	private List<DeleteAirportXml> DeleteAirport;
	
	/**
	 * Each entry appears as a <DeleteAirport> element. It is created on first access like the
	 * other delete lists.
	 */
	public List<DeleteAirportXml> getDeleteAirport() {
		if (DeleteAirport == null) {
			DeleteAirport = new ArrayList<>();
		}
		return this.DeleteAirport;
	}
	
	/**
	 * Replaces the delete list by reference; a null here is turned into an empty list on the next
	 * getDeleteAirport call.
	 */
	public void setDeleteAirport(List<DeleteAirportXml> DeleteAirport) {
		this.DeleteAirport = DeleteAirport;
	}
}
