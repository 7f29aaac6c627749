package com.norvalin.widget;

import com.norvalin.hmmodel.HwMainModle;

import java.util.Comparator;

/** Orders by the pinyin initial set in letters: A to Z, then "#" (also for a name without one). */
public class PinyinComparator implements Comparator<HwMainModle> {

    @Override
    public int compare(HwMainModle o1, HwMainModle o2) {
        String l1 = letters(o1), l2 = letters(o2);
        if (l1.equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }

    private static String letters(HwMainModle m) {
        return m.getLetters() == null ? "#" : m.getLetters();
    }
}
