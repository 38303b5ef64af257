package main.java.guru.vfrflight.core.sql.type;

/**
 * Each constant fixes its hardened flag through the constructor; it is final and cannot change.
 */
public enum Surface {
    ASPHALT(true), 
    BITUMINOUS(true), 
    BRICK(true), 
    CLAY(false), 
    CEMENT(true), 
    CONCRETE(true), 
    CORAL(false),
    DIRT(false), 
    GRASS(false), 
    /**
     * GRAVEL, ICE and SNOW count as hardened; CLAY, OIL_TREATED and UNKNOWN do not.
     */
    GRAVEL(true), 
    ICE(true), 
    MACADAM(true), 
    OIL_TREATED(false), 
    PLANKS(false), 
    SAND(false),
    SHALE(false), 
    SNOW(true),
    STEEL_MATS(true),
    TARMAC(true),
    UNKNOWN(false), 
    WATER(false),
    SOIL(false),
    CONCRETE_ASPHALT(true);

    private final boolean hardened; 

    private Surface(boolean hardened) { 
       this.hardened = hardened; 
    }

    /**
     * @return true if this surface is considered "hard and smooth" surface and therefore capable of sustaining fast traffic like aircraft.
     */
    public boolean isHardened() {
        return this.hardened;
    }
}
