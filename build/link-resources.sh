#!/bin/bash
# Unpacks the AARs that Maven copied (classes onto the class path) and links the app's resources
# with theirs in one aapt run: R for the app and for each library, and the resources.ap_ that
# Robolectric loads. Usage: link-resources.sh TARGET_DIR FRAMEWORK_RES_APK [R_OUT_DIR]
set -e
T=$1
FRAMEWORK=$2
GEN=${3:-$T/generated-sources/r}
cd "$(dirname "$0")/.."
RES="-S src/main/res"
PKGS="com.renreren.airpaysdk_simplifiedotp"
mkdir -p "$T/classes" "$T/test-classes" "$GEN"
unpack() { # aar, classes dir
  local d="$T/aar/unpacked/$(basename "$1" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
}
for f in "$T"/aar/main/*.aar; do unpack "$f" "$T/classes"; done
for f in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$f")" ] || unpack "$f" "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  $RES -J "$GEN" --extra-packages "$PKGS" -F "${3:-$T}/resources.ap_"
