#!/bin/bash
# Brings files into the build: finds the largest set of src/main/java + src/pending/java files
# (.java and .kt) that compiles on its own (with stubs/ and the generated R), then moves files so
# that src/main/java holds exactly that set and everything else waits in src/pending/java; the same
# for the tests (src/test/java <-> src/pending/test/java). Run from anywhere in the checkout after
# `mvn -B install -DskipTests` has built android-libs and generated R once.
#   tools/pending-closure.sh          compute and move
#   tools/pending-closure.sh --dry    compute only (lists in target/closure/)
set -u
ROOT=$(git rev-parse --show-toplevel); cd "$ROOT"
O=$ROOT/target/closure; rm -rf $O; mkdir -p $O
M2=$HOME/.m2/repository
[ -s $O/../cp-libs.txt ] || (cd android-libs && mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=$O/../cp-libs.txt >/dev/null)
[ -s $O/../cp-test.txt ] || (cd app && mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=$O/../cp-test.txt >/dev/null)
CP=$M2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:$ROOT/android-libs/target/classes:$(tr ":" "\n" < $O/../cp-libs.txt | grep -v "\.aar$" | paste -sd:)
K=$M2/org/jetbrains/kotlin; KV=2.2.21
KCP=$K/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar:$K/kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV.jar:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$K/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar:$K/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar:$K/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.9.0/kotlinx-coroutines-core-jvm-1.9.0.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar
find src/main/java src/pending/java \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort > $O/cand.txt
tries=0
while true; do
  rm -rf $O/classes $O/kt; mkdir $O/classes $O/kt
  while read f; do [ -e "$f" ] && echo "$f"; done < $O/cand.txt > $O/c0.txt; mv $O/c0.txt $O/cand.txt
  grep '\.java$' $O/cand.txt > $O/java.txt; find stubs/src/main/java app/target/generated-sources/android -name '*.java' >> $O/java.txt
  : > $O/bad.txt
  if grep -q '\.kt$' $O/cand.txt; then
    java -Xmx4g -cp $KCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-stdlib -no-reflect \
      -cp $CP -d $O/kt $(grep '\.kt$' $O/cand.txt) $(cat $O/java.txt) > $O/kterr.txt 2>&1
    krc=$?
    grep -oP '^[^: ]+\.kt(?=:[0-9]+:[0-9]+: error)' $O/kterr.txt | sort -u >> $O/bad.txt
    if [ $krc != 0 ] && [ ! -s $O/bad.txt ]; then
      # a compiler crash names the function being generated: its file stays out
      for fn in $(grep -oP 'FUN [A-Z_ ]*name:\K\w+' $O/kterr.txt | sort -u); do grep -l "fun $fn\b" $(grep '\.kt$' $O/cand.txt) >> $O/bad.txt; done
      sort -u -o $O/bad.txt $O/bad.txt
      if [ ! -s $O/bad.txt ]; then tries=$((tries + 1)); [ $tries -gt 3 ] && { echo "kotlinc fails: see $O/kterr.txt"; exit 1; }; continue; fi
    fi
  fi
  if [ ! -s $O/bad.txt ]; then
    javac -J-Xmx6g -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -cp $CP:$O/kt -d $O/classes @$O/java.txt > $O/err.txt 2>&1
    rc=$?
    grep -oP '^[^:]+\.java(?=:[0-9]+: error)' $O/err.txt | sed "s#^$ROOT/##" | sort -u >> $O/bad.txt
    if [ $rc != 0 ] && [ ! -s $O/bad.txt ]; then tries=$((tries + 1)); [ $tries -gt 3 ] && { echo "javac fails: see $O/err.txt"; exit 1; }; continue; fi
  fi
  echo "candidates $(wc -l < $O/cand.txt) with errors $(wc -l < $O/bad.txt)"
  [ -s $O/bad.txt ] || break
  grep -vxFf $O/bad.txt $O/cand.txt > $O/c2.txt; mv $O/c2.txt $O/cand.txt
done
TCP=$O/classes:$O/kt:$(cat $O/../cp-test.txt)
find src/test/java src/pending/test/java -name '*.java' 2>/dev/null | sort > $O/tcand.txt
while [ -s $O/tcand.txt ]; do
  rm -rf $O/tclasses; mkdir $O/tclasses
  javac -J-Xmx3g -nowarn -proc:none -encoding UTF-8 -XDshould-stop.ifError=FLOW -cp $TCP -d $O/tclasses @$O/tcand.txt > $O/terr.txt 2>&1
  rc=$?
  grep -oP '^[^:]+\.java(?=:[0-9]+: error)' $O/terr.txt | sed "s#^$ROOT/##" | sort -u > $O/tbad.txt
  if [ $rc != 0 ] && [ ! -s $O/tbad.txt ]; then echo "test javac fails: see $O/terr.txt"; exit 1; fi
  [ -s $O/tbad.txt ] || break
  grep -vxFf $O/tbad.txt $O/tcand.txt > $O/t2.txt; mv $O/t2.txt $O/tcand.txt
done
echo "compiles: $(wc -l < $O/cand.txt) files, $(wc -l < $O/tcand.txt) tests"
[ "${1:-}" = "--dry" ] && exit 0
move() {  # from to
  mkdir -p "$(dirname "$2")"
  git mv -k "$1" "$2" 2>/dev/null; [ -e "$1" ] && mv "$1" "$2"; echo "$2"
}
for f in $(find src/main/java src/pending/java \( -name '*.java' -o -name '*.kt' \) | sort); do
  case "$f" in
    src/pending/java/*) grep -qxF "$f" $O/cand.txt && move "$f" "src/main/java/${f#src/pending/java/}";;
    src/main/java/*) grep -qxF "$f" $O/cand.txt || move "$f" "src/pending/java/${f#src/main/java/}";;
  esac
done
for f in $(find src/test/java src/pending/test/java -name '*.java' 2>/dev/null | sort); do
  case "$f" in
    src/pending/test/java/*) grep -qxF "$f" $O/tcand.txt && move "$f" "src/test/java/${f#src/pending/test/java/}";;
    src/test/java/*) grep -qxF "$f" $O/tcand.txt || move "$f" "src/pending/test/java/${f#src/test/java/}";;
  esac
done
