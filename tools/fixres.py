#!/usr/bin/env python3
"""Make AAR resources (written for aapt2 / newer platforms) acceptable to Debian's aapt 10 (API 29).
usage: fixres.py DIR...   (edits the staged copies in place)"""
import re, sys, pathlib

files = [p for d in sys.argv[1:] for p in pathlib.Path(d).rglob('*.xml')]
macros = {}
for p in files:                                   # 1. collect <macro> (aapt2 only)
    if p.parent.name.startswith('values'):
        for n, v in re.findall(r'<macro name="([^"]+)"\s*>(.*?)</macro>', p.read_text(encoding='utf-8'), re.S):
            macros[n] = v.strip()
def expand(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros.get(m.group(1), m.group(0)), depth + 1) if depth < 10 else m.group(0), v)

def dedupe_styleable(m):                          # 3. aapt 1 rejects an attr listed twice in one styleable
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a:
            if a.group(1) in seen: continue
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

for p in files:
    s = t = p.read_text(encoding='utf-8')
    if p.parent.name.startswith('values'):
        s = re.sub(r'\s*<macro name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
        s = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)   # 2. <id> tag
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)  # android attrs: no re-definition
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
        s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, s, flags=re.S)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', s)  # unitless
        s = re.sub(r'\s*<item name="android:lStar"[^<]*</item>', '', s)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    s = re.sub(r'\s+android:lStar="[^"]*"', '', s)     # 4. API 31 attribute
    if not p.parent.name.startswith('values'):
        s = re.sub(r'"@id/', '"@+id/', s)             # 5. aapt 1 wants ids declared before use
    if macros: s = expand(s)
    if s != t: p.write_text(s, encoding='utf-8')
