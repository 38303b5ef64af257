"""Moving aircraft shared by the stand-in senders in this folder (X-Plane, FlightGear, NMEA GPS).

It circles a start point at a constant speed and altitude, with a slow climb and descent, so
that every sample holds a new position. Not a stand-in by itself.
"""
import math
import time

EARTH_M = 6371000.0
NM_M = 1852.0


class Track:
    def __init__(self, lat=52.1657, lon=20.9671, alt_ft=1800.0, speed_kt=95.0, turn_deg_s=1.0):
        self.lat, self.lon = lat, lon
        self.base_alt_ft = alt_ft
        self.alt_ft = alt_ft
        self.speed_kt = speed_kt
        self.turn_deg_s = turn_deg_s
        self.heading = 270.0
        self.vs_fpm = 0.0
        self.t = 0.0
        self.wind_dir, self.wind_kt = 250.0, 12.0
        self.mag_var = 5.0  # east

    def ground_ft(self):
        return 300 + 150 * math.sin(self.lat * 40) * math.cos(self.lon * 25)

    def bank(self):
        speed_ms = self.speed_kt * NM_M / 3600
        return math.degrees(math.atan(speed_ms * math.radians(self.turn_deg_s) / 9.81))

    def pitch(self):
        return math.degrees(math.atan2(self.vs_fpm / 196.85, self.speed_kt * NM_M / 3600))

    def step(self, dt):
        """Moves the aircraft on by dt seconds."""
        self.t += dt
        self.heading = (self.heading + self.turn_deg_s * dt) % 360
        new_alt = self.base_alt_ft + 300 * math.sin(self.t / 60)
        self.vs_fpm = (new_alt - self.alt_ft) / dt * 60 if dt > 0 else 0
        self.alt_ft = new_alt
        d = self.speed_kt * NM_M / 3600 * dt / EARTH_M
        b, f1, l1 = math.radians(self.heading), math.radians(self.lat), math.radians(self.lon)
        f2 = math.asin(math.sin(f1) * math.cos(d) + math.cos(f1) * math.sin(d) * math.cos(b))
        l2 = l1 + math.atan2(math.sin(b) * math.sin(d) * math.cos(f1), math.cos(d) - math.sin(f1) * math.sin(f2))
        self.lat, self.lon = math.degrees(f2), math.degrees(l2)


def run(send, interval_s):
    """Calls send(track) every interval_s seconds with the aircraft moved on."""
    track = Track()
    last = time.time()
    while True:
        now = time.time()
        track.step(now - last)
        last = now
        send(track)
        time.sleep(interval_s)
