#!/usr/bin/env bash
# Build step: puts each AAR's classes on the class path, makes R for the app and every AAR package with
# Debian's aapt, packs target/resources.ap_ and writes the test_config.properties Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd); t=$root/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$t"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$a")
  stamp=$t/classes/.unpacked-$(basename "$d")
  if [ ! -f "$stamp" ]; then
    if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
    touch "$stamp"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$t/classes/META-INF/"*.kotlin_module 2>/dev/null || true
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$t/resources.ap_" -A src/main/assets
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.welrelor.mvidmastermakerapp
PROPS
