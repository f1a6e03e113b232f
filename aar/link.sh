#!/usr/bin/env bash
# Unpacks the AARs that the maven-dependency-plugin copied into target/aar, merges their classes into
# target/aar-classes.jar, and links the app's resources (../src/main/res) with every library's res/
# against Debian's framework-res.apk. Outputs: target/gen (R.java for the app and each library package)
# and target/resources.apk (the linked resources Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=../src/main/AndroidManifest.xml
mkdir -p $T/unpacked $T/flat

packages=()
libflats=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/unpacked/$name
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case $name in refresh-*) java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar Jetify.java "$dir/classes.jar" ;; esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
    flat=$T/flat/$name.zip
    [ -f "$flat" ] || aapt2 compile --dir "$dir/res" -o "$flat"
    libflats+=(-R "$flat")
  fi
done

# One jar with every library's classes (classes.jar and libs/*.jar of each AAR).
if [ ! -f $T/aar-classes.jar ] || [ -n "$(find $T/aar -newer $T/aar-classes.jar -name '*.aar')" ]; then
  rm -rf $T/merge $T/aar-classes.jar && mkdir -p $T/merge
  for jar in $T/unpacked/*/classes.jar $T/unpacked/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/merge -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  (cd $T/merge && jar cf ../aar-classes.jar .)
fi

# The app's own resources, linked over the libraries'.
rm -rf $T/gen $T/app-flat.zip && mkdir -p $T/gen
aapt2 compile --dir ../src/main/res -o $T/app-flat.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 34 \
  --stable-ids stable-ids.txt --extra-packages "$extra" --java $T/gen -o $T/resources.apk \
  "${libflats[@]}" $T/app-flat.zip
