package com.birosoft.liquid;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

/**
 * Stand-in for the Liquid look-and-feel library (no registry serves it): the JDK's Nimbus look
 * under the name Liquid, so that choosing Liquid in the settings works.
 */
public class LiquidLookAndFeel extends NimbusLookAndFeel {

	@Override
	public String getName() {
		return "Liquid";
	}

	@Override
	public String getID() {
		return "Liquid";
	}

	@Override
	public String getDescription() {
		return "Liquid look and feel (stand-in over Nimbus)";
	}
}
