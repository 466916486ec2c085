#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs listed in target/aars.txt and target/test-aars.txt,
# puts their classes on the main and test class paths, and compiles src/main/res with the libraries'
# resources into target/app.ap_ with aapt, writing the libraries' R classes to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r target/classes target/test-classes
res=() packages=()
IFS=: read -ra main_aars <<< "$(cat target/aars.txt)"
IFS=: read -ra all_aars <<< "$(cat target/test-aars.txt)"
for aar in "${all_aars[@]}"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    classes=target/test-classes
    if [[ " ${main_aars[*]} " == *" $aar "* ]]; then
        classes=target/classes
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
        # A library whose R.java the app ships keeps that one.
        if [ -s "$dir/R.txt" ] && [ ! -e "src/main/java/${package//.//}/R.java" ]; then
            packages+=("$package")
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
done
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ \
    --no-version-vectors --custom-package "${packages[0]}" --extra-packages "$extra"
