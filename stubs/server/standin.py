#!/usr/bin/env python3
"""Stand-in server: replaces the outside services the app calls, on this machine only.

stubs/hosts points the app's host names at 127.0.0.1; this program answers them there:
  HTTP  :80  Host ip-api.com              GET /json/           caller's address looked up in ip_locations.csv
             Host appconfig.wifimap.test  GET /ads_configs.json the file ads_configs.json
             Host api.ipify.org           GET /?format=json    {"ip": caller's address}
             any other Host (speed test)  GET /download?size=N N bytes; POST /upload answers the body's length
  HTTPS :443 the same, for api.ipify.org (certificate made by start.sh).
Usage: standin.py STATE_DIR   (STATE_DIR holds cert.pem and key.pem)
"""
import csv
import ipaddress
import json
import os
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
CHUNK = b"\0" * 65536


def load_locations():
    with open(os.path.join(HERE, "ip_locations.csv"), newline="") as f:
        rows = list(csv.DictReader(line for line in f if not line.startswith("#")))
    places = [(ipaddress.ip_network(row.pop("network")), row) for row in rows]
    # The longest prefix is tried first, so the most specific entry wins.
    return sorted(places, key=lambda p: p[0].prefixlen, reverse=True)


LOCATIONS = load_locations()


def locate(address):
    ip = ipaddress.ip_address(address)
    for network, place in LOCATIONS:
        if ip.version == network.version and ip in network:
            return {"status": "success", "country": place["country"], "countryCode": place["countryCode"],
                    "region": place["region"], "regionName": place["regionName"], "city": place["city"],
                    "zip": place["zip"], "lat": float(place["lat"]), "lon": float(place["lon"]),
                    "timezone": place["timezone"], "isp": place["isp"], "org": place["org"],
                    "as": place["as"], "query": address}
    return {"status": "fail", "message": "reserved range", "query": address}


class Handler(BaseHTTPRequestHandler):

    def host(self):
        return (self.headers.get("Host") or "").split(":")[0].lower()

    def answer(self, body, content_type, status=200):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        host = self.host()
        caller = self.client_address[0]
        if host == "api.ipify.org" and url.path == "/":
            if query.get("format") == ["json"]:
                self.answer(json.dumps({"ip": caller}).encode(), "application/json")
            else:
                self.answer(caller.encode(), "text/plain")
        elif host == "ip-api.com" and url.path in ("/json", "/json/"):
            self.answer(json.dumps(locate(caller)).encode(), "application/json")
        elif host == "appconfig.wifimap.test" and url.path == "/ads_configs.json":
            with open(os.path.join(HERE, "ads_configs.json"), "rb") as f:
                self.answer(f.read(), "application/json")
        elif host not in ("api.ipify.org", "ip-api.com", "appconfig.wifimap.test") and url.path == "/download":
            size = int(query["size"][0])
            self.send_response(200)
            self.send_header("Content-Type", "application/octet-stream")
            self.send_header("Content-Length", str(size))
            self.end_headers()
            while size > 0:
                part = CHUNK[:min(size, len(CHUNK))]
                self.wfile.write(part)
                size -= len(part)
        else:
            self.answer(b"not found\n", "text/plain", 404)

    def do_POST(self):
        if self.host() in ("api.ipify.org", "ip-api.com", "appconfig.wifimap.test") or urlsplit(self.path).path != "/upload":
            self.answer(b"not found\n", "text/plain", 404)
            return
        left = int(self.headers.get("Content-Length", "0"))
        received = 0
        while left > 0:
            data = self.rfile.read(min(left, 65536))
            if not data:
                break
            received += len(data)
            left -= len(data)
        self.answer(str(received).encode(), "text/plain")


def main():
    state = sys.argv[1]
    http = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    https = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(state, "cert.pem"), os.path.join(state, "key.pem"))
    https.socket = context.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    http.serve_forever()


if __name__ == "__main__":
    main()
