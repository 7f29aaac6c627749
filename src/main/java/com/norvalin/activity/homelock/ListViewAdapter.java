package com.norvalin.activity.homelock;

import android.content.Context;

import java.util.List;

/** The Bluetooth locks found by the scan: name and address, the chosen one marked. */
public class ListViewAdapter extends LockScanAdapter<BlueTooth_item__Bean> {

    public ListViewAdapter(Context context, List<BlueTooth_item__Bean> items) {
        super(context, items);
    }

    @Override
    protected String name(BlueTooth_item__Bean b) {
        return b.blueToothDevie_Name;
    }

    @Override
    protected String mac(BlueTooth_item__Bean b) {
        return b.blueToothDevie_Adress;
    }
}
