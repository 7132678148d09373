#!/usr/bin/env python3
# Stand-in for the app's API server (api.example: settings, categories, served files)
# and its auth server (auth.example: /hash/hash_app.php behind HTTP Basic auth), over HTTP and
# over HTTPS with the test certificate stubs/tls/server.pem (trusted through stubs/tls/truststore.p12);
# the API's settings and categories answer over HTTPS only.
# Usage: python3 stubs/api_server.py [--port 80] [--tls-port 443] [--data DIR]
import argparse
import base64
import json
import os
import re
import secrets
import ssl
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

DEFAULT_DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
CERTIFICATE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "tls", "server.pem")
TYPES = {".json": "application/json", ".m3u": "audio/x-mpegurl", ".ts": "video/mp2t",
         ".html": "text/html; charset=utf-8", ".png": "image/png",
         ".apk": "application/vnd.android.package-archive"}


class Handler(BaseHTTPRequestHandler):
    data_dir = DEFAULT_DATA

    def log_message(self, fmt, *args):
        pass

    def path_only(self):
        return re.sub(r"/+", "/", unquote(self.path.split("?", 1)[0]))

    def load(self):
        with open(os.path.join(self.data_dir, "apps.json"), encoding="utf-8") as f:
            return json.load(f)

    def send(self, code, body=b"", ctype="text/plain; charset=utf-8", headers=()):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for name, value in headers:
            self.send_header(name, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, obj):
        self.send(200, json.dumps(obj).encode("utf-8"), "application/json; charset=utf-8")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        path, data = self.path_only(), self.load()
        if path == "/hash/hash_app.php":
            auth = data["auth"]
            expected = "Basic " + base64.b64encode(
                (auth["username"] + ":" + auth["password"]).encode("utf-8")).decode("ascii")
            if self.headers.get("Authorization") != expected:
                self.send(401, b"Unauthorized", headers=[("WWW-Authenticate", 'Basic realm="auth"')])
            else:
                self.send(200, secrets.token_hex(16).encode("ascii"))
            return
        if not isinstance(self.connection, ssl.SSLSocket):
            self.send(403, b"The API answers over HTTPS only")
            return
        parts = {"/staging/public/get/app/settings": "settings",
                 "/staging/public/api/free/getcategory": "category"}
        if path not in parts:
            self.send(404, b"Not found")
            return
        try:
            key = json.loads(raw or b"{}").get("app_key")
        except (ValueError, AttributeError):
            key = None
        app = data["apps"].get(key) if isinstance(key, str) else None
        if app is None:
            self.send(404, b"Unknown app key")
        else:
            self.send_json({parts[path]: app[parts[path]]})

    def do_GET(self):
        name = self.path_only().lstrip("/")
        root = os.path.realpath(self.data_dir)
        full = os.path.realpath(os.path.join(root, name))
        if os.path.dirname(full) != root or name == "apps.json" or not os.path.isfile(full):
            self.send(404, b"Not found")
            return
        with open(full, "rb") as f:
            body = f.read()
        self.send(200, body, TYPES.get(os.path.splitext(full)[1], "application/octet-stream"))

    do_HEAD = do_GET


def main():
    parser = argparse.ArgumentParser(description="API and auth stand-in server")
    parser.add_argument("--port", type=int, default=80)
    parser.add_argument("--tls-port", type=int, default=443)
    parser.add_argument("--data", default=DEFAULT_DATA)
    args = parser.parse_args()
    Handler.data_dir = os.path.abspath(args.data)
    tls = ThreadingHTTPServer(("127.0.0.1", args.tls_port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(CERTIFICATE)
    tls.socket = context.wrap_socket(tls.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("api_server listening on http://127.0.0.1:%d and https://127.0.0.1:%d (data %s)"
          % (args.port, args.tls_port, Handler.data_dir), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
