package main.java.guru.vfrflight.util.metar;

import main.java.guru.vfrflight.util.FormatUtil;

/**
 * One cloud layer of a METAR report: its cover type and base in hundreds of feet ("BKN025" is
 * broken at 2500 ft). Layers sort from the lowest base up, and by type at the same base.
 */
public class Clouds implements Comparable<Clouds>
{
    private CloudsType type;

    private short altitude;

    public CloudsType getType()
    {
        return type;
    }

    public void setType(CloudsType type)
    {
        this.type = type;
    }

    /**
     * Cloud base in hundreds of feet.
     */
    public short getAltitude()
    {
        return altitude;
    }

    public void setAltitude(short altitude)
    {
        this.altitude = altitude;
    }

    @Override
    public int compareTo(Clouds o)
    {
        int result = Short.compare(altitude, o.getAltitude());
        if (result == 0 && type != o.getType())
        {
            result = type == null ? -1 : (o.getType() == null ? 1 : type.compareTo(o.getType()));
        }
        return result;
    }

    /**
     * The METAR form, for example "BKN025".
     */
    @Override
    public String toString()
    {
        return (type != null ? type.name() : "") + FormatUtil.formatClouds(altitude);
    }
}
