#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): puts each AAR's classes on the class paths,
# generates the R classes with Debian's aapt, and lays out the sources that the compilers read.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGE=io.saas.usyk7v
# packages of the project's own code that import an R of their own
OWN_R_PACKAGES="com.cj.webappStart com.cj.module_base com.xyz.informercial com.jalvivo.mh.webapp_extensions com.common.use"

# 1. AARs: unpack each, and put its classes.jar and libs/*.jar on the main (or test) class path.
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
res_dirs=() packages=()
for scope in main test; do
  for aar in "$T/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -f "$T/aars/main/$name.aar" ] && continue
    dir="$T/aar/$name"
    if [ ! -f "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
      done
      # what the API 29 aapt can't read: android:lStar (API 31), bare <id> tags, and formats given again for android attrs
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -e '/<item name="android:lStar"/d' -e '/<attr name="android:lStar"/d' \
          -e 's/ *android:lStar="[^"]*"//g' -e 's/ *app:lStar="[^"]*"//g' -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' \
          -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g'
      fi
      touch "$dir/.unpacked"
    fi
    # a library whose code reads its own R gets its resources merged with the app's
    if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_dirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

# 2. R classes: one per package, all with the app's ids; the .ap_ is what Robolectric loads.
extra=$(printf '%s\n' $OWN_R_PACKAGES "${packages[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS

# 3. Sources: src/main/java and stubs/, less the files that build/out-of-build.txt keeps out
#    (its paths are below either folder).
rm -rf "$T/active-src"; mkdir -p "$T/active-src"
grep -v '^\s*\(#\|$\)' build/out-of-build.txt | sed 's|^|./|' > "$T/out-of-build.patterns"
tar -C src/main/java --exclude-from="$T/out-of-build.patterns" -cf - . | tar -C "$T/active-src" -xf -
if [ -d stubs ]; then tar -C stubs --exclude-from="$T/out-of-build.patterns" -cf - . | tar -C "$T/active-src" -xf -; fi
