package main.java.guru.vfrflight.util.metar;

public class TafDecoderUtil
{

    /**
     * Add 'TAF' keyword to taf if it isn't there already.
     */
    public static String addTafKeyword(String taf)
    {
        // Null is returned unchanged. The prefix check is case-sensitive.
        if (taf != null && !taf.startsWith("TAF"))
        {
            taf = "TAF " + taf;
        }
        return taf;
    }
}
