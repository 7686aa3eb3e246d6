#!/usr/bin/env bash
# Unpacks the androidx AARs (copied to target/aars) into target/classes, then makes R and the
# resource table with Debian's aapt against its framework-res.apk. Files that are already there
# and unchanged are left alone, so builds running side by side don't see them half written.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/aar target/classes target/generated-sources/r
res=()
pkgs=app.ads
for aar in target/aars/*.aar; do
    d=target/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d.tmp"
        # Debian's aapt rejects <id name="x"/> in values files.
        if [ -d "$d.tmp/res" ]; then
            find "$d.tmp/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        fi
        mv "$d.tmp" "$d"
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qn "$d/classes.jar" -d target/classes -x 'META-INF/*' 2> /dev/null || true; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
tmp=$(mktemp -d target/r.XXXXXX)
mkdir "$tmp/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$tmp/r" -F "$tmp/resources.ap_" \
    --extra-packages "$pkgs"
(cd "$tmp/r" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$tmp/r/$f" "target/generated-sources/r/$f"; then
        mkdir -p "$(dirname "target/generated-sources/r/$f")"
        mv "$tmp/r/$f" "target/generated-sources/r/$f"
    fi
done
cmp -s "$tmp/resources.ap_" target/resources.ap_ || mv "$tmp/resources.ap_" target/resources.ap_
rm -rf "$tmp"
