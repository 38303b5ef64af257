package main.java.guru.vfrflight.bean;

import java.util.Arrays;

/**
 * uschovava informace o mape (z definice mapy)
 */
public class TileFactoryInfoBean {

    private String name;

    /**
     * Lower bound of the zoom range; no code here keeps it at or below zoomMax.
     */
    private int zoomMin;

    private int zoomMax;

    // pocet zoomu
    private int zoomTotalLevels;

    /**
     * Stored apart from zoomTotalLevels; nothing here ties the array length to that count.
     */
    private int []zoomLevels;

    /**
     * Defaults to 0 until set, like the other int fields.
     */
    private int tileSize;

    // nekolik ruznych cest k dlazdicim
    private String []urls;

    // oddelovac jednotlivych parametru v url adrese
    // (napr. zoom,x,y
    // nebo pro google maps: x=1111,y=1111,z=1111,v=1111)
    private String paramDelimiter;

    // prefix urovne priblizeni (v ulr adrese nejspis z nebo zoom)
    private String paramZoomPrefix;

    // prefix hodnoty x v url adrese (napr. x=2134)
    private String paramXPrefix;

    // prefix hodnoty y v url (napr. y=2134)
    private String paramYPrefix;

    // sufix na konci url adresy (napr. v=1111 pokud google.maps)
    private String paramSufix;

    private String copyrightNotice;

    private String copyrightLink;
    
    private String testUrl; // testovaci URL

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getZoomMin() {
		return zoomMin;
	}

	public void setZoomMin(int zoomMin) {
		this.zoomMin = zoomMin;
	}

	public int getZoomMax() {
		return zoomMax;
	}

	public void setZoomMax(int zoomMax) {
		this.zoomMax = zoomMax;
	}
	
	public int getZoomTotalLevels() {
		return zoomTotalLevels;
	}

	public void setZoomTotalLevels(int zoomTotalLevels) {
		this.zoomTotalLevels = zoomTotalLevels;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller are seen by this bean and by
	 * everyone else holding it.
	 */
	public int[] getZoomLevels() {
		return zoomLevels;
	}

	/**
	 * Keeps a reference to the given array rather than a copy.
	 */
	public void setZoomLevels(int[] zoomLevels) {
		this.zoomLevels = zoomLevels;
	}

	public int getTileSize() {
		return tileSize;
	}

	public void setTileSize(int tileSize) {
		this.tileSize = tileSize;
	}

	/**
	 * Same sharing as getZoomLevels: the returned array is the bean's own.
	 */
	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public String getParamDelimiter() {
		return paramDelimiter;
	}

	public void setParamDelimiter(String paramDelimiter) {
		this.paramDelimiter = paramDelimiter;
	}

	public String getParamZoomPrefix() {
		return paramZoomPrefix;
	}

	public void setParamZoomPrefix(String paramZoomPrefix) {
		this.paramZoomPrefix = paramZoomPrefix;
	}

	public String getParamXPrefix() {
		return paramXPrefix;
	}

	public void setParamXPrefix(String paramXPrefix) {
		this.paramXPrefix = paramXPrefix;
	}

	public String getParamYPrefix() {
		return paramYPrefix;
	}

	public void setParamYPrefix(String paramYPrefix) {
		this.paramYPrefix = paramYPrefix;
	}
	
	public String getCopyrightNotice() {
		return copyrightNotice;
	}

	public void setCopyrightNotice(String copyrightNotice) {
		this.copyrightNotice = copyrightNotice;
	}

	public String getCopyrightLink() {
		return copyrightLink;
	}

	public void setCopyrightLink(String copyrightLink) {
		this.copyrightLink = copyrightLink;
	}

	public String getParamSufix() {
		return paramSufix;
	}

	public void setParamSufix(String paramSufix) {
		this.paramSufix = paramSufix;
	}
	
	public String getTestUrl() {
		return testUrl;
	}

	public void setTestUrl(String testUrl) {
		this.testUrl = testUrl;
	}
	
    @Override
	public String toString() {
		// Arrays.toString prints the array contents, or "null" when an array is unset, instead of
		// the array's identity hash.
		StringBuilder builder = new StringBuilder();
		builder.append("TileFactoryInfoBean [name=");
		builder.append(name);
		builder.append(", zoomMin=");
		builder.append(zoomMin);
		builder.append(", zoomMax=");
		builder.append(zoomMax);
		builder.append(", zoomTotalLevels=");
		builder.append(zoomTotalLevels);
		builder.append(", zoomLevels=");
		builder.append(Arrays.toString(zoomLevels));
		builder.append(", tileSize=");
		builder.append(tileSize);
		builder.append(", urls=");
		builder.append(Arrays.toString(urls));
		builder.append(", paramDelimiter=");
		builder.append(paramDelimiter);
		builder.append(", paramZoomPrefix=");
		builder.append(paramZoomPrefix);
		builder.append(", paramXPrefix=");
		builder.append(paramXPrefix);
		builder.append(", paramYPrefix=");
		builder.append(paramYPrefix);
		builder.append(", paramSufix=");
		builder.append(paramSufix);
		builder.append(", copyrightNotice=");
		builder.append(copyrightNotice);
		builder.append(", copyrightLink=");
		builder.append(copyrightLink);
		// testUrl is left out of this text, so it never appears in logged output.
		builder.append("]");
		return builder.toString();
	}
}
