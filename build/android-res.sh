#!/usr/bin/env bash
# Android packaging steps for the Maven build (pom.xml, phase generate-sources):
# puts the classes of the unpacked AARs on the class paths, makes their res/ readable by
# Debian's aapt (v1), runs aapt once over the app's and the libraries' resources, and writes
# the R classes, the resource package and Robolectric's test_config.properties.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
shopt -s nullglob
target=$(cd "$1" && pwd)
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/android
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# the libraries' part is redone only when the AARs change or the classes were cleaned
stamp=$(ls -l "$target"/aars "$target"/test-aars)
if [ "$stamp" != "$(cat "$work/stamp" 2>/dev/null)" ] || [ ! -f "$target/classes/.aars" ]; then
  rm -rf "$work"
  mkdir -p "$work/res"
  for file in "$target"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$work/aars/$name
    mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1 >> "$work/packages.txt"
    [ -d "$aar/res" ] || continue
    out=$work/res/$name
    mkdir -p "$out"
    for dir in "$aar"/res/*/; do
      # folders for API 30 and up need attributes that the framework (API 29) lacks
      if [[ $(basename "$dir") =~ -v([0-9]+)$ ]] && (( BASH_REMATCH[1] >= 30 )); then continue; fi
      cp -r "$dir" "$out/"
    done
    if [ "$name" = core-1.8.0 ]; then
      perl -pi -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|' \
        "$out"/values/values.xml
    fi
  done
  for file in "$target"/test-aars/*.aar; do
    unzip -p "$file" classes.jar > "$work/test-classes.jar"
    unzip -qqo "$work/test-classes.jar" -d "$target/test-classes" -x 'META-INF/*'
  done

  # aapt v1 knows no <macro>: replace each @macro/name by its value and drop the definitions
  find "$work/res" -name '*.xml' -print0 | xargs -0 perl -0777 -ne \
    'while (/<macro name="([^"]+)">(.*?)<\/macro>/gs) { print "$1\t$2\n" }' > "$work/macros.txt"
  find "$work/res" -name '*.xml' -print0 | xargs -0 perl -0777 -pi -e '
    BEGIN { local $/ = "\n"; open(my $m, "<", "'"$work"'/macros.txt"); while (<$m>) { chomp; my ($k, $v) = split /\t/, $_, 2; $macro{$k} = $v } }
    s/\s*<macro name="[^"]+">.*?<\/macro>//gs;
    s/\@macro\/([A-Za-z0-9_.]+)/$macro{$1}/g;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    s/"\@id\//"\@+id\//g;
    s{(<declare-styleable.*?</declare-styleable>)}{ my $s = $1; $s =~ s/(<attr\b[^>]*name="android:[^"]+")\s+format="[^"]*"/$1/g; $s =~ s/(<attr\b[^>]*)\s+format="[^"]*"([^>]*name="android:[^"]+")/$1$2/g; $s }gse;
  '
  echo "$stamp" > "$work/stamp"
  touch "$target/classes/.aars"
fi
res_args=()
for out in "$work"/res/*/; do res_args+=(-S "$out"); done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
[ -d "$target/assets" ] && assets+=(-A "$target/assets")
extra=$(paste -sd: "$work/packages.txt")
aapt package -f -m --auto-add-overlay --non-constant-id -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=ru.quavilio.basicpdfviewerreader
EOF
