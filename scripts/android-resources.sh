#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res/ for aapt),
# runs Debian's aapt to make R classes and target/resources.ap_, and writes the config Robolectric reads.
set -euo pipefail
root=$(pwd)
t=$root/target
rm -rf "$t/src"  # the filtered copy of src/main/java is laid anew after this
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$t/classes"
      # Kotlin finds top-level functions (core-ktx's extensions) through the module files
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Packages whose R the code imports (those that ship their own R.java stay out)
while read -r p; do pkgs+=("$p"); done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?$' src/main/java \
  | sed -E 's/^import //; s/\.R;?$//' | sort -u \
  | grep -vxF -e com.example.fcm -e com.cyvetec.client.library.gaea.offline.bundle -e dordero.asia.fareast)
# Packages whose R the code names in full (com.x.R.id.y)
while read -r p; do pkgs+=("$p"); done < <(grep -rhoE '[a-z][a-zA-Z0-9_]*(\.[a-zA-Z0-9_]+)+\.R\.[a-z]+\.' src/main/java \
  | sed -E 's/\.R\.[a-z]+\.$//' | sort -u | grep -v '^android$' \
  | grep -vxF -e com.example.fcm -e com.cyvetec.client.library.gaea.offline.bundle -e dordero.asia.fareast)
# Packages whose files use R without importing it
while read -r f; do
  grep -qE '^import [a-zA-Z0-9_.]+\.R;?$' "$f" || pkgs+=("$(sed -n -E 's/^package ([a-zA-Z0-9_.]+);?.*/\1/p' "$f" | head -1)")
done < <(grep -rlE '(^|[^.a-zA-Z0-9_])R\.(id|layout|string|drawable|color|dimen|style|styleable|anim|array|attr|mipmap|raw|xml|integer|bool)\.' src/main/java)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=dordero.asia.fareast
PROPS
