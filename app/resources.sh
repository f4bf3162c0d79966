#!/usr/bin/env bash
# Links the app's resources (../src/main/res, ../src/main/AndroidManifest.xml merged with the
# libraries' manifests) with the served libraries' res (../libs/target/aar) against Debian's framework-res.apk (API 29) with aapt2.
# Every id keeps the value that the shipped carguard/R.java and tracker/core/R.java give it:
# a first link names the resources, resources.py writes their shipped ids, a second link uses them.
# Writes target/app.apk, R for the app and each library package into target/gen-r, and the
# com/android/tools/test_config.properties that Robolectric reads.
set -euo pipefail
shopt -s nullglob
FW=/usr/share/android-framework-res/framework-res.apk
AAR=../libs/target/aar
OUT=target/res-build
MANIFEST=target/AndroidManifest.xml
mkdir -p "$OUT/flat" "$OUT/staged"
python3 resources.py manifest ../src/main/AndroidManifest.xml "$MANIFEST" "$AAR"
overlays=()
for d in "$AAR"/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] || continue
  flat="$OUT/flat/$name.zip"
  if [ ! -f "$flat" ]; then
    # Folders for API 30 and up need attributes that framework-res (API 29) lacks.
    rm -rf "$OUT/staged/$name"; mkdir -p "$OUT/staged/$name"
    for r in "$d"/res/*/; do
      [[ $(basename "$r") =~ -v(3[0-9]|[4-9][0-9])($|-) ]] && continue
      cp -r "$r" "$OUT/staged/$name/"
    done
    python3 resources.py fixups "$OUT/staged/$name"
    aapt2 compile --dir "$OUT/staged/$name" -o "$flat"
  fi
  overlays+=(-R "$flat")
done
rm -f "$OUT/app.zip"
aapt2 compile --dir ../src/main/res -o "$OUT/app.zip"
overlays+=(-R "$OUT/app.zip")

link() {
  aapt2 link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" "$@"
}
link -o "$OUT/names.apk" --emit-ids "$OUT/names.txt"
python3 resources.py ids "$OUT/names.txt" "$OUT/stable.txt" \
  ../src/main/java/ru/rallerel/gelios/carguard/R.java ../src/main/java/ru/rallerel/gelios/tracker/core/R.java
rm -rf target/gen-r; mkdir -p target/gen-r
link -o target/app.apk --stable-ids "$OUT/stable.txt" --java target/gen-r --output-text-symbols "$OUT/R.txt"
python3 resources.py libs "$OUT/R.txt" target/gen-r "$AAR"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$(pwd)/target/app.apk
android_merged_manifest=$(pwd)/$MANIFEST
android_merged_assets=$(cd ..; pwd)/src/main/assets
android_custom_package=ru.rallerel.gelios.autooko
EOT
