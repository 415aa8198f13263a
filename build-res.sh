#!/usr/bin/env bash
# Links the app's resources with those of its AARs through Debian's aapt: writes R for the app and
# for each library package, the resource APK, each AAR's classes into target/classes (Maven puts no
# AAR on a class path), and the test_config.properties that shows Robolectric the APK.
set -euo pipefail
cd "$(dirname "$0")"
framework_res=$1
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
res_dirs=()
packages=()
for file in target/aars/*.aar; do
  aar=${file%.aar}
  unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d target/classes
  fi
  if [ -d "$aar/res" ]; then
    res_dirs+=(-S "$aar/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework_res" \
  -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.obnovel.linestarlinebsl
PROPS
