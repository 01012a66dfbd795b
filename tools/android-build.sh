#!/usr/bin/env bash
# Puts the aar dependencies on the class paths and runs aapt, which writes the R classes
# (the app's and each library's) and the resources .ap_ that Robolectric loads.
# Arguments: the build folder (target) and the project folder.
set -euo pipefail
target="$1"; base="$2"
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/aar-test" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar folder, unpack folder, class folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$2/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$3" -x 'META-INF/*'; fi
    done
  done
}
unpack "$target/aars/main" "$target/aar" "$target/classes"
unpack "$target/aars/test" "$target/aar-test" "$target/test-classes"

res=(); packages=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The app's Manifest class is checked in (src/main/java/com/calrolin/advertsales/Manifest.java).
rm -f "$target/generated-sources/r/com/calrolin/advertsales/Manifest.java"
