#!/usr/bin/env bash
# Links app + AAR resources with Debian's aapt (v1) against framework-res.apk (API 29).
# Run from build/app; target/aar/<lib>/{res,AndroidManifest.xml} were extracted by Maven (AarTool res).
set -euo pipefail
PKG="$1"
TOOLS="$(cd "$(dirname "$0")/tools" && pwd)"
ROOT=../..
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"
FW=/usr/share/android-framework-res/framework-res.apk
OUT=target/aapt
GEN=target/generated-sources/r
rm -rf "$OUT" "$GEN" target/aar-fixed; mkdir -p "$OUT" "$GEN"

# public framework resources (type/name) known to aapt via -I framework-res.apk
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\): flags=0x4.*/\1/p' > "$OUT/fw-public.txt"
# app res is copied so that a generated public-types.xml (pins for types the app does not pin) can sit beside
# its values/public.xml: aapt v1 needs type 0x01 to be attr or empty ("First type is not attr!").
mkdir -p "$OUT/app-res"; cp -r $ROOT/src/main/res/. "$OUT/app-res/"
# make AAR res aapt-v1-compatible + generate the type pins
"$JAVA" "$TOOLS/ResFix.java" "$OUT/fw-public.txt" target/aar target/aar-fixed $ROOT/src/main/res "$OUT/app-res/values/public-types.xml"

# app res first: with several -S, the first match (left to right) wins; --auto-add-overlay adds library-only res
RES_ARGS=(-S "$OUT/app-res")
for d in target/aar-fixed/*/res; do RES_ARGS+=(-S "$d"); done
[ -d $ROOT/src/main/assets ] && RES_ARGS+=(-A $ROOT/src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M $ROOT/src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -I "$FW" -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
# library R classes (AGP-style, only each library's own symbols); --extra-packages would write the full
# 2 MB R.java once per library package (47 x = 100 MB of sources)
"$JAVA" "$TOOLS/RGen.java" "$OUT/R.txt" target/aar "$GEN" "$PKG"
echo "aapt: linked $(( ${#RES_ARGS[@]} / 2 )) res dirs into $OUT/resources.ap_"
