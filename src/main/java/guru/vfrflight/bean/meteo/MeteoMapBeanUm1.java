/*
 * Serves single-run weather map layers for the current day. The constructor fixes the run at
 * midnight UTC of today's UTC date, keeps the layer types not flagged um4, and loads their legend
 * images from disk. Callers then set the layer type and forecast hour. getLink and
 * getDateTimeForForecastHour read these together with the fixed start to build a WMS tile query
 * and a readable local valid time.
 */
package main.java.guru.vfrflight.bean.meteo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import main.java.guru.vfrflight.util.DateUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.org.jdesktop.swingx.VirtualEarthTileFactoryInfo;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

public class MeteoMapBeanUm1 implements MeteoMapBean {

  private static final String MAP_LEGENDS_PATH = "img/meteo/legend/";

  private MeteoMapType type = MeteoMapType.AUM1_CLOUD;
  private TileFactoryInfo previousTileFactory = new VirtualEarthTileFactoryInfo(
      "Virtual Earth", VirtualEarthTileFactoryInfo.MAP, null, null);

  /**
   * Holds local midnight of the UTC date picked in the constructor; its zone field is set to
   * Europe/Warsaw, but only its instant is read.
   */
  private final Calendar startingDate;
  /**
   * Run start in WMS TIME form, with the colons already percent-encoded for the query string.
   */
  private final String startingTime;

  private int forecastHour = 1;
  private boolean backgroundMap = false;

  private final Map<MeteoMapType, BufferedImage> mapLegends = new HashMap<MeteoMapType, BufferedImage>();

  private final List<MeteoMapType> mapTypes;

  @Override
  public String getStartingDateWithHour() {
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    // Formats in the default zone, where startingDate sits at midnight, so this yields the UTC run
    // date followed by hour 00.
    return df.format(startingDate.getTime()) + "T00";
  }

  public MeteoMapBeanUm1() {
    startingDate = Calendar.getInstance();
    startingDate.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    // UTC decides the date: at 00:30 local time with a +02:00 offset, the UTC date is still the
    // previous day.
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    String startingDateStr = df.format(startingDate.getTime());
    df.setTimeZone(TimeZone.getDefault());
    startingTime = startingDateStr + "T00%3A00%3A00Z";
    try {
      // Reparsing in the default zone moves the instant to local midnight of that date; if parsing
      // failed, startingDate would keep the current time.
      startingDate.setTime(df.parse(startingDateStr));
    } catch (ParseException pe) {
    }

    mapTypes = new ArrayList<MeteoMapType>();
    for (MeteoMapType mapType : MeteoMapType.values()) {
      if (mapType.isUm1()) {
        mapTypes.add(mapType);
      }
    }

    // Must follow filling mapTypes, because loadMapLegends walks that list.
    loadMapLegends();
  }

  private void loadMapLegends() {
    for (MeteoMapType type : mapTypes) {
      // The relative path resolves against the working directory; missing files are skipped, so
      // the map may lack some types.
      File imgFile = new File(MAP_LEGENDS_PATH + type + ".png");
      if (imgFile.exists()) {
        mapLegends.put(type,
            UrlUtil.readImageFromDisk(imgFile.getAbsolutePath()));
      }
    }
  }

  @Override
  public List<MeteoMapType> getMapTypes() {
    return mapTypes;
  }

  @Override
  public String getDateTimeForForecastHour() {
    int hoursAhead = forecastHour;

    Calendar calendarUtc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    // Uses int arithmetic: 3 hours adds 10,800,000 ms, and the product stays exact only up to 596
    // hours.
    calendarUtc.setTimeInMillis(
        startingDate.getTimeInMillis() + hoursAhead * 3600 * 1000);

    String format = "yyyy-MM-dd HH:mm";
    DateFormat df = new SimpleDateFormat(format);
    return DateUtil.formatUTCToLocal(df.format(calendarUtc.getTime()), format)
        + " " + getTimeZoneId(Calendar.getInstance());
  }

  private String getTimeZoneId(Calendar cal) {
    return cal.getTimeZone()
        .getOffset(cal.getTimeInMillis()) == (2 * 60 * 60 * 1000) ? "CEST"
            : "CET";
  }

  @Override
  public MeteoMapType getType() {
    return type;
  }

  @Override
  public void setType(MeteoMapType type) {
    this.type = type;
  }

  @Override
  public int getForecastHour() {
    return forecastHour;
  }

  @Override
  public void setForecastHour(int forecastHour) {
    this.forecastHour = forecastHour;
  }

  @Override
  public Map<MeteoMapType, BufferedImage> getMapLegends() {
    return mapLegends;
  }

  @Override
  public TileFactoryInfo getPreviousTileFactory() {
    return previousTileFactory;
  }

  public void setPreviousTileFactory(TileFactoryInfo previousTileFactory) {
    this.previousTileFactory = previousTileFactory;
  }

  @Override
  public String getLink() {
    // Builds a WMS GetMap request for a 256-pixel PNG tile in EPSG:3857, with the type's enum name
    // as layer, the fixed run start as TIME and forecastHour as DIM_FORECAST.
    StringBuffer sb = new StringBuffer();
    sb.append("http://mapy.meteo.pl/geoserver/gwc/service/wms/?");
    sb.append("SERVICE=WMS&REQUEST=GetMap&VERSION=1.1.1");
    sb.append("&LAYERS=um%3");
    sb.append(type.toString());
    sb.append("&STYLES=&FORMAT=image%2Fpng&TRANSPARENT=false&");
    sb.append("HEIGHT=256&WIDTH=256&");
    sb.append("TIME=");
    sb.append(startingTime);
    sb.append("&TILED=true&ONADDMETHOD=false&");
    sb.append("DIM_FORECAST=");
    sb.append(forecastHour);
    sb.append("&");
    sb.append("SRS=EPSG%3A3857");
    return sb.toString();
  }

  @Override
  public boolean isBackgroundMap() {
    return backgroundMap;
  }

  @Override
  public void setBackgroundMap(boolean backgroundMap) {
    this.backgroundMap = backgroundMap;
  }

}
