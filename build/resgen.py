#!/usr/bin/env python3
"""Derives src/main/res from the code (a developer tool, re-runnable; not part of the Maven build).

- Every R.<type>.<name> that the code reads from an R of its own gets its resource in its plainest
  form (values/res.xml, drawable/, anim/, raw/).
- Holder classes (LayoutIds, ViewIds, StringResources, ...): each member that the code reads gets
  `= R.<type>.<name>`, in the class the tree declares, else in one new class in the package most
  callers import; /work/rewrites/res.py points the other callers at it (map in build/holders.json).
- Each *Binding.java gives its layout: the root and the child views that it binds, of those types,
  with those ids (<include> for nested bindings, <merge> when it inflates into its parent), placed so
  that each can be seen (place_text). `--place` places the views of the layouts it wrote before and
  keeps the rest of each, mends by hand included.
- Literal ids that the code holds keep their values through values/public.xml.
Run from the worktree: python3 build/resgen.py [--write | --place]
"""
import collections, json, os, re, sys
import xml.etree.ElementTree as ET

ROOTS = ['src/main/java', 'src/pending/java', 'stubs']
RES = 'src/main/res'
TYPES = ('anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
         'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string', 'style',
         'styleable', 'transition', 'xml')
PIN_TYPES = {0x09: 'id', 0x0c: 'layout', 0x11: 'string'}
ISSUE_HOLDERS = {'LayoutIds', 'ViewIds', 'ResourceIds', 'StringResources', 'StringIds', 'StringRes2',
                 'ColorRes', 'ColorRes2', 'ColorIds', 'DrawableIds', 'AnimIds', 'AttrIds',
                 'ChatResources', 'IconResources'}
HOLDER_RE = re.compile(r'^(Attrs|Drawables|Ids|Layouts|Colors|Dimens|Icons|Anims|Strings)$|^[A-Z]\w*(Ids|IdRes\d*|ResIds|Res\d*|Resources\d*|Strings|StringRes\d*|Colors|'
                       r'ColorRes\d*|Drawables|Icons|Dimens|Attrs|Layouts|LayoutRes\d*|ViewIds)$')
AAR_PREFIXES = ('android.', 'androidx.', 'com.google.android.', 'com.google.firebase.', 'com.facebook.',
                'com.airbnb.', 'com.alexvasilkov.', 'net.openid.', 'com.tencent.', 'com.android.')


def snake(s):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', s)
    s = re.sub(r'([A-Z]+)([A-Z][a-z])', r'\1_\2', s)
    return s.lower()


def strip_comments(t):
    return re.sub(r'(?<![:"])//[^\n]*|/\*.*?\*/', lambda m: '' if m.group(0).startswith('//') else
                  '\n' * m.group(0).count('\n'), t, flags=re.S)


