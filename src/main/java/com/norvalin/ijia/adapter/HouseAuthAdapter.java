package com.norvalin.ijia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The names of one step of the house picker (cities, communities, blocks, cells or units); it shows the caller's
 *  list as the caller changes it. */
public class HouseAuthAdapter extends ArrayAdapter<String> {

    public HouseAuthAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
