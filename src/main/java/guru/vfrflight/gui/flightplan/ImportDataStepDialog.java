package main.java.guru.vfrflight.gui.flightplan;

/**
 * Interface for import data step dialog.
 * 
 */
public interface ImportDataStepDialog {

	/**
	 * Updates selected elements.
	 */
	public void updateSelectionStatus();
}
