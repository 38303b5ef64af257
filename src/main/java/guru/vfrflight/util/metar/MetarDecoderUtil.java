package main.java.guru.vfrflight.util.metar;

import java.util.Calendar;
import java.util.TimeZone;

import main.java.guru.vfrflight.util.UnitUtil;

import org.apache.log4j.Logger;

/**
 * Utility methods to decode METAR weather reports.
 */
public class MetarDecoderUtil
{

    private static final Logger log = Logger.getLogger(MetarDecoderUtil.class);

    /**
     * Decodes METAR report into readable data.
     *
     * @param metar The METAR report.
     * @return MetarData structure with readable data. <code>null</code> if can't understand the METAR report structure.
     */
    public static MetarData decodeMetar(String metar)
    {
        // Returns null for null input or for any recognised token that fails to parse.
        if (metar == null)
        {
            return null;
        }

        // Splits on single spaces. Extra spaces give empty tokens that match nothing and are
        // skipped.
        String[] parts = metar.split(" ");
        // Only a string of spaces alone gives zero parts. An empty string gives one empty token
        // and an empty MetarData.
        if (parts.length == 0)
        {
            return null;
        }

        MetarData data = new MetarData();
        // Every token is tested, wherever it appears. Unrecognised tokens, such as the station or
        // keyword, are ignored. A later wind, visibility or time token overwrites an earlier one,
        // while cloud layers accumulate.
        for (String part : parts)
        {
            if (isTokenWindInformation(part))
            {
                if (!parseWindToken(part, data))
                {
                    return null;
                }
            }
            else if (isTokenVariableWindInformation(part))
            {
                if (!parseVariableWindToken(part, data))
                {
                    return null;
                }
            }
            else if (isTokenVisibilityInformation(part))
            {
                if (!parseVisibilityToken(part, data))
                {
                    return null;
                }
            }
            else if (isTokenCloudsInformation(part))
            {
                if (!parseCloudsToken(part, data))
                {
                    return null;
                }
            }
            else if (isTokenTimeInformation(part))
            {
                if (!parseTimeInformationToken(part, data))
                {
                    return null;
                }
            }
        }

        // cloud base
        if (data.getClouds().size() > 0)
        {
            // Iterates in TreeSet order, not report order. The first BKN or OVC found sets the
            // ceiling, for example BKN025 gives 2500 ft.
            for (Clouds c : data.getClouds())
            {
                if (CloudsType.BKN.equals(c.getType())
                        || CloudsType.OVC.equals(c.getType()))
                {
                    data.setCloudBase(c.getAltitude() * 100d);
                    break;
                }
            }
        }

        log.debug("decodeMetar: " + metar + "; result: " + data);
        return data;
    }

    /**
     * Add 'METAR' keyword to metar if it isn't there already.
     */
    public static String addMetarKeyword(String metar)
    {
        // Null is returned unchanged. The prefix check is case-sensitive, and any text already
        // starting with METAR is kept as is.
        if (metar != null && !metar.startsWith("METAR"))
        {
            metar = "METAR " + metar;
        }
        return metar;
    }

    /**
     * Converts time information part of METAR code into data fields.
     */
    private static boolean parseTimeInformationToken(String token, MetarData data)
    {
        // ddhhmmZ
        token = token.trim();
        String origToken = token;

        // dd
        try
        {
            // The offsets rely on the ddhhmmZ match, for example 121450Z gives day 12, hour 14,
            // minute 50.
            data.setIssueDay(Integer.valueOf(token.substring(0, 2)));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse day " + origToken + ": " + e, e);
            return false;
        }

        // hh
        try
        {
            data.setIssueHour(Integer.valueOf(token.substring(2, 4)));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse hour " + origToken + ": " + e, e);
            return false;
        }

        // mm
        try
        {
            data.setIssueMin(Integer.valueOf(token.substring(4, 6)));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse minutes " + origToken + ": " + e, e);
            return false;
        }
        return true;
    }

