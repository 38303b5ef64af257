package main.java.guru.vfrflight.util.metar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

	@Test
	public void layersAtOneBaseStayApartAndFewOrScatteredGiveNoCeiling() {
		MetarData data = MetarDecoderUtil.decodeMetar("METAR EPWA 011200Z 27010KT 9999 FEW020 SCT020 FEW005 SCT020");
		List<String> layers = new ArrayList<String>();
		for (Clouds c : data.getClouds()) {
			layers.add(c.toString());
		}
		// a repeated layer is listed once; two covers at one base are both kept
		assertEquals("[FEW005, SCT020, FEW020]", layers.toString());
		assertNull(data.getCloudBase());
	}
}
