#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs and the apklib that
# maven-dependency-plugin copied to target/libs, puts the AARs' classes into target/classes (and those
# of Robolectric's AARs in target/test-libs into target/test-aar-classes), and has
# Debian's aapt write R.java (the app's and each library's) and the resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/apklib" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/aar" "$t/apklib" "$t/generated-sources/r"
res=() pkgs=()
addres() { # $1: an unpacked library; its res and manifest package go to aapt
  if [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; then
    res+=(-S "$1/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
unpack() { # $1: an AAR, $2: where its classes go
  d="$t/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  # unzip exits 11 where a jar has no META-INF to leave out
  [ ! -f "$d/classes.jar" ] || unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
}
for f in "$t"/test-libs/*.aar; do unpack "$f" "$t/test-aar-classes"; done
for f in "$t"/libs/*.aar; do
  unpack "$f" "$t/classes"
  addres "$d"
done
for f in "$t"/libs/*.apklib; do
  d="$t/apklib/$(basename "$f" .apklib)"
  unzip -qo "$f" -d "$d"
  addres "$d"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/decoration.ap_"
