package net.beeger.squareness;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Squareness look-and-feel library (no registry serves it): the JDK's Metal
 * look under the name Squareness, so that choosing Squareness in the settings works.
 */
public class SquarenessLookAndFeel extends MetalLookAndFeel {

	@Override
	public String getName() {
		return "Squareness";
	}

	@Override
	public String getID() {
		return "Squareness";
	}

	@Override
	public String getDescription() {
		return "Squareness look and feel (stand-in over Metal)";
	}
}
