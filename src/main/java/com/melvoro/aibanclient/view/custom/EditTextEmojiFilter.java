/*
 * An InputFilter that removes code points classed as emoji from newly typed or pasted text and
 * keeps everything else in order. It scans source code point by code point, so surrogate pairs are
 * kept or dropped as a whole.
 */
package com.melvoro.aibanclient.view.custom;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤: 去掉表情符号(补充平面字符和常用符号区的字符), 其余文字原样保留
 */
public class EditTextEmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The builder is created only at the first emoji found, seeded with the text before it.
        // Characters after that point are appended one by one. For "ab😀c", it starts as "ab" at
        // the emoji, and "c" is appended to give "abc".
        StringBuilder filtered = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (filtered == null) {
                    filtered = new StringBuilder(source.subSequence(start, i));
                }
            } else if (filtered != null) {
                filtered.append(source, i, i + length);
            }
            i += length;
        }
        // A null result tells the EditText to accept source unchanged, which is the case whenever
        // no emoji was found. If every character was an emoji, the empty builder inserts nothing.
        return filtered;
    }

    /**
     * The test covers every code point above the Basic Multilingual Plane and the Miscellaneous
     * Symbols and Dingbats blocks. It also covers the variation selector U+FE0F and the zero-width
     * joiner U+200D, which join emoji sequences.
     */
    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
