#!/usr/bin/env bash
# Compiles the app's resources with aapt, as the Android build would, for a Maven build.
# - Unzips each AAR: its classes.jar into target/classes (test-only AARs into target/test-classes),
#   its res/ into target/aar/ with the forms aapt1 refuses rewritten.
# - Pins every app resource that the hand-written R.java names to R.java's id (values/public.xml).
# - Links the resource apk that Robolectric reads and writes the libraries' R classes.
# Usage: resources.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; framework=$3
app=com.samsung.android.edgelightingplus
rjava=$base/src/main/java/${app//.//}/R.java

rm -rf "$out/aar" "$out/app-res" "$out/gen" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/gen" "$out/generated-sources/r"

res_args=() packages=()
for aar in $(tr ':' ' ' < "$out/aars-all.txt"); do
    dir=$out/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=$out/test-classes
    grep -qF "$aar" "$out/aars-main.txt" && classes=$out/classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$classes" = "$out/classes" ] || continue
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

cp -r "$base/src/main/res" "$out/app-res"
link() {
    aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
        -S "$out/app-res" "${res_args[@]}" -A "$base/src/main/assets" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$1" -F "$out/resources.ap_"
}

# First link: which of R.java's names the resources define; then pin those to R.java's ids.
link "$out/gen"
pins=$(awk -v defined="$out/gen/${app//.//}/R.java" '
        BEGIN { while ((getline line < defined) > 0) {
                    if (line ~ /static final class/) { split(line, w, " "); t = w[5] }
                    else if (line ~ /static final int [A-Za-z0-9_]+=/) {
                        sub(/.*static final int /, "", line); sub(/=.*/, "", line); have[t "/" line] = 1 } } }
        /static final class/ { type = $5 }
        /static final int .* = 0x/ { name = $5; id = $7; sub(/;/, "", id)
            if (have[type "/" name]) {
                gsub(/_/, ".", name) # style names use dots in XML
                if (type != "style") name = $5
                printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id } }
    ' "$rjava")
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    echo "$pins"
    # aapt pins an id only where values declare it, not where a layout's @+id makes it.
    echo "$pins" | grep -o '<public type="id" name="[^"]*"' | cut -d'"' -f4 |
        while read -r id; do
            grep -rqE "type=\"id\" name=\"$id\"|<id name=\"$id\"" "$base/src/main/res"/values* ||
                echo "    <item type=\"id\" name=\"$id\"/>"
        done
    echo '</resources>'
} > "$out/app-res/values/public.xml"
rm -rf "$out/gen"/*
link "$out/gen"

# The hand-written R.java stays the app's R; the libraries' R classes are compiled as aapt wrote them.
rm "$out/gen/${app//.//}/R.java"
cp -r "$out/gen"/. "$out/generated-sources/r/"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
EOF
