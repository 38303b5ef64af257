package main.java.guru.vfrflight.util.metar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Cloud layers of a decoded METAR: listed from the lowest base up, and the ceiling is the lowest
 * broken or overcast layer, whatever the order in the report.
 */
public class CloudsTest {

	@Test
	public void layersSortByBaseAndLowestBrokenLayerIsTheCeiling() {
		MetarData data = MetarDecoderUtil.decodeMetar("METAR EPWA 011200Z 27010KT 9999 OVC040 BKN025 FEW010");
		List<String> layers = new ArrayList<String>();
		for (Clouds c : data.getClouds()) {
			layers.add(c.toString());
		}
		assertEquals("[FEW010, BKN025, OVC040]", layers.toString());
		assertEquals(2500.0, data.getCloudBase(), 0.0);
	}
}
