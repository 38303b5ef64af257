/*
 * Handles serial data events once a GPS stream has been found: each event reads every line
 * available, optionally writes it to a log as "millis;sentence", and parses it into one shared
 * GpMessage. The owner polls isConnection to notice trouble and reads the message through
 * getMessage, locking on the message as the parse does. The connection flag starts true and
 * serialEvent only ever clears it.
 */
package main.java.guru.vfrflight.nmea;

import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.nmea.util.NmeaUtil;

import org.apache.log4j.Logger;

public class GPSDataEventListener implements SerialPortEventListener {

    private static final Logger log = Logger.getLogger(GPSDataEventListener.class);

    private InputStream inputStream;

    private BufferedWriter writer;

    private boolean connection = true;

    private final GpMessage message = new GpMessage();

    public GPSDataEventListener(InputStream inputStream, BufferedWriter writer) {
        this.inputStream = inputStream;
        this.writer = writer;
    }

    public BufferedWriter getWriter() {
        return writer;
    }

    public void setWriter(BufferedWriter writer) {
        this.writer = writer;
    }

    @Override
    public void serialEvent(SerialPortEvent oEvent) {
        try {
            if (oEvent.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                try {
                    if (!reader.ready()) {
                        // An event with nothing ready to read is taken as a lost device.
                        setConnection(false);
                    }
                    while (reader.ready()) {
                        String currLine = reader.readLine();
                        if (writer != null) {
                            // Prefixes the arrival time in milliseconds and a semicolon, the line
                            // format NmeaLogReader replays; the writer is not flushed here.
                            writer.write(System.currentTimeMillis() + ";" + currLine + Constants.EOL);
                        }
                        // Parsing under the message lock keeps a reader that clones the message
                        // from seeing a half-updated fix.
                        synchronized (message) {
                            NmeaUtil.parseNmea(currLine, message);
                        }
                    }
                } catch (IOException e) {
                    setConnection(false);
                    log.error(e, e);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        log.error(e, e);
                    }
                }
            }
        } catch (Throwable t) {
            setConnection(false);
            log.error(t, t);
        }
    }

    public void setConnection(boolean connection) {
        this.connection = connection;
    }

    public boolean isConnection() {
        return connection;
    }

    public boolean isValidData() {
        return getMessage().isValid();
    }

    public synchronized GpMessage getMessage() {
        return message;
    }

}
