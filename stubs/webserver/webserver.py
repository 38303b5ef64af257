#!/usr/bin/env python3
"""Stand-in web server for the services the program calls over http (none can be reached here).

The program reaches it through its own proxy setting (settings.properties: useProxy=true,
proxyHost=127.0.0.1, proxyPort=8089), so every request arrives as "GET http://host/path?query".
Each answer is computed from this server's own small data (data/*.csv) and the request's
parameters: METAR/TAF XML for the stations inside the requested box or along the requested path,
the IMGW METAR feed, the meteogram search and picture, meteo WMS overlay images, map tiles drawn for
the requested tile, the version and app files of the version check, the OurAirports CSV files, the
GeoNames cities archive and SRTM3 elevation archives (heights from the same terrain function the
tiles are shaded with).
Run: python3 stubs/webserver/webserver.py [--port 8089] [--version 2.3.1]
"""
import argparse, array, calendar, io, math, os, struct, sys, time, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
ARGS = None


def terrain(lat, lon):
    """Height in metres of the stand-in world: rolling hills, some seas below zero."""
    return (220 * math.sin(math.radians(lat) * 37) * math.cos(math.radians(lon) * 29)
            + 120 * math.sin(math.radians(lat + lon) * 113) + 320)


def png(width, height, rows, alpha=False):
    """PNG bytes from rows of RGB(A) bytes."""
    raw = b''.join(b'\x00' + bytes(r) for r in rows)
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    head = struct.pack('>IIBBBBB', width, height, 8, 6 if alpha else 2, 0, 0, 0)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', head) + chunk(b'IDAT', zlib.compress(raw, 6)) + chunk(b'IEND', b'')


def stations():
    result = []
    with open(os.path.join(DATA, 'stations.csv')) as f:
        for line in f:
            if line.strip() and not line.startswith('#'):
                icao, lat, lon, elev, feeds = line.strip().split(',')
                result.append((icao, float(lat), float(lon), int(elev), set(feeds.split('+'))))
    return result


def weather(icao, lat, lon, hour):
    """The stand-in weather at a station for an hour: wind, visibility, cloud, temperature, QNH."""
    seed = zlib.crc32(icao.encode()) % 9973 + hour * 7
    direction = (seed * 37 % 36 + 1) * 10
    speed = 3 + seed % 19
    gust = speed + 10 if seed % 5 == 0 else None
    visibility = 9999 if seed % 4 else 4000 + (seed % 5) * 500
    cover = ['FEW', 'SCT', 'BKN', 'OVC'][seed % 4]
    base = 8 + seed % 30
    temp = round(14 - (lat - 45) * 0.9 + 6 * math.sin((hour - 9) / 24 * 2 * math.pi))
    dew = temp - 2 - seed % 7
    qnh = 1000 + seed % 31
    return direction, speed, gust, visibility, cover, base, temp, dew, qnh


def t(v):
    return ('M%02d' % -v) if v < 0 else '%02d' % v


def metar(st, now):
    icao, lat, lon = st[0], st[1], st[2]
    d, s, g, vis, cover, base, temp, dew, qnh = weather(icao, lat, lon, now.tm_hour)
    wind = '%03d%02d%sKT' % (d, s, ('G%02d' % g) if g else '')
    weather_text = ' BR' if vis < 5000 else ''
    return '%s %02d%02d00Z %s %04d%s %s%03d %s/%s Q%d' % (icao, now.tm_mday, now.tm_hour, wind, vis, weather_text,
                                                         cover, base, t(temp), t(dew), qnh)


