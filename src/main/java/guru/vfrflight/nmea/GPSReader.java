/*
 * Finds a GPS receiver on the serial ports and keeps a connection to it while running as a thread.
 * run loops every updateTime: while connected and the data listener reports a live connection it
 * only checks validity, otherwise it closes what is left and calls findPort. findPort probes each
 * free serial port with this class as a temporary listener; serialEvent sets connected when a
 * known NMEA sentence arrives, and findPort then swaps in a GPSDataEventListener on the same
 * stream. getData hands out a copy of that listener's parsed message.
 */
package main.java.guru.vfrflight.nmea;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class GPSReader implements Runnable, SerialPortEventListener, NmeaReader {

    private static final Logger log = Logger.getLogger(GPSReader.class);

    private long portScanTime = 2000;

    private long updateTime = 500;

    /**
     * Volatile because serial events set it while the run loop reads it.
     */
    private volatile boolean connected = false;

    private InputStream inputStream;

    private GPSDataEventListener dataListener;

    private SerialPort gpsPort = null;

    private volatile boolean running = true;

    private String outputFilename = null;

    private BufferedWriter outputWriter = null;

    /**
     * The whole line must match: "$GP", one of six sentence types, then anything, so "$GPRMC,..."
     * is accepted while "$GNRMC,..." is not.
     */
    private static final String regExp = "((\\$GPGGA)|(\\$GPRMC)|(\\$GPGSA)|(\\$GPGLL)|(\\$GPGSV)|(\\$GPVTG)).*";

    private boolean findPort() {
        Enumeration<?> enumer = CommPortIdentifier.getPortIdentifiers();

        while (enumer.hasMoreElements()) {
            CommPortIdentifier port = (CommPortIdentifier) enumer.nextElement();

            if (port.getPortType() == CommPortIdentifier.PORT_SERIAL && !port.isCurrentlyOwned()) {
                SerialPort serialPort = null;
                try {
                    serialPort = (SerialPort) port.open(
                            "MY_PORT_NAME", 2000);
                    log.info("Trying port: " + port.getName());
                    inputStream = null;
                    inputStream = serialPort.getInputStream();
                    // Returning here ends the whole scan, leaving later ports for the next pass of
                    // run.
                    if (inputStream == null) {
                        serialPort.close();
                        return false;
                    }
                    // Registered before the parameters are set and before the sleep, so lines
                    // arriving during portScanTime reach serialEvent; 4800 baud, 8 data bits, 1
                    // stop bit and no parity is the usual NMEA 0183 setting.
                    serialPort.addEventListener(this);
                    serialPort.notifyOnDataAvailable(true);
                    serialPort.setSerialPortParams(4800,
                            SerialPort.DATABITS_8,
                            SerialPort.STOPBITS_1,
                            SerialPort.PARITY_NONE);
                    Thread.sleep(portScanTime);
                } catch (PortInUseException e) {
                    log.error(e, e);
                } catch (IOException e) {
                    log.error(e, e);
                } catch (TooManyListenersException e) {
                    log.error(e, e);
                } catch (UnsupportedCommOperationException e) {
                    log.error(e, e);
                } catch (InterruptedException e) {
                    log.error(e, e);
                    // Restoring the interrupt flag makes the next Thread.sleep in run throw, which
                    // ends the loop and closes the connection.
                    Thread.currentThread().interrupt();
                }

                if (isConnected()) {
                    log.info("Found Stream on com port " + serialPort.getName());
                    // The probe listener is removed first since the port takes one listener at a
                    // time.
                    serialPort.removeEventListener();
                    if (outputFilename != null) {
                        try {
                            // Opened without append on each successful detection, so a reconnect
                            // starts the log file over.
                            outputWriter = new BufferedWriter(new FileWriter(new File(outputFilename).getAbsoluteFile()));
                        } catch (IOException e) {
                            log.error(e, e);
                        }
                    }
                    setDataListener(new GPSDataEventListener(inputStream, outputWriter));
                    gpsPort = serialPort;
                    try {
                        serialPort.addEventListener(getDataListener());
                        serialPort.notifyOnDataAvailable(true);
                    } catch (TooManyListenersException e) {
                        log.error(e, e);
                    }
                    return true;
                } else {
                    // No recognised sentence within the scan time: the stream and port are
                    // released and the next free serial port is tried.
                    IOUtil.closeQuietly(inputStream);
                    if (serialPort != null) {
                        serialPort.close();
                    }
                }
            }
        }
        log.info("No Stream found!");
        return false;
    }

    @Override
    public void run() {
        try {
            running = true;
            while (running) {
                // Both must hold: connected comes from the probe, while the listener clears its
                // own flag on an empty event or a read error.
                if (isConnected() && (getDataListener() != null) && getDataListener().isConnection()) {
                    //connected ...
                    if (!isValidData()) {
                        log.debug("Connected to device, but data is not valid");
                    }
                } else {
                    // With no listener nothing is open, so findPort runs without a close first.
                    if (getDataListener() != null) {
                        closeConnection();
                    }
                    findPort();
                }

                // A stop request takes effect after at most this sleep, or after a scan that can
                // take portScanTime per port.
                Thread.sleep(updateTime);
            }
        } catch (InterruptedException ie) {
            log.error(ie, ie);
        } catch (Exception e) {
            log.error(e, e);
        } finally {
            // Runs on every exit from the loop, normal or by exception, releasing the port and log
            // writer.
            closeConnection();
        }
    }

    private void closeConnection() {
        log.info("Closing GPS connection ...");
        // Dropping the listener first makes getData and isValidData answer null and false during
        // the close; resetting connected lets the next pass scan again.
        setDataListener(null);
        if (gpsPort != null) {
            gpsPort.close();
            gpsPort.removeEventListener();
            gpsPort = null;
        }
        if (outputWriter != null) {
            IOUtil.closeQuietly(outputWriter);
        }
        connected = false;
    }

    @Override
    public void serialEvent(SerialPortEvent oEvent) {
        // Acts only while probing; once connected, events reaching this method are ignored.
        if (oEvent.getEventType() == SerialPortEvent.DATA_AVAILABLE && !connected) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line = null;
                if (reader.ready()) {
                    line = reader.readLine();
                    // Only the first ready line of an event is checked, so a port whose first line
                    // is partial may need several events within the scan time.
                    if (line != null && line.matches(regExp)) {
                        this.connected = true;
                    }
                }
            } catch (IOException e) {
                log.error(e, e);
                try {
                    reader.close();
                    closeConnection();
                } catch (IOException e1) {
                    log.error(e1, e1);
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    log.error(e, e);
                }
            }
        }
    }

    private void setDataListener(GPSDataEventListener dataListener) {
        this.dataListener = dataListener;
    }

    private GPSDataEventListener getDataListener() {
        return dataListener;
    }

    @Override
    public void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isValidData() {
        GPSDataEventListener listener = getDataListener();
        return isConnected() && (listener != null) && listener.isValidData();
    }

    @Override
    public GpMessage getData() {
        GPSDataEventListener listener = getDataListener();
        if (isConnected() && (listener != null) && listener.isValidData()) {
            // The clone is taken under the message lock, giving the caller a snapshot that later
            // parsing does not change.
            synchronized (listener.getMessage()) {
                return listener.getMessage().clone();
            }
        } else {
            return null;
        }
    }

    public String getOutputFilename() {
        return outputFilename;
    }

    /**
     * Read on each successful detection in findPort, so it takes effect only if set before the
     * receiver is found.
     */
    public void setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
    }
}
