#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, androidx.test's
# into target/test-classes) and runs Debian's aapt on the app's and the AARs' resources: it writes
# R for the app and each AAR package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
res=""
packages=""
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    case "$dir" in
        aar/androidx.test.*) out=test-classes ;;
        *) out=classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out"
    fi
    if [ "$out" = classes ]; then
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res="$res -S $dir/res"
        fi
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