def taf(st, now):
    icao, lat, lon = st[0], st[1], st[2]
    d, s, g, vis, cover, base, _, _, _ = weather(icao, lat, lon, now.tm_hour)
    d2, s2, _, vis2, cover2, base2, _, _, _ = weather(icao, lat, lon, (now.tm_hour + 6) % 24)
    end, change, changed = (time.gmtime(calendar.timegm(now) + h * 3600) for h in (24, 6, 8))
    return 'TAF %s %02d%02d00Z %02d%02d/%02d%02d %03d%02dKT %04d %s%03d BECMG %02d%02d/%02d%02d %03d%02dKT %04d %s%03d' % (
        icao, now.tm_mday, now.tm_hour, now.tm_mday, now.tm_hour, end.tm_mday, end.tm_hour, d, s, vis, cover, base,
        change.tm_mday, change.tm_hour, changed.tm_mday, changed.tm_hour, d2, s2, vis2, cover2, base2)


def distance_to_path_sm(lat, lon, path):
    """Statute miles from a point to a polyline of (lat, lon), on a local flat projection."""
    best = float('inf')
    for (la1, lo1), (la2, lo2) in zip(path, path[1:]):
        k = math.cos(math.radians((la1 + la2) / 2))
        ax, ay, bx, by, px, py = lo1 * k, la1, lo2 * k, la2, lon * k, lat
        dx, dy = bx - ax, by - ay
        u = 0 if dx == dy == 0 else max(0, min(1, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)))
        best = min(best, math.hypot(px - ax - u * dx, py - ay - u * dy) * 69.05)
    return best


def adds(query):
    kind = query.get('dataSource', ['metars'])[0]
    now = time.gmtime()
    if 'flightPath' in query:
        parts = query['flightPath'][0].split(';')
        limit = float(parts[0])
        path = [(float(p.split(',')[1]), float(p.split(',')[0])) for p in parts[1:]]
        chosen = [s for s in stations() if distance_to_path_sm(s[1], s[2], path) <= limit]
    else:
        box = [float(query[k][0]) for k in ('minLat', 'minLon', 'maxLat', 'maxLon')]
        chosen = [s for s in stations() if box[0] <= s[1] <= box[2] and box[1] <= s[2] <= box[3]]
    tag, feed = ('METAR', 'metar') if kind == 'metars' else ('TAF', 'taf')
    items = []
    for s in chosen:
        if feed in s[4]:
            text = metar(s, now) if feed == 'metar' else taf(s, now)
            items.append('<%s><raw_text>%s</raw_text><station_id>%s</station_id><latitude>%.4f</latitude>'
                         '<longitude>%.4f</longitude><elevation_m>%d</elevation_m></%s>' % (tag, text, s[0], s[1], s[2], s[3], tag))
    return ('<?xml version="1.0" encoding="UTF-8"?><response version="1.2"><data num_results="%d">%s</data></response>'
            % (len(items), ''.join(items))).encode(), 'text/xml'


def imgw(query):
    icao = query.get('airport', [''])[0]
    found = [s for s in stations() if s[0] == icao and 'imgw' in s[4]]
    items = ''.join('<item><title>%s</title><description>METAR %s=</description></item>' % (icao, metar(s, time.gmtime()))
                    for s in found)
    return ('<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>METAR</title>%s</channel></rss>'
            % items).encode(), 'application/rss+xml'


def meteogram_search(query):
    lat, lon = float(query['NALL'][0]), float(query['EALL'][0])
    # The forecast grid of the stand-in: 4 km cells counted from 44.75N, 1.3E.
    col = int((lon - 1.3) * 111.32 * math.cos(math.radians(lat)) / 4)
    row = int((lat - 44.75) * 111.32 / 4)
    run = time.strftime('%Y%m%d00', time.gmtime())
    return ('<script>\nvar act_x = %d;\nvar act_y = %d;\nvar fcstdate = "%s";\nvar ntype ="0u";\n</script>'
            % (col, row, run)).encode(), 'text/html'


