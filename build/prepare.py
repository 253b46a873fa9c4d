#!/usr/bin/env python3
"""Build step run by the pom at generate-sources.

Usage: prepare.py BASEDIR TARGET EXCLUDED
- unpacks every AAR listed in TARGET/aars.txt: classes.jar and libs/*.jar into TARGET/classes, res/ into
  TARGET/aar-res/<name> rewritten so that Debian's aapt (v1) accepts it;
- links src/main/res with the AAR resources, and src/main/assets, into TARGET/yepin.ap_ and writes every R
  class to TARGET/generated-sources/r, comments stripped;
- lays out TARGET/build-src: the sources of src/main/java and stubs/lib, less the EXCLUDED patterns
  (fnmatch, one a line, paths under src/main/java).
"""
import fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile

base, target, excluded = sys.argv[1], sys.argv[2], sys.argv[3].split()
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA = ["com.tencent.qcloud.tim.demo", "com.tencent.qcloud.tim.uikit", "com.cc.play", "com.library"]
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")


def aars():
    found = []
    for line in open(os.path.join(target, "aars.txt"), encoding="utf-8"):
        m = re.search(r"(/\S+\.aar)", line)
        if m and m.group(1) not in found:
            found.append(m.group(1))
    return sorted(found)


# SmartRefreshLayout 2 is built against the support library; its references are moved to androidx
# (what Gradle's jetifier does), so that its classes load beside the androidx ones.
JETIFY = [(b"android/support/annotation/", b"androidx/annotation/"),
          (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
          (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
          (b"android/support/v4/content/", b"androidx/core/content/"),
          (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
          (b"android/support/v4/view/", b"androidx/core/view/"),
          (b"android/support/v4/widget/", b"androidx/core/widget/"),
          (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView")]


def jetify(data):
    """Rewrites the class file's Utf8 constants with the JETIFY prefixes."""
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out += data[i:i + size]
            i += size
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out) + data[i:]


def rewrite_values(text):
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'<dimen\s+name=("[^"]*")>([-0-9.]+%p?)</dimen>',
                  r'<item type="dimen" name=\1 format="fraction">\2</item>', text)
    return text


def rewrite_other(text):
    text = text.replace('"@id/', '"@+id/')
    return text


def unpack():
    listed = aars()
    stamp = hashlib.sha1("\n".join(listed).encode()).hexdigest()
    stamp_file = os.path.join(target, "aars.stamp")
    packages = []
    if os.path.exists(stamp_file) and open(stamp_file).read().split("\n")[0] == stamp:
        return open(stamp_file).read().split("\n")[1].split(":")
    shutil.rmtree(aar_res, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    macros = {}
    for path in listed:
        name = os.path.basename(path)[:-4]
        with zipfile.ZipFile(path) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = os.path.join(target, "aar-jars", name + "-" + entry.replace("/", "_"))
                    os.makedirs(os.path.dirname(jar), exist_ok=True)
                    with open(jar, "wb") as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for c in j.namelist():
                            if (not c.startswith("META-INF") or c.endswith(".kotlin_module")) and not c.endswith("/"):
                                j.extract(c, classes)
                                if c.startswith("com/scwang/") and c.endswith(".class"):
                                    target_file = os.path.join(classes, c)
                                    data = open(target_file, "rb").read()
                                    open(target_file, "wb").write(jetify(data))
                elif entry.startswith("res/") and not entry.endswith("/"):
                    folder = entry.split("/")[1]
                    m = re.search(r"-v(\d+)$", folder)
                    if m and int(m.group(1)) >= 30:
                        continue
                    data = z.read(entry)
                    out = os.path.join(aar_res, name, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    if entry.endswith(".xml"):
                        text = data.decode("utf-8")
                        if folder.startswith("values"):
                            for mname, mval in re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>', text):
                                macros[mname] = mval.strip()
                            text = re.sub(r'<macro\s+name="[^"]+">[^<]*</macro>', "", text)
                            text = rewrite_values(text)
                        else:
                            text = rewrite_other(text)
                        data = text.encode("utf-8")
                    with open(out, "wb") as f:
                        f.write(data)
    for xml in glob.glob(os.path.join(aar_res, "*", "res", "**", "*.xml"), recursive=True):
        text = open(xml, encoding="utf-8").read()
        if "@macro/" in text:
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), "@null"), text)
            open(xml, "w", encoding="utf-8").write(text)
    lstar = os.path.join(aar_res, "zz-lstar", "res", "values", "lstar.xml")
    os.makedirs(os.path.dirname(lstar), exist_ok=True)
    open(lstar, "w").write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    with open(stamp_file, "w") as f:
        f.write(stamp + "\n" + ":".join(packages))
    return packages


def link(packages):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", os.path.join(base, "src/main/res"),
           "-A", os.path.join(base, "src/main/assets")]
    for d in sorted(glob.glob(os.path.join(aar_res, "*", "res"))):
        cmd += ["-S", d]
    extra = [p for p in dict.fromkeys(packages + EXTRA) if p != "com.rennonix.yepin"]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "yepin.ap_"),
            "--extra-packages", ":".join(extra)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
        text = re.sub(r"\n\s*\n", "\n", text)
        open(r, "w", encoding="utf-8").write(text)


def layout():
    out = os.path.join(target, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    roots = [os.path.join(base, "src/main/java"), os.path.join(base, "stubs/lib")]
    for root in roots:
        for folder, _, files in os.walk(root):
            for f in files:
                full = os.path.join(folder, f)
                rel = os.path.relpath(full, root)
                if root == roots[0] and any(fnmatch.fnmatch(rel, p) for p in excluded):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(full, dest)


link(unpack())
layout()
