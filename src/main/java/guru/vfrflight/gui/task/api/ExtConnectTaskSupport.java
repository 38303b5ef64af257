/*
 * Capability answers of an external connection task, one abstract test per feature.
 */
package main.java.guru.vfrflight.gui.task.api;

public abstract class ExtConnectTaskSupport {

    public abstract boolean isSupportForMoveHere();

    public abstract boolean isSupportForVector();

    public abstract boolean isSupportForFollowPosition();

    public abstract boolean isSupportForSetAltitude();

    public abstract boolean isSupportForUpdateWind();

    public abstract boolean isSupportForUpdateTas();

    public abstract boolean isSupportForOptimizeForPerformance();

    /**
     * True if wind or TAS can be read from the simulator; either one alone is enough.
     */
    public boolean isSupportForUpdateFromSim() {
        return this.isSupportForUpdateTas() || this.isSupportForUpdateWind();
    }

}
