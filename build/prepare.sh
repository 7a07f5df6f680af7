#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs onto the class path, copies the sources that are
# built (src/main/java less build/not-built.txt), and links the resources with aapt into R classes and
# the resource APK that Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="$root/target"
mkdir -p "$t/classes" "$t/aar-res" "$t/generated-sources/r"

# 1. AARs: classes.jar onto the class path, res/ and the package name for aapt
pkgs=()
resdirs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar-res/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" 2>/dev/null || true
    if [ -d "$d/res" ]; then
      # aapt v1 (API 29 framework) can't read some newer forms: rewrite them
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      case "$name" in core-1*) sed -i -E 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' "$d/res/values/values.xml";; esac
      python3 - "$d/res" <<'PY'
import os, re, sys
res = sys.argv[1]
macros = {}
for dp, _, fs in os.walk(res):
    for f in fs:
        if not f.endswith('.xml'): continue
        p = os.path.join(dp, f)
        s = open(p, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s):
            macros[m.group(1)] = m.group(2).strip()
if macros:
    for dp, _, fs in os.walk(res):
        for f in fs:
            if not f.endswith('.xml'): continue
            p = os.path.join(dp, f)
            s = open(p, encoding='utf-8').read()
            n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            for _ in range(3):
                n = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
            if n != s:
                open(p, 'w', encoding='utf-8').write(n)
PY
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    resdirs+=(-S "$d/res")
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$pkg")
  fi
done

# 2. Sources that are built
rm -rf "$t/src-built"
cp -r "$root/src/main/java" "$t/src-built"
{ grep -v "^\s*#" "$root/build/not-built.txt" || true; } | sed "/^\s*$/d" | while read -r f; do rm -f "$t/src-built/$f"; done

# 3. Resources
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$t/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resdirs[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/app.ap_" --extra-packages "$extra"

# 4. Robolectric reads this from the test class path
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.raldalio.zoomcamera.camerahd
PROPS
