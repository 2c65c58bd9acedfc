#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): puts each unpacked AAR's classes on
# the output class path, links the app's and the AARs' resources with Debian's aapt into R classes
# and a resources .ap_, and tells Robolectric where they are.
set -euo pipefail
base=$1 target=$2
aars=$target/aars gen=$target/generated-sources/aapt
mkdir -p "$aars" "$target/classes" "$gen" "$target/test-classes/com/android/tools" "$target/assets"
res_args=() packages=com.braranex.www.chat:lib.resources.sos
IFS=: read -ra aar_files < "$aars.txt" || true
for aar in "${aar_files[@]}"; do
  dir=$aars/$(basename "$aar" .aar)/
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
assets=$base/src/main/assets
[ -d "$assets" ] || assets=$target/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.jalsavex.golf
PROPS
