#!/usr/bin/env bash
# Starts the API stand-in server on port 80 (data folder: $1, or stubs/data) and runs the app's launcher
# under Robolectric; prints what the home screen shows and saves it as target/home.png.
set -eu
cd "$(dirname "$0")"
python3 stubs/api_server.py --port 80 ${1:+--data "$1"} &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
