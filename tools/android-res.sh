#!/bin/bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs and the apklib that
# maven-dependency-plugin copied to <build dir, default target>/aars, puts their classes into target/classes (test-only
# AARs into target/aars/test-classes), and has Debian's aapt write R.java for the app and every library
# package with resources, and target/resources.ap_ for Robolectric.
set -e
T=${1:-target}; A=$T/aars; R=$T/generated-sources/r
mkdir -p $T/classes $A/test-classes $R
res=(); pkgs=()
for f in $A/*.aar $A/*.apklib; do
  [ -f "$f" ] || continue
  d=${f%.*}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
  if [ -f "$d/classes.jar" ]; then
    case $(basename "$d") in
      androidx.test.*) unzip -q -o "$d/classes.jar" -d $A/test-classes ;;
      *) unzip -q -o "$d/classes.jar" -d $T/classes ;;
    esac
  fi
  case $(basename "$d") in androidx.test.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -A src/main/assets -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
