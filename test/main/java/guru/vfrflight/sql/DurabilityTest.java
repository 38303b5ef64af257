package main.java.guru.vfrflight.sql;

import static org.junit.Assert.assertEquals;

import java.io.File;

import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.sql.facade.ParamFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.Test;

/**
 * What a job writes is still in db/xdb when the program has shut the database down as its
 * shutdown does, exited, and is started again.
 */
public class DurabilityTest {

	/** The first run of the program: writes, shuts the database down as VfrShutdownTask does, exits. */
	public static class FirstRun {
		public static void main(String[] args) {
			SqlConnector.getInstance();
			DataSource ds = DBUtil.getDataSource();
			SqlService sqlService = new SqlService(ds);
			sqlService.dropDBStructure();
			sqlService.checkDBStructure();
			new UserPointFacade(ds).insertUserPoint(new UserPoint("Castle", null, 50.0875, 14.4213));
			new ParamFacade(ds).insertOrUpdateParam("SRC_NAVAIDS_TABLE", "XPLANE");
			SqlConnector.getInstance().shutdownServer(ds.getSqlConnection());
			System.exit(0);
		}
	}

	@Test
	public void dataSurvivesShutdownAndRestart() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), FirstRun.class.getName())
				.inheritIO().start();
		assertEquals(0, p.waitFor());

		SqlConnector.getInstance();
		DataSource ds = DBUtil.getDataSource();
		assertEquals(1, new UserPointFacade(ds).findUserPoints("Castle", false).size());
		assertEquals("XPLANE", new ParamFacade(ds).findParamByName("SRC_NAVAIDS_TABLE"));
		SqlConnector.getInstance().shutdownServer(ds.getSqlConnection());
	}
}
