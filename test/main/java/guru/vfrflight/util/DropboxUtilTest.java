/*
 * Drives the Dropbox jobs through DropboxUtil and the helper held by the SettingsBean singleton.
 * The first test rewrites settings.properties in the working directory to show that loadParams
 * picks the mock only when the dropboxHelper key asks for it; it backs up any existing file and
 * restores it afterwards. The second test authorizes a DropboxHelperMock, uploads a plan,
 * downloads and opens it, deletes it, and disconnects. @Before keeps the helper the singleton held
 * and @After puts it back, so the helpers set here do not carry into other tests.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.helper.DropboxHelper;
import main.java.guru.vfrflight.helper.DropboxHelperImpl;
import main.java.guru.vfrflight.helper.DropboxHelperMock;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Dropbox jobs of the File menu (connect, upload, open from Dropbox, delete, disconnect) through
 * DropboxUtil and the helper SettingsBean holds, with the project's DropboxHelperMock standing in for
 * the retired service.
 */
public class DropboxUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The helper the settings held before the test.
	 */
	private DropboxHelper previous;

	@Before
	public void remember() {
		previous = SettingsBean.getInstance().getDropboxBean();
	}

	@After
	public void restore() {
		SettingsBean.getInstance().setDropboxBean(previous);
	}

	@Test
	public void settingChoosesTheMockAndTheRealHelperStaysTheDefault() throws IOException {
		// A relative path, so this is the settings file in the working directory; loadParams must
		// read it there for the assertions to hold.
		File settings = new File("settings.properties");
		File backup = new File(tmp.getRoot(), "settings.backup");
		// Decides in finally whether to copy the backup back or delete the file written here.
		boolean existed = settings.exists();
		if (existed) {
			Files.copy(settings.toPath(), backup.toPath());
		}
		try {
			// Starting from the real helper means the first check holds whether loadParams keeps
			// the current helper or chooses one anew.
			SettingsBean.getInstance().setDropboxBean(new DropboxHelperImpl());
			Files.write(settings.toPath(), "language=1\n".getBytes(StandardCharsets.ISO_8859_1));
			SettingsBean.getInstance().loadParams();
			assertTrue(SettingsBean.getInstance().getDropboxBean() instanceof DropboxHelperImpl);

			Files.write(settings.toPath(), "language=1\ndropboxHelper=mock\n".getBytes(StandardCharsets.ISO_8859_1));
			SettingsBean.getInstance().loadParams();
			assertTrue(SettingsBean.getInstance().getDropboxBean() instanceof DropboxHelperMock);
		} finally {
			if (existed) {
				Files.copy(backup.toPath(), settings.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else {
				settings.delete();
			}
		}
	}

	@Test
	public void uploadedPlanOpensFromDropboxAndIsGoneAfterDelete() {
		DropboxHelperMock dropbox = new DropboxHelperMock();
		SettingsBean.getInstance().setDropboxBean(dropbox);
		assertFalse(dropbox.isAuthorized());
		// The mock accepts any code string.
		assertTrue(dropbox.authorize("code-from-the-browser"));
		assertTrue(dropbox.isAuthorized());

		Route route = new Route("EPMO - EPLL");
		route.getPoints().add(new RoutePlace(52.4511, 20.6518, "EPMO", 341.0));
		route.getPoints().add(new RoutePlace(51.7219, 19.3981, "EPLL", 604.0));
		// the files manager passes the typed name, without the leading slash
		assertTrue(DropboxUtil.uploadFlightPlan(route, "trip.vfr"));
		// The name typed without a slash is stored with a leading slash.
		assertTrue(dropbox.getRootFileList().contains("/trip.vfr"));

		// the Dropbox menu item downloads into tmp/ and opens it there
		String destination = new File(tmp.getRoot(), "tmp/trip.vfr").getPath();
		// The tmp subfolder is not created here, so the download has to make it for this call to
		// succeed.
		assertTrue(DropboxUtil.downloadFlightPlan("/trip.vfr", destination));
		Route opened = FlightPlanUtil.load(destination);
		assertEquals("EPMO - EPLL", opened.getName());
		assertEquals("EPLL", opened.getPoints().get(1).getName());

		assertTrue(DropboxUtil.deleteFile("/trip.vfr"));
		assertFalse(dropbox.getRootFileList().contains("/trip.vfr"));
		// A deleted file cannot be downloaded. The .2 suffix keeps the target apart from the copy
		// already written.
		assertFalse(DropboxUtil.downloadFlightPlan("/trip.vfr", destination + ".2"));

		dropbox.disconnect();
		assertFalse(dropbox.isAuthorized());
	}
}
