#!/usr/bin/env bash
# Android build step that Maven has no plug-in for (run by exec-maven-plugin in generate-sources):
# - puts the classes of every AAR that maven-dependency-plugin copied into target/aar on the class
#   path (compile-scope AARs into target/classes, test-only ones into target/test-classes);
# - compiles src/main/res, the manifest and the AARs' resources with Debian's aapt into
#   target/resources.ap_ (read by Robolectric) and the app's R.java;
# - writes an R.java for each library, holding the names of its own R.txt with the app's final ids.
set -euo pipefail
target=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "Debian's aapt and framework-res are missing: apt-get install aapt android-framework-res" >&2
  exit 1
fi
gen=$target/generated-sources/r
work=$target/aar-unpacked
rm -rf "$gen" "$work" "$target/r-symbols"
mkdir -p "$gen" "$work" "$target/classes" "$target/test-classes" "$target/r-symbols"

res_args=()
libs=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")")
  classes=$target/test-classes
  [ -f "$target/aar/main/$name.aar" ] && classes=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$(cd "$(dirname "$jar")" && pwd)/$(basename "$jar")")
  done
  rm -rf "$classes/META-INF"
  if [ -d "$dir/res" ]; then
    # Debian's aapt 1 reads what aapt2 wrote for it only in the older spellings.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  [ -s "$dir/R.txt" ] && libs+=("$dir")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$target/r-symbols" \
  -S src/main/res "${res_args[@]}"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
for dir in "${libs[@]}"; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -z "$package" ] || [ "$package" = "$app_package" ] && continue
  out=$gen/${package//.//}
  [ -f "$out/R.java" ] && continue
  mkdir -p "$out"
  awk 'NR == FNR { ids[$2 " " $3] = $0; next } ($2 " " $3) in ids { print ids[$2 " " $3] }' \
      "$target/r-symbols/R.txt" "$dir/R.txt" | sort -s -k2,2 | awk -v package="$package" '
    BEGIN { print "package " package ";\npublic final class R {" }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    $1 == "int[]" { values = $0; sub(/^[^{]*\{/, "", values); sub(/\}.*$/, "", values)
                    print "    public static final int[] " $3 " = {" values "};"; next }
    { print "    public static final int " $3 " = " $4 ";" }
    END { if (type != "") print "  }"; print "}" }' > "$out/R.java"
done
