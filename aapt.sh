#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs that Maven copied into target/aar and target/aar-test,
# puts their classes on the class paths, links the app's and their resources with aapt into R and
# target/app.ap_, and tells Robolectric where the manifest and the resources are.
set -e
cd "$(dirname "$0")"
top=$PWD
cd target
res=()
pkgs=()
for aar in aar/*.aar aar-test/*.aar; do
    dir=${aar%.aar}
    out=classes
    [[ $aar == aar-test/* ]] && out=test-classes
    rm -rf "$dir" && mkdir -p "$dir" "$out"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [[ $out == classes ]]; then
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p r
rm -f app.ap_
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -A "$top/src/main/assets" -J r -F app.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -S "$top/src/main/res" "${res[@]}" > aapt.log 2>&1 || { grep -v 'Invalid ID 0x00000000' aapt.log; exit 1; }
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_custom_package=com.lanbevo.citypizza.CityPizza
EOF
