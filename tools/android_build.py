#!/usr/bin/env python3
"""The Android part of the Maven build, done with Debian's aapt2 where the Android Gradle plugin
would do it (there is no Gradle and no Android SDK here). Maven runs it in the initialize phase,
after copying the AARs to target/aars (and the test-only ones to target/test-aars):

- jetifies the AARs built against the Support library (as android.enableJetifier would);
- puts each AAR's classes on the class path (target/classes, target/test-classes for test AARs);
- compiles and links src/main/res with every AAR's resources into R classes for the app and each
  library package, and into the resources apk that Robolectric reads, with src/main/assets;
- writes Robolectric's test_config.properties;
- generates the view binding classes (com.app.source.fazayel.databinding.*Binding) from the layouts.
"""
import glob
import os
import subprocess
import xml.etree.ElementTree as ET
import zipfile

T = os.path.abspath('target')
APP = 'com.app.source.fazayel'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SUPPORT_LIBS = ('koin-',)  # built against the Support library: jetified first
ANDROID = '{http://schemas.android.com/apk/res/android}'


def run(*cmd):
    subprocess.run(cmd, check=True)


def java():
    home = os.environ.get('JAVA_HOME')
    return os.path.join(home, 'bin', 'java') if home else 'java'


def jetify(aars):
    old = [a for a in aars if os.path.basename(a).startswith(SUPPORT_LIBS)]
    if not old:
        return aars
    os.makedirs(f'{T}/android/jetified', exist_ok=True)
    pairs = [(a, f'{T}/android/jetified/{os.path.basename(a)}') for a in old]
    run(java(), '-cp', f'{T}/jetifier/*', 'tools/Jetify.java', *[p for pair in pairs for p in pair])
    new = dict(pairs)
    return [new.get(a, a) for a in aars]


def unpack(aar, classes_dir, res_zips, packages):
    """Extracts the AAR's classes into classes_dir and compiles its resources, if it has any."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar = z.extract(entry, f'{T}/android/aar/{name}')
                with zipfile.ZipFile(jar) as classes:
                    classes.extractall(classes_dir, [n for n in classes.namelist() if n != 'META-INF/MANIFEST.MF'])
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if res:
            z.extractall(f'{T}/android/aar/{name}', res)
            out = f'{T}/android/{name}.zip'
            run('aapt2', 'compile', '--dir', f'{T}/android/aar/{name}/res', '-o', out)
            res_zips.append(out)
            packages.append(ET.fromstring(z.read('AndroidManifest.xml')).get('package'))


def link(res_zips, packages):
    run('aapt2', 'compile', '--dir', 'src/main/res', '-o', f'{T}/android/app.zip')
    os.makedirs(f'{T}/generated-sources/r', exist_ok=True)
    overlays = [arg for z in res_zips[1:] + [f'{T}/android/app.zip'] for arg in ('-R', z)]
    run('aapt2', 'link', '-I', FRAMEWORK, '--manifest', 'src/main/AndroidManifest.xml',
        '--auto-add-overlay',
        '--java', f'{T}/generated-sources/r', '--extra-packages', ':'.join(sorted(set(packages))),
        '-A', 'src/main/assets', '-o', f'{T}/android/resources.apk', res_zips[0], *overlays)


def test_config():
    os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
    here = os.path.abspath('.')
    with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_resource_apk={T}/android/resources.apk\n'
                f'android_merged_manifest={here}/src/main/AndroidManifest.xml\n'
                f'android_merged_assets={here}/src/main/assets\n'
                f'android_custom_package={APP}\n')


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def camel(name):
    first, *rest = name.split('_')
    return first + ''.join(p[:1].upper() + p[1:] for p in rest)


def bindings():
    out = f'{T}/generated-sources/viewbinding/' + APP.replace('.', '/') + '/databinding'
    os.makedirs(out, exist_ok=True)
    for path in sorted(glob.glob('src/main/res/layout/*.xml')):
        layout = os.path.basename(path)[:-4]
        cls = ''.join(p[:1].upper() + p[1:] for p in layout.split('_')) + 'Binding'
        root = ET.parse(path).getroot()
        root_type = view_class(root.tag)
        fields = {}
        for view in root.iter():
            view_id = view.get(ANDROID + 'id', '')
            if '/' in view_id and view.tag not in ('include', 'merge', 'fragment'):
                fields.setdefault(view_id.split('/', 1)[1], (view_class(view.tag), view is root))
        decl = ''.join(f'    public final {t} {camel(i)};\n' for i, (t, _) in fields.items())
        init = ''.join(f'        this.{camel(i)} = ' + (f'({t}) root;\n' if is_root else f'root.findViewById({APP}.R.id.{i});\n')
                       for i, (t, is_root) in fields.items())
        with open(f'{out}/{cls}.java', 'w') as f:
            f.write(f'''package {APP}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Generated from res/layout/{layout}.xml by tools/android_build.py. */
public final class {cls} {{
    private final {root_type} rootView;
{decl}
    private {cls}(View root) {{
        this.rootView = ({root_type}) root;
{init}    }}

    public {root_type} getRoot() {{
        return rootView;
    }}

    public static {cls} inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}

    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
        View root = inflater.inflate({APP}.R.layout.{layout}, parent, false);
        if (attachToParent) {{
            parent.addView(root);
        }}
        return bind(root);
    }}

    public static {cls} bind(View root) {{
        return new {cls}(root);
    }}
}}
''')


def main():
    res_zips, packages = [], []
    for aar in jetify(sorted(glob.glob(f'{T}/aars/*.aar'))):
        unpack(aar, f'{T}/classes', res_zips, packages)
    for aar in sorted(glob.glob(f'{T}/test-aars/*.aar')):
        unpack(aar, f'{T}/test-classes', [], [])
    link(res_zips, packages)
    test_config()
    bindings()


if __name__ == '__main__':
    main()
