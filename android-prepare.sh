#!/usr/bin/env bash
# Prepares an Android app for a plain-JVM (Robolectric) Maven build.
#   android-prepare.sh <basedir> <build-dir> <deps-list-file> <app-package>
# <deps-list-file> is the output of `dependency:list -DoutputAbsoluteArtifactFilename=true`
# (classpath order: consumers before their dependencies).
# 1. unpacks every AAR; its classes.jar and libs/*.jar go into target/classes
#    (test-scoped AARs into target/test-classes), so javac, kotlinc and surefire all see them;
# 2. runs aapt (Android 10) over src/main/res + every AAR's res/: final-id R.java for the app
#    package and for every library package that has an R.txt, plus a resources APK;
# 3. merges AAR manifests into the app's manifest (providers/services/receivers/activities);
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
BASEDIR=$1; BUILD=$2; LIST=$3; PKG=$4
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$BUILD/android
GEN=$BUILD/generated-sources/aapt
TESTRES=$BUILD/generated-test-resources/robolectric
mkdir -p "$OUT"
if [ -d "$FRAMEWORK" ]; then  # unpacked framework resources (resources.arsc + AndroidManifest.xml) -> small apk
  (cd "$FRAMEWORK" && jar cf0M "$OUT/framework-res.apk" resources.arsc AndroidManifest.xml)
  FRAMEWORK="$OUT/framework-res.apk"
fi
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# App sources: src/main/java less the files listed in build-excludes.txt (files that do not compile yet).
APPSRC=$BUILD/app-src
rm -rf "$APPSRC" "$BUILD/classes/${PKG//.//}"; mkdir -p "$APPSRC"   # no stale app classes from an earlier build
cp -r "$BASEDIR/src/main/java/." "$APPSRC/"
EXCLUDES=${BUILD_EXCLUDES:-$BASEDIR/build-excludes.txt}
if [ -f "$EXCLUDES" ]; then
  (cd "$APPSRC" && sed -e '/^\s*#/d' -e '/^\s*$/d' "$EXCLUDES" | xargs -r rm -f)
fi

rm -rf "$OUT/aars" "$GEN" "$TESTRES"
mkdir -p "$OUT/aars" "$GEN" "$TESTRES/com/android/tools" "$BUILD/classes" "$BUILD/test-classes"

extract() { # zip dest [unzip args...]
  local zip=$1 dest=$2; shift 2
  if command -v unzip >/dev/null; then
    unzip -q -o "$zip" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]  # 11 = nothing matched
  else                                   # no unzip on the machine: the JDK's jar tool (extracts everything)
    mkdir -p "$dest"; (cd "$dest" && jar xf "$zip")
  fi
}

# AARs built on the old Android support library: rewritten to AndroidX with Jetifier (tools/Jetify.java,
# jars copied by the pom's jetifier-jars execution) into $OUT/jetified, then unpacked instead of the original.
JETIFY=" com.daimajia.swipelayout:library com.yalantis:ucrop io.insert-koin:koin-android-viewmodel "
declare -A jetified=(); jet_args=()
while IFS= read -r line; do
  line="${line#"${line%%[![:space:]]*}"}"
  case "$line" in *:aar:*) ;; *) continue ;; esac
  file="/${line#*:/}"; file="${file%% -- *}"
  case "$JETIFY" in *" $(echo "$line" | cut -d: -f1,2) "*) ;; *) continue ;; esac
  jetified[$file]="$OUT/jetified/$(basename "$file")"
  [ "${jetified[$file]}" -nt "$file" ] || jet_args+=("$file" "${jetified[$file]}")
done < "$LIST"
if [ ${#jet_args[@]} -gt 0 ]; then
  java -cp "$(ls "$OUT"/jetifier/*.jar | tr '\n' :)" "$BASEDIR/tools/Jetify.java" "${jet_args[@]}" 2>&1 | { grep -v '^Note:' || true; }
fi

res_args=(); pkgs=(); rtxts=(); manifests=()
while IFS= read -r line; do
  line="${line#"${line%%[![:space:]]*}"}"
  case "$line" in *:aar:*) ;; *) continue ;; esac
  file="/${line#*:/}"; file="${file%% -- *}"          # absolute path (strip " -- module x")
  coords="${line%%:/*}"                              # g:a:aar[:classifier]:v:scope
  [ -n "${jetified[$file]:-}" ] && file=${jetified[$file]}  # unpack the Jetifier output instead
  scope="${coords##*:}"
  ga=$(echo "$coords" | cut -d: -f1,2 | tr ':' '_')
  dir="$OUT/aars/$ga"
  mkdir -p "$dir"; extract "$file" "$dir"
  if [ "$scope" = test ]; then classes="$BUILD/test-classes"; else classes="$BUILD/classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AAR values are written for aapt2; make them palatable to aapt (v1):
    #  <id name="x"/>                      -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/> -> <attr name="android:x"/> (aapt1: "already defined")
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's{<id(\s+name="[^"]*")\s*/>}{<item type="id"$1/>}g;
       s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
       s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g' {} +
    #  forward references "@id/x" (x declared later with @+id) -> "@+id/x" (aapt1: "No resource found")
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p") && rtxts+=("$dir/R.txt")
  fi
  manifests+=("$dir/AndroidManifest.xml")
done < "$LIST"

# --- manifest merge (minimal): library components/permissions into the app manifest
java "$BASEDIR/tools/MergeManifests.java" "$PKG" "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "${manifests[@]}"

app_res=(); [ -d "$BASEDIR/src/main/res" ] && app_res=(-S "$BASEDIR/src/main/res")
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# Manifest.java of the app package is part of the sources (src/main/java): keep aapt's copy out.
rm -f "$GEN/${PKG//.//}/Manifest.java"

# Library R classes: only the symbols of each AAR's R.txt (as AGP does), with the app's final ids.
# (aapt --extra-packages would instead copy the whole app R, ~2 MB, into every library package.)
for i in "${!pkgs[@]}"; do
  d="$GEN/${pkgs[$i]//.//}"; mkdir -p "$d"
  awk -v pkg="${pkgs[$i]}" -f "$BASEDIR/tools/lib-r.awk" "$OUT/R.txt" "${rtxts[$i]}" > "$d/R.java"
done

{
  echo "android_merged_manifest=$OUT/AndroidManifest.xml"
  echo "android_resource_apk=$OUT/resources.ap_"
  echo "android_custom_package=$PKG"
  [ -d "$BASEDIR/src/main/assets" ] && echo "android_merged_assets=$BASEDIR/src/main/assets"
} > "$TESTRES/com/android/tools/test_config.properties"
echo "android-prepare: $(( ${#res_args[@]} / 2 )) AAR res dirs, R for $PKG + ${#pkgs[@]} library packages"
