/*
 * Lists contacts: the department is the title and the phone number is the line under it. The
 * right-hand text is never set.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvalin.ijia.vo.RsContact;

import java.util.List;

/** The property's departments and their phone numbers. */
public class ContactPropertyAdapter extends PmRows<RsContact.Contact> {

    public ContactPropertyAdapter(Context context, List<RsContact.Contact> list) {
        super(context, list);
    }

    @Override
    protected void bind(RsContact.Contact item, TextView title, TextView sub, TextView right) {
        title.setText(item.getDEPARTMENT());
        sub.setText(item.getTEL());
    }
}
