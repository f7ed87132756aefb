#!/bin/bash
# Build step (Maven, generate-sources): puts the AARs' classes on the class path and makes R with
# Debian's aapt from src/main/res and the AARs' resources; writes Robolectric's test_config.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
    # aapt 1 lacks <id/>, a format on android: attrs and forward @id references: say them its way
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[^/>]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} + 2>/dev/null || true
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} + 2>/dev/null || true
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.syratix.app
P
