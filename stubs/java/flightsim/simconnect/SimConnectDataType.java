package flightsim.simconnect;

/**
 * Stand-in for the SimConnect client library (not served by any registry): data types of a
 * data definition field, as the project uses them.
 */
public enum SimConnectDataType {
	/** 32-bit float */
	FLOAT32,
	/** text of at most 32 bytes */
	STRING32,
	/** latitude, longitude (degrees) and altitude (metres) */
	LATLONALT
}
