package main.java.guru.vfrflight.core.type;

/**
 * Airspace Reservation Type
 */
public enum AirspaceReservationType {
    /**
     * Declaration order fixes each constant's ordinal(), so add new values at the end rather than
     * reordering.
     */
    CHARLIE, FOXTROT
}
