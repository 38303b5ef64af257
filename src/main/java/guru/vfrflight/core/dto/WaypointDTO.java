/*
 * A named map waypoint built from an airport, a user point or a GPS place. It carries selection
 * and phantom flags, an altitude, a type code and a string-keyed data map. The airport and navaid
 * info strings read the "elev", "mainLength" and "freq" entries from that map and format them
 * using the current altitude unit setting. getData creates the map lazily, while getDataInt and
 * getDataDouble return null without creating it.
 */
package main.java.guru.vfrflight.core.dto;

import java.util.HashMap;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class WaypointDTO extends NamedWaypoint {

    private boolean selected;
    private boolean phantom;
    private Double alt;
    private HashMap<String, Object> data;
    private String type;

    public WaypointDTO() {
    }

    public WaypointDTO(Airport airport) {
        // For an airport, the data and type come from its GPS place, and the altitude is set only
        // when an elevation exists.
        super(new GeoPosition(airport.getLat().doubleValue(), airport.getLon().doubleValue()), airport.getIdent());
        GpsPlace gpsPlace = airport.getGpsPlace();
        setData(gpsPlace.getData());
        setType(gpsPlace.getType());

        if (airport.getElev() != null)
            setAlt(airport.getElev().doubleValue());
    }

    public WaypointDTO(UserPoint userPoint) {
        super(new GeoPosition(userPoint.getLat().doubleValue(), userPoint.getLon().doubleValue()), userPoint.getName());
        // User points get the type "PT" and no data map.
        setType("PT");
    }

    public WaypointDTO(GpsPlace place) {
        super(new GeoPosition(place.getLat().getValue(), place.getLon().getValue()), place.getName());
        setData(place.getData());
        setType(place.getType());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean isPhantom() {
        return phantom;
    }

    public void setPhantom(boolean phantom) {
        this.phantom = phantom;
    }

    public Double getAlt() {
        return alt;
    }

    public void setAlt(Double alt) {
        this.alt = alt;
    }

    /**
     * Creates an empty map on first use, so the setters below never work on null.
     */
    public HashMap<String, Object> getData() {
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    /**
     * Values are cast on read, so an entry stored under this name as another type, such as a
     * Double from setDataDouble, throws ClassCastException.
     */
    public Integer getDataInt(String name) {
        if (data != null && data.containsKey(name)) {
            return (Integer) data.get(name);
        }
        return null;
    }

    public void setDataInt(String name, int freq) {
        if (getData().containsKey(name)) {
            getData().remove(name);
        }
        getData().put(name, freq);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getDataDouble(String name) {
        if (data != null && data.containsKey(name)) {
            return (Double) data.get(name);
        }
        return null;
    }

    public void setDataDouble(String name, Double val) {
        if (getData().containsKey(name)) {
            getData().remove(name);
        }
        getData().put(name, val);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VfrMapWaypoint [");
        builder.append("selected=");
        builder.append(selected);
        builder.append(", phantom=");
        builder.append(phantom);
        builder.append(", alt=");
        builder.append(alt);
        builder.append(", data=");
        builder.append(data);
        builder.append(", type=");
        builder.append(type);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Builds strings like "ABCD 361ft - 2800m". The elevation is read as feet and converted when
     * the altitude unit setting is not "ft"; the int cast truncates the converted value. The " - "
     * separator is added only when an elevation was appended.
     */
    public String getAirportInfo() {
        StringBuilder sb = new StringBuilder();
        if (this.getName() != null) {
            sb.append(this.getName());
        } else {
            sb.append("---");
        }
        if (this.getDataInt("elev") != null) {
            int elev = this.getDataInt("elev");
            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                elev = (int) UnitUtil.recalculateAltitude(elev, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), true);
            }
            sb.append(" ");
            sb.append(elev);
            sb.append(SettingsBean.getInstance().getParamUnitsAltitude());
        }
        if (this.getDataInt("mainLength") != null) {
            if (this.getDataInt("elev") != null) {
                sb.append(" - ");
            }
            sb.append(this.getDataInt("mainLength"));
            sb.append("m");
        }
        return sb.toString();
    }

    /**
     * Returns null when there is no data map or no "magvar" entry.
     */
    public Double getMagvar() {
        return this.getDataDouble("magvar");
    }

    public String getNavaidInfoName(boolean ndb) {
        return this.getName() != null ? StringUtil.nullToEmpty(this.getName()) : "---";
    }

    /**
     * The NDB or VOR formatter is chosen by the flag, and the stored "freq" integer is passed to
     * it unchanged.
     */
    public String getNavaidInfoFrequency(boolean ndb) {
        return ndb ?
                StringUtil.nullToEmpty(FormatUtil.formatNdbFrequency(this.getDataInt("freq"))) :
                StringUtil.nullToEmpty(FormatUtil.formatVorFrequency(this.getDataInt("freq")));
    }

    /**
     * The frequency, after a space, is appended only when a "freq" entry exists.
     */
    public String getNavaidInfo(boolean ndb) {
        StringBuilder sb = new StringBuilder();
        sb.append(getNavaidInfoName(ndb));
        if (this.getDataInt("freq") != null) {
            sb.append(" ");
            sb.append(getNavaidInfoFrequency(ndb));
        }
        return sb.toString();
    }
}
