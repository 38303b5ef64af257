/*
 * Converts flight routes between the in-memory Route model and the JAXB-generated XML route type,
 * and saves or loads that XML as files. save builds the XML tree with getXmlFromRoute and marshals
 * it; load parses the file through a StAX reader with DTD and external-entity support turned off,
 * unmarshals it, then rebuilds a Route with getRouteFromXml. On writing, values are stored as held
 * in the Route, and a units element records the unit settings current at save time. On reading,
 * any value whose recorded unit differs from the current SettingsBean unit is converted through
 * UnitUtil. JAXB, stream and I/O failures are logged and reported as a false or null result
 * instead of being thrown.
 */
package main.java.guru.vfrflight.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate;
import main.java.guru.vfrflight.xml.route.Route.Fuel;
import main.java.guru.vfrflight.xml.route.Route.Landmarks;
import main.java.guru.vfrflight.xml.route.Route.Landmarks.Landmark;
import main.java.guru.vfrflight.xml.route.Route.Mapradials;
import main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial;
import main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial.Longitude;
import main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial.Vorindexes;
import main.java.guru.vfrflight.xml.route.Route.Wind;
import main.java.guru.vfrflight.xml.route.Route.Wind.Windsock;

import org.apache.log4j.Logger;

public class FlightPlanUtil {
  private static final Logger log = Logger.getLogger(FlightPlanUtil.class);

  /**
   * Returns true once the document is written. The XML tree is built before the try block, so an
   * exception thrown while building it propagates to the caller; only a JAXBException from context
   * creation or marshalling is logged and turned into false.
   */
  public static boolean save(Route route, String file) {
    main.java.guru.vfrflight.xml.route.Route xml = getXmlFromRoute(route);

    try {
      // A new context is created on every call; nothing is cached between saves.
      JAXBContext jaxbContext = JAXBContext.newInstance(main.java.guru.vfrflight.xml.route.Route.class);

      Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

      // output pretty printed
      jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

      // Writes the formatted document to the given path.
      jaxbMarshaller.marshal(xml, new File(file));

      return true;
    } catch (JAXBException e) {
      log.error(e, e);
      return false;
    }

  }