    /**
     * Converts visibility part of METAR code into data fields.
     */
    private static boolean parseVisibilityToken(String token, MetarData data)
    {
        token = token.trim();
        String origToken = token;
        // Four digits are metres, for example 9999. Otherwise the token is ddSM, and the last two
        // characters are cut off, so 10SM becomes 10.
        if (token.matches("^([0-9]{4})$"))
        {
            // visibility in meters
            try
            {
                data.setVisibility(Double.parseDouble(token));
            }
            catch (NumberFormatException e)
            {
                log.error("Couldn't parse visibility " + origToken + ": " + e, e);
                return false;
            }
        }
        else
        {
            // visibility in SM; convert to meters
            try
            {
                double visSm = Double.parseDouble(token.substring(0, token.length() - 2));
                // Visibility is always stored in metres.
                data.setVisibility(UnitUtil.recalculateDistance(visSm, "sm", "m", false));
            }
            catch (NumberFormatException e)
            {
                log.error("Couldn't parse visibility [SM] " + origToken + ": " + e, e);
                return false;
            }
        }

        return true;
    }

    /**
     * Converts variable wind direction part of METAR code into data fields.
     */
    private static boolean parseVariableWindToken(String token, MetarData data)
    {
        token = token.trim();
        String origToken = token;

        try
        {
            data.setMinimumDirection(Short.valueOf(token.substring(0, 3)));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse wind minimum direction " + origToken + ": " + e, e);
            return false;
        }

        // Skips the three digits and the V, for example 020V080 leaves 080.
        token = token.substring(4);
        try
        {
            data.setMaximumDirection(Short.valueOf(token.substring(0, 3)));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse wind maximum direction " + origToken + ": " + e, e);
            return false;
        }
        data.setVariable(true);
        return true;
    }

    /**
     * Converts wind part of METAR code into data fields.
     */
    private static boolean parseWindToken(String token, MetarData data)
    {
        // For example, 24015G25KT gives direction 240, speed 15, gusts 25 and unit KT. VRB03KT
        // sets the variable flag and leaves direction null. Tokens the regex admits but this
        // rejects, such as 24015GKT or 2401512KT, make the whole decode return null.
        token = token.trim();
        String origToken = token;

        // wind orientation
        if (token.startsWith("VRB"))
        {
            data.setVariable(true);
        }
        else
        {
            try
            {
                data.setDirection(Short.valueOf(token.substring(0, 3)));
            }
            catch (NumberFormatException e)
            {
                log.error("Couldn't parse wind direction " + origToken + ": " + e, e);
                return false;
            }
        }

        token = token.substring(3);

        // wind speed
        Double speed = null;
        try
        {
            speed = Double.valueOf(token.substring(0, 2));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse wind speed " + origToken + ": " + e, e);
            return false;
        }

        // wind gusts
        token = token.substring(2);
        Double gusts = null;
        // After the two speed digits at least the unit letters remain, so charAt(0) has a
        // character.
        if (token.charAt(0) == 'G')
        {
            try
            {
                gusts = Double.valueOf(token.substring(1, 3));
            }
            catch (NumberFormatException e)
            {
                log.error("Couldn't parse wind gusts " + origToken + ": " + e, e);
                return false;
            }
            token = token.substring(3);
        }

        // wind unit of measurement
        if ("MPS".equals(token))
        {
            // convert from m/s to kt
            if (speed != null)
            {
                // Speeds are always stored in knots, whatever unit the report used.
                speed = UnitUtil.recalculateWindSpeed(speed, "m/s", "kt", false);
            }
            if (gusts != null)
            {
                gusts = UnitUtil.recalculateWindSpeed(gusts, "m/s", "kt", false);
            }
        }
        else if (!"KT".equals(token))
        {
            log.error("Couldn't parse wind unit " + origToken);
            return false;
        }

        data.setSpeed(speed);
        data.setGusts(gusts);
        return true;
    }

    /**
     * Converts clouds information part of METAR code into data fields.
     */
    private static boolean parseCloudsToken(String token, MetarData data)
    {
        token = token.trim();
        String origToken = token;

        Clouds clouds = new Clouds();
        // clouds type: SCT, FEW, BKN, OVC
        try
        {
            // The regex already limits the first three letters to the enum names.
            clouds.setType(CloudsType.valueOf(token.substring(0, 3)));
        }
        catch (IllegalArgumentException e)
        {
            log.error("Couldn't parse clouds type " + origToken);
            return false;
        }

        // clouds height
        try
        {
            // Stored as reported, in hundreds of feet, for example BKN025 gives 25. decodeMetar
            // multiplies by 100.
            clouds.setAltitude(Short.parseShort(token.substring(3, 6)));
        }
        catch (NumberFormatException e)
        {
            log.error("Couldn't parse clouds altitude " + origToken + ": " + e, e);
            return false;
        }

        data.getClouds().add(clouds);
        return true;
    }

