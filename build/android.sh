#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each AAR that target/aar holds: its classes onto target/classes, its res/ for aapt;
#  2. compiles src/main/res with the AARs' res through aapt into R classes and target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, which points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
# Packages whose R the sources import, besides the app's own.
own_packages="com.ralrobex.cleanmodule com.ralrobex.layoutmodule com.ralrobex.appmanager com.ralrobex.deviceinfo
com.example.clipboard com.base.common com.base.commontools com.alipha.core.base com.advertisement.core"

rm -rf "$t/generated-sources/r" "$t/test-config"
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-config/com/android/tools"

res_args=()
packages=$own_packages
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done

extra=$(printf '%s\n' $packages | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
# The first commit holds com.ralrobex.huancunmiaoqing.Manifest already.
find "$t/generated-sources/r" -name Manifest.java -delete

cat > "$t/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.ralrobex.huancunmiaoqing
EOF