  /**
   * Returns null on any JAXB, XML stream or I/O failure, including a missing file, which surfaces
   * as an IOException, so callers must check for null. Runtime exceptions from the cast or from
   * getRouteFromXml are not caught and propagate.
   */
  public static Route load(String file) {
    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(main.java.guru.vfrflight.xml.route.Route.class);

      Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
      // DTDs and external entities are not resolved
      XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
      // Both properties must be set on the factory before createXMLStreamReader is called, because
      // readers take their configuration from the factory at creation time.
      xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      main.java.guru.vfrflight.xml.route.Route routeXml;
      // Closing an XMLStreamReader does not close the underlying input, so the try-with-resources
      // is what releases the file handle, after the inner finally has closed the reader.
      try (FileInputStream in = new FileInputStream(new File(file))) {
        XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(new StreamSource(in));
        try {
          // The cast expects the root element to map to the generated Route class; a
          // ClassCastException is not among the caught types.
          routeXml = (main.java.guru.vfrflight.xml.route.Route) jaxbUnmarshaller.unmarshal(xmlStreamReader);
        } finally {
          xmlStreamReader.close();
        }
      }

      return getRouteFromXml(routeXml);

    } catch (JAXBException | XMLStreamException | IOException e) {
      log.error(e, e);
      return null;
    }

  }

  /**
   * Builds a Route and converts stored values into the current SettingsBean units. The vors,
   * points and landmarks containers are read without null checks, so they must be present; fuel,
   * wind, map radials and alternates are optional. The units element is dereferenced only when a
   * convertible value is present, except under fuel, where it is read whenever a fuel element
   * exists.
   */
  public static Route getRouteFromXml(main.java.guru.vfrflight.xml.route.Route xml) {
    Route route = new Route();

    route.setName(xml.getName());
    route.setDescription(xml.getDescription());

    Double cruiseSpeed = xml.getCruisespeed();
    // Converts only when the unit string recorded in the file differs from the current setting; if
    // they match, or the speed is absent, the stored value passes through unchanged. Climbing and
    // descending speed below follow the same rule.
    if (cruiseSpeed != null && !xml.getUnits().getSpeed().equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
      cruiseSpeed = UnitUtil.recalculateSpeed(cruiseSpeed, xml.getUnits().getSpeed(), SettingsBean.getInstance().getParamUnitsSpeed(), true);
    }
    route.setCruiseSpeed(cruiseSpeed);

    Double climbingSpeed = xml.getClimbingspeed();
    if (climbingSpeed != null && !xml.getUnits().getSpeed().equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
      climbingSpeed = UnitUtil.recalculateSpeed(climbingSpeed, xml.getUnits().getSpeed(), SettingsBean.getInstance().getParamUnitsSpeed(), true);
    }
    route.setClimbingSpeed(climbingSpeed);

    Double descendingSpeed = xml.getDescendingspeed();
    if (descendingSpeed != null && !xml.getUnits().getSpeed().equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
      descendingSpeed = UnitUtil.recalculateSpeed(descendingSpeed, xml.getUnits().getSpeed(), SettingsBean.getInstance().getParamUnitsSpeed(), true);
    }
    route.setDescendingSpeed(descendingSpeed);

    Double cruiseAlt = xml.getCruisealt();
    if (cruiseAlt != null && !xml.getUnits().getAltitude().equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
      cruiseAlt = UnitUtil.recalculateAltitude(cruiseAlt, xml.getUnits().getAltitude(), SettingsBean.getInstance().getParamUnitsAltitude(), true);
    }
    route.setCruiseAlt(cruiseAlt);

    // Burn rate and the two quantities are converted together under one unit check, each skipped
    // when null. The nav fuel reserve value is copied without any unit conversion.
    if (xml.getFuel() != null) {
      Double fuelBurn = xml.getFuel().getBurnrate();
      Double qM = xml.getFuel().getQm();
      Double qMax = xml.getFuel().getQmax();
      route.setNavFuelReserveMin(xml.getFuel().getNavFuelReserveMin());
      if (!xml.getUnits().getFuel().equals(SettingsBean.getInstance().getParamUnitsFuel())) {
        if (fuelBurn != null) {
          fuelBurn = UnitUtil.recalculateFuel(fuelBurn, xml.getUnits().getFuel(), SettingsBean.getInstance().getParamUnitsFuel(), true);
        }
        if (qM != null) {
          qM = UnitUtil.recalculateFuel(qM, xml.getUnits().getFuel(), SettingsBean.getInstance().getParamUnitsFuel(), true);
        }
        if (qMax != null) {
          qMax = UnitUtil.recalculateFuel(qMax, xml.getUnits().getFuel(), SettingsBean.getInstance().getParamUnitsFuel(), true);
        }

      }
      route.setFuelBurn(fuelBurn);
      route.setQm(qM);
      route.setQmax(qMax);
    }

    // Wind direction is copied as is; only wind speed is subject to unit conversion.
    if (xml.getWind() != null) {
      route.setWindDirection(xml.getWind().getDirection());
    }
    if (xml.getWind() != null) {
      Double windSpeed = xml.getWind().getSpeed();
      if (windSpeed != null && !xml.getUnits().getWindSpeed().equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
        windSpeed = UnitUtil.recalculateWindSpeed(windSpeed, xml.getUnits().getWindSpeed(), SettingsBean.getInstance().getParamUnitsWindSpeed(), true);
      }
      route.setWindSpeed(windSpeed);
    }
    // Relies on a fresh Route already holding a windsock object, since its setters are called
    // directly on it.
    if (xml.getWind() != null && xml.getWind().getWindsock() != null) {
      route.getWindSock().setDiffLat(xml.getWind().getWindsock().getDifflat());
      route.getWindSock().setDiffLon(xml.getWind().getWindsock().getDifflon());
    }

    // Each VOR entry becomes a RoutePlace. Altitude is converted with true as the last
    // recalculateAltitude argument, while points below pass false.
    for (main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace vorXml : xml.getVors().getGpsplace()) {
      GpsCoord lat = new GpsCoord(vorXml.getLatitude().getDeg(), vorXml.getLatitude().getMin(), vorXml.getLatitude().getSec());
      GpsCoord lon = new GpsCoord(vorXml.getLongitude().getDeg(), vorXml.getLongitude().getMin(), vorXml.getLongitude().getSec());
      Double alt = vorXml.getAlt();
      if (alt != null && !xml.getUnits().getAltitude().equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
        alt = UnitUtil.recalculateAltitude(alt, xml.getUnits().getAltitude(), SettingsBean.getInstance().getParamUnitsAltitude(), true);
      }

      RoutePlace place = new RoutePlace(lat, lon, vorXml.getName(), alt);
      place.setLatHemisphere(vorXml.getLatitude().getHem());
      place.setLonHemisphere(vorXml.getLongitude().getHem());
      // A missing type defaults to "VOR", so entries written without a type still load as VORs.
      place.setType(vorXml.getType() != null ? vorXml.getType() : "VOR");
      if (vorXml.getFreq() != null) {
        // Frequency and magnetic variation go into the place's data map under the keys "freq" and
        // "magvar"; getXmlFromRoute reads the same keys back, so renaming one side breaks the
        // round trip.
        place.setDataInt("freq", vorXml.getFreq());
      }
      if (vorXml.getMagvar() != null) {
        place.setDataDouble("magvar", vorXml.getMagvar());
      }
      route.getVors().add(place);
    }
    // Points carry only coordinates, name and altitude.
    for (main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace pointXml : xml.getPoints().getGpsplace()) {
      GpsCoord lat = new GpsCoord(pointXml.getLatitude().getDeg(), pointXml.getLatitude().getMin(), pointXml.getLatitude().getSec());
      GpsCoord lon = new GpsCoord(pointXml.getLongitude().getDeg(), pointXml.getLongitude().getMin(), pointXml.getLongitude().getSec());
      Double alt = pointXml.getAlt();
      if (alt != null && !xml.getUnits().getAltitude().equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
        alt = UnitUtil.recalculateAltitude(alt, xml.getUnits().getAltitude(), SettingsBean.getInstance().getParamUnitsAltitude(), false);
      }

      RoutePlace place = new RoutePlace(lat, lon, pointXml.getName(), alt);
      place.setLatHemisphere(pointXml.getLatitude().getHem());
      place.setLonHemisphere(pointXml.getLongitude().getHem());
      route.getPoints().add(place);
    }

    for (Landmark landmarkXml : xml.getLandmarks().getLandmark()) {
      // Landmarks are copied as segment index, position and description, with no conversion.
      route.getLandmarks().add(new SegmentLandmark(landmarkXml.getSegmentIndex(), landmarkXml.getPosition(), landmarkXml.getDesc()));
    }

    // The map radials element may be absent in older or hand-edited files, so it is null-checked,
    // unlike vors and points.
    if (xml.getMapradials() != null) {
      for (Mapradial mapRadialsXml : xml.getMapradials().getMapradial()) {

        // The radial position is a plain GpsPlace with no name, and its altitude is taken without
        // unit conversion.
        GpsPlace place = new GpsPlace(new GpsCoord(mapRadialsXml.getLatitude().getDeg(), mapRadialsXml.getLatitude().getMin(), mapRadialsXml.getLatitude().getSec()),
            new GpsCoord(mapRadialsXml.getLongitude().getDeg(), mapRadialsXml.getLongitude().getMin(), mapRadialsXml.getLongitude().getSec()), null, mapRadialsXml.getAlt());

        // Hemispheres are applied only when non-empty; otherwise the place keeps whatever
        // hemisphere GpsPlace sets by default.
        if (!StringUtil.isEmpty(mapRadialsXml.getLatitude().getHem())) {
          place.setLatHemisphere(mapRadialsXml.getLatitude().getHem());
        }
        if (!StringUtil.isEmpty(mapRadialsXml.getLongitude().getHem())) {
          place.setLonHemisphere(mapRadialsXml.getLongitude().getHem());
        }
        MapRadials mapRadials = new MapRadials(place);
        // Only the first vorindexes wrapper is read, and get(0) throws if the list is empty.
        // getXmlFromRoute always writes exactly one wrapper, so files produced by this class
        // satisfy this.
        mapRadials.getVorIdxs().addAll(mapRadialsXml.getVorindexes().get(0).getVorindex());
        mapRadials.setIncludeDistance(mapRadialsXml.isIncludedistance());
        // drawradial is optional; when absent the MapRadials object keeps its own default.
        if (mapRadialsXml.isDrawradial() != null) {
          mapRadials.setDrawRadial(mapRadialsXml.isDrawradial());
        }
        mapRadials.setName(mapRadialsXml.getName());
        route.getMapRadials().add(mapRadials);
      }
    }
    if (xml.getAlternates() != null) {
      for (Alternate alternateXml : xml.getAlternates().getAlternate()) {

        // An alternate lacking either coordinate is skipped silently rather than failing the whole
        // load.
        if (alternateXml.getLatitude() == null || alternateXml.getLongitude() == null) {
          continue;
        }

        AlternateAirport a = new AlternateAirport();
        if (alternateXml.getElev() != null) {
          // Elevation is an int, so a converted altitude is truncated toward zero by the cast; a
          // converted result of 1234.9 is stored as 1234.
          int elev = alternateXml.getElev();
          if (!xml.getUnits().getAltitude().equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            elev = (int) UnitUtil.recalculateAltitude(elev, xml.getUnits().getAltitude(), SettingsBean.getInstance().getParamUnitsAltitude(), true);
          }
          a.setElev(elev);
        }
        a.setFrequency(alternateXml.getFreq());
        a.setIdent(alternateXml.getIdent());
        GpsCoord lat = new GpsCoord(alternateXml.getLatitude().getDeg(), alternateXml.getLatitude().getMin(), alternateXml.getLatitude().getSec());
        // An "S" hemisphere sets the coordinate as negative, and any other non-empty value sets it
        // non-negative. An empty hemisphere leaves the GpsCoord default. The decimal value is then
        // stored on the airport, unlike VORs and points, which keep degrees, minutes and seconds.
        if (!StringUtil.isEmpty(alternateXml.getLatitude().getHem())) {
          lat.setMinusValue("S".equals(alternateXml.getLatitude().getHem()));
        }
        a.setLat(lat.getValue());
        GpsCoord lon = new GpsCoord(alternateXml.getLongitude().getDeg(), alternateXml.getLongitude().getMin(), alternateXml.getLongitude().getSec());
        if (!StringUtil.isEmpty(alternateXml.getLongitude().getHem())) {
          // Same rule for longitude, with "W" marking the negative side.
          lon.setMinusValue("W".equals(alternateXml.getLongitude().getHem()));
        }
        a.setLon(lon.getValue());
        route.getAlternateAirports().add(a);
      }
    }
    return route;
  }

  /**
   * Builds the XML tree without converting any values; the units element written at the end
   * records which units those values are in, and getRouteFromXml uses it to convert them back.
   * Fuel, wind, windsock and every list container are always written, even when empty or all their
   * values are null. This is what lets the reader access vors, points and landmarks without null
   * checks.
   */
  public static main.java.guru.vfrflight.xml.route.Route getXmlFromRoute(Route route) {
    main.java.guru.vfrflight.xml.route.Route routeXml = new main.java.guru.vfrflight.xml.route.Route();
    // The version string is fixed; nothing in load reads it.
    routeXml.setVersion("1.0");
    routeXml.setName(route.getName());
    routeXml.setDescription(route.getDescription());
    if (route.getCruiseSpeed() != null) {
      routeXml.setCruisespeed(route.getCruiseSpeed());
    }
    if (route.getClimbingSpeed() != null) {
      routeXml.setClimbingspeed(route.getClimbingSpeed());
    }
    if (route.getDescendingSpeed() != null) {
      routeXml.setDescendingspeed(route.getDescendingSpeed());
    }
    if (route.getCruiseAlt() != null) {
      routeXml.setCruisealt(route.getCruiseAlt());
    }

    // Absent values are left unset, so their elements come out empty rather than holding a zero.
    Fuel fuel = new Fuel();
    if (route.getFuelBurn() != null) {
      fuel.setBurnrate(route.getFuelBurn());
    }
    if (route.getQm() != null) {
      fuel.setQm(route.getQm());
    }
    if (route.getQmax() != null) {
      fuel.setQmax(route.getQmax());
    }
    if (route.getNavFuelReserveMin() != null) {
      fuel.setNavFuelReserveMin(route.getNavFuelReserveMin());
    }
    routeXml.setFuel(fuel);

    Wind wind = new Wind();
    if (route.getWindDirection() != null) {
      wind.setDirection(route.getWindDirection());
    }
    if (route.getWindSpeed() != null) {
      wind.setSpeed(route.getWindSpeed());
    }
    Windsock windSock = new Windsock();
    // The windsock offsets are written unconditionally, so the Route's windsock must be non-null.
    windSock.setDifflat(route.getWindSock().getDiffLat());
    windSock.setDifflon(route.getWindSock().getDiffLon());
    wind.setWindsock(windSock);
    routeXml.setWind(wind);

    List<main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace> vorsGpsplace = new ArrayList<main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace>();
    for (GpsPlace vor : route.getVors()) {
      main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace vorXml = new main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace();
      main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace.Latitude lat = new main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace.Latitude();
      lat.setDeg(vor.getLat().getDeg());
      lat.setMin(vor.getLat().getMin());
      lat.setSec(vor.getLat().getSec());
      lat.setHem(vor.getLatHemisphere());
      vorXml.setLatitude(lat);
      main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace.Longitude lon = new main.java.guru.vfrflight.xml.route.Route.Vors.Gpsplace.Longitude();
      lon.setDeg(vor.getLon().getDeg());
      lon.setMin(vor.getLon().getMin());
      lon.setSec(vor.getLon().getSec());
      lon.setHem(vor.getLonHemisphere());
      vorXml.setLongitude(lon);
      vorXml.setName(vor.getName());
      vorXml.setAlt(vor.getAlt());
      // Uses the same "freq" and "magvar" data keys that getRouteFromXml writes, keeping the VOR
      // extras on a round trip.
      vorXml.setFreq(vor.getDataInt("freq"));
      vorXml.setMagvar(vor.getDataDouble("magvar"));
      // The type is written as held; if it is absent, the reader falls back to "VOR".
      vorXml.setType(vor.getType());

      vorsGpsplace.add(vorXml);
    }
    main.java.guru.vfrflight.xml.route.Route.Vors vors = new main.java.guru.vfrflight.xml.route.Route.Vors();
    vors.getGpsplace().addAll(vorsGpsplace);
    routeXml.setVors(vors);

    List<main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace> pointsGpsplace = new ArrayList<main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace>();

    // Points carry no freq, magvar or type.
    for (GpsPlace point : route.getPoints()) {
      main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace pointXml = new main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace();
      main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace.Latitude lat = new main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace.Latitude();
      lat.setDeg(point.getLat().getDeg());
      lat.setMin(point.getLat().getMin());
      lat.setSec(point.getLat().getSec());
      lat.setHem(point.getLatHemisphere());
      pointXml.setLatitude(lat);
      main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace.Longitude lon = new main.java.guru.vfrflight.xml.route.Route.Points.Gpsplace.Longitude();
      lon.setDeg(point.getLon().getDeg());
      lon.setMin(point.getLon().getMin());
      lon.setSec(point.getLon().getSec());
      lon.setHem(point.getLonHemisphere());
      pointXml.setLongitude(lon);
      pointXml.setName(point.getName());
      pointXml.setAlt(point.getAlt());
      pointsGpsplace.add(pointXml);
    }
    main.java.guru.vfrflight.xml.route.Route.Points points = new main.java.guru.vfrflight.xml.route.Route.Points();
    points.getGpsplace().addAll(pointsGpsplace);
    routeXml.setPoints(points);

    List<Alternate> alternates = new ArrayList<Alternate>();
    for (AlternateAirport a : route.getAlternateAirports()) {
      main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate alternate = new main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate();
      alternate.setIdent(a.getIdent());
      // Elevation and frequency are copied as held in the airport. Coordinates come from the
      // airport's GpsPlace as degrees, minutes, seconds and hemisphere, which the reader turns
      // back into decimal values.
      alternate.setElev(a.getElev());
      alternate.setFreq(a.getFrequency());
      GpsPlace place = a.getGpsPlace();
      main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate.Latitude lat = new main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate.Latitude();
      lat.setDeg(place.getLat().getDeg());
      lat.setMin(place.getLat().getMin());
      lat.setSec(place.getLat().getSec());
      lat.setHem(place.getLatHemisphere());
      alternate.setLatitude(lat);
      main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate.Longitude lon = new main.java.guru.vfrflight.xml.route.Route.Alternates.Alternate.Longitude();
      lon.setDeg(place.getLon().getDeg());
      lon.setMin(place.getLon().getMin());
      lon.setSec(place.getLon().getSec());
      lon.setHem(place.getLonHemisphere());
      alternate.setLongitude(lon);
      alternates.add(alternate);
    }
    main.java.guru.vfrflight.xml.route.Route.Alternates alternatesXml = new main.java.guru.vfrflight.xml.route.Route.Alternates();
    alternatesXml.getAlternate().addAll(alternates);
    routeXml.setAlternates(alternatesXml);

    List<Landmark> landmarks = new ArrayList<Landmark>();
    // Each landmark's segment index, position and description map one to one onto the XML
    // landmark.
    for (SegmentLandmark landmark : route.getLandmarks()) {
      Landmark landmarksXml = new Landmark();
      landmarksXml.setPosition(landmark.getPosition());
      landmarksXml.setSegmentIndex(landmark.getSegmentIndex());
      landmarksXml.setDesc(landmark.getDescription());
      landmarks.add(landmarksXml);
    }
    Landmarks lmXml = new Landmarks();
    lmXml.getLandmark().addAll(landmarks);
    routeXml.setLandmarks(lmXml);

    List<Mapradial> mapradials = new ArrayList<Mapradial>();
    for (MapRadials mapRadials : route.getMapRadials()) {
      main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial mapRadialsXml = new main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial();
      // Altitude is written only when present; drawradial and includedistance below are always
      // written.
      if (mapRadials.getPos().getAlt() != null) {
        mapRadialsXml.setAlt(mapRadials.getPos().getAlt());
      }
      mapRadialsXml.setDrawradial(mapRadials.isDrawRadial());
      mapRadialsXml.setIncludedistance(mapRadials.isIncludeDistance());
      mapRadialsXml.setName(mapRadials.getName());
      main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial.Latitude lat = new main.java.guru.vfrflight.xml.route.Route.Mapradials.Mapradial.Latitude();
      lat.setDeg(mapRadials.getPos().getLat().getDeg());
      lat.setMin(mapRadials.getPos().getLat().getMin());
      lat.setSec(mapRadials.getPos().getLat().getSec());
      lat.setHem(mapRadials.getPos().getLatHemisphere());
      mapRadialsXml.setLatitude(lat);
      Longitude lon = new Longitude();
      lon.setDeg(mapRadials.getPos().getLon().getDeg());
      lon.setMin(mapRadials.getPos().getLon().getMin());
      lon.setSec(mapRadials.getPos().getLon().getSec());
      lon.setHem(mapRadials.getPos().getLonHemisphere());
      mapRadialsXml.setLongitude(lon);
      // All VOR indexes go into a single wrapper, matching the reader, which reads only the first
      // wrapper.
      Vorindexes vorIndexesXml = new Vorindexes();
      vorIndexesXml.getVorindex().addAll(mapRadials.getVorIdxs());
      mapRadialsXml.getVorindexes().add(vorIndexesXml);

      mapradials.add(mapRadialsXml);
    }
    Mapradials mrXml = new Mapradials();
    mrXml.getMapradial().addAll(mapradials);
    routeXml.setMapradials(mrXml);

    // Unit names are read from SettingsBean at save time. If settings change between saving and
    // loading, the reader detects the mismatch and converts the values.
    main.java.guru.vfrflight.xml.route.Route.Units units = new main.java.guru.vfrflight.xml.route.Route.Units();
    units.setAltitude(SettingsBean.getInstance().getParamUnitsAltitude());
    units.setSpeed(SettingsBean.getInstance().getParamUnitsSpeed());
    units.setWindSpeed(SettingsBean.getInstance().getParamUnitsWindSpeed());
    units.setFuel(SettingsBean.getInstance().getParamUnitsFuel());
    units.setDistance(SettingsBean.getInstance().getParamUnitsDistance());
    routeXml.setUnits(units);

    return routeXml;
  }

}
