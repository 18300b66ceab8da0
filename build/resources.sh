#!/usr/bin/env bash
# Run by Maven in generate-sources (after dependency:build-classpath wrote target/aars-*.txt):
# puts the AARs' classes on the class paths, links the app's and the AARs' resources with
# Debian's aapt2 into target/resources.ap_ (ids as R.java gives them), generates the AARs'
# R classes and tells Robolectric where the resource package is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R=src/main/java/com/renlelor/mushroomsecrets/R.java
PKG=com.renlelor.mushroomsecrets

rm -rf "$T/aar" "$T/res-zips" "$T/gen" "$T/generated-sources/aar-r"
mkdir -p "$T/aar" "$T/res-zips" "$T/gen" "$T/generated-sources/aar-r" "$T/classes" "$T/test-classes/com/android/tools"

runtime=$(tr ':' '\n' < "$T/aars-runtime.txt")
packages=()
overlays=()
for aar in $(tr ':' '\n' < "$T/aars-all.txt"); do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  out=$T/test-classes
  grep -qxF "$aar" <<<"$runtime" && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = "$T/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # android:lStar is unknown to the framework-res that aapt2 links against; the R field name stays.
    [ -f "$dir/res/values/values.xml" ] && sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$dir/res/values/values.xml"
    "$AAPT2" compile --dir "$dir/res" -o "$T/res-zips/$name.zip"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    overlays+=(-R "$T/res-zips/$name.zip")
  fi
done

# R.java's ids, as "type/name id" (Java names) and as aapt2 stable ids (style names with dots).
awk '/static final class/ {type=$5} /public static int/ {v=$6; sub(";", "", v); printf "%s/%s 0x%08x\n", type, $4, v}' "$APP_R" > "$T/r-ids.txt"
awk -v pkg="$PKG" '{split($1, k, "/"); if (k[1] == "style") gsub("_", ".", k[2]); print pkg ":" k[1] "/" k[2] " = " $2}' "$T/r-ids.txt" > "$T/stable-ids.txt"

"$AAPT2" compile --dir src/main/res -o "$T/res-zips/app.zip"
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids "$T/stable-ids.txt" --java "$T/gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o "$T/resources.ap_" "$T/res-zips/app.zip" "${overlays[@]}"

# Every id that aapt2 gave to a resource that R.java names must be R.java's.
awk '/static final class/ {type=$5} $4 == "int" {split($5, a, "[=;]"); print type "/" a[1], a[2]}' \
  "$T/gen/${PKG//.//}/R.java" > "$T/linked-ids.txt"
if ! awk 'FNR == NR {want[$1] = $2; next} ($1 in want) && want[$1] != $2 {print "id differs from R.java: " $1 " " $2 " (R.java " want[$1] ")"; bad = 1} END {exit bad}' \
  "$T/r-ids.txt" "$T/linked-ids.txt"; then
  exit 1
fi

# The AARs' R classes are compiled; the app's R stays the hand-written one.
cp -r "$T/gen/." "$T/generated-sources/aar-r/"
rm -r "$T/generated-sources/aar-r/${PKG//.//}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
