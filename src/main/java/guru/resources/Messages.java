/*
 * Serves localized text from a "messages" resource bundle through one lazily created shared
 * instance. loadResources maps a language constant to a Locale via getResources and keeps that
 * bundle; if no bundle is loaded yet, the first lookup loads Polish. get logs a missing key and
 * returns the key wrapped in asterisks, while getOptional returns null instead.
 */
package main.java.guru.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.util.StringUtil;

import org.apache.log4j.Logger;

public class Messages
{
	private static final Logger log = Logger.getLogger(Messages.class);
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile Messages instance = null;

	private ResourceBundle resourceBundle;
	
	public static Messages getInstance() 
	{
		if (instance == null) 
	     {
	    	 synchronized(Messages.class) 
	    	 {
                if (instance == null) 
                {
                    instance = new Messages();
                }
            }
	     }
	     return instance;
	}

	private Messages() {
	}

	/**
	 * Language values not listed below fall back to the en_EN locale.
	 */
	public ResourceBundle getResources(int language)
	{
		Locale locale = null;
		if(language == Constants.LANGUAGE_POLISH)
			locale = new Locale("pl", "PL");
		else if(language == Constants.LANGUAGE_ITALIAN)
			locale = new Locale("it", "IT");
		else if(language == Constants.LANGUAGE_PORTUGUESE)
			locale = new Locale("pt", "PT");
		else if(language == Constants.LANGUAGE_GERMAN)
			locale = new Locale("de", "DE");
		else if(language == Constants.LANGUAGE_SPANISH)
			locale = new Locale("es", "ES");
		else if(language == Constants.LANGUAGE_DUTCH)
			locale = new Locale("nl", "NL");
		else
			locale = new Locale("en", "EN");
		
		return ResourceBundle.getBundle("messages", locale);
	}
	
	public void loadResources(int language)
	{
		resourceBundle = getResources(language);
	}

	/**
	 * Checks exists first, so an absent key yields null without the error log and placeholder that
	 * get would produce.
	 */
	public String getOptional(String key) {
		String msg = null;
		if (!exists(key))
			return null;
		
		try
		{
			msg = get(key);
		}
		catch(MissingResourceException mre)
		{
			// Do nothing
		}
		return msg;
	}
	
	public boolean exists(String key) {
		String val = null;
		try
		{
			val = getBundle().getString(key);
		}
		catch(MissingResourceException mre)
		{
			// Do nothing
		}
		return val != null;
	}
	
	public String get(String key) 
	{
		try
		{
			return getBundle().getString(key);
		}
		catch (MissingResourceException e) 
		{
			log.error("Missing resource for " + key, e);
		    return "***" + key + "***";
		}
	}
	
	private ResourceBundle getBundle() 
	{
		if(resourceBundle == null)
			loadResources(Constants.LANGUAGE_POLISH);
		
		return resourceBundle;
	}
	
	/**
	 * Slots are numbered from 1: text "Hi {1} and {2}" with arguments "A" and null gives "Hi A and
	 * ", because null becomes an empty string.
	 */
	public String get(String key, String ... replace)
	{
		String text = get(key);
		for(int i=0;i<replace.length;i++)
		{
			text = text.replace("{"+(i+1)+"}", StringUtil.nullToEmpty(replace[i]));
		}
		return text;
	}
}
