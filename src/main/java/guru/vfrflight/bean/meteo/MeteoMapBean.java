/*
 * Describes a weather-map layer source: the layer types it offers and the one selected, the
 * forecast hour, tile request links and legend images per type, plus a stored tile factory and
 * background flag.
 */
package main.java.guru.vfrflight.bean.meteo;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

public interface MeteoMapBean {

  public abstract List<MeteoMapType> getMapTypes();

  public abstract String getStartingDateWithHour();

  public abstract String getDateTimeForForecastHour();

  /**
   * The implementations shown build this from the current type and forecast hour, so set those
   * first.
   */
  public abstract String getLink();

  public abstract MeteoMapType getType();

  public abstract void setType(MeteoMapType type);

  public abstract int getForecastHour();

  public abstract void setForecastHour(int forecastHour);

  public abstract Map<MeteoMapType, BufferedImage> getMapLegends();

  public abstract TileFactoryInfo getPreviousTileFactory();

  public abstract boolean isBackgroundMap();

  public abstract void setBackgroundMap(boolean backgroundMap);

}
