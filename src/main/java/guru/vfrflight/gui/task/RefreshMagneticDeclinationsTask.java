package main.java.guru.vfrflight.gui.task;

import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;

/**
 * Computes the magnetic declination grid of the selected map region into MapObjectsBean with the
 * given calculator. Always returns 0.
 */
public class RefreshMagneticDeclinationsTask implements Callable<Integer> {

	private final DeclinationCalculator calculator;

	public RefreshMagneticDeclinationsTask(DeclinationCalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off the layer stays empty.
		MapObjectsBean.getInstance().setMagneticDeclinations(null);
		
		if (SettingsBean.getInstance().isDrawMagneticDeclinations()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			MapObjectsBean.getInstance().setMagneticDeclinations(
					mapFacade.createMagneticDeclinations(calculator, SettingsBean.getInstance().getParamMapRegionSelected()));

		}
		
		return 0;
	}
}
