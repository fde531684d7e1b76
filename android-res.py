#!/usr/bin/env python3
"""Android build steps Maven has no plugin for. exec-maven-plugin runs this in generate-sources,
after maven-dependency-plugin has copied every AAR to target/aar/<scope>/*.aar.

 1. Unpack each AAR to target/aar-x/<name>/; its classes.jar (+ libs/*.jar) go into target/classes
    (test-scope AARs: target/test-classes), which are on every class path Maven builds.
    Its res/ is rewritten where aapt v1 rejects aapt2-only forms (see fix_values).
 2. aapt (v1) links src/main/res + every AAR's res/ (and packages src/main/assets) against Debian's framework-res.apk (API 29)
    plus a stub for newer framework attrs -> target/resources.ap_ (binary manifest + resources.arsc
    + compiled xml) and target/R.txt (final ids; res/values/public.xml pins ids).
 3. R.java from R.txt: full R for the manifest package and the extra app packages; for every AAR
    with resources an R holding the symbols of its own R.txt, with the final ids
    -> target/generated-sources/r.
 4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources).

Usage: android-res.py <basedir> <build-dir> [extra:app:packages]
Needs: aapt, android-framework-res (Debian packages)."""
import os, re, shutil, subprocess, sys, zipfile

BASE, OUT = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
EXTRA_PKGS = [p for p in (sys.argv[3] if len(sys.argv) > 3 else '').split(':') if p]
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
X = os.path.join(OUT, 'aar-x')

# Framework attrs newer than API 29 that AAR resources use, with their real ids (android.R.attr in
# android-all 15). aapt v1 fails on an unknown android:attr; they go into a stub "android" package.
NEW_FRAMEWORK_ATTRS = {'lStar': ('float', 0x01010647)}

if not shutil.which('aapt') or not os.path.exists(FRAMEWORK):
    sys.exit('android-res.py: needs Debian packages aapt and android-framework-res')

def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        m = re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', f.read(), re.S)
    return m.group(1) if m else None

# ---- 1. unpack -------------------------------------------------------------------------------
ID_TAG = re.compile(r'<id(\s+name="[^"]*")\s*/>|<id(\s+name="[^"]*")\s*>\s*</id>')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_TAG = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
FORMAT = re.compile(r'\s+format="[^"]*"')

def fix_values(text):
    """aapt2 forms that aapt v1 rejects:
    <id name="x"/>                                   -> <item type="id" name="x"/>
    <attr format=".." name="android:x"/> in a styleable (a framework attr re-declared) -> no format
    the same <attr> twice in one <declare-styleable> -> keep the first
    <dimen name="x">30%</dimen> / <dimen name="x">4</dimen> -> a dimen item of format fraction / float"""
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
    text = ID_TAG.sub(lambda m: '<item type="id"%s/>' % (m.group(1) or m.group(2)), text)
    def styleable(m):
        seen = set()
        def attr(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return FORMAT.sub('', a.group(0), 1) if a.group(1).startswith('android:') else a.group(0)
        return m.group(1) + ATTR_TAG.sub(attr, m.group(2)) + m.group(3)
    return STYLEABLE.sub(styleable, text)

MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)

def expand_macros(res):
    """aapt2's <macro name="m">value</macro> (material 1.6+): aapt v1 has none. Drop the
    definitions and write each value where @macro/m stands, in every file of that res/."""
    files = [os.path.join(r, n) for r, _, ns in os.walk(res) for n in ns if n.endswith('.xml')]
    macros, texts = {}, {}
    for p in files:
        with open(p, encoding='utf-8') as f:
            texts[p] = f.read()
        for m in MACRO.finditer(texts[p]):
            macros[m.group(1)] = m.group(2).strip()
    if not macros:
        return
    def value(name, depth=0):
        v = macros[name]
        return re.sub(r'@macro/(\w+)', lambda m: value(m.group(1), depth + 1), v) if depth < 10 else v
    for p, t in texts.items():
        u = re.sub(r'@macro/(\w+)', lambda m: value(m.group(1)), MACRO.sub('', t))
        if u != t:
            with open(p, 'w', encoding='utf-8') as f:
                f.write(u)

KOTLIN_MODULES = {}

