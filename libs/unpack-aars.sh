#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes (classes.jar and
# libs/*.jar) into target/classes, its res/ and AndroidManifest.xml into target/aar/NAME/.
set -euo pipefail
cd target
mkdir -p classes aar
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  [ "aar/$name" -nt "$f" ] && continue
  unzip -q -o "$f" -d "aar/$name"
  for j in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
done
