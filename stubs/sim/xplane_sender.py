#!/usr/bin/env python3
"""Stand-in for X-Plane's "Data Output" over UDP (X-Plane can't be had here).

Sends a DATA packet ten times a second with rows 3 (speeds), 17 (pitch, roll, headings) and
20 (latitude, longitude, altitudes) of a circling aircraft, to the port the program's X-Plane
connection listens on (setting xpcPort, 49003 by default).

    python3 stubs/sim/xplane_sender.py [host] [port]     (default 127.0.0.1 49003)
"""
import socket
import struct
import sys

import track


def packet(t):
    gs = t.speed_kt  # no wind in this stand-in
    row3 = (3, t.speed_kt * 0.97, t.speed_kt * 0.97, t.speed_kt, gs, -999.0, t.speed_kt * 1.15, t.speed_kt * 1.15, gs * 1.15)
    row17 = (17, t.pitch(), t.bank(), t.heading, (t.heading - t.mag_var) % 360, -999.0, -999.0, -999.0, -999.0)
    agl = t.alt_ft - t.ground_ft()
    row20 = (20, t.lat, t.lon, t.alt_ft, agl, 0.0, t.alt_ft + 15, t.lat, t.lon)
    return b"DATA\0" + b"".join(struct.pack("<i8f", *row) for row in (row3, row17, row20))


def main():
    host = sys.argv[1] if len(sys.argv) > 1 else "127.0.0.1"
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 49003
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    print("Sending X-Plane data to %s:%d" % (host, port), flush=True)
    track.run(lambda t: sock.sendto(packet(t), (host, port)), 0.1)


if __name__ == "__main__":
    main()
