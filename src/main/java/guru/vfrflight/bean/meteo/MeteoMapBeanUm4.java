/*
 * Serves weather map layers from runs at 00, 06, 12 and 18 UTC. The constructor picks a run from
 * the current UTC hour, wraps its date and hour in ForecastStartingDateTime, keeps the layer types
 * flagged um4 and loads their legend images. Callers set the layer type and forecast hour. getLink
 * sends the run start and forecast hour as a WMS tile query, and getDateTimeForForecastHour adds
 * the run hour and forecast hour to the run date to show a local valid time.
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

public class MeteoMapBeanUm4 implements MeteoMapBean {

  private static final String MAP_LEGENDS_PATH = "img/meteo/legend/";

  private MeteoMapType type = MeteoMapType.AUM4_CLOUD;
  private TileFactoryInfo previousTileFactory = new VirtualEarthTileFactoryInfo(
      "Virtual Earth", VirtualEarthTileFactoryInfo.MAP, null, null);

  /**
   * Set once in the constructor, so a long-lived bean keeps the run chosen when it was created.
   */
  private final ForecastStartingDateTime startingDateTime;

  private int forecastHour = 1;
  private boolean backgroundMap = false;

  private final Map<MeteoMapType, BufferedImage> mapLegends = new HashMap<MeteoMapType, BufferedImage>();

  private final List<MeteoMapType> mapTypes;

  /**
   * Pairs the run date, held as local midnight, with the run hour in UTC; links and display times
   * read both.
   */
  private class ForecastStartingDateTime {
    private final Calendar date;
    private final int hour;

    public ForecastStartingDateTime(Calendar date, int hour) {
      this.date = date;
      this.hour = hour;
    }

    public Calendar getDate() {
      return date;
    }

    public int getHour() {
      return hour;
    }

    public String getFormattedDateTime() {
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      // The default-zone formatter matches the local-midnight instant, giving the run date, T, the
      // two-digit hour and the encoded :00:00Z suffix.
      return df.format(date.getTime()) + "T" + formatStartingHour(hour) + "%3A00%3A00Z";
    }
  }

  private ForecastStartingDateTime getForecastStart() {
    Calendar startingDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

    // The hour is read in UTC because the calendar was built with that zone.
    int currentHourUtc = startingDate.get(Calendar.HOUR_OF_DAY);
    if (currentHourUtc <= 6) {
      // At hour 6 UTC or earlier the chosen run belongs to the previous day, so the date steps
      // back before it is formatted.
      startingDate.add(Calendar.DAY_OF_MONTH, -1);
    }

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    df.setTimeZone(startingDate.getTimeZone());
    String startingDateStr = df.format(startingDate.getTime());
    df.setTimeZone(TimeZone.getDefault());

    // Choose the forecast run start hour (UTC) matching the current time
    int forecastStartingHour = 12;
    // The chosen run lags the clock: hour 3 UTC gives 18 of the day before, 10 gives 00, 15 gives
    // 06, and 19 to 23 give 12.
    if (currentHourUtc <= 6) {
      forecastStartingHour = 18;
    } else if (currentHourUtc <= 12) {
      forecastStartingHour = 0;
    } else if (currentHourUtc <= 18) {
      forecastStartingHour = 6;
    }

    try {
      // Reparsing the UTC date string in the default zone sets the instant to local midnight of
      // that date; a failed parse would leave the current time, shifted back a day when the hour
      // is 6 or less.
      startingDate.setTime(df.parse(startingDateStr));
    } catch (ParseException pe) {
    }
    return new ForecastStartingDateTime(startingDate, forecastStartingHour);
  }

  public MeteoMapBeanUm4() {
    // Must come first, since getLink and the time helpers read startingDateTime.
    startingDateTime = getForecastStart();

    mapTypes = new ArrayList<MeteoMapType>();
    for (MeteoMapType mapType : MeteoMapType.values()) {
      if (mapType.isUm4()) {
        mapTypes.add(mapType);
      }
    }

    // Runs after mapTypes is filled, because legends are loaded only for listed types.
    loadMapLegends();
  }

  @Override
  public String getStartingDateWithHour() {
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    return df.format(startingDateTime.getDate().getTime()) + "T" + formatStartingHour(startingDateTime.getHour());
  }

  /**
   * Pads to two digits: 0 gives 00, 6 gives 06, and 12 stays 12.
   */
  private static String formatStartingHour(int hour) {
    String startHour = String.valueOf(hour);
    if (startHour.length() < 2) {
      startHour = "0" + startHour;
    }
    return startHour;
  }

  private void loadMapLegends() {
    for (MeteoMapType type : mapTypes) {
      // The path is relative to the working directory; absent images are skipped.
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
    // Offsets count from the run date's midnight, so run 06 with forecast hour 3 gives 9 hours;
    // the millisecond product is int and stays exact up to 596 hours.
    int hoursAhead = forecastHour + startingDateTime.getHour();

    Calendar calendarUtc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    calendarUtc.setTimeInMillis(
        startingDateTime.getDate().getTimeInMillis() + hoursAhead * 3600 * 1000);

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
    // Builds a WMS GetMap request for a 256-pixel PNG tile in EPSG:3857; the layer is the type's
    // enum name, TIME is the run start and DIM_FORECAST is the hour offset from it.
    StringBuffer sb = new StringBuffer();
    sb.append("http://mapy.meteo.pl/geoserver/gwc/service/wms/?");
    sb.append("SERVICE=WMS&REQUEST=GetMap&VERSION=1.1.1");
    sb.append("&LAYERS=um%3");
    sb.append(type.toString());
    sb.append("&STYLES=&FORMAT=image%2Fpng&TRANSPARENT=false&");
    sb.append("HEIGHT=256&WIDTH=256&");
    sb.append("TIME=");
    sb.append(startingDateTime.getFormattedDateTime());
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
