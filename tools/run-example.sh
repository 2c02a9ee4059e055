#!/usr/bin/env bash
# Starts the stand-ins on this machine (Beam content server and operator web site, game server with
# its APIs, form service and sign-in page, NWJC game origin), then
# the app in Robolectric (src/test/.../lobby/start/ExampleRun), and stops the stand-ins at the end.
# Usage: tools/run-example.sh [deep-link-uri]    e.g. tools/run-example.sh casino://demo/login/demo/secret
# Screens are saved as PNG files under target/example.
set -euo pipefail
cd "$(dirname "$0")/.."
uri="${1:-}"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile
cp="target/classes:$(cat target/cp.txt)"

# The content server packs plain folders, one per package, from the shipped data.
run=target/run
rm -rf "$run" && mkdir -p "$run/content/config" "$run/content/gameregistry" "$run/content/FruitSpin/www/Games"
cp src/main/assets/operatorconfig.json "$run/content/config/"
cp -r src/main/assets/global "$run/content/gameregistry/"
cp -r src/main/assets/www/Games/FruitSpin "$run/content/FruitSpin/www/Games/"

pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
java -cp "$cp" stubs.cdn.BeamContentServer "$run/content" "$run/site" 8088 demo 1.0 1 > "$run/cdn.log" 2>&1 & pids+=($!)
java -cp "$cp" stubs.raptor.GameServer 1990 1 8080 > "$run/game-server.log" 2>&1 < /dev/null & pids+=($!)
java -cp "$cp" stubs.nwjc.GameContentServer stubs/nwjc/content 4_20_1 8090 > "$run/nwjc.log" 2>&1 & pids+=($!)
for port in 8088 1990 8080 8090; do
  for _ in $(seq 100); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done

mvn -B -q surefire:test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dexample.uri="$uri" -Dexample.out=target/example -DtrimStackTrace=false
