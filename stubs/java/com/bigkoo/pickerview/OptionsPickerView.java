/* Stand-in for Android-PickerView's OptionsPickerView: a dialog with one list per column (the second column
   follows the first one's pick when linked); 确定 reports the picked rows through OnOptionsSelectListener. */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int titleSize;
        private int contentTextSize = 18;
        private float lineSpacingMultiplier = 1.6f;
        private boolean linkage = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        /** The lists are not wheels, so they never wrap round. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<?> options1Items = new ArrayList<>();
    private List<? extends List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        this.b = builder;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    /**
     * Each show builds new lists with their first rows checked, so the last pick is not kept
     * between shows, whereas Android-PickerView reuses its wheels, which stay where they were
     * left.
     */
    public void show() {
        LinearLayout columns = new LinearLayout(b.context);
        final ListView list1 = column(columns, R.id.picker_options1, options1Items);
        final ListView list2 = options2Items == null || options2Items.isEmpty() ? null
                : column(columns, R.id.picker_options2, options2Items.get(0));
        if (list2 != null && b.linkage) {
            list1.setOnItemClickListener((parent, view, position, id) -> {
                list2.setAdapter(adapter(options2Items.get(position)));
                list2.setItemChecked(0, true);
            });
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(b.context).setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    int o1 = Math.max(list1.getCheckedItemPosition(), 0);
                    int o2 = list2 == null ? 0 : Math.max(list2.getCheckedItemPosition(), 0);
                    b.listener.onOptionsSelect(o1, o2, 0, columns);
                });
        if (b.title != null) {
            TextView title = new TextView(b.context);
            title.setText(b.title);
            title.setPadding(24, 24, 24, 24);
            if (b.titleSize > 0) {
                title.setTextSize(b.titleSize);
            }
            dialog.setCustomTitle(title);
        }
        dialog.show();
    }

    private ListView column(LinearLayout columns, int id, List<?> items) {
        ListView list = new ListView(b.context);
        list.setId(id);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter(items));
        if (!items.isEmpty()) {
            list.setItemChecked(0, true);
        }
        columns.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private ArrayAdapter<Object> adapter(List<?> items) {
        return new ArrayAdapter<Object>(b.context, android.R.layout.simple_list_item_single_choice, new ArrayList<Object>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(b.contentTextSize);
                view.setLineSpacing(0, b.lineSpacingMultiplier);
                return view;
            }
        };
    }
}
