/*
 * Copies the brand list from the intent, shows only the names in a plain list, and on a tap
 * returns that brand's name and id as the result, then closes. The back control closes with no
 * result set, so the caller gets RESULT_CANCELED.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Brandlist;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Car brand picker: lists the brands handed in the "list" extra; a pick returns its "name" and "id".
 */
public class IRManufacturerslistActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Keeps the full brand objects so that a tapped position maps back to its id; the name list
     * below is built in the same order.
     */
    private List<Brandlist> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_manufacturerslist);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // A missing extra leaves the list empty instead of failing.
        List<Brandlist> brands = (List<Brandlist>) getIntent().getSerializableExtra("list");
        if (brands != null) {
            list.addAll(brands);
        }
        List<String> names = new ArrayList<>();
        for (Brandlist b : list) {
            names.add(b.getName());
        }
        ((TextView) findViewById(R.id.mTitle)).setText("选择品牌");
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The position indexes both the adapter's names and this list, because both share one
        // order; tapping the third row, for example, returns the name and id of list.get(2).
        data.putExtra("name", list.get(position).getName());
        data.putExtra("id", list.get(position).getId());
        setResult(RESULT_OK, data);
        finish();
    }
}
