package com.norvalin.util;

import android.icu.text.Transliterator;

public class PinyinUtils {

    private static Transliterator toLatin;

    /** Chinese characters to toneless pinyin (小区 gives "xiao qu"); other characters stay. */
    public static String getPingYin(String text) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(text);
    }
}
