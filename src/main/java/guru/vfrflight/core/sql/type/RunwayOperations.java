/*
 * Operational state of a runway: open, closed for now, or closed.
 */
package main.java.guru.vfrflight.core.sql.type;

public enum RunwayOperations
{
    ACTIVE, // operational state
    TEMPORARILY_CLOSED,
    CLOSED   
}
