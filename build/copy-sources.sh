#!/usr/bin/env bash
# Copies the first commit's sources (../../src/main/java) into target/src, leaving out the files that
# ../excluded-sources.txt still lists (paths relative to src/main/java): those do not compile yet; and the new
# files that ../pending-sources.txt lists, written for them, which wait with them.
set -euo pipefail
SRC=../../src/main/java
rm -rf target/src; mkdir -p target/src
tar -C "$SRC" -cf - --exclude-from=../excluded-sources.txt --exclude-from=../pending-sources.txt . | tar -C target/src -xf -
