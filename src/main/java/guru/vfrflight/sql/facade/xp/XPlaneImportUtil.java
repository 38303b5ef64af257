/*
 * Classifies X-Plane data rows by their leading numeric code. Every single-code test returns false
 * for a null row, and the grouped tests combine the single-code ones.
 */
package main.java.guru.vfrflight.sql.facade.xp;

public class XPlaneImportUtil
{

	public static boolean isIls(String row)
	{
		// A row counts as ILS for code 4 or for a standalone code 5 row.
		return ((row != null) && (row.startsWith("4 ") || isStandaloneIls(row)));
	}

	public static boolean isStandaloneIls(String row)
	{
		return ((row != null) && row.startsWith("5 "));
	}

	public static boolean isSeaPlaneBase(String row)
	{
		return ((row != null) && row.startsWith("16 "));
	}

	public static boolean isHelipadAirport(String row)
	{
		return ((row != null) && row.startsWith("17 "));
	}

	public static boolean isLandAirport(String row)
	{
		// The trailing space keeps codes apart, so "1 " does not match a row that starts with "100
		// " or "17 ".
		return ((row != null) && row.startsWith("1 "));
	}

	public static boolean isAirport(String row)
	{
		// Covers land airports, seaplane bases and heliports, which are codes 1, 16 and 17.
		return isSeaPlaneBase(row) || isHelipadAirport(row) || isLandAirport(row);
	}

	public static boolean isLandRunway(String row)
	{
		return ((row != null) && row.startsWith("100 "));
	}

	public static boolean isWaterRunway(String row)
	{
		return ((row != null) && row.startsWith("101 "));
	}

	public static boolean isRunway(String row)
	{
		return isWaterRunway(row) || isLandRunway(row);
	}

	public static boolean isHelipad(String row)
	{
		return ((row != null) && row.startsWith("102 "));
	}

	public static boolean isStart(String row)
	{
		return ((row != null) && row.startsWith("1300 "));
	}

	public static boolean isComm(String row)
	{
		// True for any of the seven frequency codes, 50 to 56.
		return isCommAtis(row) || isCommApp(row) || isCommCld(row) || isCommDep(row)
				|| isCommGnd(row) || isCommTwr(row) || isCommUnicom(row);
	}

	public static boolean isCommAtis(String row)
	{
		return ((row != null) && row.startsWith("50 "));
	}

	public static boolean isCommUnicom(String row)
	{
		return ((row != null) && row.startsWith("51 "));
	}

	public static boolean isCommCld(String row)
	{
		return ((row != null) && row.startsWith("52 "));
	}

	public static boolean isCommGnd(String row)
	{
		return ((row != null) && row.startsWith("53 "));
	}

	public static boolean isCommTwr(String row)
	{
		return ((row != null) && row.startsWith("54 "));
	}

	public static boolean isCommApp(String row)
	{
		return ((row != null) && row.startsWith("55 "));
	}

	public static boolean isCommDep(String row)
	{
		return ((row != null) && row.startsWith("56 "));
	}
}
