package main.java.guru.vfrflight.core.sql.type;

/**
 * Letter suffix of a runway; A, B and S apply to heliports.
 */
public enum RunwayDesignator
{
    C,      // center
    L,      // left
    R,      // right
    W,      // water
    
    // heliports
    A,      // HPD touchdown and lift-off area
    B,      // HPD takeoff and landing area
    S,
}
