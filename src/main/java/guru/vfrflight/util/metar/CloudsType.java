package main.java.guru.vfrflight.util.metar;

/**
 * Constant names must equal the METAR codes, because the decoder looks them up with valueOf.
 */
public enum CloudsType {

	/**
	 * SCT - scattered - 3/8 - 4/8
	 */
	SCT,
	/**
	 * FEW - few - 1/8 - 2/8
	 */
	FEW,
	/**
	 * BKN - broken - 5/8 - 7/8
	 */
	BKN,
	/**
	 * OVC - overcast - 8/8
	 */
	OVC;
}