    /**
     * Checks if the provided string is a clouds information.
     *
     * @return <code>true</code> if token matches TTTddd (TTT: SCT, FEW, BKN, OVC; ddd: number with 3 digits).
     */
    public static boolean isTokenCloudsInformation(String token)
    {
        if (token == null)
        {
            return false;
        }
        return token.matches("^((SCT|FEW|BKN|OVC)[0-9]{3})$");
    }

    /**
     * Checks if the provided string is a visibility information.
     *
     * @return <code>true</code> if token matches dddd (number with 4 digits) or ddSM (number with 1-2 digits and SM).
     */
    public static boolean isTokenVisibilityInformation(String token)
    {
        if (token == null)
        {
            return false;
        }
        // Only whole statute miles match, so a value such as 1/2SM is never decoded.
        return token.matches("^([0-9]{4})$")
                || token.matches("^([0-9]{1,2}(SM){1})$");
    }

    /**
     * Checks if the provided string is a wind information.
     *
     * @return <code>true</code> if token matches dddddGddunit (Gdd: optional gusts;
     * unit: KT or MPS) or VRBddGddunit (unit: KT or MPS).
     */
    public static boolean isTokenWindInformation(String token)
    {
        if (token == null)
        {
            return false;
        }
        // Needs a three-digit direction and exactly two speed digits. The G and gust digits are
        // loosely matched and are checked during parsing.
        return token.matches("^([0-9]{5}[G]*[0-9]{0,2}(KT|MPS))$")
                || token.matches("^((VRB){1}[0-9]{2}[G]*[0-9]{0,2}(KT|MPS))$");
    }

    /**
     * Checks if the provided string is a variable wind information.
     *
     * @return <code>true</code> if token matches dddVddd.
     */
    public static boolean isTokenVariableWindInformation(String token)
    {
        if (token == null)
        {
            return false;
        }
        return token.matches("^([0-9]{3}[V]{1}[0-9]{3})$");
    }

    /**
     * Checks if the provided string is a METAR's reporting time information.
     *
     * @return <code>true</code> if token matches ddhhmmZ.
     */
    public static boolean isTokenTimeInformation(String token)
    {
        if (token == null)
        {
            return false;
        }
        return token.matches("^([0-9]{6}[Z]{1})$");
    }

    /**
     * Returns <code>true</code> if this METAR report was issued within the specified number of hours.
     *
     * @return <code>true</code> if this METAR report was issued within the specified number of hours.
     */
    public static boolean isWithinHourRange(MetarData data, Calendar cal, int numHours)
    {
        // Returns false when any issue time field is missing.
        if (data.getIssueDay() == null || data.getIssueHour() == null || data.getIssueMin() == null)
        {
            return false;
        }

        // calculate which time to compare with; clone passed Calendar object
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        now.setTimeInMillis(cal.getTimeInMillis());

        int currentDayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        int currentMinutesFromMidnight = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

        // calculate yesterday
        Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Steps back 24 hours, which is 86,400,000 ms and fits in an int.
        yesterday.setTimeInMillis(now.getTimeInMillis() - (1000 * 60 * 60 * 24));
        int yesterdaysDayOfMonth = yesterday.get(Calendar.DAY_OF_MONTH);

        // Only the day of month is compared. A report with the same day number from an earlier
        // month counts as today's.
        if (currentDayOfMonth == data.getIssueDay())
        // METAR reporting data is today
        {
            // calculate how many minutes from midnight METAR was issued
            int metarMinutesFromMidnight = data.getIssueHour() * 60 + data.getIssueMin();

            // For example, with now 14:30 (870) and an issue time of 13:50 (830), the difference
            // is 40, within 60 for one hour. Issue times later than now give a negative difference
            // and pass.
            if (currentMinutesFromMidnight - metarMinutesFromMidnight <=  numHours * 60)
            {
                return true;
            }
        }
        else if (yesterdaysDayOfMonth == data.getIssueDay())
        // METAR report is yesterday's
        {
            // calculate how many minutes remained until midnight
            int metarMinutesToMidnight = (24 * 60) - (data.getIssueHour() * 60 + data.getIssueMin());

            // calculate how much time passed until now
            if (metarMinutesToMidnight + currentMinutesFromMidnight <=  numHours * 60)
            {
                return true;
            }
        }
        // Reports older than yesterday always fail, even when numHours is larger than 24.
        return false;
    }

}
