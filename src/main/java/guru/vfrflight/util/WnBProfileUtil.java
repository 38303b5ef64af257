/*
 * Loads and saves weight and balance profiles as XML through JAXB, using the generated Wnbs types
 * as the on-disk form. loadProfiles unmarshals a file and getProfilesFromXml copies each Wnb entry
 * into a WnBProfile with its WnBRow rows. saveProfiles goes the other way: getXml builds a Wnbs
 * tree from the beans, which is then marshalled to the file. Read and write failures are logged,
 * not thrown.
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
import main.java.guru.vfrflight.core.WnBProfile;
import main.java.guru.vfrflight.gui.table.model.row.WnBRow;
import main.java.guru.vfrflight.xml.wnb.Wnbs;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb.Mtow;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb.Remarks;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb.Row;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb.Row.Arm;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb.Row.Name;
import main.java.guru.vfrflight.xml.wnb.Wnbs.Wnb.Row.Quantity;

import org.apache.log4j.Logger;

/**
 * Read/write weight and balance profiles.
 */
public class WnBProfileUtil {

	private static final Logger log = Logger.getLogger(WnBProfileUtil.class);

	/**
	 * Parse profiles file from XML-based format.
	 *
	 * @param file
	 * @return list of profiles in file
	 */
	public static List<WnBProfile> loadProfiles(String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Wnbs.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			Wnbs xml = (Wnbs) jaxbUnmarshaller.unmarshal(new File(file));
			return getProfilesFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
			// A null result means the file could not be parsed, unlike the empty list returned for
			// a null root.
			return null;
		}
	}

	/**
	 * Converts from XML type to bean class.
	 *
	 * @param xml
	 * @return list of profiles
	 */
	private static List<WnBProfile> getProfilesFromXml(Wnbs xml) {
		List<WnBProfile> profiles = new ArrayList<WnBProfile>();
		if (xml != null) {
			for (Wnb xmlProfile : xml.getWnb()) {
				WnBProfile profile = new WnBProfile(xmlProfile.getName());
				profile.setName(xmlProfile.getName());
				// Takes the first remark that has no language tag or whose tag matches the current
				// UI language, so list order decides. For example, with entries [fr, untagged, en]
				// and language en, the untagged one wins because it comes before en.
				for (Remarks xmlRemarks : xmlProfile.getRemarks()) {
					// The null check must come before the equals call on the tag, or an untagged
					// entry would throw a NullPointerException.
					if (xmlRemarks.getLang() == null) {
						profile.setRemarks(xmlRemarks.getValue());
						break;
					}
					if (xmlRemarks.getLang().equals(SettingsBean.getInstance().getLanguageCode())) {
						profile.setRemarks(xmlRemarks.getValue());
						break;
					}
				}
				profile.setArmUnit(xmlProfile.getArmUnit());
				// Without an mtow element, the profile's MTOW value and unit are left unset.
				if (xmlProfile.getMtow() != null) {
					profile.setMtow(xmlProfile.getMtow().getValue());
					profile.setMtowUnit(xmlProfile.getMtow().getUnit());
				}
				for (Row xmlRow : xmlProfile.getRow()) {
					WnBRow row = new WnBRow();
					// Row names use the same first-match rule as remarks: an untagged name, or one
					// tagged with the current language.
					for (Name xmlRowName : xmlRow.getName()) {
						if (xmlRowName.getLang() == null) {
							row.setName(xmlRowName.getValue());
							break;
						}
						if (xmlRowName.getLang().equals(SettingsBean.getInstance().getLanguageCode())) {
							row.setName(xmlRowName.getValue());
							break;
						}
					}
					if (xmlRow.getArm() != null) {
						row.setArm(xmlRow.getArm().getValue());
					}
					if (xmlRow.getQuantity() != null) {
						row.setQuantity(xmlRow.getQuantity().getValue());
						row.setQuantityUnit(xmlRow.getQuantity().getUnit());
					}
					// Rows are appended to the profile's own list, so the file order of rows is
					// kept.
					profile.getRows().add(row);
				}
				profiles.add(profile);
			}
		}
		return profiles;
	}

	/**
	 * Persist profiles list in file.
	 *
	 * @param profiles
	 * @param file
	 * @return success/failure
	 */
	public static boolean saveProfiles(List<WnBProfile> profiles, String file) {
		Wnbs xml = getXml(profiles);
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Wnbs.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			// Indented output keeps the saved file readable and editable by hand.
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(xml, new File(file));
			return true;
		} catch (JAXBException e) {
			log.error(e);
			return false;
		}
	}

	/**
	 * Converts from bean to xml-based type.
	 *
	 * @param profiles
	 * @return xml root holding the profiles
	 */
	private static Wnbs getXml(List<WnBProfile> profiles) {
		Wnbs xml = new Wnbs();
		for (WnBProfile profile : profiles) {
			Wnb xmlProfile = new Wnb();
			xmlProfile.setArmUnit(profile.getArmUnit());
			// Remarks are written without a language tag, so on reload they are picked up by the
			// untagged branch whatever the UI language.
			if (profile.getRemarks() != null) {
				Remarks remarks = new Remarks();
				remarks.setValue(profile.getRemarks());
				xmlProfile.getRemarks().add(remarks);
			}
			xmlProfile.setName(profile.getName());
			// MTOW is written only when both value and unit are present. A value with no unit is
			// dropped, and reloading gives a profile with no MTOW.
			if (profile.getMtow() != null && profile.getMtowUnit() != null) {
				Mtow xmlMtow = new Mtow();
				xmlMtow.setUnit(profile.getMtowUnit());
				xmlMtow.setValue(profile.getMtow());
				xmlProfile.setMtow(xmlMtow);
			}
			for (WnBRow row : profile.getRows()) {
				Row xmlRow = new Row();
				if (row.getArm() != null) {
					Arm xmlArm = new Arm();
					xmlArm.setValue(row.getArm());
					xmlRow.setArm(xmlArm);
				}
				// Quantity follows the same rule: it is written only with both value and unit. Arm
				// above needs only its value.
				if (row.getQuantity() != null && row.getQuantityUnit() != null) {
					Quantity xmlQuantity = new Quantity();
					xmlQuantity.setUnit(row.getQuantityUnit());
					xmlQuantity.setValue(row.getQuantity());
					xmlRow.setQuantity(xmlQuantity);
				}
				if (row.getName() != null) {
					Name name = new Name();
					name.setValue(row.getName());
					xmlRow.getName().add(name);
				}
				xmlProfile.getRow().add(xmlRow);
			}
			xml.getWnb().add(xmlProfile);
		}
		return xml;
	}

}
