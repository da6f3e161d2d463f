#!/usr/bin/env bash
# Stand-in for the app's resource server: serves www/ (the sample gameapp_data.zip) on 127.0.0.1.
# Usage: stubs/resource-server/serve.sh [PORT]  (default 8000); start the app with
# -Dtouchmybaby.resources.url=http://127.0.0.1:PORT/gameapp_data.zip
exec python3 -m http.server --bind 127.0.0.1 -d "$(dirname "$0")/www" "${1:-8000}"
