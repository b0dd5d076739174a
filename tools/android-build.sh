#!/usr/bin/env bash
# The Android part of the Maven build: unpacks the AAR libraries onto the class path, builds the
# bundled databases from src/main/sql with sqlite3, and has aapt make every R.java and the resource apk.
# Usage: tools/android-build.sh <build dir>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
T=$1
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  if [ ! -f "$T/classes/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
    done
    touch "$T/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done

assets="$T/assets"
rm -rf "$assets"; mkdir -p "$assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$assets/"
for sql in "$root"/src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  sqlite3 -bail "$assets/$(basename "$sql" .sql)" < "$sql"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

echo "android_resource_apk=$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
