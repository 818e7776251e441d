#!/usr/bin/env bash
# The viewer page's pdf.js for the Maven build (pom.xml, phase generate-sources): installs
# pdfjs-dist from npm (package.json, package-lock.json) unless node_modules already holds that
# lock, and copies the files that src/main/assets/web/viewer.html loads into
# <target>/assets/web/pdfjs, which build/android-res.sh packs next to src/main/assets.
# Usage: viewer-assets.sh <target dir>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1/assets/web/pdfjs
cd "$base"
if ! cmp -s package-lock.json node_modules/.installed-lock; then
  npm ci --omit=optional --no-audit --no-fund
  cp package-lock.json node_modules/.installed-lock
fi
pdfjs=node_modules/pdfjs-dist
mkdir -p "$out"
cp -ru "$pdfjs"/legacy/build/pdf.min.js "$pdfjs"/legacy/build/pdf.worker.min.js \
  "$pdfjs"/legacy/web/pdf_viewer.js "$pdfjs"/legacy/web/pdf_viewer.css "$pdfjs"/legacy/web/images \
  "$pdfjs"/cmaps "$pdfjs"/standard_fonts "$out"/
