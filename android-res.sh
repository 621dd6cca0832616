#!/bin/bash
# Makes the AARs that Maven copied to target/aar usable by javac and Robolectric:
#  - their classes (classes.jar, libs/*.jar) are unpacked into target/classes;
#  - their res/ and the app's src/main/res are compiled by aapt (v1, Debian's, against the
#    API 29 framework-res.apk) into target/resources.ap_, with R.java for the app and for each
#    library whose code uses resources (non-empty R.txt) in target/generated-sources/r;
#  - Robolectric is told where the apk and the manifest are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "android-res.sh: run apt-get install -y aapt android-framework-res" >&2; exit 1; }
# the copied AARs are removed when done, so that a changed dependency list leaves none stale behind
trap 'rm -f "$T"/aar/*.aar' EXIT
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/classes/com/android/tools"
res=(-S src/main/res) pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the old support library is here only for its classes, which Glide 3.7.0 names: not its resources
  case $pkg in android.support.*|android.arch.*) continue ;; esac
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 does not know these aapt2-era forms: <id name=..>, a format on an android: attr,
    # and forward @id/ references in layouts.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f --auto-add-overlay -I $FRAMEWORK -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -m -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/classes/com/android/tools/test_config.properties"
