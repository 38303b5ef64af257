#!/usr/bin/env python3
"""Stand-in for FlightGear's generic output protocol over UDP (FlightGear can't be had here).

Sends five lines a second, one per datagram, of 23 values separated by ';' (latitude, longitude,
AGL ft, indicated altitude ft, IAS kt, GS kt, true and magnetic heading, pitch, bank, vertical
speed ft/min, HH:mm:ss, altitude ft, ground elevation ft, wind from, wind kt, TAS kt, flaps,
yoke X, yoke Y, rudder, g, fps) of a circling aircraft, to the port of the FlightGear dialog
(3333 by default).

    python3 stubs/sim/flightgear_sender.py [host] [port]     (default 127.0.0.1 3333)
"""
import math
import random
import socket
import sys
import time

import track


def line(t):
    ground = t.ground_ft()
    values = [
        "%.6f" % t.lat, "%.6f" % t.lon, "%.1f" % (t.alt_ft - ground), "%.1f" % (t.alt_ft + 15),
        "%.1f" % (t.speed_kt * 0.97), "%.1f" % t.speed_kt, "%.1f" % t.heading, "%.1f" % ((t.heading - t.mag_var) % 360),
        "%.2f" % t.pitch(), "%.2f" % t.bank(), "%.0f" % t.vs_fpm, time.strftime("%H:%M:%S", time.gmtime()),
        "%.1f" % t.alt_ft, "%.1f" % ground, "%.0f" % t.wind_dir, "%.1f" % t.wind_kt, "%.1f" % t.speed_kt,
        "%d" % (10 if t.alt_ft - ground < 1000 else 0), "%.2f" % (t.bank() / 30), "%.2f" % (t.pitch() / 10), "0.00",
        "%.2f" % (1 / math.cos(math.radians(t.bank()))), "%.1f" % (28 + random.random() * 4),
    ]
    return (";".join(values) + "\n").encode("ascii")


def main():
    host = sys.argv[1] if len(sys.argv) > 1 else "127.0.0.1"
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 3333
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    print("Sending FlightGear lines to %s:%d" % (host, port), flush=True)
    track.run(lambda t: sock.sendto(line(t), (host, port)), 0.2)


if __name__ == "__main__":
    main()
