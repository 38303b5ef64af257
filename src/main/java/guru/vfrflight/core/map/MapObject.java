package main.java.guru.vfrflight.core.map;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;

/**
 * An object found on the map at a clicked position: its kind, its database id (or index), its
 * name and its position.
 */
public class MapObject {

    private final MapObjectType type;
    private final Integer id;
    private final String name;
    private GpsPlace position;

    public MapObject(MapObjectType type, Integer id, String name, GpsPlace position) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.position = position;
    }

    public MapObjectType getType() {
        return type;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GpsPlace getPosition() {
        return position;
    }

    public void setPosition(GpsPlace position) {
        this.position = position;
    }
}
