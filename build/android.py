#!/usr/bin/env python3
"""Does the Android part of the Maven build, run in generate-sources.

Maven downloads the aars but puts none on a classpath. This script unpacks each aar's classes into
target/classes (Robolectric's test-only aars into target/test-classes), rewrites the libraries'
resources into a form that Debian's aapt (v1) reads, compiles them with the app's resources into
target/resources.ap_ and R.java, gives every library package an R that reads the app's, and writes
the test_config.properties through which Robolectric finds the manifest and the resources.
"""
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
UNPACKED = os.path.join(TARGET, 'aar')
STAGED = os.path.join(TARGET, 'aapt-res')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = '0x01010647'


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def unpack(aar):
    """Unzips the aar once and its jars into the classes folder; returns the unpacked folder."""
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    classes = os.path.join(TARGET, 'test-classes' if '/androidx/test/' in aar else 'classes')
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])
    return out


def package_of(manifest):
    return re.search(r'package="([^"]+)"', read(manifest)).group(1)


def stage_library(res, dest, macros):
    """Copies a library's res/ with the rewrites aapt v1 needs."""
    for folder in sorted(os.listdir(res)):
        qualifier = re.search(r'-v(\d+)', folder)
        if qualifier and int(qualifier.group(1)) >= 31:
            continue
        for file in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, file)
            dst = os.path.join(dest, folder, file)
            if not file.endswith('.xml'):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
                continue
            text = read(src)
            text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            if not folder.startswith('values'):
                text = text.replace('"@id/', '"@+id/')
            write(dst, text)


def stage_app(res, dest):
    """aapt v1 knows no navigation type: the graphs go to xml/ and are read as R.xml."""
    for root, _, files in os.walk(res):
        folder = os.path.basename(root)
        for file in files:
            src = os.path.join(root, file)
            target = 'xml' if folder == 'navigation' else folder
            dst = os.path.join(dest, target, file)
            if not file.endswith('.xml'):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
                continue
            text = read(src).replace('@navigation/', '@xml/')
            if not folder.startswith('values'):
                text = text.replace('"@id/', '"@+id/')
            write(dst, text)


def put_back_lstar(r_java):
    """Puts android:lStar, dropped for aapt, back into ColorStateListItem for Robolectric."""
    match = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', r_java)
    ids = [v.strip() for v in match.group(1).split(',') if v.strip()]
    position = sum(1 for v in ids if int(v, 16) < int(LSTAR, 16))
    ids.insert(position, LSTAR)
    r_java = r_java.replace(match.group(0), 'public static final int[] ColorStateListItem = {\n            %s\n        };' % ', '.join(ids))

    def shift(m):
        index = int(m.group(2))
        return m.group(1) + str(index + 1 if index >= position else index) + ';'
    r_java = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, r_java)
    return r_java.replace('public static final int[] ColorStateListItem = {',
                          'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {' % position, 1)


def main():
    os.makedirs(os.path.join(TARGET, 'classes'), exist_ok=True)
    os.makedirs(os.path.join(TARGET, 'test-classes'), exist_ok=True)
    aars = [a for a in read(os.path.join(TARGET, 'aars.txt')).strip().split(os.pathsep) if a]
    libraries = [unpack(a) for a in aars if '/androidx/test/' not in a]
    for test_aar in [a for a in aars if '/androidx/test/' in a]:
        unpack(test_aar)
    app_package = package_of(MANIFEST)

    macros = {}
    for lib in libraries:
        values = os.path.join(lib, 'res', 'values', 'values.xml')
        if os.path.exists(values):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(values)))
    shutil.rmtree(STAGED, ignore_errors=True)
    resource_dirs = []
    app_res = os.path.join(STAGED, 'app')
    stage_app(os.path.join(BASE, 'src', 'main', 'res'), app_res)
    resource_dirs.append(app_res)
    packages = []
    for lib in libraries:
        if os.path.exists(os.path.join(lib, 'AndroidManifest.xml')):
            packages.append(package_of(os.path.join(lib, 'AndroidManifest.xml')))
        if os.path.isdir(os.path.join(lib, 'res')):
            dest = os.path.join(STAGED, os.path.basename(lib))
            stage_library(os.path.join(lib, 'res'), dest, macros)
            if os.path.isdir(dest):
                resource_dirs.append(dest)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST]
    for d in resource_dirs:
        command += ['-S', d]
    command += ['-I', FRAMEWORK, '-J', GEN, '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(command, check=True)

    r_path = os.path.join(GEN, *app_package.split('.'), 'R.java')
    r_java = put_back_lstar(read(r_path))
    r_java = r_java.replace('public static final class ', 'public static class ')
    write(r_path, r_java)
    types = re.findall(r'public static class (\w+) \{', r_java)
    for package in sorted(set(packages) - {app_package}):
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (t, app_package, t) for t in types)
        write(os.path.join(GEN, *package.split('.'), 'R.java'),
              'package %s;\n\npublic final class R {\n%s}\n' % (package, body))

    write(os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
          'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
          % (MANIFEST, os.path.join(TARGET, 'resources.ap_'), app_package))


if __name__ == '__main__':
    main()
