/*
 * Holds four integers that travel in JSON as the list "f" beside a flags word "e", and mirrors
 * them in four cached fields. setListValues fills both the list and the fields at once. The
 * getters copy list entries back into the fields, with the first two gated by flags.
 * Integer.MAX_VALUE marks an unset value throughout.
 */
package com.calrezo.hmapisdkv1.modle.program.schedule.item.range;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ValueRange {
    @Expose
    @SerializedName("f")
    private List<Integer> listValues;
    @Expose
    @SerializedName("e")
    private int flags = Integer.MAX_VALUE;
    private long lastUpdate;
    private int first = Integer.MAX_VALUE;
    private int second = Integer.MAX_VALUE;
    private int third = Integer.MAX_VALUE;
    private int fourth = Integer.MAX_VALUE;

    // The first two entries of the list are only used when flags is 0 or 128
    public int getFirst() {
        // A freshly parsed object with flags 1 and list [1,2,3,4] returns Integer.MAX_VALUE here,
        // while getThird returns 3, because only the later getters read the list without checking
        // flags.
        if (getFlags() == Integer.MAX_VALUE || (getFlags() != 0 && getFlags() != 128))
            return first;
        if (getListValues() != null && getListValues().size() == 4)
            first = getListValues().get(0);
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setListValues(int first, int second, int third, int fourth) {
        // Passing Integer.MAX_VALUE for all four leaves the list and the fields untouched.
        // Otherwise unset positions are filled, so setListValues(10, MAX, MAX, 5) yields [10, 255,
        // 0, 5].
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
        if (listValues == null)
            listValues = new ArrayList<>();
        // Clearing first keeps the list at exactly four entries, which the getters require before
        // they read it. The existing list object, including one Gson created, is reused rather
        // than replaced.
        listValues.clear();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        listValues.add(first);
        listValues.add(second);
        listValues.add(third);
        listValues.add(fourth);
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getSecond() {
        if (getFlags() == Integer.MAX_VALUE || (getFlags() != 0 && getFlags() != 128))
            return second;
        if (getListValues() != null && getListValues().size() == 4)
            second = getListValues().get(1);
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getThird() {
        if (getListValues() != null && getListValues().size() == 4)
            third = getListValues().get(2);
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public int getFourth() {
        if (getListValues() != null && getListValues().size() == 4)
            fourth = getListValues().get(3);
        return fourth;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }

    public List<Integer> getListValues() {
        return listValues;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }
}