def unpack(aar, classes_dir):
    d = os.path.join(X, os.path.basename(aar)[:-4])
    stamp = os.path.join(d, '.done')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return d, False
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    jars = [os.path.join(d, 'classes.jar')]
    if os.path.isdir(os.path.join(d, 'libs')):
        jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs'))) if j.endswith('.jar')]
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                names = [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF']
                for n in names:   # all AARs share one directory: kotlinc finds top-level functions
                    if n.endswith('.kotlin_module'):  # through these, so two of one name would hide one
                        if n in KOTLIN_MODULES:
                            print('android-res.py: WARNING %s in %s and %s' % (n, KOTLIN_MODULES[n], aar))
                        KOTLIN_MODULES[n] = aar
                z.extractall(classes_dir, names)
    res = os.path.join(d, 'res')
    if os.path.isdir(res):
        expand_macros(res)
        for sub in os.listdir(res):   # framework res here is API 29: resources for API 30+ can't link
            m = re.search(r'-v(\d+)$', sub)
            if m and int(m.group(1)) > 29:
                shutil.rmtree(os.path.join(res, sub))
            elif sub.startswith('layout'):   # aapt2 takes a forward @id/x in a layout, aapt v1 wants @+id/x
                for n in os.listdir(os.path.join(res, sub)):
                    p = os.path.join(res, sub, n)
                    with open(p, encoding='utf-8') as f:
                        s = f.read()
                    if '"@id/' in s:
                        with open(p, 'w', encoding='utf-8') as f:
                            f.write(s.replace('"@id/', '"@+id/'))
        for sub in os.listdir(res):
            if sub == 'values' or sub.startswith('values-'):
                for n in os.listdir(os.path.join(res, sub)):
                    p = os.path.join(res, sub, n)
                    if n.endswith('.xml'):
                        with open(p, encoding='utf-8') as f:
                            s = f.read()
                        t = fix_values(s)
                        if t != s:
                            with open(p, 'w', encoding='utf-8') as f:
                                f.write(t)
    open(stamp, 'w').close()
    return d, True

def aars(scope):
    d = os.path.join(OUT, 'aar', scope)
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []

os.makedirs(X, exist_ok=True)
classes, test_classes = os.path.join(OUT, 'classes'), os.path.join(OUT, 'test-classes')
os.makedirs(classes, exist_ok=True); os.makedirs(test_classes, exist_ok=True)
libs, changed = [], False           # main-scope AARs, in a fixed order
for a in aars('compile') + aars('runtime'):
    d, c = unpack(a, classes); libs.append(d); changed |= c
for a in aars('test'):
    changed |= unpack(a, test_classes)[1]

# ---- 2. aapt ---------------------------------------------------------------------------------
APK, RTXT = os.path.join(OUT, 'resources.ap_'), os.path.join(OUT, 'R.txt')
def newest(paths):
    t = 0
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t
up_to_date = (not changed and os.path.exists(APK) and os.path.exists(RTXT)
              and os.path.getmtime(APK) > newest([RES, ASSETS, MANIFEST, __file__]))

def aapt(args):
    p = subprocess.run(['aapt'] + args, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    # a stub package beside framework-res makes libandroidfw warn on every lookup: drop that noise
    out = '\n'.join(l for l in p.stdout.splitlines() if 'ResourceType W' not in l and l.strip())
    if out:
        print(out)
    if p.returncode:
        sys.exit('aapt failed: aapt ' + ' '.join(args))

if not up_to_date:
    fwx = os.path.join(OUT, 'framework-extra')
    os.makedirs(os.path.join(fwx, 'res/values'), exist_ok=True)
    with open(os.path.join(fwx, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(fwx, 'res/values/attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(
            '  <attr name="%s" format="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' % (n, fmt, n, i)
            for n, (fmt, i) in NEW_FRAMEWORK_ATTRS.items()) + '</resources>\n')
    aapt(['package', '-f', '-x', '-M', fwx + '/AndroidManifest.xml', '-S', fwx + '/res', '-F', fwx + '.apk'])

    res_args = ['-S', RES]           # first -S wins; the AARs' res/ are overlays
    for d in libs:
        if os.path.isdir(os.path.join(d, 'res')):
            res_args += ['-S', os.path.join(d, 'res')]
    os.makedirs(os.path.join(OUT, 'aapt-r'), exist_ok=True)
    if os.path.exists(APK):
        os.remove(APK)               # a failed link must not leave an older one looking up to date
    aapt(['package', '-f', '--auto-add-overlay', '-M', MANIFEST] + res_args + (['-A', ASSETS] if os.path.isdir(ASSETS) else []) +
         ['-I', FRAMEWORK, '-I', fwx + '.apk', '-F', APK,
          # aapt v1 writes R.txt only while it writes an R.java (-J): that one is not used
          '-J', os.path.join(OUT, 'aapt-r'), '--output-text-symbols', OUT])

# ---- 3. R classes ----------------------------------------------------------------------------
def read_rtxt(path):
    """-> {(type, name): value}; styleable arrays keep their literal '{ ... }'"""
    syms = {}
    with open(path, encoding='utf-8') as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                syms[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return syms

def write_r(pkg, syms, names=None):
    by_type = {}
    for (t, n), (jt, v) in syms.items():
        if names is None or (t, n) in names:
            by_type.setdefault(t, []).append((n, jt, v))
    d = os.path.join(OUT, 'generated-sources/r', *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('/* generated by android-res.py from target/R.txt */\npackage %s;\n\npublic final class R {\n  private R() {}\n' % pkg)
        for t in sorted(by_type):
            f.write('  public static final class %s {\n    private %s() {}\n' % (t, t))
            for n, jt, v in sorted(by_type[t]):
                f.write('    public static final %s %s = %s;\n' % (jt, n, v.replace('{', 'new int[] {', 1) if jt == 'int[]' else v))
            f.write('  }\n')
        f.write('}\n')

if not up_to_date or not os.path.isdir(os.path.join(OUT, 'generated-sources/r')):
    shutil.rmtree(os.path.join(OUT, 'generated-sources/r'), ignore_errors=True)
    final = read_rtxt(RTXT)
    app_pkg = manifest_package(MANIFEST)
    for p in [app_pkg] + EXTRA_PKGS:
        write_r(p, final)
    lib_pkgs, missing = {}, 0
    for d in libs:
        rt = os.path.join(d, 'R.txt')
        if os.path.exists(rt) and os.path.getsize(rt) > 0:
            p = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
            wanted = set(read_rtxt(rt))
            missing += len(wanted - set(final))
            lib_pkgs.setdefault(p, set()).update(wanted & set(final))
    for p, names in lib_pkgs.items():
        if p not in [app_pkg] + EXTRA_PKGS:
            write_r(p, final, names)
    print('android-res.py: %d AARs; R classes for %s + %d library packages%s' % (
        len(libs), ', '.join([app_pkg] + EXTRA_PKGS), len(lib_pkgs),
        '; %d library symbols not in the final table' % missing if missing else ''))

# ---- 4. Robolectric --------------------------------------------------------------------------
cfg = os.path.join(test_classes, 'com/android/tools/test_config.properties')
os.makedirs(os.path.dirname(cfg), exist_ok=True)
with open(cfg, 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
            % (MANIFEST, APK, manifest_package(MANIFEST)))
