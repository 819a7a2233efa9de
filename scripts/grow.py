#!/usr/bin/env python3
"""Compile check outside Maven (safe to run side by side; run `mvn -B generate-sources` once first).

Compiles: the first-commit files now in the build (pom.xml <excludes>), every file added since the
first commit under src/main/java, stubs/sdk, plus CANDIDATES: excluded first-commit files under the
--try prefixes (or all of them with --all). Failing candidates are dropped until the rest compiles.
Prints which candidates compile and the errors of files under --own prefixes.

  python3 scripts/grow.py --own com/cyvetec/android/arouter --try com/cyvetec/android
  python3 scripts/grow.py --all --write      (rewrites pom.xml's <excludes>)
"""
import argparse, fnmatch, glob, os, re, shutil, subprocess, sys, tempfile, collections
ROOT = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip(); SRC = ROOT + '/src/main/java'
M2 = os.path.expanduser('~/.m2/repository')
ap = argparse.ArgumentParser()
ap.add_argument('--own', action='append', default=[], help='path prefix (under src/main/java or stubs/sdk) whose errors you want')
ap.add_argument('--try', dest='tries', action='append', default=[], help='path prefix under src/main/java of excluded files to try')
ap.add_argument('--all', action='store_true'); ap.add_argument('--write', action='store_true')
ap.add_argument('--show', type=int, default=60, help='error lines shown per own file')
ap.add_argument('--tries-file', help='file listing excluded files to try, one path (under src/main/java) a line')
ap.add_argument('--log', help='write the full compiler output of each pass to this file (appended)')
ap.add_argument('--echo', action='store_true', help='print the errors of each dropped file as soon as it is dropped')
ap.add_argument('--first-java', action='store_true', help='stop after the first javac pass (quicker; shows each own file\'s errors)')
a = ap.parse_args()
tmp = tempfile.mkdtemp(prefix='grow-'); W = tmp + '/w'
def run(cmd, **kw): return subprocess.run(cmd, capture_output=True, text=True, **kw)
first = run(['git', '-C', ROOT, 'rev-list', '--max-parents=0', 'HEAD']).stdout.split()[-1]
F = set(l[len('src/main/java/'):] for l in run(['git', '-C', ROOT, 'ls-tree', '-r', '--name-only', first, 'src/main/java']).stdout.split())
F = set(f for f in F if f.endswith(('.kt', '.java')) and os.path.exists(os.path.join(SRC, f)))  # deleted ones (an A.2 merged into A) aside
pom = open(ROOT + '/pom.xml').read()
pats = re.findall(r'<exclude>([^<]+)</exclude>', pom)
def excluded(f): return any(fnmatch.fnmatch(f, p[:-3] + '/*') if p.endswith('/**') else fnmatch.fnmatch(f, p) for p in pats)
here = set(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
E = set(f for f in F | here if excluded(f))  # first-commit files and added ones still out
N = here - F - E
stubs = set()
if os.path.isdir(ROOT + '/stubs/sdk'):
    stubs = set('@stubs/' + os.path.relpath(os.path.join(d, f), ROOT + '/stubs/sdk') for d, _, fs in os.walk(ROOT + '/stubs/sdk') for f in fs if f.endswith(('.kt', '.java')))
if a.tries_file: a.tries += [l.split()[0] for l in open(a.tries_file) if l.strip()]
cand = set(f for f in E if a.all or any(f.startswith(t) for t in a.tries))
def own(f):
    g = f[len('@stubs/'):] if f.startswith('@stubs/') else f
    return any(g.startswith(o) for o in a.own)
# aapt into a private folder
rdir = tmp + '/r'; os.makedirs(rdir)
res = ['-S', ROOT + '/src/main/res']; pk = set()
for d in sorted(x[:-4] for x in os.listdir(ROOT + '/target/aars') if x.endswith('.aar')):
    rd = f'{ROOT}/target/aar/{d}/res'
    if os.path.isdir(rd) and os.listdir(rd):
        res += ['-S', rd]
        m = re.search(r'package="([^"]+)"', open(f'{ROOT}/target/aar/{d}/AndroidManifest.xml').read()); pk.add(m.group(1))
for f in here:
    s = open(os.path.join(SRC, f), errors='replace').read()
    for m in re.finditer(r'^import ([\w.]+)\.R;?$', s, re.M): pk.add(m.group(1))
    for m in re.finditer(r'\b([a-z]\w*(?:\.\w+)+)\.R\.[a-z]+\.', s):
        if m.group(1) != 'android': pk.add(m.group(1))
    if not re.search(r'^import [\w.]+\.R;?$', s, re.M) and re.search(r'(^|[^.\w])R\.(id|layout|string|drawable|color|dimen|style|styleable|anim|array|attr|mipmap|raw|xml|integer|bool)\.', s, re.M):
        m = re.search(r'^package ([\w.]+)', s, re.M)
        if m: pk.add(m.group(1))
pk -= {'com.example.fcm', 'com.cyvetec.client.library.gaea.offline.bundle', 'dordero.asia.fareast'}
assets = ['-A', ROOT + '/src/main/assets'] if os.path.isdir(ROOT + '/src/main/assets') else []
r = run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', ROOT + '/src/main/AndroidManifest.xml'] + res + assets +
        ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rdir, '--extra-packages', ':'.join(sorted(pk))])
