package main.java.guru.vfrflight.util.metar;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Class for storing data from METAR report.
 */
public class MetarData
{
    /**
     * Minimum bearing for variable wind.
     */
    private Short minimumDirection;
    /**
     * Bearing of consistent (not variable) wind.
     */
    private Short direction;
    /**
     * Maximum bearing for variable wind.
     */
    private Short maximumDirection;
    /**
     * <code>true</code> if wind direction is variable.
     */
    private boolean variable = false;
    /**
     * Wind speed [kt].
     */
    private Double speed;
    /**
     * Wind gusts [kt].
     */
    private Double gusts;
    /**
     * Horizontal visibility [m]. (Values given in SM are converted to meters).
     */
    private Double visibility;
    /**
     * Set of cloud structures.
     */
    private Set<Clouds> clouds;
    /**
     * Cloud base height [ft]. Set only for broken or overcast clouds.
     */
    private Double cloudBase;

    /**
     * Day of month of reporting; from 1 to 31.
     */
    private Integer issueDay;
    /**
     * Hour of reporting; from 0 to 23.
     */
    private Integer issueHour;
    /**
     * Minute of reporting; from 0 to 59.
     */
    private Integer issueMin;

    /**
     * Return minimum wind direction.
     *
     * @return Minimum wind direction, in degrees.
     */
    public Short getMinimumDirection()
    {
        return minimumDirection;
    }

    /**
     * Set minimum wind direction.
     *
     * @param minimumDirection Minimum wind direction, in degrees.
     */
    public void setMinimumDirection(Short minimumDirection)
    {
        this.minimumDirection = minimumDirection;
    }

    /**
     * Return non-variable wind direction.
     *
     * @return Non-variable wind direction, in degrees.
     */
    public Short getDirection()
    {
        return direction;
    }

    /**
     * Set non-variable wind direction.
     *
     * @param direction Non-variable wind direction, in degrees.
     */
    public void setDirection(Short direction)
    {
        this.direction = direction;
    }

    /**
     * Return maximum wind direction.
     *
     * @return Maximum wind direction, in degrees.
     */
    public Short getMaximumDirection()
    {
        return maximumDirection;
    }

    /**
     * Set maximum wind direction.
     *
     * @param maximumDirection Maximum wind direction, in degrees.
     */
    public void setMaximumDirection(Short maximumDirection)
    {
        this.maximumDirection = maximumDirection;
    }

    /**
     * Return variable wind direction.
     *
     * @return <code>true</code> if wind direction is variable.
     */
    public boolean isVariable()
    {
        // Set both by a VRB wind group and by a dddVddd range, so direction may also be set when
        // this is true.
        return variable;
    }

    /**
     * Set variable wind direction flag.
     *
     * @param variable <code>true</code> if wind direction is variable.
     */
    public void setVariable(boolean variable)
    {
        this.variable = variable;
    }

    /**
     * Returns wind speed.
     *
     * @return Wind speed [kt].
     */
    public Double getSpeed()
    {
        return speed;
    }

    /**
     * Set wind speed.
     *
     * @param speed Wind speed [kt].
     */
    public void setSpeed(Double speed)
    {
        this.speed = speed;
    }

    /**
     * Return wind gusts.
     *
     * @return Wind gusts [kt].
     */
    public Double getGusts()
    {
        return gusts;
    }

    /**
     * Set wind gusts.
     *
     * @param gusts Wind gusts [kt].
     */
    public void setGusts(Double gusts)
    {
        this.gusts = gusts;
    }

    /**
     * Check if the wind gusts value is set.
     *
     * @return <code>true</code> if wind gusts value is set.
     */
    public boolean isGusts()
    {
        // Gusts stay null when the wind group has no G part.
        return gusts != null;
    }

    /**
     * Return horizontal visibility.
     *
     * @return horizontal visibility [m].
     */
    public Double getVisibility()
    {
        return visibility;
    }

    /**
     * Set horizontal visibility.
     *
     * @param visibility horizontal visibility [m].
     */
    public void setVisibility(Double visibility)
    {
        this.visibility = visibility;
    }

    /**
     * Return set of cloud structures.
     *
     * @return set of cloud structures.
     */
    public Set<Clouds> getClouds()
    {
        // Created on first use, so this never returns null, even after setClouds(null). A TreeSet
        // without a comparator orders entries by Clouds' natural ordering. That ordering also
        // decides which entries count as duplicates.
        if (clouds == null)
        {
            clouds = new TreeSet<Clouds>();
        }
        return clouds;
    }

