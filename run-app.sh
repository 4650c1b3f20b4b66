#!/usr/bin/env bash
# Starts the app under its host (AppHost, in src/test): the stand-in server, then the launcher activity
# under Robolectric. A user's actions come on standard input, one per line (README); end of input = quit.
set -euo pipefail
cd "$(dirname "$0")"; B=$PWD/target
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile="$B/run-app.cp" -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dhost.screenshots="$B" "$@" \
  -cp "$B/test-classes:$B/classes:$(cat "$B/run-app.cp")" com.eldatro.schoolfox.host.AppHost
