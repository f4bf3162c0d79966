"""Helpers of resources.sh.

fixups DIR: rewrites what Debian's aapt2 refuses in a library's res folder DIR: each @macro/NAME
becomes the macro's value, the <macro> definitions go, and a string with several non-positional
substitutions is marked formatted="false". android:lStar (API 31) leaves the styleables; its
field in the library's R takes the index of the library's own lStar.

ids NAMES OUT R.java...: writes aapt2's --stable-ids file OUT, giving each resource named in NAMES
(aapt2's --emit-ids) the value that one of the shipped R.java files gives it.
manifest MAIN OUT AARDIR: merges into the app's manifest MAIN what each library's manifest adds
(permissions, and the components of <application>, their meta-data joined by name), with
${applicationId} filled in and tools: attributes dropped, and writes it to OUT.
libs R.txt OUTDIR AARDIR: writes R.java for each library package, with the symbols of the
library's own R.txt and the values that the app's link gave them (R.txt).
"""
import os, re, sys
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'


def shipped(paths):
    ids = {}
    for path in paths:
        kind = None
        for line in open(path):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            # an id is given where it is declared, or in the class's static block
            m = re.search(r'(?:static final int |^\s+)(\w+)\s*=\s*(-?\w+);', line)
            if m and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def stable(names, out, paths):
    ids = shipped(paths)
    found = set()
    with open(out, 'w') as f:
        for line in open(names):
            res, _ = line.split(' = ')
            pkg, typ_name = res.split(':', 1)
            typ, name = typ_name.split('/', 1)
            key = (typ, name.replace('.', '_'))
            if key in ids:
                found.add(key)
                f.write('%s = 0x%08x\n' % (res, ids[key]))
    print('resources: %d of the %d shipped ids have a resource' % (len(found), len(ids)))


def libs(rtxt, outdir, aardir):
    values = {}
    for line in open(rtxt):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        values[(typ, name)] = (kind, value)
    for lib in sorted(os.listdir(aardir)):
        manifest = os.path.join(aardir, lib, 'AndroidManifest.xml')
        symbols = os.path.join(aardir, lib, 'R.txt')
        if not (os.path.exists(manifest) and os.path.exists(symbols)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        classes = {}
        for line in open(symbols):
            parts = line.split(' ', 3)
            if len(parts) < 4:
                continue
            key = (parts[1], parts[2])
            if key not in values:
                key = (parts[1], parts[2].replace('_android_lStar', '_lStar'))
            if key not in values:
                continue
            kind, value = values[key]
            decl = '%s %s = %s;' % (kind, parts[2], value.replace('{', 'new int[]{') if kind == 'int[]' else value)
            classes.setdefault(parts[1], []).append(decl)
        if not classes:
            continue
        folder = os.path.join(outdir, *pkg.split('.'))
        if os.path.exists(os.path.join(folder, 'R.java')):
            continue
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for typ, decls in sorted(classes.items()):
                f.write('  public static final class %s {\n' % typ)
                for d in decls:
                    f.write('    public static final %s\n' % d)
                f.write('  }\n')
            f.write('}\n')


def unformatted(match):
    text = match.group(2).replace('%%', '')
    if len(re.findall(r'%(?!\d+\$)[a-zA-Z]', text)) < 2:
        return match.group(0)
    return '<string name="%s" formatted="false">%s</string>' % (match.group(1), match.group(2))


def fixups(folder):
    files = [os.path.join(d, f) for d, _, fs in os.walk(folder) for f in fs if f.endswith('.xml')]
    values = {}
    for path in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path).read()):
            values[name] = value
    for path in files:
        text = open(path).read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'<string name="([^"]+)">([^<]*)</string>', unformatted, new)
        new = re.sub(r'\s*<attr name="android:lStar"/>', '', new)
        while '@macro/' in new:
            new = re.sub(r'@macro/(\w+)', lambda m: values[m.group(1)], new)
        if new != text:
            open(path, 'w').write(new)


def merge(into, element):
    """Adds element's children to into; a named child already there gets its children merged."""
    named = {(c.tag, c.get('{%s}name' % ANDROID)): c for c in into}
    for child in element:
        for attr in [a for a in child.attrib if a.startswith('{%s}' % TOOLS)]:
            del child.attrib[attr]
        key = (child.tag, child.get('{%s}name' % ANDROID))
        if key[1] is None:
            if child.tag != 'uses-sdk' and not any(ET.tostring(c) == ET.tostring(child) for c in into):
                into.append(child)
        elif key in named:
            merge(named[key], child)
        else:
            into.append(child)
            named[key] = child


def manifest(main, out, aardir):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    root = ET.parse(main).getroot()
    package = root.get('package')
    app = root.find('application')
    for lib in sorted(os.listdir(aardir)):
        path = os.path.join(aardir, lib, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        text = open(path).read().replace('${applicationId}', package)
        lib_root = ET.fromstring(text)
        merge(root, [c for c in lib_root if c.tag not in ('application', 'uses-sdk')])
        if lib_root.find('application') is not None:
            merge(app, lib_root.find('application'))
    # permissions and the like stand before <application>, as aapt2 expects
    root[:] = [c for c in root if c.tag != 'application'] + [app]
    ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)


if __name__ == '__main__':
    if sys.argv[1] == 'manifest':
        manifest(*sys.argv[2:5])
    elif sys.argv[1] == 'fixups':
        fixups(sys.argv[2])
    elif sys.argv[1] == 'ids':
        stable(sys.argv[2], sys.argv[3], sys.argv[4:])
    else:
        libs(*sys.argv[2:5])