def meteogram_picture(query):
    """A 60-hour temperature curve for the requested grid cell, drawn on a white chart."""
    row, col = int(query.get('row', ['0'])[0]), int(query.get('col', ['0'])[0])
    width, height = 480, 240
    pixels = [[255, 255, 255] * width for _ in range(height)]
    def put(x, y, rgb):
        if 0 <= x < width and 0 <= y < height:
            pixels[y][3 * x:3 * x + 3] = rgb
    for x in range(40, width - 10):
        put(x, height - 30, (0, 0, 0))
    for y in range(10, height - 30):
        put(40, y, (0, 0, 0))
    base = 18 - row * 4 / 111.32 * 0.9 + (col % 7) * 0.2
    previous = None
    for hour in range(61):
        temp = base + 6 * math.sin((hour - 9) / 24 * 2 * math.pi)
        x, y = 40 + hour * 7, int(height - 30 - (temp + 10) * 5)
        if previous:
            steps = max(abs(x - previous[0]), abs(y - previous[1]), 1)
            for i in range(steps + 1):
                put(previous[0] + (x - previous[0]) * i // steps, previous[1] + (y - previous[1]) * i // steps, (200, 0, 0))
        previous = (x, y)
    return png(width, height, pixels), 'image/png'


def mercator_to_latlon(x, y):
    return math.degrees(math.atan(math.sinh(y / 6378137.0))), math.degrees(x / 6378137.0)


def wms(query):
    """A 256 px overlay for the requested EPSG:3857 box: the layer's field, transparent elsewhere."""
    layer = query.get('LAYERS', ['um:UM4_CLOUD'])[0].upper()
    hour = int(query.get('DIM_FORECAST', ['0'])[0] or 0)
    x1, y1, x2, y2 = (float(v) for v in query['BBOX'][0].split(','))
    rows = []
    for py in range(256):
        row = []
        for px in range(256):
            lat, lon = mercator_to_latlon(x1 + (x2 - x1) * (px + 0.5) / 256, y2 - (y2 - y1) * (py + 0.5) / 256)
            field = math.sin(math.radians(lat * 40 + hour * 5)) * math.cos(math.radians(lon * 30 - hour * 3))
            if 'TEMP' in layer:
                value = int(127 + 127 * field)
                row += [value, 80, 255 - value, 150]
            elif field > 0.3:
                value = int(255 * (field - 0.3) / 0.7)
                row += ([40, 80, 255 - value // 2, 90 + value // 2] if 'PREC' in layer or 'RAIN' in layer
                        else [230 - value // 2] * 3 + [80 + value // 2])
            else:
                row += [0, 0, 0, 0]
        rows.append(row)
    return png(256, 256, rows, alpha=True), 'image/png'


def tile(z, x, y, size):
    """An XYZ map tile: terrain-shaded land, water below sea level, a graticule and a tile border."""
    scale = size * 2 ** z
    lons = [((x * size + px + 0.5) / scale) * 360 - 180 for px in range(size)]
    lats = [math.degrees(math.atan(math.sinh(math.pi * (1 - 2 * (y * size + py + 0.5) / scale)))) for py in range(size)]
    step = 10 if z < 6 else 1 if z < 9 else 0.1 if z < 12 else 0.01
    degrees_per_pixel = 360 / scale
    rows = []
    for py, lat in enumerate(lats):
        row = []
        lat_line = abs(lat / step - round(lat / step)) * step < degrees_per_pixel * 0.6
        for px, lon in enumerate(lons):
            if lat_line or abs(lon / step - round(lon / step)) * step < degrees_per_pixel * 0.6:
                row += [120, 120, 160]
            elif px == 0 or py == 0:
                row += [200, 200, 200]
            else:
                h = terrain(lat, lon)
                row += [90, 140, 210] if h < 0 else [min(255, 150 + int(h / 6)), min(255, 200 + int(h / 20)), 140]
        rows.append(row)
    return png(size, size, rows), 'image/png'


def cities_zip():
    """The GeoNames cities1000.zip: one tab-separated cities1000.txt line per city of data/cities.csv."""
    lines = []
    with open(os.path.join(DATA, 'cities.csv'), encoding='utf-8') as f:
        for line in f:
            if line.strip() and not line.startswith('#'):
                gid, name, ascii_name, lat, lon, country, population = line.strip().split(',')
                # geonameid, name, asciiname, alternatenames, lat, lon, feature class and code, country,
                # cc2, admin1-4, population, elevation, dem, timezone, modification date
                lines.append('\t'.join([gid, name, ascii_name, '', lat, lon, 'P', 'PPL', country] + [''] * 5
                                        + [population, '', '', '', '2024-01-01']))
    return zip_one('cities1000.txt', '\n'.join(lines) + '\n'), 'application/zip'


def zip_one(name, data):
    """A zip archive holding one file."""
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr(name, data)
    return out.getvalue()


HGT_CACHE = {}


def hgt_zip(name):
    """A zip holding one SRTM3 tile (1201 x 1201 big-endian heights) named like N52E020."""
    if name not in HGT_CACHE:
        lat0 = int(name[1:3]) * (1 if name[0] == 'N' else -1)
        lon0 = int(name[4:7]) * (1 if name[3] == 'E' else -1)
        heights = array.array('h', (max(0, int(terrain(lat0 + 1 - r / 1200.0, lon0 + c / 1200.0)))
                                    for r in range(1201) for c in range(1201)))
        if sys.byteorder == 'little':
            heights.byteswap()
        HGT_CACHE[name] = zip_one(name + '.hgt', heights.tobytes())
    return HGT_CACHE[name], 'application/zip'


def route(url):
    parts = urlsplit(url)
    host, path, query = parts.hostname or '', parts.path, parse_qs(parts.query, keep_blank_values=True)
    name = path.rsplit('/', 1)[-1]
    if 'aviationweather' in host:
        return adds(query)
    if 'imgw' in host:
        return imgw(query)
    if name == 'mgram_search.php':
        return meteogram_search(query)
    if name == 'mgram_pict.php':
        return meteogram_picture(query)
    if host.startswith('mapy.meteo') and 'BBOX' in query:
        return wms(query)
    if name == 'ver.php':
        return ARGS.version.encode(), 'text/plain'
    if name == 'app.php':
        return b'1', 'text/plain'
    if name == 's.php':
        return b'OK', 'text/plain'
    if 'ourairports' in host and name in ('airports.csv', 'navaids.csv'):
        with open(os.path.join(DATA, name), 'rb') as f:
            return f.read(), 'text/csv'
    if 'geonames' in host and name == 'cities1000.zip':
        return cities_zip()
    if name.endswith('.zip') and len(name) == 11 and name[0] in 'NS' and name[3] in 'EW':
        return hgt_zip(name[:-4])
    pieces = [p for p in path.replace('.png', '').split('/') if p]
    if len(pieces) >= 3 and all(p.isdigit() for p in pieces[-3:]):
        z, x, y = (int(p) for p in pieces[-3:])
        if 0 <= z <= 22 and 0 <= x < 2 ** z and 0 <= y < 2 ** z:
            return tile(z, x, y, 512 if 'mapbox' in host else 256)
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = self.path if self.path.startswith('http') else 'http://' + self.headers.get('Host', 'localhost') + self.path
        try:
            answer = route(url)
        except (KeyError, ValueError, IndexError) as e:
            self.send_error(400, str(e))
            return
        if answer is None:
            self.send_error(404)
            return
        body, kind = answer
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_CONNECT(self):
        self.send_error(403, 'https is not served by the stand-in')


def main():
    global ARGS
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=8089)
    parser.add_argument('--version', default='2.3.1', help='what ver.php answers (another value announces an update)')
    ARGS = parser.parse_args()
    ThreadingHTTPServer(('127.0.0.1', ARGS.port), Handler).serve_forever()


if __name__ == '__main__':
    main()
