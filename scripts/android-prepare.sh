#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml, android-prepare):
# 1. explodes the classes of every AAR into target/classes (test AARs into target/test-classes);
# 2. runs Debian's aapt over src/main/res and the AARs' resources: R.java for the app and the
#    library packages, and the resource package that Robolectric reads;
# 3. stages the sources (src/main/java and stubs/) less the pom's excluded.sources into target/staged-src,
#    the files with Hilt annotations apart in target/kapt-src;
# 4. writes com/android/tools/test_config.properties for Robolectric;
# 5. builds the project's native library (src/main/c) with this machine's gcc into target/native, where
#    the tests load it from (surefire's java.library.path); JNI headers from the JDK Maven runs on.
set -eu
root=$(pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk

explode() { # $1 = aar, $2 = classes folder
  local tmp
  tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$2"
  done
  rm -rf "$tmp"
}

mkdir -p "$t/classes" "$t/test-classes" "$t/aapt" "$root/src/main/assets"
stamp=$t/aapt/aars.list
ls "$t/aars/all" > "$stamp.new"
if ! cmp -s "$stamp" "$stamp.new"; then
  rm -rf "$t/aapt/res" && mkdir -p "$t/aapt/res"
  for aar in "$t"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    if [ ! -f "$t/aars/main/$name.aar" ]; then explode "$aar" "$t/test-classes"; continue; fi
    explode "$aar" "$t/classes"
    stage=$t/aapt/res/$name
    mkdir -p "$stage"
    unzip -q -o "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$stage" 2>/dev/null || true
    if [ -s "$stage/R.txt" ] && [ -d "$stage/res" ]; then
      # aapt1 wants <item type="id"> and knows no attribute newer than its framework-res.
      find "$stage/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#[[:space:]]android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
    else
      rm -rf "$stage"
    fi
  done
fi
mv "$stamp.new" "$stamp"

res_args=()
for d in "$t"/aapt/res/*/res; do res_args+=(-S "$d"); done
extra=$(for m in "$t"/aapt/res/*/AndroidManifest.xml; do
  sed -n -E 's/.*package="([^"]+)".*/\1/p' "$m" | head -n 1; done | paste -sd:)
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res_args[@]}" -A src/main/assets --custom-package com.selnonex.pocketfood \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/aapt/resources.ap_"

# Sources less the excluded ones.
rm -rf "$t/staged-src" && mkdir -p "$t/staged-src"
cp -r src/main/java/. "$t/staged-src/"
[ -d stubs ] && cp -r stubs/. "$t/staged-src/"
for f in ${EXCLUDED_SOURCES:-}; do
  rel=${f#src/main/java/}
  rel=${rel#stubs/}
  rm -f "$t/staged-src/$rel"
done

# The files with Hilt annotations move to target/kapt-src, the only sources Hilt's processor (the pom's
# kapt execution) reads; the compile reads both folders.
rm -rf "$t/kapt-src" && mkdir -p "$t/kapt-src"
(cd "$t/staged-src" && grep -rlE '@(HiltAndroidApp|AndroidEntryPoint|HiltViewModel|InstallIn)' . | while read -r f; do
  mkdir -p "$t/kapt-src/$(dirname "$f")" && mv "$f" "$t/kapt-src/$f"; done)

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=com.selnonex.pocketfood
EOF

jdk=${JDK_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$t/native"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$t/native/libpocketfood.so" src/main/c/*.c
