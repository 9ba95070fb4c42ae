#!/usr/bin/env bash
# Does the Android steps Maven cannot: copies the sources to compile, puts AAR classes on the class path,
# compiles and links resources with aapt2, compiles the R classes, and tells Robolectric where the resources are.
# Run by exec-maven-plugin in generate-sources.
# Usage: android-prep.sh BASEDIR AAPT2 ANDROID_JAR_FOR_AAPT2 "STAGED-OUT FILES (paths under src/main/java)"
set -euo pipefail
BASE=$1; AAPT2=$2; ANDROID_JAR=$3; EXCLUDED=${4:-}
T=$BASE/target
AARS=$T/aars            # every AAR of the build, copied there by maven-dependency-plugin
X=$T/aar                # each AAR unpacked
OUT=$T/aapt
CLASSES=$T/classes      # AAR classes and R classes go here, so that kotlinc, javac and surefire see them
MAIN=$BASE/src/main
mkdir -p "$X" "$OUT/flat" "$CLASSES" "$T/test-classes/com/android/tools"

# 0. The sources kotlinc and javac compile: src/main/java less the staging list in the pom.
rm -rf "$T/app-src"; cp -r "$MAIN/java" "$T/app-src"
for f in $EXCLUDED; do rm -f "$T/app-src/$f"; done

# 1. AARs: unpack once, copy classes.jar and libs/*.jar contents to target/classes, compile their res/ with aapt2.
overlays=(); extra=()
for aar in "$AARS"/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # Debian's aapt2 does not know <macro> (material >= 1.6 uses it): inline them first.
      perl "$BASE/tools/inline-macros.pl" $(find "$d/res" -name '*.xml')
      "$AAPT2" compile --dir "$d/res" -o "$OUT/flat/$n.zip"
    fi
    touch "$d/.done"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$CLASSES"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"; done
  [ -f "$OUT/flat/$n.zip" ] && overlays+=(-R "$OUT/flat/$n.zip")
  # every AAR whose R.txt is not empty gets its own R class (its code reads e.g. androidx.appcompat.R)
  [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# 2. App resources: compile, then link everything into one resource APK plus R.java for the app and each library.
ls "$AARS" > "$OUT/aars.now"
if [ ! -f "$OUT/link.stamp" ] || ! cmp -s "$OUT/aars.now" "$OUT/aars.list" \
   || [ -n "$(find "$MAIN/res" "$MAIN/assets" "$MAIN/AndroidManifest.xml" "$BASE/tools" -newer "$OUT/link.stamp" 2>/dev/null | head -1)" ]; then
  rm -f "$OUT/flat/app.zip" "$OUT/resources.ap_"
  "$AAPT2" compile --dir "$MAIN/res" -o "$OUT/flat/app.zip"
  rm -rf "$OUT/r-src"; mkdir -p "$OUT/r-src"
  assets=(); [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")
  if ! "$AAPT2" link -I "$ANDROID_JAR" --manifest "$MAIN/AndroidManifest.xml" \
      --auto-add-overlay "${overlays[@]}" -R "$OUT/flat/app.zip" "${assets[@]}" \
      --java "$OUT/r-src" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
      --output-text-symbols "$OUT/R.txt" -o "$OUT/resources.ap_" > "$OUT/link.log" 2>&1; then
    cat "$OUT/link.log" >&2; echo "aapt2 link failed" >&2; exit 1
  fi
  grep -v "Unknown chunk type '200'" "$OUT/link.log" >&2 || true   # Debian's aapt2 says so on android-all 14
  rm -rf "$OUT/r-classes"; mkdir -p "$OUT/r-classes"
  javac -nowarn -J-Xmx1g -encoding UTF-8 -d "$OUT/r-classes" $(find "$OUT/r-src" -name R.java)
  mv "$OUT/aars.now" "$OUT/aars.list"; touch "$OUT/link.stamp"
fi
cp -r "$OUT/r-classes/." "$CLASSES/"

# 3. Robolectric reads this file from the test class path: the resource APK aapt2 linked.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$MAIN/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -1)
PROPS
