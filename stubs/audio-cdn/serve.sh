#!/usr/bin/env bash
# Stand-in for the recitation audio CDN (stubs/): serves files/ by path over HTTP on 127.0.0.1 with python3's
# http.server, which answers 404 for anything it lacks. files/ holds a short plain tone for the bismillah and
# every verse of the surahs in res/raw/quran.xml, for the qari codes sh, af, pa and mi.
#   bash stubs/audio-cdn/serve.sh [port]        (port 8700 if none is given)
# then point the app at it: mvn -B test -Dtest=Launcher -Daudio.base=http://127.0.0.1:8700 -Dkeys=...
cd "$(dirname "$0")/files" && exec python3 -m http.server "${1:-8700}" --bind 127.0.0.1
