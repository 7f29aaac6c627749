/*
 * Lists scenes for selection and keeps each row's choice in a position-keyed map. setIndex toggles
 * a row's choice, and getMap exposes the map.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;

import com.norvalin.ijia.vo.SceneList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The scenes to choose for the home page: tapping a row (setIndex) toggles its choice. */
public class SmartChangjingSetAdapter extends RowAdapter<SceneList> {
    /**
     * Choices are keyed by row position, not by scene. setDeviceInfos clears the map so that
     * positions from an earlier list do not mark a new one.
     */
    private final Map<Integer, Boolean> map = new LinkedHashMap<>();

    public SmartChangjingSetAdapter(Context context, List<SceneList> list) {
        super(context, list);
    }

    public void setDeviceInfos(List<SceneList> list) {
        map.clear();
        setList(list);
    }

    public void setIndex(int position) {
        // An absent or false entry becomes true, and true becomes false. For example, tapping row
        // 2 twice leaves {2:false}.
        map.put(position, !Boolean.TRUE.equals(map.get(position)));
        notifyDataSetChanged();
    }

    /**
     * This returns the live map, including false entries, so callers must check each value and not
     * just the keys.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    @Override
    protected String name(int position) {
        return getItem(position).getMaster().getSCENENAME();
    }

    @Override
    protected String state(int position) {
        return Boolean.TRUE.equals(map.get(position)) ? "已选" : "未选";
    }
}
