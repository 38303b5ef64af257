/*
 * Maps three theme type keys to airspace color themes and turns them into settings combo box items
 * whose stored value is the key. A key read back from those items can be passed to createTheme to
 * get the matching theme.
 */
package main.java.guru.vfrflight.bean.theme.airspace;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;

public class AirspaceThemeFactory {

  public static final String PAZP_TYPE = "PAZP";
  public static final String FSX_TYPE = "FSX";
  public static final String OPEN_AIP_TYPE = "OPEN_AIP";

  /**
   * Built once in the static block and wrapped unmodifiable, so each known key always yields the
   * same shared theme instance.
   */
  private static final Map<String, AirspacesColorTheme> TYPE_MAPPINGS;

  static {
    Map<String, AirspacesColorTheme> mappings = new HashMap<>();
    mappings.put(PAZP_TYPE, new PazpAirspaceColorTheme());
    mappings.put(FSX_TYPE, new FsxAirspaceColorTheme());
    mappings.put(OPEN_AIP_TYPE, new OpenAipAirspaceColorTheme());
    TYPE_MAPPINGS = Collections.unmodifiableMap(mappings);
  }

  private AirspaceThemeFactory() {
  }

  /**
   * A null or unknown key is not in the map, so get returns null and a fresh OpenAip theme is
   * built on each such call.
   */
  public static AirspacesColorTheme createTheme(final String type) {
    if (TYPE_MAPPINGS.get(type) != null) {
      return TYPE_MAPPINGS.get(type);
    } else {
      return new OpenAipAirspaceColorTheme();
    }
  }

  public static StringComboBoxItem[] createComboBoxValues() {
    // The array is sized from the map, and the items follow HashMap iteration order, not the order
    // of the puts above.
    StringComboBoxItem[] result = new StringComboBoxItem[TYPE_MAPPINGS.size()];
    int i = 0;
    for (Map.Entry<String, AirspacesColorTheme> pair : TYPE_MAPPINGS.entrySet()) {
      result[i] = new StringComboBoxItem(
        Messages.getInstance().get("settings_frame_map_airspaces_theme_" + pair.getKey().toLowerCase()),
        pair.getKey()
      );
      i++;
    }
    return result;
  }
}
