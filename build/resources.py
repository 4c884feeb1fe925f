#!/usr/bin/env python3
"""Android resources for the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that target/aars holds: its classes (and libs/*.jar) into target/aar-jars/ and
   into target/classes, so that javac, kotlinc and Robolectric see them; its res/ for aapt.
2. Debian's aapt packs src/main/res with the AARs' res against Debian's framework-res into
   target/resources.ap_ and writes the symbol table R.txt.
3. Writes the R classes into target/generated-sources/r: each AAR's package gets the symbols of its
   own R.txt; each package whose code imports or uses an R of its own gets the symbols of src/main/res.
4. Writes com/android/tools/test_config.properties, which Robolectric reads, into target/test-config.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = 'src/main/AndroidManifest.xml'
APP_PACKAGE = 'com.selralin.seller'
# API levels newer than Debian's framework-res (API 29) name attributes that it lacks.
NEWER_ATTRS = {'lStar'}
# Their ids in the newer framework that Robolectric runs (android.R.attr), for the styleables that
# name them.
NEWER_ATTR_IDS = {'lStar': 0x01010647}


def unpack_aars():
    jars, res_dirs, packages = os.path.join(T, 'aar-jars'), [], {}
    os.makedirs(jars, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aar', name)
        stamp = os.path.join(out, '.unpacked')
        # target/classes may be cleaned while target/aar stays: its marker tells that it holds this AAR's classes.
        marker = os.path.join(T, 'classes', '.aars', name)
        if not os.path.exists(stamp) or not os.path.exists(marker) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for i, jar in enumerate(['classes.jar'] + sorted(glob.glob(os.path.join(out, 'libs', '*.jar')))):
                src = os.path.join(out, jar)
                if os.path.exists(src):
                    shutil.copy(src, os.path.join(jars, name + ('' if i == 0 else '-%d' % i) + '.jar'))
                    with zipfile.ZipFile(src) as z:
                        z.extractall(os.path.join(T, 'classes'),
                                     [n for n in z.namelist() if not n.startswith('META-INF/')
                                      or n.endswith('.kotlin_module')])
            strip_newer_attrs(os.path.join(out, 'res'))
            open(stamp, 'w').close()
            os.makedirs(os.path.dirname(marker), exist_ok=True)
            open(marker, 'w').close()
        man = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(man):
            packages[name] = ET.parse(man).getroot().get('package')
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
    return res_dirs, packages


def strip_newer_attrs(res):
    """Rewrites the res forms that Debian's aapt (API 29) can't read into forms it can."""
    for d in glob.glob(os.path.join(res, '*-v3[0-9]*')):
        shutil.rmtree(d)
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for t in texts.values():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for f, t in texts.items():
        n = t
        for a in NEWER_ATTRS:
            n = re.sub(r'<attr name="android:%s"\s*/>' % a, '', n)
            n = re.sub(r'<item name="android:%s">[^<]*</item>' % a, '', n)
            n = re.sub(r'\s(?:android|app):%s="[^"]*"' % a, '', n)
        n = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', n)
        for _ in range(3):
            n = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
        n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', n)
        n = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', n)
        n = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', n)
        if '/layout' in f:
            n = n.replace('"@id/', '"@+id/')
        n = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_attrs, n, flags=re.S)
        if n != t:
            open(f, 'w', encoding='utf-8').write(n)


def dedupe_attrs(m):
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr name="([^"]+)"\s*/>', one, m.group(0))


def aapt(res_dirs):
    out = os.path.join(T, 'aapt')
    os.makedirs(out, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', out, '-m', '-J', out]
    for d in ['src/main/res'] + res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + (r.stdout + r.stderr)[-6000:])
    return read_symbols(os.path.join(out, 'R.txt'))


def restore_newer_attrs(syms, wanted):
    """aapt drops the newer android: attributes from their styleables (framework-res lacks them),
    but the AARs' code reads them (ColorStateListItem_android_lStar): put each back in its styleable
    in id order, and move the indexes after it."""
    for rtype, name in sorted(wanted):
        if rtype != 'styleable' or (rtype, name) in syms:
            continue
        for attr, aid in NEWER_ATTR_IDS.items():
            parent = name[:-len('_android_' + attr)]
            if not name.endswith('_android_' + attr) or ('styleable', parent) not in syms:
                continue
            jtype, value = syms[('styleable', parent)]
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', value)]
            pos = sum(1 for i in ids if i < aid)
            ids.insert(pos, aid)
            for (t, n), (jt, v) in list(syms.items()):
                if t == 'styleable' and jt == 'int' and n.startswith(parent + '_') and int(v) >= pos:
                    syms[(t, n)] = (jt, str(int(v) + 1))
            syms[('styleable', parent)] = (jtype, '{ %s }' % ', '.join('0x%08x' % i for i in ids))
            syms[('styleable', name)] = ('int', str(pos))


def read_symbols(path):
    """R.txt lines: '<java type> <res type> <name> <value>' -> {(res type, name): (java type, value)}."""
    syms = {}
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def own_names():
    """The (type, name) pairs that src/main/res defines."""
    names = set()
    for d in glob.glob('src/main/res/*'):
        kind = os.path.basename(d).split('-')[0]
        for f in glob.glob(os.path.join(d, '*')):
            text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            for i in re.findall(r'@\+id/([\w.]+)', text):
                names.add(('id', i.replace('.', '_')))
            if kind != 'values':
                names.add((kind, os.path.basename(f).split('.')[0]))
                continue
            root = ET.parse(f).getroot()
            for e in root:
                n = (e.get('name') or '').replace('.', '_')
                tag = e.tag
                if tag == 'item':
                    tag = e.get('type')
                elif tag in ('string-array', 'integer-array', 'array'):
                    tag = 'array'
                elif tag == 'declare-styleable':
                    names.add(('styleable', n))
                    for a in e.findall('attr'):
                        an = a.get('name')
                        names.add(('styleable', n + '_' + an.replace(':', '_')))
                        if ':' not in an:
                            names.add(('attr', an))
                    continue
                if tag and n:
                    names.add((tag, n))
    return names


def write_r(package, syms, names, final):
    d = os.path.join(T, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(d, exist_ok=True)
    types = {}
    for (rtype, name) in sorted(names):
        if (rtype, name) in syms:
            types.setdefault(rtype, []).append((name,) + syms[(rtype, name)])
    mod = 'public static final' if final else 'public static'
    lines = ['/* Generated by build/resources.py from aapt\'s symbol table. */', 'package %s;' % package, '',
             'public final class R {']
    for rtype in sorted(types):
        lines.append('  public static final class %s {' % rtype)
        for name, jtype, value in types[rtype]:
            if jtype == 'int[]':
                lines.append('    %s int[] %s = %s;' % (mod, name, value))
            else:
                lines.append('    %s int %s = %s;' % (mod, name, value))
        lines.append('  }')
    lines.append('}')
    new = '\n'.join(lines) + '\n'
    path = os.path.join(d, 'R.java')
    WRITTEN.add(path)
    if not os.path.exists(path) or open(path).read() != new:
        open(path, 'w').write(new)


WRITTEN = set()


def drop_stale():
    """Removes the R classes (sources and compiled) of packages that no longer get one."""
    gen = os.path.join(T, 'generated-sources', 'r')
    for d, _, fs in os.walk(gen):
        for f in fs:
            if os.path.join(d, f) not in WRITTEN:
                os.remove(os.path.join(d, f))
    for d, _, fs in os.walk(os.path.join(T, 'classes')):
        if 'R.class' not in fs:
            continue
        rel = os.path.relpath(d, os.path.join(T, 'classes'))
        if os.path.join(gen, rel, 'R.java') in WRITTEN or any(
                os.path.exists(os.path.join(r, rel, 'R' + x)) for r in ('src/main/java', 'stubs') for x in ('.java', '.kt')):
            continue
        for f in fs:
            if f == 'R.class' or f.startswith('R$'):
                os.remove(os.path.join(d, f))


def code_r_packages():
    """Packages whose R the code imports, names in full, or uses from its own package."""
    pk, declared = set(), set()
    imp = re.compile(r'^import\s+([\w.]+)\.R(?:\s+as\s+\w+)?;?\s*$', re.M)
    full = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)+)R\.[a-z]+\.\w')
    own = re.compile(r'(?<![\w.])R\.[a-z]+\.\w')
    for root in ('src/main/java', 'src/pending/java', 'stubs'):
        for d, _, fs in os.walk(root):
            for f in fs:
                if not f.endswith(('.kt', '.java')):
                    continue
                t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
                p = m.group(1) if m else ''
                if f in ('R.java', 'R.kt'):
                    declared.add(p)
                if 'R.' not in t:
                    continue
                pk.update(imp.findall(t))
                pk.update(x.rstrip('.') for x in full.findall(t))
                if own.search(t) and not imp.search(t):
                    pk.add(p)
    return {p for p in pk if p and p not in declared and p not in ('android', 'androidx')
            and not p.startswith(('android.', 'androidx.'))}


def main():
    res_dirs, packages = unpack_aars()
    syms = aapt(res_dirs)
    for name in packages:
        rtxt = os.path.join(T, 'aar', name, 'R.txt')
        if os.path.exists(rtxt):
            restore_newer_attrs(syms, read_symbols(rtxt).keys())
    for name, package in packages.items():
        rtxt = os.path.join(T, 'aar', name, 'R.txt')
        if package and os.path.exists(rtxt):
            write_r(package, syms, read_symbols(rtxt).keys(), False)
    mine = own_names()
    for package in code_r_packages() | {APP_PACKAGE}:
        write_r(package, syms, mine, True)
    drop_stale()
    cfg = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(MANIFEST))
        f.write('android_merged_resources=%s\n' % os.path.abspath('src/main/res'))
        f.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))
        f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(T, 'resources.ap_')))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
