#!/usr/bin/env bash
# Run by Maven (generate-sources) before javac. Maven puts no AAR on a class path, so this:
#  - unpacks the classes of the AARs in target/aars into target/classes, and those of the
#    test-only AARs in target/test-aars into target/test-classes, as an APK would carry them;
#  - runs aapt over src/main/res and the res of every AAR that has resources, writing R for the
#    app and each library into target/generated-sources/r, and the resource apk that Robolectric
#    reads through com/android/tools/test_config.properties;
#  - makes the stand-in server's self-signed certificate with keytool (see stubs/).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
t=target
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

res_args=()
packages=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    case "$aar" in $t/test-aars/*) out=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.cyderio.com
PROPS

# The stand-in's certificate, for every host name in the app's URLs, and a trust store holding it.
if [ ! -s $t/stub-truststore.p12 ]; then
    san=$(sed -n 's/^127\.0\.0\.1[[:space:]]*//p' stubs/hosts | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -keystore $t/stub-keystore.p12 -storetype PKCS12 -storepass changeit \
        -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext "SAN=$san" >/dev/null 2>&1
    keytool -exportcert -keystore $t/stub-keystore.p12 -storepass changeit -alias stub -file $t/stub.cer >/dev/null 2>&1
    keytool -importcert -noprompt -keystore $t/stub-truststore.p12 -storetype PKCS12 -storepass changeit \
        -alias stub -file $t/stub.cer >/dev/null 2>&1
fi
