#!/usr/bin/env python3
"""Stand-in for a serial NMEA GPS receiver (no device here).

Starts socat with a pair of linked pseudo-terminals: the program opens the first one as its
serial port, this script writes to the second once a second the RMC, GGA and GSA sentences of a
circling aircraft (4800 baud GPS style, '\\r\\n' line ends, real checksums).

    python3 stubs/sim/nmea_feeder.py [port-link]     (default ./ttyGPS0)
Start the program with -Dgnu.io.rxtx.SerialPorts=<port-link> so that it scans only this port.
"""
import os
import subprocess
import sys
import time

import track


def sentence(body):
    checksum = 0
    for c in body:
        checksum ^= ord(c)
    return "$%s*%02X\r\n" % (body, checksum)


def coord(value, hemispheres, deg_digits):
    hemi = hemispheres[0] if value >= 0 else hemispheres[1]
    value = abs(value)
    deg = int(value)
    minutes = (value - deg) * 60
    return "%0*d%08.5f" % (deg_digits, deg, minutes), hemi


def sentences(t):
    now = time.gmtime()
    hhmmss = time.strftime("%H%M%S", now) + ".%02d" % int((time.time() % 1) * 100)
    lat, ns = coord(t.lat, "NS", 2)
    lon, ew = coord(t.lon, "EW", 3)
    return (sentence("GPRMC,%s,A,%s,%s,%s,%s,%05.1f,%05.1f,%s,%05.1f,E,A" % (
                hhmmss, lat, ns, lon, ew, t.speed_kt, t.heading, time.strftime("%d%m%y", now), t.mag_var))
            + sentence("GPGGA,%s,%s,%s,%s,%s,1,08,0.9,%.1f,M,40.0,M,," % (hhmmss, lat, ns, lon, ew, t.alt_ft * 0.3048))
            + sentence("GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1"))


def main():
    link = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "./ttyGPS0")
    feed = link + "feed"
    socat = subprocess.Popen(["socat", "pty,raw,echo=0,link=" + link, "pty,raw,echo=0,link=" + feed])
    try:
        for _ in range(50):
            if os.path.exists(feed):
                break
            time.sleep(0.1)
        print("GPS serial port: %s" % link, flush=True)
        with open(feed, "w", newline="") as out:
            def send(t):
                out.write(sentences(t))
                out.flush()
            track.run(send, 1.0)
    finally:
        socat.terminate()


if __name__ == "__main__":
    main()
