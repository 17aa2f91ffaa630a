#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has put every AAR into target/aar/. It
#   1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes, so that
#      kotlinc, javac and the tests see them (Maven itself never puts an AAR on a class path);
#   2. rewrites the few resource forms that Debian's aapt (Android 10's aapt 1) predates;
#   3. runs aapt once: app + library resources, linked against Debian's framework-res.apk
#      (API 29, package android-framework-res), giving
#        target/generated-sources/r/**/R.java   R for the app and for every library package
#        target/android/resources.ap_            the resource package Robolectric loads
# Needs: aapt, unzip, perl (Debian packages aapt, android-framework-res, unzip, perl-base).
set -euo pipefail
cd "$(dirname "$0")/.."

APP_PACKAGE=com.format.dark.video
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r

rm -rf "$GEN" "$T/android/resources.ap_"
mkdir -p "$GEN" "$T/classes" "$T/android"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  unzip -q -o "$dir/classes.jar" -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  # a library whose R.txt is not empty refers to its own R class: have aapt generate it
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# framework-res.apk is API 29 (Android 10). Drop the AAR resource directories whose qualifiers
# ask for a newer API (Material 1.12: color-v31, values-v31, values-v34, i.e. dynamic colours);
# such devices then get the base values, as API <= 30 devices do.
api=$(aapt dump badging "$FRAMEWORK_RES" | sed -n "s/^sdkVersion:'\([0-9]*\)'$/\1/p")
: "${api:?no API level in $FRAMEWORK_RES}"
for d in "$T"/aar/*/res/*-v[0-9]*; do
  if [ "${d##*-v}" -gt "$api" ]; then rm -rf "$d"; fi
done
# The attrs framework-res.apk defines; a <declare-styleable> entry for any other android: attr
# is rewritten below.
aapt dump resources "$FRAMEWORK_RES" \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([^:]*\):.*/\1/p' > "$T/android/framework-attrs"

# Debian's aapt is aapt 1 (Android 10). Rewrite the resource forms of newer AARs that it
# rejects into equivalent old ones: the <id name=".."/> shorthand, a format= on an android:
# attr, a percentage in <dimen>, <macro> (inlined), and an @id/ reference to an id that only
# another file declares with @+id/. And a styleable's <attr name="android:X"/> for an attr X that
# framework-res lacks (androidx.core's ColorStateListItem: android:lStar, API 31) becomes a local
# attr "android_X" that nothing sets: R.styleable.<S>_android_X, which the library reads when
# SDK_INT >= 31, still exists, and the attr reads as unset, as a resource linked at API 29 would.
find "$T"/aar/*/res -name '*.xml' -print0 | perl -e '
  my %fw = map { chomp; $_ => 1 } do { open my $in, "<", $ARGV[0] or die; <$in> };
  my @files = do { local $/ = "\0"; map { chomp; $_ } <STDIN> };
  my (%text, %macro);
  for my $f (@files) {
    open my $in, "<", $f or die "$f: $!"; local $/; $text{$f} = <$in>;
    $macro{$1} = $2 while $text{$f} =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
  }
  for my $f (@files) {
    local $_ = $text{$f};
    s{<id name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
    s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;
    s{<attr name="(android:[^"]*)" format="[^"]*"}{<attr name="$1"}g;
    s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
    s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g;
    s{\@macro/([\w.]+)}{$macro{$1} // die "$f: no macro $1\n"}ge;
    s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/[^/]*$};
    s{<attr name="android:(\w+)"\s*/>}{$fw{$1} ? $& :
      qq{<attr name="android_$1" format="reference|string|color|dimension|boolean|integer|float|fraction"/>}}ge;
    next if $_ eq $text{$f};
    open my $out, ">", $f or die "$f: $!"; print $out $_; close $out;
  }' "$T/android/framework-attrs"

rm -f "$T/classes/META-INF/MANIFEST.MF"

extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

# The app's own res/ comes first: with several -S, aapt gives the first one precedence.
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/android/resources.ap_"

# Four fifths of each R.java is Javadoc; without it javac is several times faster.
find "$GEN" -name R.java -print0 | xargs -0 -r perl -0777 -pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