if r.returncode:
    print('AAPT FAILED (resources or manifest):\n' + r.stderr[-5000:]); sys.exit(2)
if not os.path.exists(ROOT + '/target/cp.txt'):
    run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt', '-Dmdep.includeScope=compile'], cwd=ROOT)
CP = ':'.join([p for p in open(ROOT + '/target/cp.txt').read().strip().split(':') if not p.endswith('.aar')]
              + glob.glob(ROOT + '/target/aar/*/classes.jar') + glob.glob(ROOT + '/target/aar/*/libs/*.jar'))
KCP = ':'.join(M2 + '/org/jetbrains/kotlin/' + a + '/2.2.10/' + a + '-2.2.10.jar' for a in
               ('kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-daemon-embeddable')) \
    + ':' + M2 + '/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar' \
    + ':' + M2 + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar' \
    + ':' + M2 + '/org/jetbrains/annotations/13.0/annotations-13.0.jar'
PARCELIZE = M2 + '/org/jetbrains/kotlin/kotlin-parcelize-compiler/2.2.10/kotlin-parcelize-compiler-2.2.10.jar'
def path(f): return ROOT + '/stubs/sdk/' + f[7:] if f.startswith('@stubs/') else os.path.join(SRC, f)
def wpath(f): return W + '/stubs/' + f[7:] if f.startswith('@stubs/') else W + '/src/' + f
dropped = {}; errors = {}; npass = 0; when = {}
def lay(files):
    shutil.rmtree(W, ignore_errors=True)
    for f in files:
        d = wpath(f); os.makedirs(os.path.dirname(d), exist_ok=True); os.link(path(f), d)
def unw(p):
    p = os.path.normpath(os.path.join(tmp, p[7:] if p.startswith('file://') else p))
    if p.startswith(W + '/src/'): return p[len(W) + 5:]
    if p.startswith(W + '/stubs/'): return '@stubs/' + p[len(W) + 7:]
    return None
def collect(out, pat):
    bad = collections.defaultdict(list)
    for line in out.splitlines():
        m = re.match(pat, line)
        if m:
            f = unw(m.group(1))
            if f: bad[f].append(line.replace(W + '/src/', '').replace(W + '/stubs/', 'stubs/sdk/'))
    return bad
