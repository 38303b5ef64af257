/*
 * Maps theme names to shared LookAndFeel instances and resolves a stored setting to one of them.
 * Also builds the combo-box entries, filtered by the current operating system. LookAndFeelUtil
 * passes the saved name to createTheme, and the settings dialog can list createComboBoxValues,
 * whose keys are the same names createTheme accepts.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.util.VfrUtil;

public class LookAndFeelFactory {

    public static final String TINY_TYPE = "Tiny";
    public static final String NIMBUS_TYPE = "Nimbus";
    public static final String SYSTEM_TYPE = "System";
    public static final String METAL_TYPE = "Metal";
    public static final String LIQUID_TYPE = "Liquid";
    public static final String SQUARENESS_TYPE = "Squareness";

    /**
     * Insertion order is kept, so combo entries appear as Tiny, Nimbus, System, Metal, Liquid,
     * Squareness; the map cannot be changed after class load.
     */
    private static final Map<String, LookAndFeel> TYPE_MAPPINGS;

    static {
        Map<String, LookAndFeel> mappings = new LinkedHashMap<>();
        mappings.put(TINY_TYPE, new Tiny());
        mappings.put(NIMBUS_TYPE, new Nimbus());
        mappings.put(SYSTEM_TYPE, new System());
        mappings.put(METAL_TYPE, new Metal());
        mappings.put(LIQUID_TYPE, new Liquid());
        mappings.put(SQUARENESS_TYPE, new Squareness());
        TYPE_MAPPINGS = Collections.unmodifiableMap(mappings);
    }

    private LookAndFeelFactory() {
    }
    
    /**
     * A known name returns the single shared instance from the map; an unknown or null name gets a
     * new fallback, Tiny on Windows and Nimbus elsewhere.
     */
    public static LookAndFeel createTheme(String type) {
        if (TYPE_MAPPINGS.get(type) != null) {
            return TYPE_MAPPINGS.get(type);
        } else if (VfrUtil.isWindows()) {
            return new Tiny();            
        } else {
            return new Nimbus();
        }
    }

    public static StringComboBoxItem[] createComboBoxValues() {
        List<StringComboBoxItem> result = new ArrayList<>();
        Iterator<Map.Entry<String, LookAndFeel>> it = TYPE_MAPPINGS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, LookAndFeel> pair = it.next();
            // Keeps a theme if its flag matches the running OS; on macOS System reports false, so
            // five of the six names are listed.
            if ((VfrUtil.isWindows() && pair.getValue().isForWindows()) || (VfrUtil.isMacOS() && pair.getValue().isForMac()) || (VfrUtil.isUnix() && pair.getValue().isForLinux())) {
                // The key is passed as both arguments, so a selected item carries the exact name
                // createTheme looks up.
                result.add(new StringComboBoxItem(pair.getKey(), pair.getKey()));
            }
        }
        return result.toArray(new StringComboBoxItem[result.size()]);
    }
}
