#!/usr/bin/env bash
# Android resource/AAR step of the Maven build (bound to generate-sources by maven-antrun-plugin).
#   $1 = ${project.build.directory}   $2 = ${project.basedir}   $3 = javac to use
# Input : target/aars/main/*.aar (compile+runtime scope) and target/aars/test/*.aar (all scopes),
#         copied there by maven-dependency-plugin:copy-dependencies.
# Output: - classes.jar (+ libs/*.jar) of each main AAR unzipped into target/classes, of each test-only AAR
#           into target/test-classes (both dirs are on Maven's compile/test class paths already)
#         - target/generated-sources/r/**/R.java for the app and its modules; library R classes compiled into target/classes
#         - target/resources.ap_ (binary resources for Robolectric)
#         - target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
T="$1"; B="$2"; JAVAC="${3:-javac}"
APP_PKG=co.belvirex.app
# the app's module packages, each of which has an R class of its own (':'-separated)
EXTRA_APP_PKGS=$(printf "$APP_PKG.%s:" account address cart checkout collection collectionlist favorite foursixty \
  loyalty main notifications onboarding order productdetails search storeLocator subscriptions webview)
EXTRA_APP_PKGS=${EXTRA_APP_PKGS%:}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$B/src/main/AndroidManifest.xml"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unjar() { # $1 = unpacked aar dir, $2 = destination class dir
  if [ -f "$1/classes.jar" ]; then unzip -qo "$1/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; fi
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; }; done
  return 0
}

# 1. unzip each .aar once into a directory of the same name, fixing what aapt v1 cannot read
for a in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"
  [ -d "$d" ] && [ ! "$a" -nt "$d" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case "$a" in */aars/main/*) unjar "$d" "$T/classes";; esac
  if [ -d "$d/res" ]; then
    # aapt v1 rejects two constructs that AGP 4+ writes into AAR values:
    #   <id name="x"/>                                 -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/>    -> <attr name="android:alpha"/>  (in styleables)
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g'
    #   layout="@id/x" before any @+id/x (material >= 1.3)  -> "@+id/x" in the non-values XML files
    find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  fi
done
# test-only AARs (e.g. androidx.test:monitor) -> target/test-classes
for d in "$T"/aars/test/*/; do
  d="${d%/}"; [ -d "$d" ] || continue
  [ -d "$T/aars/main/$(basename "$d")" ] && continue
  [ -f "$d/.unjarred" ] && continue
  unjar "$d" "$T/test-classes"; touch "$d/.unjarred"
done

# 2. aapt v1: app res first (wins), then every main AAR's res; R for the app and every AAR package
RES_ARGS=(); PKGS="$EXTRA_APP_PKGS"
for d in "$T"/aars/main/*/; do
  d="${d%/}"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
if [ -f "$T/resources.ap_" ] && [ -z "$(find "$MANIFEST" "$B/src/main/res" "$T/aars/main" -newer "$T/resources.ap_" -print -quit)" ]; then
  : # up to date: leave R.java untouched so nothing recompiles
else
  rm -rf "$T/r-gen"; mkdir -p "$T/r-gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    --min-sdk-version 21 --target-sdk-version 29 \
    -M "$MANIFEST" -S "$B/src/main/res" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" \
    -J "$T/r-gen" \
    --custom-package "$APP_PKG" --extra-packages "$PKGS" \
    -F "$T/resources.ap_"
  # The app's own R classes become sources (Kotlin and javac see them); each is ~35k lines, and the
  # ~40 library R classes are needed only at run time: compile those here, straight into target/classes.
  rm -rf "$T/generated-sources/r"
  for p in $APP_PKG ${EXTRA_APP_PKGS//:/ }; do
    dir="${p//.//}"; mkdir -p "$T/generated-sources/r/$dir"
    mv "$T/r-gen/$dir"/*.java "$T/generated-sources/r/$dir/"
  done
  find "$T/r-gen" -name '*.java' > "$T/r-gen/files.txt"
  "${JAVAC:-javac}" -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-gen/files.txt"
fi

# 3. Robolectric build-system API (binary resources mode)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
