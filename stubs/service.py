#!/usr/bin/env python3
# Stand-in for the app's web service, which can't be had here. It answers the actions that the
# app posts to Utility.urlService from the data in stubs/data.json, loaded at start and kept in
# memory, and serves the home images of stubs/images under /<folder>/.
# Usage: python3 stubs/service.py PORT   (listens on 127.0.0.1)
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
IMAGES = {".png": "image/png", ".jpg": "image/jpeg"}


def gift_items(kind, key):
    return {item[key]: item for card in DATA["giftcard"].values() for item in card[kind]}


def redeem(kind, key, p):
    item = gift_items(kind, key).get(p.get(key))
    if item is None:
        return 404, {"esito": "KO", "errore": "sconosciuto"}
    if item["Stato"] != "A":
        return 409, {"esito": "KO", "errore": "stato " + item["Stato"]}
    item["Stato"] = "R"
    return 200, {"esito": "OK"}


def answer(p):
    action = p.get("action")
    if action == "getLocaliCatena":
        return 200, DATA["catene"].get(p.get("catena"), [])
    if p.get("token") not in DATA["utenti"]:
        return 403, {"esito": "KO", "errore": "token sconosciuto"}
    if action == "getOrdiniUser":
        orders = sorted(DATA["utenti"][p["token"]], key=lambda o: int(o["IDOrdine"]), reverse=True)
        start = int(p.get("start", 0))
        return 200, orders[start:start + int(p.get("limit", len(orders)))]
    if action == "getGiftCard":
        return 200, DATA["giftcard"].get(p.get("codice"), {"Crediti": [], "Coupon": []})
    if action == "riscattaCreditoGiftCard":
        return redeem("Crediti", "IDGiftcardCredito", p)
    if action == "riscattaCouponGiftCard":
        return redeem("Coupon", "IDGiftcardCoupon", p)
    return 400, {"esito": "KO", "errore": "azione sconosciuta"}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(url.query) | parse_qs(self.rfile.read(length).decode("utf-8"))
        status, result = answer({k: v[0] for k, v in form.items()})
        self.send(status, json.dumps(result).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        folder, _, name = urlsplit(self.path).path.strip("/").partition("/")
        path = os.path.join(HERE, "images", os.path.basename(name))
        if folder != DATA["folder"] or not os.path.isfile(path):
            return self.send(404, b"", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), IMAGES.get(os.path.splitext(path)[1], "application/octet-stream"))


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("stub service on 127.0.0.1:%d" % server.server_port, flush=True)
    server.serve_forever()