    /**
     * Set set of cloud structures.
     *
     * @param clouds Set of cloud structures.
     */
    public void setClouds(Set<Clouds> clouds)
    {
        this.clouds = clouds;
    }

    /**
     * Return issue day of month.
     *
     * @return issue day of month; from 1 to 31.
     */
    public Integer getIssueDay()
    {
        return issueDay;
    }

    /**
     * Set issue day of month.
     *
     * @param issueDay Issue day of month; from 1 to 31.
     */
    public void setIssueDay(Integer issueDay)
    {
        this.issueDay = issueDay;
    }

    /**
     * Return issue hour.
     *
     * @return Issue hour; from 0 to 23.
     */
    public Integer getIssueHour()
    {
        return issueHour;
    }

    /**
     * Set issue hour.
     *
     * @param issueHour Issue hour; from 0 to 23.
     */
    public void setIssueHour(Integer issueHour)
    {
        this.issueHour = issueHour;
    }

    /**
     * Return issue minutes.
     *
     * @return Issue minutes; from 0 to 59.
     */
    public Integer getIssueMin()
    {
        return issueMin;
    }

    /**
     * Set issue minutes.
     *
     * @param issueMin Issue minutes; from 0 to 59.
     */
    public void setIssueMin(Integer issueMin)
    {
        this.issueMin = issueMin;
    }

    /**
     * Returns <code>true</code> if this METAR report was issued within the specified number of hours.
     *
     * @param numHours Number of hours before current date.
     * @return <code>true</code> if this METAR report was issued within the specified number of hours.
     */
    public boolean isWithinHourRange(int numHours)
    {
        // Uses the current UTC time, because METAR day, hour and minute are compared in UTC.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return MetarDecoderUtil.isWithinHourRange(this, now, numHours);
    }

    /**
     * Returns issued cloud base.
     *
     * @return Cloud base height [ft]. <code>null</code> if cloud base value wasn't provided.
     */
    public Double getCloudBase()
    {
        // The decoder fills this from a BKN or OVC layer, in feet. It stays null when only FEW or
        // SCT layers were reported.
        return cloudBase;
    }

    /**
     * Sets cloud base height.
     *
     * @param cloudBase Cloud base height [ft].
     */
    public void setCloudBase(Double cloudBase)
    {
        this.cloudBase = cloudBase;
    }


    /**
     * Returns flag if this report is for instrumental flying conditions (IMC).
     *
     * @return <code>true</code> if IMC conditions are in the report, <code>false</code> if VMC conditions are in the report.
     */
    public boolean isImc()
    {
        // Missing values never make the report IMC. With no cloud base and no visibility, the
        // report counts as VFR.
        if (getCloudBase() != null && getCloudBase() <= 1000d)
        {
            // ceiling is at or below 1000 feet
            return true;
        }

        // The negated form also treats NaN as IMC. Exactly 5000 m is VMC, so 9999 is VMC and 4999
        // is IMC.
        if (getVisibility() != null && !(getVisibility() >= 5000d))
        {
            // visibility is lower than 5000 m
            return true;
        }
        return false;
    }

    /**
     * Returns flag if this report is for non-instrumental flying conditions (VFR).
     *
     * @return <code>true</code> if VMC conditions are in the report, <code>false</code> if IMC conditions are in the report.
     */
    public boolean isVfr()
    {
        // Pure negation of isImc, so incomplete reports are treated as VFR.
        return !isImc();
    }


    @Override
    public String toString()
    {
        // Clouds are left out of this text; only cloudBase is shown.
        StringBuilder builder = new StringBuilder();
        builder.append("MetarData [");
        builder.append("minimumDirection=");
        builder.append(minimumDirection);
        builder.append(", direction=");
        builder.append(direction);
        builder.append(", maximumDirection=");
        builder.append(maximumDirection);
        builder.append(", variable=");
        builder.append(variable);
        builder.append(", speed=");
        builder.append(speed);
        builder.append(", gusts=");
        builder.append(gusts);
        builder.append(", cloudBase=");
        builder.append(cloudBase);
        builder.append(", visibility=");
        builder.append(visibility);
        builder.append(", issueDay=");
        builder.append(issueDay);
        builder.append(", issueHour=");
        builder.append(issueHour);
        builder.append(", issueMin=");
        builder.append(issueMin);
        builder.append("]");
        return builder.toString();
    }
}
