package main.java.guru.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.gui.flightplan.HintDialog;

import org.junit.Test;

/**
 * The messages that the start, the hints and the settings dialog build from key names.
 */
public class MessagesTest {

	@Test
	public void keysBuiltFromNamesExistInEveryLanguage() {
		for (String code : Constants.LANGUAGE_CODES) {
			int language = Constants.LANGUAGE_MAPPINGS.get(code);
			Messages.getInstance().loadResources(language);
			// TermsOfUseDialog: prefix + the lowercase code of the flag chosen
			for (String part : new String[] { "title", "agreement", "content", "start_button" }) {
				assertTrue(code + " " + part, Messages.getInstance().exists("terms_of_use_dialog_" + part + "_" + code.toLowerCase()));
			}
			for (String key : HintDialog.HINT_TEXT) {
				assertTrue(key, Messages.getInstance().exists(key));
			}
			// SettingsDialog's engine failure slider, index 0 is "off"
			for (String key : Constants.ENGINE_FAILURES_PROBABILITIES_MESSAGE_KEYS) {
				assertTrue(key, Messages.getInstance().exists(key));
			}
		}
		// the terms differ by language
		assertEquals("Nutzungsbedingungen", Messages.getInstance().get("terms_of_use_dialog_title_de"));
		assertEquals("***no_such_key***", Messages.getInstance().get("no_such_key"));
	}
}
