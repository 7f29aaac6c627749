/*
 * Shows one repair record passed as a Serializable extra: its type, content, state label, creation
 * day and up to three photos. Every field is filled once in onCreate, and nothing is fetched from
 * the network.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvalin.model.Repair;
import com.norvalin.util.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** One repair request ("data"): its type, text, state, day and photos. */
public class MaintainDetailActivity extends BaseActivity {
    /**
     * Indexed by the repair's numeric state, so state 2 shows the third label. Index 3 holds an
     * empty label, and any state outside 0–4 also shows empty text.
     */
    private static final String[] STATES = {"待处理", "处理中", "已完成", "", "已关闭"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_detail);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Callers must pass "data"; without it repair is null and the lines below cannot run.
        Repair repair = (Repair) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.mTitle)).setText("报修详情");
        ((TextView) findViewById(R.id.type)).setText(repair.getTypeName());
        ((TextView) findViewById(R.id.content)).setText(repair.getContent());
        ((TextView) findViewById(R.id.state)).setText(repair.getState() >= 0 && repair.getState() < STATES.length ? STATES[repair.getState()] : "");
        ((TextView) findViewById(R.id.createTime)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(repair.getCreateAt())));
        if (repair.getImages() != null && !repair.getImages().isEmpty()) {
            // Images arrive as one comma-separated string. Only the first three URLs fill the
            // fixed views, so "a,b" fills image1 and image2 and leaves image3 empty.
            String[] images = repair.getImages().split(",");
            int[] views = {R.id.image1, R.id.image2, R.id.image3};
            for (int i = 0; i < images.length && i < views.length; i++) {
                Glide.with(this).load(images[i]).into((ImageView) findViewById(views[i]));
            }
        }
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