while True:
    files = ((F - E) | cand | N | stubs) - set(dropped)
    lay(files)
    shutil.rmtree(tmp + '/kout', ignore_errors=True)  # no classes of files dropped since
    open(tmp + '/kargs', 'w').write('\n'.join([W + '/src', rdir] + ([W + '/stubs'] if os.path.isdir(W + '/stubs') else [])))
    r = run(['java', '-Xmx4g', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-jvm-target', '17',
             '-Xnullability-annotations=@android.annotation:ignore', '-Xplugin=' + PARCELIZE, '-cp', CP, '-d', tmp + '/kout', '@' + tmp + '/kargs'], cwd=tmp)
    bad = collect(r.stdout + r.stderr, r'^(?:e: )?(\S+?\.(?:kt|java)):\d+:\d+:? error')
    if a.log: open(a.log, 'a').write(f'==== kotlinc, pass {npass + 1}\n' + (r.stdout + r.stderr).replace(W + '/src/', ''))
    if not bad and r.returncode:  # a compiler crash names the file it was compiling
        bad = collect(re.sub(r'File being compiled: (?:\(\d+,\d+\) in )?(\S+)', r'\n\1:1:1: error', r.stdout + r.stderr), r'^(\S+?\.kt):\d+:\d+:? error')
        for m in re.finditer(r'IR class for (\w+) not found', r.stdout + r.stderr):  # and every file naming that class
            for f in files:
                if re.search(r'\b' + m.group(1) + r'\b', open(path(f), errors='replace').read()): bad[f].append(f + ': uses ' + m.group(1) + ', which is out')
    if not bad and r.returncode:
        print('kotlinc failed without file errors:\n' + (r.stdout + r.stderr)[:3000]); sys.exit(2)
    if not bad:
        js = [wpath(f) for f in files if f.endswith('.java')] + [os.path.join(d, f) for d, _, fs in os.walk(rdir) for f in fs]
        open(tmp + '/jargs', 'w').write('\n'.join(js))
        r = run(['javac', '-J-Xmx4g', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', tmp + '/jout', '-cp', CP + ':' + tmp + '/kout', '@' + tmp + '/jargs'], cwd=tmp)
        bad = collect(r.stdout + r.stderr, r'^(\S+?\.java):\d+: error')
        if a.log: open(a.log, 'a').write(f'==== javac, pass {npass + 1}\n' + (r.stdout + r.stderr).replace(W + '/src/', ''))
        if not bad and r.returncode:
            print('javac failed without file errors:\n' + (r.stdout + r.stderr)[-3000:]); sys.exit(2)
    if not bad: break
    npass += 1; java = any(f.endswith('.java') for f in bad)
    for f, ls in bad.items():
        dropped[f] = ls; when[f] = npass
        if f not in cand: errors[f] = ls
        if a.echo: print(f'  [pass {npass}] ' + '\n      '.join(l[:300] for l in ls[:8]), file=sys.stderr, flush=True)
    print(f'pass {npass}: {len(bad)} files dropped' + (': ' + ' '.join(sorted(bad)) if len(bad) < 5 else ''), file=sys.stderr, flush=True)
    if a.first_java and java: break
ok = sorted(cand - set(dropped))
if a.first_java: print('== stopped after the first javac pass (--first-java): candidates not listed below are not proven yet'); a.write = False
else:
    print(f'== {len(ok)} of {len(cand)} candidate first-commit files compile')
    for f in ok: print('  +', f)
regress = sorted(f for f in errors if f in F)
if regress: print('== REGRESSION: first-commit files in the build that no longer compile:'); [print('  !', f) for f in regress]
others = sorted(f for f in errors if f not in F and not own(f))
if others: print('== added files of others that fail now (left out of this check):'); [print('  ~', f) for f in others]
mine = [f for f in errors if own(f)]
print(f'== {len(mine)} of your own files fail' + (':' if mine else ''))
for f in mine:
    for l in errors[f][:a.show]: print('   ', l)
cand_fail = sorted(f for f in dropped if f in cand and any(own(f) or f.startswith(t) for t in a.tries))
if a.tries and cand_fail:
    print(f'== candidates still failing ({len(cand_fail)}), first errors of each:')
    for f in cand_fail:
        if own(f): print(f'  - [pass {when[f]}]', *[l[:300] for l in dropped[f][:a.show]], sep='\n      ')
        else: print(f'  - [pass {when[f]}]', dropped[f][0][:300])
    print('(errors from pass 2 on may come from files dropped in an earlier pass; pass 1 errors are the file\'s own)')
if a.write:
    newE = (E - set(ok)) | set(f for f in errors if not f.startswith('@stubs/'))
    allf = set(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
    out = []
    def rec(d):
        fs = [f for f in allf if f.startswith(d + '/')] if d else allf
        if fs and all(f in newE for f in fs): out.append(d + '/**'); return
        for e in sorted(os.listdir(os.path.join(SRC, d))):
            p = os.path.join(d, e) if d else e
            if os.path.isdir(os.path.join(SRC, p)): rec(p)
            elif p in newE: out.append(p)
    rec('')
    block = ''.join(f'                    <exclude>{p.replace("$", "?")}</exclude>\n' for p in out)
    pom2 = re.sub(r'(<excludes>\n)(?:\s*<exclude>[^<]*</exclude>\n)*(\s*</excludes>)', lambda m: m.group(1) + block + m.group(2), pom, count=1)
    open(ROOT + '/pom.xml', 'w').write(pom2)
    print(f'pom.xml: {len(F - newE)} first-commit files in the build, {len(F & newE)} out ({len(out)} exclude lines)')
shutil.rmtree(tmp, ignore_errors=True)
