#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). Does what the Android build tools would:
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
#     target/classes (androidx.test's to target/test-classes), their res/ is linked below;
#  2. stages the sources (src/main/java and stubs/java) into target/staged-sources;
#  3. links the resources with aapt: R for the app, for each AAR and for each R package the code
#     imports, malllib's R2 for ButterKnife, and target/resources.ap_ for Robolectric;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="$ROOT/target"
STAGED="$T/staged-sources"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# R packages the code imports besides the manifest's (com.talvario.router.R and
# com.google.android.gms.appindexing.R are files of the tree and get none).
R_PACKAGES=(
    com.evrinex.talvario.shared
    com.talvario.malllib
    com.evvenia.easyhomeplugin
    com.evrinex.talvario.imsdk
)

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES is missing: apt-get install android-framework-res" >&2; exit 1; }

# 1. AARs
mkdir -p "$T/classes" "$T/test-classes" "$T/aars-unpacked"
res_args=()
packages=("${R_PACKAGES[@]}")
for aar in "$T"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$T/aars-unpacked/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        out="$T/classes"
        case "$name" in androidx.test*) out="$T/test-classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
        done
    fi
    case "$name" in androidx.test*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && packages+=("$pkg")
done

# 2. sources
rm -rf "$STAGED"
mkdir -p "$STAGED"
for src in "$ROOT/src/main/java" "$ROOT/stubs/java"; do
    [ -d "$src" ] && cp -pr "$src"/. "$STAGED"/
done

# 3. resources
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"
aapt package -f -m --auto-add-overlay \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${res_args[@]}" \
    "${assets[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$STAGED" \
    -F "$T/resources.ap_" \
    --extra-packages "$extra"
sed 's/\bclass R\b/class R2/' "$STAGED/com/talvario/malllib/R.java" > "$STAGED/com/talvario/malllib/R2.java"

# 4. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.talvario.mall
EOF
