#!/usr/bin/env bash
# Prepares the Android side of the Maven build: unpacks the AARs that Maven copied,
# puts their classes on the class path (target/classes, target/test-classes), links
# the resources with Debian's aapt (R.java for the app and every library package,
# and target/resources.ap_ that Robolectric loads).
# Arguments: project base dir, build dir.
set -euo pipefail
BASE="$1"
OUT="$2"
FRAMEWORK="${ANDROID_FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  echo "android-prepare: installing Debian packages aapt, android-framework-res, unzip"
  if [ "$(id -u)" = 0 ]; then SUDO=""; else SUDO="sudo"; fi
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
fi

MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"
ASSETS="$BASE/src/main/assets"
GEN="$OUT/generated-sources/r"
STAMP="$OUT/android-prepare.stamp"

unpack() { # dir of .aar files
  local dir="$1"
  [ -d "$dir" ] || return 0
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    local d="${aar%.aar}"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d"
    fi
  done
}
unpack "$OUT/aars"
unpack "$OUT/aars-test"

if [ -f "$STAMP" ] && [ -d "$OUT/classes/androidx" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "$0" "$OUT/aars" "$OUT/aars-test" $( [ -d "$ASSETS" ] && echo "$ASSETS") -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

jars_into() { # aar dir, target classes dir
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$2" 2> >(grep -v 'excluded filename not matched' >&2) || true
  done
}
for d in "$OUT"/aars/*/; do jars_into "$d" "$OUT/classes"; done
for d in "$OUT"/aars-test/*/; do [ -d "$d" ] && jars_into "$d" "$OUT/test-classes"; done

# Library res/ copied with aapt2's short <id name="x"/> form rewritten for aapt v1.
RESARGS=(-S "$RES")
PKGS="pl.syvelia.paymentsmobile.dotpay:me.grantland.widget"
rm -rf "$OUT/aar-res"; mkdir -p "$OUT/aar-res"
for d in "$OUT"/aars/*/; do
  name="$(basename "$d")"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/aar-res/$name"
    grep -rl '<id name=' "$OUT/aar-res/$name" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
    RESARGS+=(-S "$OUT/aar-res/$name")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
done
ASSETARGS=()
[ -d "$ASSETS" ] && ASSETARGS=(-A "$ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RESARGS[@]}" "${ASSETARGS[@]}" -I "$FRAMEWORK" \
  --extra-packages "$PKGS" -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

# Each library's R keeps only the names of its own R.txt (aapt writes the whole table into every R).
python3 - "$OUT" "$GEN" <<'PY'
import os, re, sys, glob
out, gen = sys.argv[1], sys.argv[2]
app = open(os.path.join(gen, "mobile/kontigo/R.java")).read()
classes = {}
for m in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", app, re.S):
    fields = {}
    for f in re.finditer(r"(public static final int(?:\[\])? (\w+)\s*=.*?;)", m.group(2), re.S):
        fields[f.group(2)] = f.group(1)
    classes[m.group(1)] = fields
for d in glob.glob(os.path.join(out, "aars", "*")):
    rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    want = {}
    for line in open(rtxt):
        p = line.split()
        if len(p) >= 3:
            want.setdefault(p[1], set()).add(p[2])
    body = []
    for cls, names in sorted(want.items()):
        have = classes.get(cls, {})
        decl = [have[n] for n in sorted(names) if n in have]
        body.append("    public static final class %s {\n        %s\n    }" % (cls, "\n        ".join(decl)))
    path = os.path.join(gen, pkg.replace(".", "/"), "R.java")
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s\n}\n" % (pkg, "\n".join(body)))
PY
touch "$STAMP"
