#!/usr/bin/env bash
# Starts the app the way Android does, under Robolectric (its host here): the backend replacement
# (stubs/server) starts on a free port of this machine with the app's server-address setting pointed
# at it, the manifest's launcher intent opens MainApplication and MainActivity, and PNGs of the main
# screen are saved (their paths are printed). Needs what .ci/run installs (aapt2, framework-res).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false
