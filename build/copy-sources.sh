#!/usr/bin/env bash
# Copies the first commit's sources (../../src/main/java) into target/src, leaving out the files that
# ../excluded-sources.txt lists (paths relative to src/main/java).
set -euo pipefail
SRC=../../src/main/java
rm -rf target/src; mkdir -p target/src
tar -C "$SRC" -cf - --exclude-from=../excluded-sources.txt . | tar -C target/src -xf -
