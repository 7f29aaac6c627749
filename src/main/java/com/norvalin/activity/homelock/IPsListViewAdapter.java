package com.norvalin.activity.homelock;

import android.content.Context;

import com.norvalin.model.Module;

import java.util.List;

/** The lock gateways found by the scan: IP and MAC, the chosen one marked. */
public class IPsListViewAdapter extends LockScanAdapter<Module> {

    public IPsListViewAdapter(Context context, List<Module> modules) {
        super(context, modules);
    }

    @Override
    protected String name(Module m) {
        return m.getIp();
    }

    @Override
    protected String mac(Module m) {
        return m.getMac();
    }
}
