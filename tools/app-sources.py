#!/usr/bin/env python3
"""Build step (generate-sources): links the app's sources into the folder the compilers read,
leaving out the first-commit files named in left-out.txt (one path a line, relative to src/main/java,
then its reason; '#' starts a comment). Also links stubs/java, the stand-ins for outside code.

Usage: app-sources.py <basedir> <out-dir>"""
import os, shutil, sys

BASE, OUT = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
SRC = os.path.join(BASE, 'src/main/java')
left_out = set()
with open(os.path.join(BASE, 'left-out.txt'), encoding='utf-8') as f:
    for line in f:
        line = line.split('#', 1)[0].strip()
        if line:
            left_out.add(line.split()[0])
missing = [p for p in left_out if not os.path.exists(os.path.join(SRC, p))]
if missing:
    sys.exit('left-out.txt names files that are not there: ' + ', '.join(sorted(missing)[:5]))

shutil.rmtree(OUT, ignore_errors=True)
n = 0
for root in (SRC, os.path.join(BASE, 'stubs/java')):
    for d, _, files in os.walk(root):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), root)
            if root == SRC and rel in left_out:
                continue
            dst = os.path.join(OUT, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.link(os.path.join(d, name), dst)
            n += 1
print('app-sources.py: %d source files, %d left out (left-out.txt)' % (n, len(left_out)))
