#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks the AARs that the build copied to $1/aars: their
# classes go into $1/classes (androidx.test's, which only the tests use, into $1/test-classes), and
# their resources are linked with the app's by Debian's aapt into $1/resources.ap_, which Robolectric
# loads. The R classes of the app and of each library are written under $2.
set -euo pipefail
target=$1 rdir=$2
cd "$(dirname "$0")"
res=(-S src/main/res) pkgs=()
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$rdir"
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  rel=${aar#"$target/aars/"}
  dir=$target/aar/${rel//\//_}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [[ $rel == androidx/test/* ]]; then
    unzip -qo "$dir/classes.jar" -d "$target/test-classes"
    continue
  fi
  [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  [[ -d $dir/res ]] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
