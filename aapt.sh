#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied
# every AAR dependency (compile + test scope, transitive) to target/aars/.
#  1. unzips each AAR; its classes.jar goes into target/classes (=> compile + test class path)
#  2. aapt: app res + all AAR res -> R.java for the app and every AAR package with res,
#     and the binary resource apk target/app.ap_ for Robolectric
#  3. writes Robolectric's build-system config com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/tmp"
res=(-S src/main/res)            # app res first = highest priority
pkgs=()
for f in "$T"/aars/*.aar; do
  aar="${f%.aar}"; rm -rf "$aar"; unzip -qo "$f" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$T/classes"; fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
PROPS
