#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts the AARs' classes on the class paths,
# makes R with Debian's aapt, and makes the TLS key and hosts file that point the app's fixed
# server names at this machine (target/tls; nothing of it is committed).
set -euo pipefail
target=$1 password=$2
base=$(dirname "$target")
packages=() resources=()
for kind in aars test-aars; do
    out=$target/classes
    [ "$kind" = test-aars ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ "$kind" = aars ] || continue
        [ -d "$dir/res" ] && resources+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${resources[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

tls=$target/tls
mkdir -p "$tls"
if [ ! -e "$tls/server.p12" ]; then
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 30 -dname CN=server.example \
        -ext SAN=dns:server.example,dns:backend.example,dns:localhost -storetype PKCS12 \
        -keystore "$tls/server.p12" -storepass "$password" -keypass "$password" 2>/dev/null
fi
printf '127.0.0.1 localhost server.example backend.example\n' > "$tls/hosts"
