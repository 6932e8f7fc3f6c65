#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  bash tools/android-prep.sh ${project.basedir} ${project.build.directory}
# 1. unpacks every AAR (copied by maven-dependency-plugin into target/aar-files/) to target/aars/<artifact>-<version>/, puts its classes
#    into target/classes, jetifying (android.support/android.arch -> androidx) the ones that need it;
# 2. runs aapt over src/main/res + every AAR's res, generating R.java for the app and for every library package,
#    and the resource apk that Robolectric loads (target/resources.ap_).
set -euo pipefail
BASE="$1"; T="$2"
AARS="$T/aars"; CLASSES="$T/classes"; GEN="$T/generated-sources/aapt"; WORK="$T/aar-work"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
RULES="$BASE/tools/jetify-rules.txt"
JARJAR_CP="$(ls "$T"/jetify-tools/*.jar | tr '\n' ':')"
for c in aapt unzip; do command -v $c >/dev/null || { echo "android-prep: '$c' missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$GEN" "$WORK" "$AARS"; mkdir -p "$CLASSES" "$GEN" "$WORK" "$AARS"
for a in "$T"/aar-files/*.aar; do n=$(basename "$a" .aar); mkdir -p "$AARS/$n"; unzip -qo "$a" -d "$AARS/$n"; done
# aapt 1 does not know the <id name=".."/> tag that newer AAR values.xml use
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
RES=(); PKGS=(); ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS+=(-A "$BASE/src/main/assets")

put_classes() {   # $1 = jar, $2 = scratch name
  local jar="$1" tmp="$WORK/$2"
  mkdir -p "$tmp"; unzip -qo "$jar" -d "$tmp"
  # jetify pre-AndroidX libraries only; AndroidX jars legitimately define a few android.support.* classes themselves
  if [ ! -d "$tmp/android/support" ] && [ ! -d "$tmp/android/arch" ] && grep -rqE 'android/(support|arch)/' "$tmp" --include='*.class'; then
    echo "android-prep: jetifying $2"
    java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process "$RULES" "$jar" "$WORK/$2-jetified.jar"
    rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$WORK/$2-jetified.jar" -d "$tmp"
    left=$(grep -rhoaE 'android/support/(v4|v7|v13|design)/[A-Za-z0-9/$_]+' "$tmp" --include='*.class' | sort -u || true)
    [ -z "$left" ] || echo "android-prep: WARNING $2 still references (add rules to tools/jetify-rules.txt): $left" >&2
  fi
  rm -f "$tmp/META-INF/MANIFEST.MF"
  cp -a "$tmp"/. "$CLASSES"/
}

for d in "$AARS"/*/; do
  d="${d%/}"; n=$(basename "$d")
  [ -f "$d/classes.jar" ] && put_classes "$d/classes.jar" "$n"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && put_classes "$j" "$n-$(basename "$j" .jar)"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
done
# the app's own modules share the one res folder: R for each module package
PKGS+=(cn.com.elrotor.mobile.base cn.com.elrotor.mobile.common com.evnedor.wxhn.newslist com.evnedor.wxhn.gaodemap)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
echo "android-prep: $(ls -d "$AARS"/*/ | wc -l) AARs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
