#!/usr/bin/env bash
# Runs Debian's aapt over ../src/main/res and the AARs' resources: R.java for the app, its libraries and the
# AARs' packages into <target>/generated-sources/r, and the resource APK that Robolectric reads (<target>/resources.ap_).
set -euo pipefail
top=$1 target=$2
libs=$top/android-libs/target/aar-res
out=$target/generated-sources/r
stamp=$target/resources.ap_
[[ -f $stamp && -z $(find "$top/src/main/res" "$top/src/main/AndroidManifest.xml" "$libs/.stamp" -newer "$stamp" | head -1) ]] && exit 0
rm -rf "$out" && mkdir -p "$out"
res=(-S "$top/src/main/res")
for d in "$libs"/*/; do res+=(-S "$d"); done
packages=$(paste -sd: "$libs/packages.txt"):com.evdarix.lib.mlkc:com.evdarix.lib.pdfreader
assets=()
[[ -d $top/src/main/assets ]] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" -J "$out" --extra-packages "$packages" -F "$stamp"