class Src:
    def __init__(self, path):
        self.path = path
        raw = open(path, encoding='utf-8', errors='replace').read()
        self.raw = raw
        self.t = strip_comments(raw)
        m = re.search(r'^\s*package\s+([\w.]+)', self.t, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        for m in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', self.t, re.M):
            self.imports[m.group(2) or m.group(1).split('.')[-1]] = m.group(1)
        self.kt = path.endswith('.kt')


def load():
    srcs = []
    for r in ROOTS:
        for d, _, fs in os.walk(r):
            for f in fs:
                if f.endswith(('.java', '.kt')):
                    srcs.append(Src(os.path.join(d, f)))
    return srcs


MARK = 'The resources that the callers read under this name'


def declared_classes(srcs):
    out = {}
    for s in srcs:
        if MARK in s.raw:
            continue
        for m in re.finditer(r'^(?:public\s+|internal\s+|private\s+)?(?:final\s+|abstract\s+|data\s+|sealed\s+|open\s+|enum\s+)*'
                             r'(?:class|object|interface|enum)\s+(\w+)', s.t, re.M):
            out.setdefault(s.pkg + '.' + m.group(1), s)
    return out


def holder_fields(s, cls):
    """The int fields of a holder class: name -> value expression."""
    f = {}
    for m in re.finditer(r'static\s+final\s+int\s+(\w+)\s*=\s*([^;]+);', s.t):
        f[m.group(1)] = m.group(2).strip()
    for m in re.finditer(r'final\s+public\s+static\s+int\s+(\w+)\s*=\s*([^;]+);', s.t):
        f[m.group(1)] = m.group(2).strip()
    for m in re.finditer(r'(?:const\s+)?val\s+(\w+)(?:\s*:\s*Int)?\s*=\s*([^\n;]+)', s.t):
        f.setdefault(m.group(1), m.group(2).strip())
    return f


def lit_value(e):
    e = e.strip().rstrip('L')
    if re.fullmatch(r'0[xX][0-9a-fA-F]+', e):
        return int(e, 16)
    if re.fullmatch(r'\d+', e):
        return int(e)
    return None


# ---- type inference for a holder member from how it is read ----
NEST_TYPES = [(r'string|str\b|text|label|key', 'string'), (r'color|colour', 'color'), (r'layout', 'layout'),
              (r'^ids?$|^id\b|viewid', 'id'), (r'drawable|icon|image|img', 'drawable'), (r'attr', 'attr'),
              (r'dimen|size', 'dimen'), (r'integer|int\b', 'integer'), (r'anim', 'anim'), (r'style|theme', 'style'),
              (r'array', 'array'), (r'raw', 'raw'), (r'bool', 'bool')]
CTX_TYPES = [
    (r'(getString|getText|setText(?!Colou?r)|localizedString|stringRes|StringRes|textRes|titleRes|TextRes|TitleRes|'
     r'contentRes|descRes|messageRes|hintRes|setTitle|setHint|setMessage|Toast\w*\.\w+|showToast|toast)\w*\s*\(?[^()]*$', 'string'),
    (r'(getColor|setTextColor|colorRes|ColorRes|setBackgroundColor|tint\w*|Color)\w*\s*\(?[^()]*$', 'color'),
    (r'(getDrawable|setImageResource|setBackgroundResource|iconRes|IconRes|drawableRes|DrawableRes|icon|'
     r'placeholder|setImageDrawable|setIcon|Image|image)\w*\s*\(?[^()]*$', 'drawable'),
    (r'(getDimension\w*|dimenRes|DimenRes)\s*\(?[^()]*$', 'dimen'),
    (r'(inflate|setContentView|layoutRes|LayoutRes|layoutId|LayoutId|layout)\w*\s*\(?[^()]*$', 'layout'),
    (r'(findViewById|findChildViewById|viewId|ViewId|containerId|\.replace|\.add)\w*\s*\(?[^()]*$', 'id'),
    (r'(loadAnimation|overridePendingTransition|setCustomAnimations|anim\w*)\s*\(?[^()]*$', 'anim'),
    (r'(getStringArray|getTextArray|obtainTypedArray)\s*\(\s*$', 'array'),
    (r'(getInteger)\s*\(\s*$', 'integer'),
    (r'(setTheme|ContextThemeWrapper\(\s*\w+\s*,|style\w*)\s*\(?[^()]*$', 'style'),
]
HOLDER_TYPES = [(r'Layout', 'layout'), (r'ViewId|IdRes|^Ids?$|BindingIds|ViewIds', 'id'), (r'String', 'string'),
                (r'Color', 'color'), (r'Drawable|Icon', 'drawable'), (r'Anim', 'anim'), (r'Attr', 'attr'),
                (r'Dimen', 'dimen'), (r'Style', 'style')]
NAME_TYPES = [(r'(Icon|Ic|Bg|Background|Placeholder|Drawable|Selector|Image|Img|Avatar|Cover|Arrow|Shape)\d*$|^ic_|^icon', 'drawable'),
              (r'(Color|Colour)\d*$|^color', 'color'),
              (r'(Layout|Fragment|Activity|Item|Cell|Dialog|Sheet|Page|Panel|View)\d*$', 'layout'),
              (r'(Size|Margin|Padding|Width|Height|Radius)\d*$', 'dimen'),
              (r'(Anim|Animation|Enter|Exit|In|Out)\d*$', 'anim')]


def infer_type(holder, nest, member, ctx):
    for n in reversed(nest):
        for rx, t in NEST_TYPES:
            if re.search(rx, n, re.I):
                return t
    for rx, t in CTX_TYPES:
        if re.search(rx, ctx[-70:]):
            return t
    for rx, t in HOLDER_TYPES:
        if re.search(rx, holder):
            return t
    for rx, t in NAME_TYPES:
        if re.search(rx, member):
            return t
    return 'string'


JAVA_KEYWORDS = set('abstract assert boolean break byte case catch char class const continue default do double else enum '
                    'extends final finally float for goto if implements import instanceof int interface long native new '
                    'package private protected public return short static strictfp super switch synchronized this throw '
                    'throws transient try void volatile while true false null'.split())
OBF = re.compile(r'^(?:[A-Za-z]{1,2}\d{0,3}|[a-z]\w?\d+|id\d+|ID_[0-9A-F]+|id_[0-9a-f]+)$')


LOOK = re.compile(r'(?:(?P<decl>[A-Z][\w.]*(?:<[\w.]+>)?)\s+)?(?P<var>\w+)\s*=\s*(?:\((?P<cast>[\w.]+)\)\s*)?'
                  r'(?:ViewBindings\.findChildViewById\(\s*\w+\s*,\s*|\w+\.findViewById\(\s*)(?P<arg>[\w.]+)\s*\)')
IDSET = re.compile(r'\bid\s*=\s*([\w.]+)\s*;')
INFL = re.compile(r'\.inflate\(\s*([\w.]+)\s*,\s*(\w+)\s*(,\s*(\w+)\s*)?\)')


def scan_binding(s):
    """Root type, layout expression, merge or not, and the (var, type, id expression, include) it binds."""
    t = s.t
    cls = os.path.basename(s.path)[:-5]
    m = re.search(r'public\s+([\w.]+)\s+getRoot\(\)', t)
    root = m.group(1) if m else 'View'
    bm = re.search(r'static\s+\w+\s+bind\(\s*(?:@\w+\s+)?\w+\s+(\w+)\s*\)\s*\{', t)
    body = t[bm.end():] if bm else ''
    decls = dict((m.group(2), m.group(1)) for m in re.finditer(r'^\s*([A-Z][\w.]*)\s+(\w+)\s*;', body, re.M))
    children = []
    for m in LOOK.finditer(body):
        arg = m.group('arg')
        if re.fullmatch(r'[a-z]\w*', arg):
            ids = re.findall(r'\b%s\s*=\s*([\w.]+)\s*;' % arg, body[:m.start()])
            arg = ids[-1] if ids else None
        typ = m.group('cast') or m.group('decl') or decls.get(m.group('var')) or 'View'
        inc = re.search(r'(\w+Binding)\.bind\(\s*%s\s*\)' % m.group('var'), body)
        children.append({'var': m.group('var'), 'type': typ, 'id': arg, 'include': inc.group(1) if inc else None})
    layout, merge = None, False
    for m in INFL.finditer(t):
        layout = m.group(1)
        merge = m.group(3) is None
    lm = re.fullmatch(r'(?:[\w.]+\.)?R\.layout\.(\w+)', layout or '')
    name = lm.group(1) if lm else snake(cls[:-len('Binding')])
    return {'path': s.path, 'pkg': s.pkg, 'cls': cls, 'imports': s.imports, 'root': root, 'children': children,
            'layout': layout, 'merge': merge, 'name': name, 'hasbind': bool(bm)}


def main():
    srcs = load()
    decl = declared_classes(srcs)
    by_path = {s.path: s for s in srcs}
    bindings = [scan_binding(s) for s in srcs if s.path.endswith('Binding.java') and not s.path.startswith('stubs')]

    # R packages that are ours: not the AARs'.
    def our_r(s):
        if 'R' in s.imports:
            p = s.imports['R'][:-2]
            return None if p.startswith(AAR_PREFIXES) else p
        return s.pkg

    demanded = collections.OrderedDict()    # (type, name) -> info
    def want(t, n, **kw):
        if (t, n) not in demanded:
            demanded[(t, n)] = kw
    rref = re.compile(r'(?<![\w.])R\.(%s)\.(\w+)' % '|'.join(TYPES))
    for s in srcs:
        if our_r(s) is None or 'R.' not in s.t:
            continue
        for m in rref.finditer(s.t):
            t, n = m.group(1), m.group(2)
            want(t, n, ctx=s.t[max(0, m.start() - 80):m.start()])

    # ---- holders ----
    tsv = {}
    for line in open('/work/shared/missing-names.tsv'):
        if line.startswith('#'):
            continue
        p = line.rstrip('\n').split('\t')
        if len(p) >= 3:
            tsv[p[1]] = [x.split('(')[0].strip() for x in p[2].split(',') if x.strip()]
    holder_fqns = set()
    for name, pkgs in tsv.items():
        if name in ISSUE_HOLDERS or HOLDER_RE.match(name):
            holder_fqns.update(p + '.' + name for p in pkgs)
    for b in bindings:
        for e in [c['id'] for c in b['children']] + [b['layout']]:
            if e and '.' in e and not e.startswith('R.'):
                h = e.split('.')[0]
                holder_fqns.add(b['imports'].get(h, b['pkg'] + '.' + h))
    for fq in list(holder_fqns):
        if any(x[:1].isupper() for x in fq.split('.')[:-1]):
            holder_fqns.discard(fq)     # a nested class of a holder
            continue
        if fq in decl and not re.search(r'static\s+final\s+int|const\s+val|val\s+\w+\s*=\s*\d', decl[fq].t):
            holder_fqns.discard(fq)     # a real class of that name
    # member refs
    refs = collections.defaultdict(list)   # (fqn, nest tuple, member) -> [(src, ctx)]
    callers = collections.defaultdict(set)
    for s in srcs:
        hs = {}
        for simple, fq in s.imports.items():
            if fq in holder_fqns:
                hs[simple] = fq
        for fq in holder_fqns:
            simple = fq.split('.')[-1]
            if fq.rsplit('.', 1)[0] == s.pkg and simple not in s.imports and simple not in hs:
                hs[simple] = fq
        if not hs:
            continue
        rx = re.compile(r'(?<![\w.])(%s)((?:\.[A-Z]\w*)*)\.(\w+)\b(?!\s*\()' % '|'.join(map(re.escape, hs)))
        for m in rx.finditer(s.t):
            fq = hs[m.group(1)]
            if decl.get(fq) is s:
                continue
            nest = tuple(x for x in m.group(2).split('.') if x)
            member = m.group(3)
            if member in ('class', 'INSTANCE', 'Companion', 'java', 'kotlin') or member in JAVA_KEYWORDS:
                continue
            refs[(fq, nest, member)].append((s, s.t[max(0, m.start() - 120):m.start()]))
            callers[fq].add(s.path)

    # drop nested-class names read as members
    nests = {(k[0], k[1] + (n,)) for k in refs for i, n in enumerate(k[1])}
    nests = {(k[0], k[1][:i + 1]) for k in refs for i in range(len(k[1]))}
    for k in list(refs):
        if (k[0], k[1] + (k[2],)) in nests:
            del refs[k]

    # binding roles of holder members
    role = {}
    def bkey(b, e):
        h, rest = e.split('.', 1)
        parts = rest.split('.')
        return (b['imports'].get(h, b['pkg'] + '.' + h), tuple(parts[:-1]), parts[-1])
    for b in bindings:
        if b['layout'] and '.' in b['layout'] and not b['layout'].startswith('R.'):
            role.setdefault(bkey(b, b['layout']), ('layout', b['name']))
        for c in b['children']:
            if c['id'] and '.' in c['id'] and not c['id'].startswith('R.'):
                role.setdefault(bkey(b, c['id']), ('id', snake(c['var'])))

    # resolve each member to (type, name, pinned value or None)
    resolved = {}
    pinned = {}   # (type,name) -> value
    lits = {}     # (fq, nest, member) -> (type, value, suggested name)
    for key, uses in refs.items():
        fq, nest, member = key
        d = decl.get(fq)
        if d is not None and not nest:
            flds = holder_fields(d, fq)
            if member in flds:
                v = flds[member]
                m = re.fullmatch(r'(?:[\w.]+\.)?R\.(\w+)\.(\w+)', v)
                if m:
                    resolved[key] = (m.group(1), m.group(2))
                    want(m.group(1), m.group(2))
                    continue
                lv = lit_value(v)
                if lv is not None and (lv >> 24) == 0x7f and ((lv >> 16) & 0xff) in PIN_TYPES:
                    t = PIN_TYPES[(lv >> 16) & 0xff]
                    sug = role.get(key, (None, None))[1] or snake(member)
                    lits[key] = (t, lv, sug)
                continue
        t = None
        if key in role:
            t, sug = role[key]
        else:
            t = infer_type(fq.split('.')[-1], nest, member, uses[0][1])
            sug = snake(member) if not OBF.match(member) else snake(fq.split('.')[-1]) + '_' + member.lower()
        if OBF.match(member) and key not in role:
            sug = snake(fq.split('.')[-1]) + '_' + member.lower()
        if sug in JAVA_KEYWORDS or not re.fullmatch(r'[A-Za-z_]\w*', sug):
            sug = 'res_' + sug
        resolved[key] = (t, sug)
        want(t, sug)
    # literals in bindings
    for b in bindings:
        for c in b['children']:
            lv = lit_value(c['id'] or '')
            if lv is not None:
                lits[('<lit>', (), c['id'])] = ('id', lv, snake(c['var']))
    # pinned names: a name stands for one value
    used_names = set(demanded)
    val_name = {}
    for key, (t, lv, sug) in sorted(lits.items(), key=lambda kv: kv[1][1]):
        if lv in val_name:
            resolved[key] = (t, val_name[lv]); continue
        n = sug if (t, sug) not in used_names else '%s_%08x' % (t, lv)
        if (t, n) in used_names:
            n = '%s_%08x' % (t, lv)
        used_names.add((t, n)); val_name[lv] = n
        pinned[(t, n)] = lv
        resolved[key] = (t, n)
        want(t, n)

    json.dump({'resolved': {'%s|%s|%s' % (k[0], '.'.join(k[1]), k[2]): v for k, v in resolved.items()},
               'callers': {k: sorted(v) for k, v in callers.items()},
               'declared': sorted(fq for fq in holder_fqns if fq in decl)},
              open('/tmp/res_tools/holders.json', 'w'), indent=1)
    return srcs, decl, bindings, demanded, resolved, pinned, refs, callers, holder_fqns


if __name__ == '__main__' and '--place' not in sys.argv:
    r = main()
    demanded, resolved, pinned = r[3], r[4], r[5]
    print(len(demanded), 'resources;', len(resolved), 'holder members;', len(pinned), 'pinned')
    print(collections.Counter(t for t, n in demanded))


# ---------------------------------------------------------------- writing
WIDGETS = {'View', 'ViewStub', 'SurfaceView', 'TextureView'}
NOT_GROUPS = {'TextView', 'Button', 'ImageView', 'EditText', 'View', 'ImageButton', 'CheckBox', 'RadioButton',
              'Switch', 'ProgressBar', 'SeekBar', 'Space', 'ViewStub', 'WebView', 'ListView', 'RecyclerView',
              'CheckedTextView', 'ToggleButton', 'Spinner', 'GridView'}


def tag_of(b, typ):
    simple = typ.split('.')[-1].split('<')[0]
    fq = typ if '.' in typ else b['imports'].get(simple)
    if fq is None:
        return simple
    if fq.startswith(('android.widget.', 'android.webkit.')) or fq in ('android.view.' + w for w in WIDGETS):
        return simple
    return fq


PALETTE = ['#1677FF', '#22A06B', '#F5A623', '#8E44AD', '#00A3BF', '#FE2C55']
COLOR_WORDS = [(r'transparent', '#00000000'), (r'mask|overlay|shadow|scrim', '#80000000'),
               (r'disable', '#BDBDBD'), (r'error|red|danger|fail|warn', '#E5484D'),
               (r'success|green|pass', '#22A06B'), (r'divider|line|border|stroke|separator', '#E0E0E0'),
               (r'(title|label|tips?)_(bg|background)$', '#FFFFFF'),   # a surface that texts stand on
               (r'sub|second|hint|desc|tip|gray|grey|placeholder', '#757575'),
               (r'text|title|label|font|black|content', '#1F1F1F'),
               (r'bg|background|surface|container|white|card|sheet|page', '#FFFFFF'),
               (r'primary|brand|accent|highlight|select|active|link|theme', '#FE2C55')]


def color_for(name):
    for rx, c in COLOR_WORDS:
        if re.search(rx, name, re.I):
            return c
    return PALETTE[sum(map(ord, name)) % len(PALETTE)]


def shape_color(name):
    c = color_for(name)
    return '#9E9E9E' if c in ('#FFFFFF', '#00000000', '#1F1F1F') and re.search(r'icon|ic_|arrow|image|img', name, re.I) else c


def human(name):
    s = re.sub(r'[_.]+', ' ', snake(name)).strip()
    s = s[:1].upper() + s[1:]
    return re.sub(r"(['\"@?\\])", r'\\\1', s)


def attr_format(name):
    n = name.lower()
    if re.search(r'color|tint', n): return 'color|reference'
    if re.search(r'size|width|height|margin|padding|radius', n): return 'dimension|reference'
    if re.search(r'mirror|enable|show|is_|^is', n): return 'boolean'
    if re.search(r'mode|type|style$', n): return 'integer'
    if re.search(r'font|icon|res|background|drawable|src|layout', n): return 'reference'
    if re.search(r'title|text|format|hint|label', n): return 'string|reference'
    return 'reference|string|color|dimension|integer|boolean'


def defined_elsewhere(own_file):
    names = set()
    for d in os.listdir(RES):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(RES, d)):
            p = os.path.join(RES, d, f)
            if p == own_file or (kind == 'layout' and f.startswith('')) and False:
                continue
            if kind != 'values':
                continue
            for m in re.finditer(r'<(string|color|dimen|style|attr|integer|bool|string-array|array|item|declare-styleable|plurals)\b[^>]*name="([^"]+)"(?:[^>]*type="(\w+)")?', open(p).read()):
                if p == own_file:
                    continue
                t = {'string-array': 'array', 'declare-styleable': 'styleable'}.get(m.group(1), m.group(1))
                names.add((m.group(3) if t == 'item' else t, m.group(2).replace('.', '_')))
    return names


