#!/bin/bash
# Generate R.java (app + every AAR package) and a resource apk for Robolectric with Debian's aapt (API 29).
# usage: aapt.sh TARGET_DIR MANIFEST APP_RES_DIR R_JAVA_OUT_DIR
set -euo pipefail; shopt -s nullglob
T=$1; MANIFEST=$2; APPRES=$3; GEN=$4; APPEXTRA=${5:-}   # 5: more packages that get the app's R
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
OUT=$T/aapt; rm -rf "$OUT" "$T/aar"; mkdir -p "$OUT/res" "$GEN"
for f in "$T"/aar-files/*.aar; do       # unpack each AAR into target/aar/<file name>/
  d="$T/aar/$(basename "$f" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$f" classes.jar libs res AndroidManifest.xml assets 2>/dev/null || true)
done
# aapt 1 has no res/navigation type: stage the app's res with navigation/ -> xml/ (R.navigation added below)
cp -r "$APPRES" "$OUT/appres"
navs=()
if [ -d "$OUT/appres/navigation" ]; then
  for f in "$OUT"/appres/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); done
  mkdir -p "$OUT/appres/xml"; mv "$OUT"/appres/navigation/*.xml "$OUT/appres/xml/"; rmdir "$OUT/appres/navigation"
  grep -rl '@navigation/' "$OUT/appres" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
args=(-S "$OUT/appres"); pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue
  name=$(basename "$d"); pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  mkdir -p "$OUT/res/$name"
  for r in "$d"res/*/; do          # aapt 10 knows API <= 29: drop folders qualified -v30 and up
    q=$(basename "$r"); if [[ $q =~ -v([0-9]+)($|-) ]] && (( BASH_REMATCH[1] > 29 )); then continue; fi
    cp -r "$r" "$OUT/res/$name/"
  done
  args+=(-S "$OUT/res/$name"); pkgs+=("$pkg")
done
python3 "$(dirname "$0")/fixres.py" "$OUT/res" "$OUT/appres"     # aapt2-only syntax and API 30+ attributes
pk=$(IFS=:; echo "${pkgs[*]}")${APPEXTRA:+:$APPEXTRA}
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I $FW -J "$GEN" \
  --extra-packages "$pk" -F "$OUT/resources.ap_" "${args[@]}"
APPPKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
RJ="$GEN/${APPPKG//.//}/R.java"
if [ ${#navs[@]} -gt 0 ]; then                       # R.navigation.x = R.xml.x, for code that names it
  body="    public static final class navigation {"
  for n in "${navs[@]}"; do body+=" public static final int $n = xml.$n;"; done
  body+=" }"
  sed -i '$d' "$RJ"; printf '%s\n}\n' "$body" >> "$RJ"
fi
# fixres.py drops android:lStar (API 31, unknown to aapt 10) from ColorStateListItem, but androidx.core reads
# R.styleable.ColorStateListItem_android_lStar: put the framework attribute back, in id order, in every R.java.
python3 - "$GEN" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for f in pathlib.Path(sys.argv[1]).rglob("R.java"):
    s = f.read_text()
    m = re.search(r"ColorStateListItem = \{([^}]*)\}", s)
    if not m or "ColorStateListItem_android_lStar" in s:
        continue
    old = [int(v, 16) for v in re.findall(r"0x[0-9a-f]+", m.group(1))]
    new = sorted(old + [LSTAR])
    s = s[:m.start(1)] + " " + ", ".join("0x%08x" % v for v in new) + " " + s[m.end(1):]
    s = re.sub(r"(ColorStateListItem_\w+ = )(\d+);", lambda k: k.group(1) + str(new.index(old[int(k.group(2))])) + ";", s)
    s = s.replace("public static final int[] ColorStateListItem =",
                  "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem =" % new.index(LSTAR))
    f.write_text(s)
PY
echo "aapt: R for app + ${#pkgs[@]} library packages, apk $OUT/resources.ap_"
