#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aar (argument 1, default target), puts their
# classes on the class path and runs Debian's aapt once to make R for the app and every library,
# and the resource APK for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
out=$t/aar-unpacked
rm -rf "$out" && mkdir -p "$out" $t/classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  dir="$out/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
rm -f $t/generated-sources/r/com/ixvelio/gurool/Manifest.java
