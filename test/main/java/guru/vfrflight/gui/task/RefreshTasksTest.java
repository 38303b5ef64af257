package main.java.guru.vfrflight.gui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.dto.RadialFromVorDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.Test;

/**
 * Layer refresh tasks: what the layer buttons load into MapObjectsBean.
 */
public class RefreshTasksTest {

	private static Navaid navaid(String ident, String type, double lat, double lon) {
		Navaid n = new Navaid();
		n.setIdent(ident);
		n.setName(ident);
		n.setType(type);
		n.setLat(lat);
		n.setLon(lon);
		n.setFreq(11500);
		n.setCountry("PL");
		return n;
	}

	@Test
	public void navaidLayersLoadTheSelectedRegionFromTheDatabase() throws Exception {
		new SqlService(DBUtil.getDataSource()).checkDBStructure();
		List<Navaid> navaids = new ArrayList<Navaid>();
		navaids.add(navaid("WAR", "VOR-DME", 52.2, 20.9));
		navaids.add(navaid("KRK", "VOR", 50.1, 19.8));
		navaids.add(navaid("OKE", "NDB", 52.1, 20.8));
		new NavaidFacade(DBUtil.getDataSource()).insertNavaids(navaids, true);

		SettingsBean settings = SettingsBean.getInstance();
		settings.setMapObjectsUserRegion(new GpsArea(53.0, 20.0, 51.5, 21.5));
		settings.setParamMapRegionSelected(1);
		settings.setDrawAllVors(true);
		settings.setDrawAllNdbs(true);

		new RefreshVorsTask().call();
		new RefreshNdbsTask().call();

		Set<NavaidDTO> vors = MapObjectsBean.getInstance().getVors(null);
		assertEquals(1, vors.size());
		NavaidDTO war = vors.iterator().next();
		assertEquals("WAR", war.getName());
		// the map popup deletes a navaid by this id
		assertNotNull(war.getId());
		assertEquals(1, MapObjectsBean.getInstance().getNdbs(null).size());

		// whole world
		settings.setParamMapRegionSelected(0);
		new RefreshVorsTask().call();
		assertEquals(2, MapObjectsBean.getInstance().getVors(null).size());

		// layer switched off
		settings.setDrawAllVors(false);
		new RefreshVorsTask().call();
		assertTrue(MapObjectsBean.getInstance().getVors(null).isEmpty());
	}

	@Test
	public void radialGridAroundTheRouteVors() throws Exception {
		FlightPlanBean.getInstance().getRoute().getVors().clear();
		RoutePlace a = new RoutePlace(52.0, 20.0, "AAA", null);
		a.setType("VOR");
		RoutePlace b = new RoutePlace(52.0, 21.0, "BBB", null);
		b.setType("VOR");
		FlightPlanBean.getInstance().getRoute().getVors().add(a);
		FlightPlanBean.getInstance().getRoute().getVors().add(b);

		SettingsBean.getInstance().setDrawRadialsFromVors(true);
		new RefreshRadialsFromVorsTask(50d).call();

		RadialFromVorDTO[] radials = MapObjectsBean.getInstance().getRadialsFromVors();
		assertEquals(2 * 36, radials.length);
		int major = 0;
		for (RadialFromVorDTO r : radials) {
			if (r.isMajor()) {
				major++;
			}
		}
		assertEquals(2 * 12, major);

		// the radials of two VORs 37 nm apart with 50 nm range cross; each crossing lies between them
		GpsPlace[] crossings = MapObjectsBean.getInstance().getRadialsFromVorsIntersections();
		assertNotNull(crossings);
		for (GpsPlace p : crossings) {
			assertTrue(p.getLonVal() > 19.0 && p.getLonVal() < 22.0);
		}
		// AAA R270 and BBB R090 point away from each other
		assertNull(RefreshRadialsFromVorsTask.getIntersection(radials[27], radials[36 + 9]));

		SettingsBean.getInstance().setDrawRadialsFromVors(false);
		new RefreshRadialsFromVorsTask(50d).call();
		assertNull(MapObjectsBean.getInstance().getRadialsFromVors());
		assertNull(MapObjectsBean.getInstance().getRadialsFromVorsIntersections());
	}
}
