package com.norvalin.hmmodel;

/**
 * A community in the picker, with the first letter of its pinyin.
 */
public class HwMainModle {
    private int RID;
    private String name;
    private String letters;

    public HwMainModle(String name, int RID) {
        this.name = name;
        this.RID = RID;
    }

    public int getRID() {
        return RID;
    }

    public String getName() {
        return name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
