/*
 * Holds eight integers sent in JSON as two lists, "j" for the first four and "k" for the last
 * four, together with a flags word "WF", and also keeps each value in its own cached field. Each
 * set-list method fills one list and its four fields in a single step. Each getter copies its list
 * entry back into the field before returning it when its checks pass. Integer.MAX_VALUE marks an
 * unset value in arguments and fields alike.
 */
package com.calrezo.hmapisdkv1.modle.program.schedule.item.slot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ValueSet {
    @Expose
    @SerializedName("j")
    private List<Integer> listA;
    @Expose
    @SerializedName("k")
    private List<Integer> listB;
    @Expose
    @SerializedName("WF")
    private int flags = Integer.MAX_VALUE;
    private long lastUpdate;
    private int first = Integer.MAX_VALUE;
    private int second = Integer.MAX_VALUE;
    private int third = Integer.MAX_VALUE;
    private int fourth = Integer.MAX_VALUE;
    private int fifth = Integer.MAX_VALUE;
    private int sixth = Integer.MAX_VALUE;
    private int seventh = Integer.MAX_VALUE;
    private int eighth = Integer.MAX_VALUE;

    // Values are refreshed from the lists only when both hold exactly four entries
    public int getThird() {
        // Calling only setListAValues(5, 6, 7, 8) leaves listB null, so this check fails, yet the
        // method still returns 7 because the setter wrote the field directly.
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            third = getListA().get(2);
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setListAValues(int first, int second, int third, int fourth) {
        // A call with all four arguments at Integer.MAX_VALUE does nothing. Otherwise unset
        // positions become 0xff, 0xff, 0, 0, as in ValueRange.setListValues, so (MAX, 2, MAX, 9)
        // gives [255, 2, 0, 9].
        if (first == Integer.MAX_VALUE && second == Integer.MAX_VALUE && third == Integer.MAX_VALUE && fourth == Integer.MAX_VALUE)
            return;
        if (first == Integer.MAX_VALUE)
            first = 0xff;
        if (second == Integer.MAX_VALUE)
            second = 0xff;
        if (third == Integer.MAX_VALUE)
            third = 0;
        if (fourth == Integer.MAX_VALUE)
            fourth = 0;
        if (listA == null)
            listA = new ArrayList<>();
        // Clearing before the four adds keeps listA at exactly the size the getters test for, and
        // the same list object is reused.
        listA.clear();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        listA.add(first);
        listA.add(second);
        listA.add(third);
        listA.add(fourth);
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getFourth() {
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            fourth = getListA().get(3);
        return fourth;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }

    public void setListBValues(int fifth, int sixth, int seventh, int eighth) {
        if (fifth == Integer.MAX_VALUE && sixth == Integer.MAX_VALUE && seventh == Integer.MAX_VALUE && eighth == Integer.MAX_VALUE)
            return;
        // listB uses different fill values than listA, namely 1, 1, 0, 1, so setListBValues(MAX,
        // 3, MAX, MAX) gives [1, 3, 0, 1].
        if (fifth == Integer.MAX_VALUE)
            fifth = 1;
        if (sixth == Integer.MAX_VALUE)
            sixth = 1;
        if (seventh == Integer.MAX_VALUE)
            seventh = 0;
        if (eighth == Integer.MAX_VALUE)
            eighth = 1;
        if (listB == null)
            listB = new ArrayList<>();
        // This uses the same clear-then-add order as listA, so listB holds exactly four entries
        // after any call that is not skipped.
        listB.clear();
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        listB.add(fifth);
        listB.add(sixth);
        listB.add(seventh);
        listB.add(eighth);
    }

    /**
     * Reads listB index 2 and caches it, so while both lists hold four entries, a value given to
     * setSeventh is overwritten on the next call.
     */
    public int getSeventh() {
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            seventh = getListB().get(2);
        return seventh;
    }

    public void setSeventh(int seventh) {
        this.seventh = seventh;
    }

    public int getEighth() {
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            eighth = getListB().get(3);
        return eighth;
    }

    public void setEighth(int eighth) {
        this.eighth = eighth;
    }

    // The first two entries of each list are only used when flags is 0 or 128
    public int getFirst() {
        // With flags 1 and both lists parsed as four entries, this returns the cached field, which
        // is Integer.MAX_VALUE unless setFirst or setListAValues ran, while getThird returns the
        // list value.
        if (getFlags() == Integer.MAX_VALUE || (getFlags() != 0 && getFlags() != 128))
            return first;
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            first = getListA().get(0);
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        if (getFlags() == Integer.MAX_VALUE || (getFlags() != 0 && getFlags() != 128))
            return second;
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            second = getListA().get(1);
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getFifth() {
        if (getFlags() == Integer.MAX_VALUE || (getFlags() != 0 && getFlags() != 128))
            return fifth;
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            fifth = getListB().get(0);
        return fifth;
    }

    public void setFifth(int fifth) {
        this.fifth = fifth;
    }

    public int getSixth() {
        if (getFlags() == Integer.MAX_VALUE || (getFlags() != 0 && getFlags() != 128))
            return sixth;
        if (getListA() != null && getListA().size() == 4 && getListB() != null && getListB().size() == 4)
            sixth = getListB().get(1);
        return sixth;
    }

    public void setSixth(int sixth) {
        this.sixth = sixth;
    }

    /**
     * Returns the live list, so entries changed through it are what the refreshing getters pick up
     * next.
     */
    public List<Integer> getListA() {
        return listA;
    }

    /**
     * A new flags value takes effect on the next getter call; no cached field is recomputed here.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public List<Integer> getListB() {
        return listB;
    }

    public int getFlags() {
        return flags;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }
}
