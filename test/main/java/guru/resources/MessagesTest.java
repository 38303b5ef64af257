package main.java.guru.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	private static Properties load(String name) throws IOException {
		Properties p = new Properties();
		try (InputStream in = Messages.class.getClassLoader().getResourceAsStream(name)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		return p;
	}

	private static Set<String> placeholders(String text) {
		Set<String> found = new TreeSet<String>();
		Matcher m = Pattern.compile("\\{\\d+\\}").matcher(text);
		while (m.find()) {
			found.add(m.group());
		}
		return found;
	}

	@Test
	public void everyLanguageBundleHasEveryKeyOfTheBaseWithItsPlaceholders() throws IOException {
		Properties base = load("messages.properties");
		Locale systemLocale = Locale.getDefault();
		try {
			// a system in another language must not turn English into that language
			Locale.setDefault(new Locale("de", "DE"));
			for (String code : Constants.LANGUAGE_CODES) {
				ResourceBundle bundle = Messages.getInstance().getResources(Constants.LANGUAGE_MAPPINGS.get(code));
				assertEquals(code.toLowerCase(), bundle.getLocale().getLanguage());
				if ("EN".equals(code)) {
					assertEquals("About", bundle.getString("about_dialog_title"));
					continue;
				}
				// the bundle's own file, not its parents
				Properties own = load("messages_" + bundle.getLocale() + ".properties");
				for (String key : base.stringPropertyNames()) {
					if (key.startsWith("terms_of_use_dialog_")) {
						continue; // one key a language, in the base bundle only
					}
					assertTrue(code + " " + key, own.containsKey(key));
					assertEquals(code + " " + key, placeholders(base.getProperty(key)), placeholders(own.getProperty(key)));
				}
			}
		} finally {
			Locale.setDefault(systemLocale);
		}
	}
}
