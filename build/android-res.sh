#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path (target/classes) and runs Debian's aapt on the
# app's and the AARs' resources: R.java for the app package and every library package, and the
# resource APK that Robolectric reads (named in com/android/tools/test_config.properties).
set -euo pipefail
app_package="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
target="${2:-$base/target}"
aar="$target/aar"
gen="$target/generated-sources/r"
mkdir -p "$target/classes/com/android/tools" "$gen"
for f in "$aar"/*.aar; do
    d="${f%.aar}"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done

# Higher-level libraries first: with aapt v1 the first resource definition wins.
order="com.google.android.material.material com.airbnb.android.lottie cn.pedant.sweetalert.library
com.pnikosis.materialish-progress com.ogaclejapan.smarttablayout.library com.ogaclejapan.smarttablayout.utils-v4
com.github.bumptech.glide.glide androidx.appcompat.appcompat androidx.appcompat.appcompat-resources"
dirs=""
for d in $order; do [ -d "$aar/$d" ] && dirs="$dirs $aar/$d"; done
for d in "$aar"/*/; do d="${d%/}"; case " $dirs " in *" $d "*) ;; *) dirs="$dirs $d";; esac; done

res_args=(-S "$base/src/main/res")
packages=""
for d in $dirs; do
    if [ -f "$d/classes.jar" ]; then
        (cd "$target/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$target/classes" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true); done
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
        res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && packages="$packages:$p"
    fi
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    --custom-package "$app_package" --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
