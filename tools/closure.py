#!/usr/bin/env python3
"""Maintenance helper, not part of the build: computes the flat AndroidX list for pom.xml.

Maven can't walk AndroidX POMs itself: they name AARs without <type>aar</type> (Maven then
wants a .jar that doesn't exist) and pin same-group versions with [x] ranges that clash.
This walks the POMs the way Gradle would (highest version wins; every POM's
dependencyManagement and the BOMs named act as minimum versions), takes each artifact's type
from its <packaging>, and drops POM-only artifacts and KMP root stubs.

  python3 tools/closure.py tools/roots.txt                 # g:a:v:type lines
  python3 tools/closure.py tools/roots.txt --write pom.xml # replace the generated block

roots.txt: one g:a:v a line; '!g:a:v' forces a version; 'bom g:a:v' adds a BOM's versions.
POMs are read from ~/.m2 (or $M2) and fetched with `mvn dependency:get` when missing."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
REPO = os.environ.get('M2', os.path.expanduser('~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'
def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            # pre-release qualifiers sort before release
            m = re.match(r'(alpha|beta|rc)(\d*)', p)
            out.append((0, {'alpha':0,'beta':1,'rc':2}.get(m.group(1),0) if m else 0, p))
    return out
def cmp_gt(a, b):
    ka, kb = vkey(a), vkey(b)
    # pad with "release" marker so 1.0.0 > 1.0.0-rc01
    L = max(len(ka), len(kb))
    ka += [(1,0,'')]*(L-len(ka)); kb += [(1,0,'')]*(L-len(kb))
    return ka > kb
_pom_cache = {}
def pom(g, a, v):
    key = (g, a, v)
    if key in _pom_cache: return _pom_cache[key]
    p = f"{REPO}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
    if not os.path.exists(p):
        subprocess.run(['mvn','-B','-q','dependency:get',f'-Dartifact={g}:{a}:{v}:pom','-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd=tempfile.gettempdir())
    if not os.path.exists(p):
        _pom_cache[key] = None; return None
    root = ET.parse(p).getroot()
    def t(el, name):
        x = el.find(NS+name); return x.text.strip() if x is not None and x.text else None
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    pe = root.find(NS+'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS,'')] = (c.text or '').strip()
    def sub(s):
        if s is None: return s
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    packaging = t(root, 'packaging') or 'jar'
    deps = []
    de = root.find(NS+'dependencies')
    if de is not None:
        for d in de.findall(NS+'dependency'):
            scope = t(d,'scope') or 'compile'
            if scope in ('test','provided','system','import'): continue
            if (t(d,'optional') or 'false') == 'true': continue
            dv = sub(t(d,'version'))
            if dv is None: continue
            dv = dv.strip('[]()').split(',')[0].strip()
            deps.append((sub(t(d,'groupId')), sub(t(d,'artifactId')), dv))
    mgmt = []
    dm = root.find(NS+'dependencyManagement')
    if dm is not None and dm.find(NS+'dependencies') is not None:
        for d in dm.find(NS+'dependencies').findall(NS+'dependency'):
            dv = sub(t(d,'version'))
            if dv and (t(d,'scope') or '') != 'import':
                mgmt.append((sub(t(d,'groupId')), sub(t(d,'artifactId')), dv.strip('[]()').split(',')[0].strip()))
    _pom_cache[key] = (packaging, deps, mgmt)
    return _pom_cache[key]
def closure(roots, forced, constraints):
    """Gradle-like: highest requested version wins; every POM's
    dependencyManagement (and the BOMs given) act as minimum-version
    constraints on artifacts that are in the graph; iterate to a fixed point."""
    best = {}
    while True:
        req = {}
        def want(k, v):
            if k in forced: v = forced[k]
            if k not in req or cmp_gt(v, req[k]): req[k] = v
        cons = dict(constraints)
        seen = set(); stack = [(g,a,v) for g,a,v in roots]
        while stack:
            g,a,v = stack.pop()
            k = (g,a)
            v = forced.get(k, best.get(k, v))
            want(k, v)
            if (g,a,v) in seen: continue
            seen.add((g,a,v))
            r = pom(g,a,v)
            if not r: continue
            for cg,ca,cv in r[2]:
                if (cg,ca) not in cons or cmp_gt(cv, cons[(cg,ca)]): cons[(cg,ca)] = cv
            for dg,da,dv in r[1]:
                want((dg,da), dv)
                stack.append((dg,da, best.get((dg,da), dv)))
        new = {}
        for k,v in req.items():
            if k in cons and k not in forced and cmp_gt(cons[k], v): v = cons[k]
            if k in best and k not in forced and cmp_gt(best[k], v): v = best[k]
            new[k] = v
        if new == best: return best
        best = new
if __name__ == '__main__':
    roots, forced, constraints = [], {}, {}
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if not line: continue
        if line.startswith('bom '):
            g,a,v = line[4:].split(':')[:3]
            for cg,ca,cv in pom(g,a,v)[2]: constraints[(cg,ca)] = cv
            continue
        force = line.startswith('!')
        g,a,v = line.lstrip('!').split(':')[:3]
        (forced.__setitem__((g,a),v) if force else roots.append((g,a,v)))
    best = closure(roots, forced, constraints)
    xml = '--xml' in sys.argv or '--write' in sys.argv
    lines = []
    for (g,a),v in sorted(best.items()):
        r = pom(g,a,v)
        if not r: print(f'# no POM served for {g}:{a}:{v}: left out', file=sys.stderr); continue
        t = r[0] if r else '?'
        if t == 'pom': continue          # KMP/BOM-style parents: no classes of their own
        if r and any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in r[1]):
            continue                     # KMP root: an empty stub pointing at <a>-android / <a>-jvm
        if t == 'bundle': t = 'jar'
        if not xml:
            lines.append(f"{g}:{a}:{v}:{t}"); continue
        ty = '<type>aar</type>' if t == 'aar' else ''
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    if '--write' in sys.argv:
        target = sys.argv[sys.argv.index('--write') + 1]
        text = open(target).read()
        b, e = '<!-- BEGIN generated by tools/closure.py -->', '<!-- END generated by tools/closure.py -->'
        i, j = text.index(b) + len(b), text.index(e)
        open(target, 'w').write(text[:i] + '\n' + '\n'.join(lines) + '\n    ' + text[j:])
        print(f'{target}: {len(lines)} dependencies written')
    else:
        print('\n'.join(lines))
