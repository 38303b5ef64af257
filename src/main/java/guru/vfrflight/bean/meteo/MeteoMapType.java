/*
 * Lists weather layers in two groups. The constructor flag marks the um4 group and isUm1 negates
 * it, so every constant belongs to exactly one group. Constant names serve as layer ids and legend
 * file names.
 */
package main.java.guru.vfrflight.bean.meteo;

public enum MeteoMapType {
  AUM4_WIND(true),
  AUM4_wind_vect(true),
  AUM4_TEMPERATURE_AT_1_5M(true),
  AUM4_CLOUD(true),
  AUM4_PRESSURE_AT_MEAN_SEA_LEVEL(true),
  AUM4_SURFACE_TEMP_AFTER_TIMESTEP(true),

  AUM1_WIND(false),
  AUM1_wind_vect(false),
  AUM1_TEMPERATURE_AT_1_5M(false),
  AUM1_CLOUD(false),
  AUM1_PRESSURE_AT_MEAN_SEA_LEVEL(false),
  AUM1_SURFACE_TEMP_AFTER_TIMESTEP(false),
  ;

  private final boolean um4;

  private MeteoMapType(boolean um4) {
    this.um4 = um4;
  }

  public boolean isUm4() {
    return um4;
  }

  public boolean isUm1() {
    return !isUm4();
  }
}
