package com.norvalin.adapter;

import android.content.Context;

import com.norvalin.ijia.adapter.HouseAuthAdapter;

import java.util.List;

/** The community names of a city, as the house picker lists them. */
public class ChooseAreaListAdapter extends HouseAuthAdapter {

    public ChooseAreaListAdapter(Context context, List<String> communities) {
        super(context, communities);
    }
}
