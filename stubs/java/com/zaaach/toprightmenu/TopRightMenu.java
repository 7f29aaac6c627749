/* Stand-in for TopRightMenu: a PopupWindow listing the MenuItems under an anchor; a tapped line closes it and
   reports its position to OnMenuItemClickListener. dimBackground dims the activity while it shows. */
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvalin.ijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added items as plain text lines in a PopupWindow, 320 by 480 unless resized, below the
 * anchor. A tap dismisses it and passes the position on, and any dismissal resets the window alpha
 * to 1.
 */
public class TopRightMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity mContext;
    private final List<MenuItem> mItems = new ArrayList<>();
    private final PopupWindow mPopupWindow;
    private final ListView mList;
    private OnMenuItemClickListener mListener;
    private boolean mDim;
    private boolean mAnimation = true;
    private int mAnimationStyle = R.style.TRM_ANIM_STYLE;

    public TopRightMenu(Activity context) {
        mContext = context;
        mList = new ListView(context);
        mList.setId(R.id.trm_menu_list);
        mList.setBackgroundColor(Color.WHITE);
        mPopupWindow = new PopupWindow(mList, 320, 480, true);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            mPopupWindow.dismiss();
            if (mListener != null) {
                mListener.onMenuItemClick(position);
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    public TopRightMenu setHeight(int height) {
        mPopupWindow.setHeight(height);
        return this;
    }

    public TopRightMenu setWidth(int width) {
        mPopupWindow.setWidth(width);
        return this;
    }

    /** The items carry no icons, so there is none to show either way. */
    public TopRightMenu showIcon(boolean show) {
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        mDim = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        mAnimation = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        mAnimationStyle = style;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        mItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
        mPopupWindow.setAnimationStyle(mAnimation ? mAnimationStyle : 0);
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
            if (mDim) {
                setBackgroundAlpha(0.75f);
            }
        }
        return this;
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
}
