/*
 * Starts the application: main applies command-line flags to the shared settings, configures
 * logging and then calls initStart. initStart loads saved settings, the look and feel and the
 * message language, and detects offline mode. It then shows the splash screen and, if enabled, the
 * terms-of-use dialog, and starts either the init task or the shutdown task on a new thread.
 * initFinished stops the splash screen and clears the first-run flag.
 */
package main.java.guru.vfrflight;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.gui.flightplan.SplashScreenDialog;
import main.java.guru.vfrflight.gui.flightplan.TermsOfUseDialog;
import main.java.guru.vfrflight.gui.lookandfeel.LookAndFeelUtil;
import main.java.guru.vfrflight.gui.task.VfrInitTask;
import main.java.guru.vfrflight.gui.task.VfrShutdownTask;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VfrMain 
{
	private static final Logger log = Logger.getLogger(VfrMain.class);

	public static void main(String[] args) 
	{
		VfrUtil.setGlobalExceptionHandler();
		
		// Flags are read in order, so when both the debug and the trace flags appear, the later
		// one sets the file log level.
		for(String s : args)
		{
			if("-offline".equals(s) || "-o".equals(s))
				SettingsBean.getInstance().setOfflineMode(true);
			else if("-debug".equals(s) || "-d".equals(s))
			{
				SettingsBean.getInstance().setConsoleLogLevel(Level.INFO);
				SettingsBean.getInstance().setFileLogLevel(Level.DEBUG);
			}
			else if("-trace".equals(s) || "-t".equals(s))
			{
				SettingsBean.getInstance().setConsoleLogLevel(Level.INFO);
				SettingsBean.getInstance().setFileLogLevel(Level.TRACE);
			}
		}
		
		// Runs after flag parsing so the log levels chosen by -debug or -trace take effect.
		VfrUtil.configureLoggers(SettingsBean.getInstance().getFileLogLevel(), SettingsBean.getInstance().getConsoleLogLevel());
		VfrUtil.readLaunch4jIni();

		initStart();
	}

	public static void initStart() 
	{
		log.info("Starting on OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + ", build " + VfrUtil.getBuildNumber() + ", java " + System.getProperty("java.version"));
		
		SettingsBean.getInstance().loadParams();
		LookAndFeelUtil.initLookAndFeelTheme();
		// Comes after loadParams because the language is read from the loaded settings.
		Messages.getInstance().loadResources(SettingsBean.getInstance().getParamLanguage());

		// When a flag has already set offline mode, the short-circuit skips the network check.
		if(!SettingsBean.getInstance().isOfflineMode() && UrlUtil.isOffline())
		{
			log.info("Couldn't access Internet, setting offline mode");
			SettingsBean.getInstance().setOfflineMode(true);
		}

		SplashScreenDialog.getInstance().start();
		
		// Show terms of use
		boolean continueToApp = true;
		if(SettingsBean.getInstance().isParamShowTermsOfUseScreen())
		{
			TermsOfUseDialog termsOfUse = new TermsOfUseDialog();
			termsOfUse.setVisible(true);
			int chosenLang = Constants.LANGUAGE_MAPPINGS.get(termsOfUse.getLanguage().toUpperCase());
			// Messages are reloaded only when the dialog's language differs from the saved one.
			if(chosenLang != SettingsBean.getInstance().getParamLanguage())
			{
				SettingsBean.getInstance().setParamLanguage(chosenLang);
				Messages.getInstance().loadResources(SettingsBean.getInstance().getParamLanguage());
			}
			
			continueToApp = termsOfUse.isContinueToApp();
		}
		
		if(continueToApp)
		{
			Thread t = new Thread(new VfrInitTask());
			t.start();
		}
		else
		{
			Thread t = new Thread(new VfrShutdownTask());
			t.start();
		}
	}
	
	public static void initFinished()
	{
		SplashScreenDialog.getInstance().stop();
		SettingsBean.getInstance().setParamFirstRun(false);
	}

	public static void exit()
	{
		System.exit(0);
	}
}
