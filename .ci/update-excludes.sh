#!/usr/bin/env bash
# Rewrites the compiler's exclude list in pom.xml: compiles every file under src/ and stubs/java/,
# drops the files that fail (and those that then fail through them) until the rest compiles, and
# lists the dropped ones between the EXCLUDES markers. Run it after bringing files back.
set -eu
cd "$(dirname "$0")/.."
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
w=$(mktemp -d); mkdir -p $w/empty
find src stubs/java -name '*.java' | sort > $w/all.txt; cp $w/all.txt $w/ok.txt
while ! javac -nowarn -encoding UTF-8 -proc:none -sourcepath $w/empty -d $w/classes -cp "$(cat target/cp.txt)" -Xmaxerrs 100000 @$w/ok.txt > $w/log 2>&1; do
  grep -oE '^(src|stubs/java)/[^:]+\.java' $w/log | sort -u > $w/bad.txt
  [ -s $w/bad.txt ] || { cat $w/log; exit 1; }
  grep -vxFf $w/bad.txt $w/ok.txt > $w/ok2.txt; mv $w/ok2.txt $w/ok.txt
done
grep -vxFf $w/ok.txt $w/all.txt | sed -E 's#^(src|stubs/java)/##; s#^(.*)$#            <exclude>\1</exclude>#' > $w/ex.txt
python3 - "$w/ex.txt" <<'PY'
import sys, re
ex = open(sys.argv[1]).read()
p = open('pom.xml').read()
p = re.sub(r'(<!-- EXCLUDES-START -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + ex.rstrip('\n') + m.group(2), p, flags=re.S)
open('pom.xml', 'w').write(p)
PY
echo "$(wc -l < $w/ok.txt) of $(wc -l < $w/all.txt) files compile; $(wc -l < $w/ex.txt) excluded"
rm -rf $w
