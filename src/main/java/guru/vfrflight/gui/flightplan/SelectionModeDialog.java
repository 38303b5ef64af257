package main.java.guru.vfrflight.gui.flightplan;

import javax.swing.JDialog;
import javax.swing.JFrame;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;

/**
 * VFR flight plan - selection mode dialog
 * VFRFlight
 * 
 */
public abstract class SelectionModeDialog extends JDialog {

        /** Serial version UID */
        private static final long serialVersionUID = 7008762642239428572L;

        /**
         * Constructor
         * @param owner
         */
        public SelectionModeDialog(JFrame owner) {
                // The owner frame becomes the parent window of every selection dialog built on
                // this class. Subclasses get map viewer callbacks through the abstract methods
                // below.
                super(owner);
        }

        /**
         * Selection changed fired
         * @param selectionArea
         */
        public abstract void selectionChanged(GpsArea selectionArea);


        /**
         * RotatedSelection changed fired
         * @param rotatedSelectionArea
         */
        public abstract void rotatedSelectionChanged(RotatedGpsArea rotatedSelectionArea);


        /**
         * @return true if rotation is enabled for this map mode
         */
        public abstract boolean isRotationEnabled();
}