FILE_MARK = '<!-- resgen -->'
GENERATED = set()


def put(path, text):
    """Writes a generated resource file, never over one that resgen didn't write."""
    if os.path.exists(path) and FILE_MARK not in open(path, encoding='utf-8', errors='replace').read():
        return
    text = text.replace('?>\n', '?>\n' + FILE_MARK + '\n', 1) if text.startswith('<?xml') else text
    GENERATED.add(path)
    open(path, 'w').write(text)


def drop_stale_files():
    for k in ('layout', 'drawable', 'anim', 'raw'):
        d = os.path.join(RES, k)
        for f in os.listdir(d) if os.path.isdir(d) else []:
            p = os.path.join(d, f)
            if p not in GENERATED and FILE_MARK in open(p, encoding='utf-8', errors='replace').read():
                os.remove(p)


def fname(n):
    return n if re.fullmatch(r'[a-z0-9_]+', n) else snake(n).replace('.', '_')


def write_all(srcs, decl, bindings, demanded, resolved, pinned, refs, holder_fqns):
    own_values = os.path.join(RES, 'values', 'res.xml')
    elsewhere = defined_elsewhere(own_values)
    aar = set()
    for f in __import__('glob').glob('target/aar/*/R.txt'):
        for line in open(f):
            p = line.split()
            if len(p) >= 3:
                aar.add((p[1], p[2]))
    def ensure_dir(k):
        os.makedirs(os.path.join(RES, k), exist_ok=True)

    # layouts from bindings
    def id_name(b, c):
        e = c['id'] or ''
        m = re.fullmatch(r'(?:[\w.]+\.)?R\.id\.(\w+)', e)
        if m:
            return m.group(1)
        if '.' in e:
            h, rest = e.split('.', 1)
            parts = rest.split('.')
            k = (b['imports'].get(h, b['pkg'] + '.' + h), tuple(parts[:-1]), parts[-1])
            if k in resolved:
                return resolved[k][1]
        return snake(c['var'])
    layouts = collections.OrderedDict()
    for b in sorted(bindings, key=lambda b: (not b['path'].startswith('src/main'), b['path'])):
        if not b['hasbind'] and b['name'] in layouts:
            continue
        L = layouts.setdefault(b['name'], {'b': b, 'root': None, 'merge': b['merge'], 'kids': collections.OrderedDict()})
        if L['root'] is None or L['root'] == 'View':
            L['root'] = b['root']
        for c in b['children']:
            n = id_name(b, c)
            L['kids'].setdefault(n, (tag_of(b, c['type']), c['include']))
    ensure_dir('layout')
    written, includes = set(), set()
    for name, L in layouts.items():
        b = L['b']
        root = tag_of(b, L['root'])
        kids = L['kids']
        if L['merge']:
            root_tag = 'merge'
        else:
            root_tag = 'FrameLayout' if root == 'View' and kids else root
            if root_tag in NOT_GROUPS and kids:
                kids = {}
        lines = ['<?xml version="1.0" encoding="utf-8"?>',
                 '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % root_tag]
        if root_tag != 'merge':
            lines.append('    android:layout_width="match_parent"')
            lines.append('    android:layout_height="wrap_content"')
        if not kids:
            lines[-1] += ' />'
        else:
            lines[-1] += '>'
            scroll = root_tag.split('.')[-1] in ('ScrollView', 'HorizontalScrollView', 'NestedScrollView') and len(kids) > 1
            if scroll:  # a scroll view hosts one child
                lines.append('    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">')
            for n, (tag, inc) in kids.items():
                if inc:
                    incname = next((x['name'] for x in bindings if x['cls'] == inc), snake(inc[:-7]))
                    includes.add(incname)
                    lines.append('    <include layout="@layout/%s" android:id="@+id/%s"' % (incname, n))
                else:
                    lines.append('    <%s android:id="@+id/%s"' % (tag, n))
                lines.append('        android:layout_width="wrap_content" android:layout_height="wrap_content" />')
            if scroll:
                lines.append('    </LinearLayout>')
            lines.append('</%s>' % root_tag)
        put(os.path.join(RES, 'layout', name + '.xml'), place_text('\n'.join(lines) + '\n', name))
        written.add(('layout', name))
    for t, n in list(demanded) + [('layout', i) for i in sorted(includes)]:
        if t == 'layout' and (t, fname(n)) not in written and (t, n) not in elsewhere:
            written.add((t, fname(n)))
            put(os.path.join(RES, 'layout', fname(n) + '.xml'), 
                '<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                '    android:layout_width="match_parent"\n    android:layout_height="match_parent" />\n')

    # values
    styleable_attrs = {}
    for t, n in demanded:
        if t == 'styleable' and '_' in n:
            pass
    st = sorted(n for t, n in demanded if t == 'styleable')
    groups = collections.OrderedDict()
    for n in st:
        if '_' not in n:
            groups.setdefault(n, [])
    for n in st:
        for g in sorted(groups, key=len, reverse=True):
            if n.startswith(g + '_'):
                groups[g].append(n[len(g) + 1:])
                break
    in_styleable = {a for g in groups.values() for a in g}
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Generated by build/resgen.py: the plainest form of each resource the code reads. -->', '<resources>']
    order = ['id', 'string', 'color', 'dimen', 'integer', 'bool', 'array', 'attr', 'style']
    for kind in order:
        for t, n in sorted(demanded):
            if t != kind or (t, n) in elsewhere or (t != 'id' and (t, n) in aar):
                continue
            if t == 'id':
                out.append('  <item type="id" name="%s" />' % n)
            elif t == 'string':
                out.append('  <string name="%s">%s</string>' % (n, human(n)))
            elif t == 'color':
                out.append('  <color name="%s">%s</color>' % (n, color_for(n)))
            elif t == 'dimen':
                num = re.search(r'(\d+)$', n)
                unit = 'sp' if re.search(r'text|font', n) else 'dp'
                out.append('  <dimen name="%s">%s%s</dimen>' % (n, num.group(1) if num else ('14' if unit == 'sp' else '16'), unit))
            elif t == 'integer':
                out.append('  <integer name="%s">1</integer>' % n)
            elif t == 'bool':
                out.append('  <bool name="%s">false</bool>' % n)
            elif t == 'array':
                out.append('  <string-array name="%s"><item>%s</item></string-array>' % (n, human(n)))
            elif t == 'attr':
                if n not in in_styleable:
                    out.append('  <attr name="%s" format="%s" />' % (n, attr_format(n)))
            elif t == 'style':
                out.append('  <style name="%s"%s />' % (n, STYLE_PARENTS.get(n, '')) if n not in STYLE_BODIES else STYLE_BODIES[n])
    for g, attrs in groups.items():
        if ('styleable', g) in elsewhere:
            continue
        out.append('  <declare-styleable name="%s">' % g)
        for a in attrs:
            if a.startswith('android_'):
                out.append('    <attr name="android:%s" />' % a[len('android_'):])
            else:
                out.append('    <attr name="%s" format="%s" />' % (a, attr_format(a)))
        out.append('  </declare-styleable>')
    for (t, n) in sorted(demanded):
        if t in ('layout', 'drawable', 'anim', 'raw') and not re.fullmatch(r'[a-z0-9_]+', n) and (t, n) not in elsewhere:
            out.append('  <item type="%s" name="%s">@%s/%s</item>' % (t, n, t, fname(n)))
    out.append('</resources>')
    open(own_values, 'w').write('\n'.join(out) + '\n')
    if pinned:
        pub = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- The ids that the code holds as numbers keep their values. -->', '<resources>']
        for (t, n), v in sorted(pinned.items(), key=lambda kv: kv[1]):
            pub.append('  <public type="%s" name="%s" id="0x%08x" />' % (t, n, v))
        pub.append('</resources>')
        open(os.path.join(RES, 'values', 'public.xml'), 'w').write('\n'.join(pub) + '\n')
    for t, n in demanded:
        if (t, n) in aar or (t, n) in elsewhere:
            continue
        if t == 'drawable':
            ensure_dir('drawable')
            p = os.path.join(RES, 'drawable', fname(n) + '.xml')
            if True:
                put(p, '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android"\n'
                                   '    android:shape="rectangle">\n    <solid android:color="%s" />\n    <size android:width="24dp" android:height="24dp" />\n</shape>\n' % shape_color(n))
        elif t == 'anim':
            ensure_dir('anim')
            p = os.path.join(RES, 'anim', fname(n) + '.xml')
            a, z = ('0', '1') if re.search(r'enter|_in$|in_', n) else ('1', '0') if re.search(r'exit|_out$|out_', n) else ('1', '1')
            if True:
                put(p, '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
                                   '    android:duration="200" android:fromAlpha="%s" android:toAlpha="%s" />\n' % (a, z))
        elif t == 'raw':
            ensure_dir('raw')
            p = os.path.join(RES, 'raw', fname(n) + '.svg')
            if True:
                put(p, '<svg xmlns="http://www.w3.org/2000/svg" width="24" height="24" viewBox="0 0 24 24">'
                                   '<rect width="24" height="24" fill="%s"/></svg>\n' % shape_color(n))


STYLE_PARENTS = {'MuxTheme_App_Light': ' parent="Theme.MaterialComponents.Light.DarkActionBar"',
                 'Theme_FullScreenDialog': ' parent="Theme.MaterialComponents.Light.Dialog"'}
STYLE_BODIES = {
    'Theme_FullScreenDialog': '  <style name="Theme_FullScreenDialog" parent="Theme.MaterialComponents.Light.Dialog">\n'
                              '    <item name="android:windowIsFloating">false</item>\n  </style>',
}


def write_holders(decl, resolved):
    for d, _, fs in os.walk('src/main/java'):
        for f in fs:
            p = os.path.join(d, f)
            if f.endswith('.java') and MARK in open(p, encoding='utf-8', errors='replace').read():
                os.remove(p)
    by = collections.defaultdict(lambda: collections.defaultdict(dict))
    for (fq, nest, member), (t, n) in resolved.items():
        if fq != '<lit>':
            by[fq][nest][member] = (t, n)
    for fq, nests in sorted(by.items()):
        s = decl.get(fq)
        if s is not None:
            flds = holder_fields(s, fq)
            add = [(m, tn) for m, tn in sorted(nests.get((), {}).items()) if m not in flds]
            if not add:
                continue
            text = s.raw
            end = text.rstrip().rfind('}')
            if s.kt:
                body = ''.join('    const val %s = R.%s.%s\n' % (m, t, n) for m, (t, n) in add)
            else:
                body = ''.join('    public static final int %s = R.%s.%s;\n' % (m, t, n) for m, (t, n) in add)
            text = text[:end].rstrip('\n') + '\n\n' + body + text[end:]
            open(s.path, 'w').write(text)
            continue
        pkg, name = fq.rsplit('.', 1)
        lines = ['package %s;' % pkg, '', '/** %s, each the R value it names. */' % MARK,
                 'public final class %s {' % name]
        def emit(prefix, indent):
            for m, (t, n) in sorted(nests.get(prefix, {}).items()):
                lines.append('%spublic static final int %s = R.%s.%s;' % (indent, m, t, n))
            subs = sorted({k[len(prefix)] for k in nests if len(k) > len(prefix) and k[:len(prefix)] == prefix})
            for sub in subs:
                lines.append('')
                lines.append('%spublic static final class %s {' % (indent, sub))
                emit(prefix + (sub,), indent + '    ')
                lines.append('%s}' % indent)
        emit((), '    ')
        lines.append('}')
        d = os.path.join('src/main/java', *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, name + '.java'), 'w').write('\n'.join(lines) + '\n')



# ---------------------------------------------------------------- places
# A generated container places its views so that each can be seen: one below another in the binding's
# order and as wide as the screen, but in a row where the names make one (a nav, tool or title bar, a
# tab, a cell's icon, text and arrow); a list, pager, scroll or web view takes the height left. A
# container whose views carry places already (mended by hand) keeps them.
ANDROID, APP, TOOLS = ('http://schemas.android.com/apk/res/android', 'http://schemas.android.com/apk/res-auto',
                       'http://schemas.android.com/tools')
LINE = '1dp'   # a plain View (a divider, a line) at wrap_content would take all the room it is offered
PREFIX = {ANDROID: 'android', APP: 'app', TOOLS: 'tools'}
A = '{%s}' % ANDROID
C = '{%s}layout_constraint' % APP
PLACE_RX = re.compile(r'layout_constraint|layout_below|layout_above|layout_weight|layout_gravity|layout_margin|'
                      r'layout_align|layout_to(End|Start|Left|Right)Of|layout_center')
LIST_RX = re.compile(r'Recycler|ListView|GridView|Pager|ScrollView|WebView|SparkView')
ICON_RX = re.compile(r'Image|Icon|Avatar|Badge|Dot$|ProgressBar|Lottie|Loading|Switch')
ROW_NAME = re.compile(r'(nav|navigation|tool|title|tab|action|search)_?bar|toolbar|navbar|(^|_)tabs?(_|$)')
CELL_NAME = re.compile(r'cell|item|card|row|entry|_view$')
# Bases whose children the code itself lays out (flows, bubbles, stacks): their children stay.
OWN_LAYOUT = {'ViewGroup', 'CoordinatorLayout', 'FlowLayout', 'FlexLayout', 'FlexboxLayout', 'MotionLayout',
              'AdapterView', 'DrawerLayout', 'SwipeRefreshLayout', 'AppBarLayout', 'CollapsingToolbarLayout'}
BASES = {'LinearLayout': 'linear', 'LinearLayoutCompat': 'linear', 'RadioGroup': 'linear', 'TableLayout': 'linear',
         'ConstraintLayout': 'constraint', 'RelativeLayout': 'relative', 'FrameLayout': 'frame',
         'NestedScrollView': 'scroll', 'ScrollView': 'scroll', 'HorizontalScrollView': 'scroll', 'CardView': 'frame',
         'MaterialCardView': 'frame'}
_SUPERS = None


def supers():
    """Simple class name -> simple name of the class it extends, over the sources in the build."""
    global _SUPERS
    if _SUPERS is None:
        _SUPERS = {}
        kt = re.compile(r'class\s+(\w+)(?:<[^>{]*>)?\s*(?:(?:@\w+|private|internal|public|protected)\s+)*(?:constructor\s*)?'
                        r'(?:\((?:[^()]|\((?:[^()]|\([^()]*\))*\))*\))?\s*:\s*([\w.]+)\s*[(<{,\n]')
        jv = re.compile(r'class\s+(\w+)(?:<[^>{]*>)?\s+extends\s+([\w.]+)')
        for r in ('src/main/java', 'stubs'):
            for d, _, fs in os.walk(r):
                for f in fs:
                    if f.endswith(('.kt', '.java')):
                        t = strip_comments(open(os.path.join(d, f), encoding='utf-8', errors='replace').read())
                        for m in (kt if f.endswith('.kt') else jv).finditer(t):
                            _SUPERS.setdefault(m.group(1), m.group(2).split('.')[-1])
    return _SUPERS


def base_of(tag):
    """How a container of this tag places its children: linear, constraint, relative, frame, scroll or own."""
    n, seen = tag.split('.')[-1], set()
    while n not in BASES and n not in OWN_LAYOUT and n not in seen:
        seen.add(n)
        if n not in supers():
            return 'frame' if re.search(r'Layout$|Container$|Group$|Card\w*$', n) else 'own'
        n = supers()[n]
    return BASES.get(n, 'own')


def extends(tag, rx):
    """Whether the tag's class or one it extends has a name that rx finds."""
    n, seen = tag.split('.')[-1], set()
    while n and n not in seen:
        if rx.search(n):
            return True
        seen.add(n)
        n = supers().get(n)
    return False


def kind(el):
    tag = el.get('layout', '') if el.tag == 'include' else el.tag.split('.')[-1]
    if el.tag == 'include':
        return 'group'
    if extends(tag, LIST_RX):
        return 'list'

    if ICON_RX.search(tag) or tag == 'ImageButton':
        return 'icon'
    if tag in ('View', 'Space', 'ViewStub'):
        return 'plain'
    return 'group' if re.search(r'Layout$|Container$|Group$', tag) else 'text'


def ident(el):
    v = el.get(A + 'id', '')
    return v.split('/')[-1] if v else None


def is_row(name, kids):
    if ROW_NAME.search(name or ''):
        return True
    ks = [kind(k) for k in kids]
    rest = [k for k in ks if k != 'icon']
    if not 2 <= len(ks) <= 4 or 'list' in ks or not 1 <= len(rest) <= 2:
        return False
    # a cell's icon, text and arrow
    return ks[0] == 'icon' and ks[-1] == 'icon' or set(ks) <= {'icon', 'text'} and bool(CELL_NAME.search(name or ''))


def placed(el, kids):
    """Whether the container's views have places already (the generator writes each with its id, wrap_content and unplaced)."""
    return (A + 'orientation' in el.attrib or any(PLACE_RX.search(a) for k in kids for a in k.attrib)
            or any(k.get(A + d, 'wrap_content') != 'wrap_content' for k in kids for d in ('layout_width', 'layout_height'))
            or not all(map(ident, kids)))


def size(el, w, h):
    el.set(A + 'layout_width', w)
    el.set(A + 'layout_height', h)


def place(el, name, base, layout, top=False):
    """Places the views of el (a container placing them as base says); returns el's height if it must fill."""
    kids = list(el)
    done = placed(el, kids)
    for k in kids:
        if len(k) and k.tag != 'include':
            place(k, ident(k), base_of(k.tag), layout)
    if not kids or base == 'own' or done:
        return
    row = is_row(name, kids)
    fill = any(kind(k) == 'list' for k in kids) and not row and not CELL_NAME.search(layout)
    if (base in ('frame', 'scroll') and len(kids) > 1 or base == 'relative' and row or el.tag == 'merge' and base == 'linear'
            or base in ('constraint', 'relative') and not all(map(ident, kids))):
        box = ET.Element('LinearLayout')
        for k in kids:
            el.remove(k)
            box.append(k)
        el.append(box)
        size(box, 'match_parent', 'match_parent' if fill and base != 'scroll' else 'wrap_content')
        box.set(A + 'orientation', 'horizontal' if row else 'vertical')
        el, base = box, 'linear'
    elif base in ('frame', 'scroll'):
        k = kids[0]
        size(k, 'wrap_content' if kind(k) == 'icon' else 'match_parent',
             'match_parent' if kind(k) == 'list' and base == 'frame' else 'wrap_content')
        return
    if fill and top and el.get(A + 'layout_height') == 'wrap_content':
        el.set(A + 'layout_height', 'match_parent')
    if base == 'linear':
        if el.tag != 'merge':
            el.set(A + 'orientation', 'horizontal' if row else 'vertical')
            if row:
                el.set(A + 'gravity', 'center_vertical')
        for k in kids:
            kk = kind(k)
            if row:
                size(k, LINE if kk == 'plain' else 'wrap_content' if kk == 'icon' else '0dp',
                     'match_parent' if kk == 'plain' else 'wrap_content')
                if kk not in ('icon', 'plain'):
                    k.set(A + 'layout_weight', '1')
            else:
                size(k, 'wrap_content' if kk == 'icon' else 'match_parent',
                     '0dp' if kk == 'list' and fill else LINE if kk == 'plain' else 'wrap_content')
                if kk == 'list' and fill:
                    k.set(A + 'layout_weight', '1')
        return
    ids = [ident(k) for k in kids]
    lists = [i for i, k in enumerate(kids) if kind(k) == 'list']
    cut = lists[0] if fill else len(kids)
    if base == 'constraint':
        for i, k in enumerate(kids):
            kk = kind(k)
            prev = '@+id/' + ids[i - 1] if i else 'parent'
            nxt = '@+id/' + ids[i + 1] if i + 1 < len(kids) else 'parent'
            if row:
                size(k, LINE if kk == 'plain' else 'wrap_content' if kk == 'icon' else '0dp', '0dp' if kk == 'plain' else 'wrap_content')
                k.set(C + ('Start_toEndOf' if i else 'Start_toStartOf'), prev)
                k.set(C + ('End_toStartOf' if i + 1 < len(kids) else 'End_toEndOf'), nxt)
                k.set(C + 'Top_toTopOf', 'parent')
                k.set(C + 'Bottom_toBottomOf', 'parent')
                continue
            size(k, 'wrap_content' if kk == 'icon' else '0dp', '0dp' if i == cut else LINE if kk == 'plain' else 'wrap_content')
            k.set(C + 'Start_toStartOf', 'parent')
            if kk != 'icon':
                k.set(C + 'End_toEndOf', 'parent')
            if i <= cut:
                k.set(C + ('Top_toBottomOf' if i else 'Top_toTopOf'), prev)
            if i >= cut:
                k.set(C + ('Bottom_toTopOf' if i + 1 < len(kids) else 'Bottom_toBottomOf'), nxt)
        return
    # relative, a column
    for i, k in enumerate(kids):
        kk = kind(k)
        size(k, 'wrap_content' if kk == 'icon' else 'match_parent', 'match_parent' if i == cut else LINE if kk == 'plain' else 'wrap_content')
        if 0 < i <= cut:
            k.set(A + 'layout_below', '@+id/' + ids[i - 1])
        if i >= cut:
            if i + 1 < len(kids):
                k.set(A + 'layout_above', '@+id/' + ids[i + 1])
            else:
                k.set(A + 'layout_alignParentBottom', 'true')


def xml_text(root, header):
    def q(v):
        return v.replace('&', '&amp;').replace('"', '&quot;').replace('<', '&lt;')

    def an(a):
        if a.startswith('{'):
            uri, n = a[1:].split('}')
            return PREFIX[uri] + ':' + n
        return a

    used = {a[1:].split('}')[0] for e in root.iter() for a in e.attrib if a.startswith('{')}
    out = [header, '<%s xmlns:android="%s"' % (root.tag, ANDROID)]
    out += ['    xmlns:%s="%s"' % (PREFIX[u], u) for u in (APP, TOOLS) if u in used]
    out += ['    %s="%s"' % (an(a), q(v)) for a, v in root.attrib.items()]

    def kid(e, ind):
        first = [a for a in ('layout', A + 'id') if a in e.attrib]
        rest = [a for a in e.attrib if a not in first]
        line = ind + '<' + e.tag + ''.join(' %s="%s"' % (an(a), q(e.attrib[a])) for a in first)
        tail = ' '.join('%s="%s"' % (an(a), q(e.attrib[a])) for a in rest)
        if len(e):
            out.append(line + ('\n' + ind + '    ' + tail if tail else '') + '>')
            for c in e:
                kid(c, ind + '    ')
            out.append(ind + '</%s>' % e.tag)
        else:
            out.append(line + ('\n' + ind + '    ' + tail if tail else '') + ' />')

    if len(root):
        out[-1] += '>'
        for c in root:
            kid(c, '    ')
        out.append('</%s>' % root.tag)
    else:
        out[-1] += ' />'
    return '\n'.join(out) + '\n'


def merge_base(name):
    """The class a <merge> layout inflates into: the one whose code inflates its binding into itself."""
    b = ''.join(w.capitalize() for w in name.split('_')) + 'Binding'
    for r in ('src/main/java', 'stubs'):
        for d, _, fs in os.walk(r):
            for f in fs:
                if f.endswith(('.kt', '.java')) and f[:-3 if f.endswith('.kt') else -5] != b:
                    t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                    if b + '.inflate(' in t:
                        return base_of(f.rsplit('.', 1)[0])
    return 'own'


def place_text(text, name):
    """The generated layout text with its views placed."""
    i = text.index('<', text.index('?>') + 2)
    while text.startswith('<!--', i):
        i = text.index('<', text.index('-->', i))
    root = ET.fromstring(text[i:])
    was = xml_text(root, '')
    top = root.tag
    base = merge_base(name) if top == 'merge' else base_of(top)
    place(root, name, base, name, top=True)
    # a layout whose places stay as they were keeps its text (its comments, its line breaks)
    return text if xml_text(root, '') == was else xml_text(root, text[:i].rstrip('\n'))


if __name__ == '__main__' and '--place' in sys.argv:
    for f in sorted(os.listdir(os.path.join(RES, 'layout'))):
        p = os.path.join(RES, 'layout', f)
        t = open(p, encoding='utf-8').read()
        if FILE_MARK in t:
            n = place_text(t, f[:-4])
            if n != t:
                open(p, 'w').write(n)


if __name__ == '__main__' and '--write' in sys.argv:
    srcs, decl, bindings, demanded, resolved, pinned, refs, callers, holder_fqns = r
    write_all(srcs, decl, bindings, demanded, resolved, pinned, refs, holder_fqns)
    drop_stale_files()
    write_holders(decl, resolved)
