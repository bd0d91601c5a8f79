#!/usr/bin/env bash
# generate-sources helper: AAR classes -> target/(test-)classes, aapt -> R.java + resources apk,
# and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"

res=(-S src/main/res)
pkgs=()
for a in "$B"/aars/all/*.aar; do
  n=$(basename "$a" .aar); d=$B/aars/x/$n/
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$B/aars/main/$n.aar" ]; then out=$B/classes; else out=$B/test-classes; fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ "$out" != "$B/classes" ]; then continue; fi
  if [ -n "$(ls -A "$d"res 2>/dev/null)" ]; then res+=(-S "$d"res); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
done

rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.example.android.fll
PROPS
