/*
 * Reads and writes aircraft performance profiles as XML through JAXB, mapping between the
 * generated Profiles tree and PlaneProfile objects. On load, each altitude, speed and fuel value
 * is converted from the unit stored beside it to the unit currently chosen in SettingsBean. On
 * save, values are written unconverted and tagged with those current units, so a file saved and
 * reloaded under the same settings needs no conversion. JAXB errors are logged and reported as a
 * null list or a false result rather than thrown.
 */
package main.java.guru.vfrflight.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.PlaneProfile;
import main.java.guru.vfrflight.xml.profile.Profiles;

import org.apache.log4j.Logger;

public class PlaneProfileUtil {

	private final static Logger log = Logger.getLogger(PlaneProfileUtil.class);

	/**
	 * Returns the converted profiles, an empty list when the file holds no profile entries, or
	 * null when unmarshalling fails, so callers must check for null.
	 */
	public static List<PlaneProfile> loadProfiles(String file) {
		List<PlaneProfile> profiles = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Profiles.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// The path is wrapped in a java.io.File, so a relative path is resolved against the
			// working directory.
			Profiles xml = (Profiles) jaxbUnmarshaller.unmarshal(new File(file));
			profiles = getProfilesFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
		}
		return profiles;
	}

	/**
	 * Builds one PlaneProfile per XML entry, keeping file order. A quantity whose element or value
	 * is missing is left unset on the profile rather than set to zero.
	 */
	private static List<PlaneProfile> getProfilesFromXml(Profiles xml) {
		List<PlaneProfile> profiles = new ArrayList<PlaneProfile>();
		if (xml != null) {
			for (Profiles.Profile xmlProfile : xml.getProfile()) {
				PlaneProfile profile = new PlaneProfile(xmlProfile.getName());
				if (xmlProfile.getCruiseAlt() != null && xmlProfile.getCruiseAlt().getValue() != null) {
					double cruiseAlt = xmlProfile.getCruiseAlt().getValue();
					// Conversion runs only when the stored unit differs from the setting. An
					// example is a cruise altitude saved under one altitude unit and loaded after
					// the user picked another.
					if (!xmlProfile.getCruiseAlt().getUnit().equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
						cruiseAlt = UnitUtil.recalculateAltitude(cruiseAlt, xmlProfile.getCruiseAlt().getUnit(), SettingsBean.getInstance().getParamUnitsAltitude(), true);
					}
					profile.setCruiseAlt(cruiseAlt);
				}
				if (xmlProfile.getCruiseSpeed() != null && xmlProfile.getCruiseSpeed().getValue() != null) {
					double cruiseSpeed = xmlProfile.getCruiseSpeed().getValue();
					if (!xmlProfile.getCruiseSpeed().getUnit().equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
						cruiseSpeed = UnitUtil.recalculateSpeed(cruiseSpeed, xmlProfile.getCruiseSpeed().getUnit(), SettingsBean.getInstance().getParamUnitsSpeed(), true);
					}
					profile.setCruiseSpeed(cruiseSpeed);
				}
				if (xmlProfile.getClimbingSpeed() != null && xmlProfile.getClimbingSpeed().getValue() != null) {
					double climbingSpeed = xmlProfile.getClimbingSpeed().getValue();
					if (!xmlProfile.getClimbingSpeed().getUnit().equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
						climbingSpeed = UnitUtil.recalculateSpeed(climbingSpeed, xmlProfile.getClimbingSpeed().getUnit(), SettingsBean.getInstance().getParamUnitsSpeed(), true);
					}
					profile.setClimbingSpeed(climbingSpeed);
				}
				if (xmlProfile.getDescendingSpeed() != null && xmlProfile.getDescendingSpeed().getValue() != null) {
					double descendingSpeed = xmlProfile.getDescendingSpeed().getValue();
					if (!xmlProfile.getDescendingSpeed().getUnit().equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
						descendingSpeed = UnitUtil.recalculateSpeed(descendingSpeed, xmlProfile.getDescendingSpeed().getUnit(), SettingsBean.getInstance().getParamUnitsSpeed(), true);
					}
					profile.setDescendingSpeed(descendingSpeed);
				}
				// The three fuel quantities share the single unit on the fuel element. Each is
				// converted only if present, and absent ones are passed on to the setters as null.
				// The navigation reserve is copied without conversion.
				if (xmlProfile.getFuel() != null && xmlProfile.getFuel().getValues() != null) {
					profile.setNavFuelReserveMin(xmlProfile.getFuel().getNavFuelReserveMin());
					Double fuelBurn = xmlProfile.getFuel().getValues().getFuelBurn();
					Double fuelQm = xmlProfile.getFuel().getValues().getFuelQm();
					Double fuelQmax = xmlProfile.getFuel().getValues().getFuelQmax();
					if (!xmlProfile.getFuel().getUnit().equals(SettingsBean.getInstance().getParamUnitsFuel())) {
						if (fuelBurn != null) fuelBurn = UnitUtil.recalculateFuel(fuelBurn, xmlProfile.getFuel().getUnit(), SettingsBean.getInstance().getParamUnitsFuel(), true);
						if (fuelQm != null) fuelQm = UnitUtil.recalculateFuel(fuelQm, xmlProfile.getFuel().getUnit(), SettingsBean.getInstance().getParamUnitsFuel(), true);
						if (fuelQmax != null) fuelQmax = UnitUtil.recalculateFuel(fuelQmax, xmlProfile.getFuel().getUnit(), SettingsBean.getInstance().getParamUnitsFuel(), true);
					}
					profile.setFuelBurn(fuelBurn);
					profile.setFuelQm(fuelQm);
					profile.setFuelQmax(fuelQmax);
				}
				profiles.add(profile);
			}
		}
		return profiles;
	}

	/**
	 * Overwrites the file with indented XML; returns true on success and false after logging a
	 * JAXB error.
	 */
	public static boolean saveProfiles(List<PlaneProfile> profiles, String file) {
		Profiles xml = getXml(profiles);
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Profiles.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(xml, new File(file));
			return true;
		} catch (JAXBException e) {
			log.error(e);
			return false;
		}
	}

	/**
	 * Every profile gets all of its elements even when a value is null, so each unit attribute is
	 * always written and a later load always has a unit to compare. A null value is simply left
	 * unset inside its element.
	 */
	private static Profiles getXml(List<PlaneProfile> profiles) {
		Profiles xml = new Profiles();
		for (PlaneProfile profile : profiles) {
			Profiles.Profile xmlProfile = new Profiles.Profile();
			Profiles.Profile.CruiseAlt xmlCruiseAlt = new Profiles.Profile.CruiseAlt();
			if (profile.getCruiseAlt() != null) xmlCruiseAlt.setValue(profile.getCruiseAlt());
			xmlCruiseAlt.setUnit(SettingsBean.getInstance().getParamUnitsAltitude());
			xmlProfile.setCruiseAlt(xmlCruiseAlt);
			Profiles.Profile.CruiseSpeed xmlCruiseSpeed = new Profiles.Profile.CruiseSpeed();
			if (profile.getCruiseSpeed() != null) xmlCruiseSpeed.setValue(profile.getCruiseSpeed());
			xmlCruiseSpeed.setUnit(SettingsBean.getInstance().getParamUnitsSpeed());
			xmlProfile.setCruiseSpeed(xmlCruiseSpeed);
			Profiles.Profile.ClimbingSpeed xmlClimbingSpeed = new Profiles.Profile.ClimbingSpeed();
			if (profile.getClimbingSpeed() != null) xmlClimbingSpeed.setValue(profile.getClimbingSpeed());
			xmlClimbingSpeed.setUnit(SettingsBean.getInstance().getParamUnitsSpeed());
			xmlProfile.setClimbingSpeed(xmlClimbingSpeed);
			Profiles.Profile.DescendingSpeed xmlDescendingSpeed = new Profiles.Profile.DescendingSpeed();
			if (profile.getDescendingSpeed() != null) xmlDescendingSpeed.setValue(profile.getDescendingSpeed());
			xmlDescendingSpeed.setUnit(SettingsBean.getInstance().getParamUnitsSpeed());
			xmlProfile.setDescendingSpeed(xmlDescendingSpeed);
			Profiles.Profile.Fuel xmlFuel = new Profiles.Profile.Fuel();
			xmlFuel.setUnit(SettingsBean.getInstance().getParamUnitsFuel());
			if (profile.getNavFuelReserveMin() != null) xmlFuel.setNavFuelReserveMin(profile.getNavFuelReserveMin());
			Profiles.Profile.Fuel.Values fuelValues = new Profiles.Profile.Fuel.Values();
			if (profile.getFuelBurn() != null) fuelValues.setFuelBurn(profile.getFuelBurn());
			if (profile.getFuelQm() != null) fuelValues.setFuelQm(profile.getFuelQm());
			if (profile.getFuelQmax() != null) fuelValues.setFuelQmax(profile.getFuelQmax());
			xmlFuel.setValues(fuelValues);
			xmlProfile.setFuel(xmlFuel);
			xmlProfile.setName(profile.getName());
			xml.getProfile().add(xmlProfile);
		}
		return xml;
	}

}
