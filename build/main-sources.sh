#!/usr/bin/env bash
# Run by Maven (generate-sources): copies src/main/java to target/main-src, the source root
# that Kotlin and javac compile, leaving out the files named in build/excluded-sources.txt
# (files that do not compile yet). With the argument "true" (mvn -Dall.sources=true) nothing is
# left out, so that the build shows what still fails.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/main-src
mkdir -p target/main-src
list=build/excluded-sources.txt
if [ "${1:-false}" = true ] || [ ! -f "$list" ]; then exclude=/dev/null; else exclude=$list; fi
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) \
  | grep -vxFf <(grep -v '^#' "$exclude" | sed '/^$/d') \
  | tar -C src/main/java -cf - -T - | tar -C target/main-src -xf -
