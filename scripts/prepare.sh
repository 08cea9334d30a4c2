#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the served Android libraries
# (their classes go straight into target/classes), fetches the Cordova framework and
# page bridge (npm), compiles ViewPagerIndicator against the old Android API, and
# makes R and the resource table with aapt.
# Nothing it fetches or makes is committed.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
deps=$target/deps
libs=$target/libs
gen=$target/generated-sources/aapt
mkdir -p "$libs" "$gen" "$target/lib-res"

unzip -o -q "$deps/stickylistheaders.aar" classes.jar 'res/*' -d "$target/lib-res/sticky"
mkdir -p "$target/classes"
(cd "$target/classes" && unzip -o -q "$target/lib-res/sticky/classes.jar" -x 'META-INF/*')
unzip -o -q "$deps/monitor.aar" classes.jar -d "$target/lib-res/monitor"
cp "$target/lib-res/monitor/classes.jar" "$libs/androidx-test-monitor.jar"
rm -rf "$target/lib-res/vpi"
unzip -o -q "$deps/library.apklib" 'res/*' 'src/*' -d "$target/lib-res/vpi"

if [ ! -f "$target/cordova/package/package.json" ]; then
  mkdir -p "$target/cordova"
  (cd "$target/cordova" && npm pack --silent cordova-android@8.1.0 >/dev/null && tar xzf cordova-android-8.1.0.tgz)
fi

assets=$target/assets
rm -rf "$assets" && mkdir -p "$assets/cordova/www" "$assets/www"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for d in cordova/www www; do cp "$target/cordova/package/bin/templates/project/assets/www/cordova.js" "$assets/$d/"; done

res=()
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -S "$target/lib-res/sticky/res" -S "$target/lib-res/vpi/res" --auto-add-overlay \
  --extra-packages se.emilsjolander.stickylistheaders:com.viewpagerindicator \
  -I /usr/share/android-framework-res/framework-res.apk -A "$assets" \
  -J "$gen" -F "$target/resources.ap_"

vpi=$target/lib-res/vpi
rm -rf "$vpi/classes" && mkdir -p "$vpi/classes"
javac -nowarn -encoding UTF-8 --release 8 -cp "$deps/android.jar:$deps/support-v4.jar" -d "$vpi/classes" \
  $(find "$vpi/src" -name '*.java') "$gen/com/viewpagerindicator/R.java" 2>&1 | grep -v -E '^(warning|Note|1 warning)' || true
rm -f "$vpi/classes/com/viewpagerindicator/R.class" "$vpi/classes/com/viewpagerindicator/R\$"*.class
cp -r "$vpi/classes/." "$target/classes/"

conf=$target/robolectric-config/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.puntek.calculator
PROPS
