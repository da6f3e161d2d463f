#!/usr/bin/env python3
"""Writes the placeholder assets of the two libGDX games into src/main/assets.

Images are small PNGs (each number its own colour); every sound name gets the same short silent
MP3 (tools/silence.mp3, 0.1 s made by lame). Run from the repository root; it is idempotent.
"""
import math
import os
import shutil
import struct
import zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
SILENCE = os.path.join(ROOT, 'tools', 'silence.mp3')

# LanguagesManager's catalogue and ColorUtils' colours, as the sound file names use them.
CODES = ['bgr', 'bra', 'chn', 'cze', 'deu', 'dnk', 'esp', 'fra', 'gbr', 'grc', 'hrv', 'idn', 'ind',
         'ita', 'jpn', 'man', 'nor', 'pol', 'rou', 'rus', 'sau', 'srb', 'swe', 'tha', 'tur', 'usa',
         'vnm']
COLOURS = ['pink', 'blue', 'yellow', 'purple', 'red', 'black', 'green']
WORDS = ['one', 'two', 'three', 'four', 'five', 'six', 'seven', 'eight', 'nine', 'ten']


def png(path, size, pixel):
    """pixel(x, y) -> (r, g, b, a) for each pixel of a size x size image."""
    rows = b''.join(b'\0' + bytes(c for x in range(size) for c in pixel(x, y)) for y in range(size))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def disc(size, inner, outer, colour):
    def pixel(x, y):
        d = math.hypot(x + 0.5 - size / 2, y + 0.5 - size / 2) / (size / 2)
        return colour if inner <= d <= outer else (0, 0, 0, 0)
    return pixel


def number_colour(n):
    """A different hue for each number 1..10."""
    h = (n - 1) / 10.0 * 6
    i, f = int(h), h - int(h)
    r, g, b = [(1, f, 0), (1 - f, 1, 0), (0, 1, f), (0, 1 - f, 1), (f, 0, 1), (1, 0, 1 - f)][i % 6]
    return int(r * 255), int(g * 255), int(b * 255), 255


def arrow(x, y):
    """A white left arrow on a blue square, 48 x 48."""
    blue, white = (33, 150, 243, 255), (255, 255, 255, 255)
    head = x >= 10 and abs(y - 24) <= x - 10 and x <= 26
    shaft = 26 <= x <= 38 and 20 <= y <= 28
    return white if head or shaft else blue


def main():
    images = os.path.join(ASSETS, 'images', 'numbers')
    png(os.path.join(images, 'bubble.png'), 64, disc(64, 0.0, 1.0, (179, 229, 252, 200)))
    png(os.path.join(images, 'arrow_back_blue.png'), 48, arrow)
    for n in range(1, 11):
        c = number_colour(n)
        png(os.path.join(images, 'bubbleNum', '%d.png' % n), 32, disc(32, 0.0, 1.0, c))
        png(os.path.join(images, 'poppedNum', '%d_num.png' % n), 32, disc(32, 0.0, 0.85, c))
        png(os.path.join(images, 'outlineNum', '%d_outline.png' % n), 32, disc(32, 0.8, 1.0, c))

    sounds = [os.path.join('numbers', 'background.mp3'), os.path.join('numbers', 'bubble_pop.mp3'),
              os.path.join('colors', 'color_expand.mp3'), os.path.join('colors', 'color_appears.mp3')]
    sounds += [os.path.join('numbers', 'nums', '%s.%s.mp3' % (w, c)) for w in WORDS for c in CODES]
    sounds += [os.path.join('colors', 'names', '%s.%s.mp3' % (k, c)) for k in COLOURS for c in CODES]
    for sound in sounds:
        path = os.path.join(ASSETS, 'sounds', sound)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        shutil.copyfile(SILENCE, path)


if __name__ == '__main__':
    main()
