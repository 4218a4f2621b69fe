#!/usr/bin/env python3
"""Gradle-style ("highest requested version wins") resolution of Android library
dependencies for Maven, which otherwise picks the *nearest* version and chokes on
androidx's strict [x,x] ranges and on poms that omit <type>aar</type>.

Usage: tools/resolve-android-deps.py G:A:V ... [--test G:A:V ...]  > deps.xml
Resolves all roots together and prints two flat <dependency> lists (each entry with the
right <type>, transitive resolution switched off by a wildcard exclusion): what the main
roots need (for android-libs/pom.xml), then what only the --test roots need (for
android-test-libs/pom.xml).
Poms are fetched with `mvn dependency:get` into ~/.m2.  Run by hand when versions change.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom',
                        '-Dtransitive=false'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return p if os.path.exists(p) else None

def vkey(v):
    parts = re.split(r'[.-]', v)
    out = []
    for x in parts:
        out.append((1, int(x), '') if x.isdigit() else (0, 0, x))
    # a release sorts after its pre-releases (1.0.0 > 1.0.0-rc01)
    return out + [(0, 0, '~')] if not re.search(r'[a-z]', v) else out

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def props_of(root):
    pr = {}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            pr[c.tag.replace(NS, '')] = (c.text or '').strip()
    pr['project.version'] = text(root, 'version') or ''
    return pr

def subst(s, pr):
    return re.sub(r'\$\{([^}]+)\}', lambda m: pr.get(m.group(1), m.group(0)), s) if s else s

_cache = {}
def read(g, a, v):
    k = (g, a, v)
    if k in _cache:
        return _cache[k]
    p = fetch(g, a, v)
    if p is None:   # not served here (e.g. androidx.databinding lives on Google's own repository)
        print(f'skipped, not served: {g}:{a}:{v}', file=sys.stderr)
        _cache[k] = ('jar', [], [])
        return _cache[k]
    root = ET.parse(p).getroot()
    pr = props_of(root)
    packaging = text(root, 'packaging') or 'jar'
    deps = []
    de = root.find(NS + 'dependencies')
    for d in (de if de is not None else []):
        scope = text(d, 'scope') or 'compile'
        if scope not in ('compile', 'runtime') or text(d, 'optional') == 'true':
            continue
        dg, da = subst(text(d, 'groupId'), pr), subst(text(d, 'artifactId'), pr)
        dv = subst(text(d, 'version'), pr)
        if dv is None:
            continue  # version from a BOM (kotlin-bom etc.): pinned by the parent pom
        m = re.fullmatch(r'\[([^,\]]+)(?:,\s*\1)?\]', dv)   # [1.7.0] or [1.7.0,1.7.0]
        if m:
            dv = m.group(1)
        elif dv.startswith(('[', '(')):
            lo = re.findall(r'[\[(]([^,\])]+)', dv)
            dv = lo[0]
        deps.append((dg, da, dv))
    # Gradle module "constraints" (version alignment, e.g. all of androidx.lifecycle)
    # are written to the pom as <dependencyManagement>: honour them like Gradle does,
    # i.e. they raise the version of a module only if that module is in the graph.
    cons = []
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for d in dm.find(NS + 'dependencies'):
            if (text(d, 'scope') or '') == 'import' or text(d, 'version') is None:
                continue
            cons.append((subst(text(d, 'groupId'), pr), subst(text(d, 'artifactId'), pr),
                         subst(text(d, 'version'), pr).strip('[]')))
    _cache[k] = (packaging, deps, cons)
    return _cache[k]

def main(args):
    mains = args[:args.index('--test')] if '--test' in args else args
    tests = args[len(mains) + 1:]
    roots = [tuple(r.split(':')) for r in mains + tests]
    sel = {(g, a): v for g, a, v in roots}
    while True:                       # iterate to a fixpoint
        req, allcons, seen = {}, [], set()
        for g, a, v in roots:
            req.setdefault((g, a), set()).add(v)
        stack = [(g, a) for g, a, _ in roots]
        while stack:
            ga = stack.pop()
            if ga in seen:
                continue
            seen.add(ga)
            v = sel.get(ga) or max(req[ga], key=vkey)
            pk, deps, cons = read(ga[0], ga[1], v)
            allcons.extend(cons)
            for dg, da, dv in deps:
                req.setdefault((dg, da), set()).add(dv)
                stack.append((dg, da))
        for cg, ca, cv in allcons:
            if (cg, ca) in seen:
                req[(cg, ca)].add(cv)
        new = {ga: max(req[ga], key=vkey) for ga in seen}
        if new == {ga: sel.get(ga) for ga in seen}:
            break
        sel = new
    skip = ('org.jetbrains.kotlin', 'org.jetbrains.kotlinx')   # managed in the parent pom
    # Order: dependents before their dependencies (topological, roots first), so that the
    # first AAR in the list is the one whose resources win when names clash (aapt -S order).
    edges = {ga: [(g, a) for g, a, _ in read(ga[0], ga[1], sel[ga])[1] if (g, a) in seen] for ga in seen}
    indeg = {ga: 0 for ga in seen}
    for ga in seen:
        for d in edges[ga]:
            indeg[d] += 1
    order, ready = [], [(g, a) for g, a, _ in roots if indeg[(g, a)] == 0]
    while ready:
        ga = ready.pop(0)
        if ga in order:
            continue
        order.append(ga)
        for d in sorted(edges[ga]):
            indeg[d] -= 1
            if indeg[d] == 0:
                ready.append(d)
    order += sorted(ga for ga in seen if ga not in order)    # cycles, if any
    main_set, stack = set(), [tuple(r.split(':')[:2]) for r in mains]
    while stack:
        ga = stack.pop()
        if ga not in main_set:
            main_set.add(ga)
            stack.extend(edges[ga])
    order = [ga for ga in order if ga in main_set] + [None] + [ga for ga in order if ga not in main_set]
    for ga in order:
        if ga is None:
            print('    <!-- test only: -->')
            continue
        if ga[0] in skip:
            continue
        v = sel[ga]
        if not os.path.exists(pom_path(ga[0], ga[1], v)):
            continue
        pk, _, _ = read(ga[0], ga[1], v)
        typ = '<type>aar</type>' if pk == 'aar' else ''
        others = sorted(req[ga] - {v}, key=vkey)
        note = f' <!-- also asked: {", ".join(others)} -->' if others else ''
        print(f'    <dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId>'
              f'<version>{v}</version>{typ}{EXCL}</dependency>{note}')

EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
if __name__ == '__main__':
    main(sys.argv[1:])
