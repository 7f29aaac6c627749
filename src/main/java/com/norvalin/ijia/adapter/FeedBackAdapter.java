/*
 * Lists feedback: the content is the title, the reply is shown below and the creation date is on
 * the right.
 */
package com.norvalin.ijia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norvalin.ijia.vo.RsFeedBackVO;

import java.util.List;

/** The user's suggestions, newest as the server orders them, with the property's reply. */
public class FeedBackAdapter extends PmRows<RsFeedBackVO.FeedBack> {

    public FeedBackAdapter(Context context, List<RsFeedBackVO.FeedBack> list) {
        super(context, list);
    }

    @Override
    protected void bind(RsFeedBackVO.FeedBack item, TextView title, TextView sub, TextView right) {
        title.setText(item.getCONTENT());
        // When the reply is null or empty, "待回复" is shown; otherwise the reply follows "回复：".
        sub.setText(item.getREPLY() == null || item.getREPLY().isEmpty() ? "待回复" : "回复：" + item.getREPLY());
        right.setText(item.getCREDATE());
    }
}
