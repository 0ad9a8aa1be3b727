#!/bin/bash
# Unpacks the aar dependencies and builds R and the resource apk with Debian's aapt.
set -e
target=$PWD/target gen=target/generated-sources/r
res=() pkgs=()
mkdir -p "$target/classes" "$gen"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets -0 webp \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
