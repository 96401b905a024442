#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in <target>/aars: classes.jar and libs/*.jar into
# <target>/classes, res/ into <target>/aar-res/<aar>/, and the package of each AAR that has resources
# into <target>/aar-res/packages.txt. Mends three things in the AARs' resources that aapt v1 rejects.
set -euo pipefail
target=$1
stamp=$target/aar-res/.stamp
[[ -f $stamp && -z $(find "$target/aars" -newer "$stamp" -name '*.aar') ]] && exit 0
rm -rf "$target/aar-res" && mkdir -p "$target/aar-res" "$target/classes"
tmp=$(mktemp -d)
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$tmp"/* && unzip -qo "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [[ -f $jar ]] || continue
    unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [[ $? == 11 ]]   # 11: nothing to exclude
  done
  if [[ -d $tmp/res && -s $tmp/R.txt ]]; then
    mv "$tmp/res" "$target/aar-res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$target/aar-res/packages.txt"
  fi
done
rm -rf "$tmp"
cd "$target/aar-res"
# aapt2's shorthand <id name="x"/> (lifecycle, savedstate)
grep -rl '<id name=' . | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
# format= on re-declared android: attributes (constraintlayout)
grep -rl 'name="android:' . | xargs -r sed -i -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
  -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g'
# forward @id/ references in layouts (material)
find . -path '*/layout*' -name '*.xml' | xargs -r sed -i 's/"@id\//"@+id\//g'
touch "$stamp"
