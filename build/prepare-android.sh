#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in
# target/aars (classes into target/classes, the test libraries' into target/test-aar-classes),
# then compiles src/main/res with every AAR's res through aapt into the R classes and a resource
# apk, and writes the file through which Robolectric finds them.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
[[ -f $framework_res ]] || { echo "missing $framework_res: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$t/aar" "$t/generated-sources/r" "$t/test-aar-classes"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -qo "$aar" -d "$dir"
  dest=$t/classes
  [[ $name == androidx.test.* ]] && dest=$t/test-aar-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 11: the jar has no META-INF to leave out
    [[ -f $jar ]] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || (($? == 11)); }
  done
  [[ $name == androidx.test.* ]] && continue
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework_res" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ly.mzk
PROPS
