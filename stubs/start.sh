#!/usr/bin/env bash
# Starts the stand-ins on this machine: Debian's RabbitMQ (the live feed), the unit server on the
# port of the app's api_url setting (8088), and the tracking server on MainPrefs' port (20209).
# Ctrl-C stops the two servers.
set -euo pipefail
cd "$(dirname "$0")/.."
rabbitmqctl status >/dev/null 2>&1 || rabbitmq-server -detached
mvn -B -q -pl libs,stubs compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="stubs/target/classes:$(cat stubs/target/classpath.txt)"
trap 'kill 0' EXIT
java -cp "$cp" stubs.trackerserver.TrackerServer 20209 &
java -cp "$cp" stubs.unitserver.UnitServer 8088 src/main/res/values/strings.xml 127.0.0.1:5672
