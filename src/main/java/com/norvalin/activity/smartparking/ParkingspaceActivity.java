/*
 * Shows the user's parking spaces for the stored house and parking lot, together with a second
 * list of space applications; each list has its own adapter and RecyclerView. Both lists are
 * reloaded on every onResume, so changes made on the screens this one opens (adding, paying,
 * confirming, deleting) appear when the user returns. What a tap on a space does depends on its
 * audit status: status 1 opens details, payment or the car list, and status 2 shows the audit
 * message. A long press asks for confirmation and deletes the space on the server, after which
 * only the space list is fetched again.
 */
package com.norvalin.activity.smartparking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.ParkingSpaceApplyAdapter;
import com.norvalin.adapter.ParkingspaceAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.ParkingSpaceApplyEntity;
import com.norvalin.entity.ParkingspaceEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.ParkingSpaceApply;
import com.norvalin.model.Parkingspace;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingspaceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    private BaseQuickAdapter homeAdapter;

    /**
     * Backs homeAdapter. Each successful getParkingSpaceList response replaces its whole contents,
     * and every click handler indexes into it by adapter position.
     */
    private List<Parkingspace> list = new ArrayList<>();
    // Space applications; one whose offered space awaits confirmation (1) opens ParkingConfirmedActivity.
    private List<ParkingSpaceApply> applyList = new ArrayList<>();
    private BaseQuickAdapter applyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parkingspace);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }

    void initView() {
        ImageView mBack = findViewById(R.id.mBack);
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("我的车位");
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));

    }

    private void initAdapter() {
        homeAdapter = new ParkingspaceAdapter(R.layout.item_parkingspace, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A status other than 1 or 2 makes the tap do nothing. Appending "" turns a null
                // audit message into the text null rather than passing null.
                if (list.get(position).getAuditStatus() == 2) {
                    showToast(list.get(position).getAuditInfo() + "");
                } else if (list.get(position).getAuditStatus() == 1) {
                    // Passes the whole Parkingspace as the "list" extra, which
                    // ParkingDetailsActivity reads back with getSerializableExtra.
                    startActivity(new Intent(ParkingspaceActivity.this, ParkingDetailsActivity.class).putExtra("list", list.get(position)));
                }
            }
        });
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletion is keyed by getId, the same id sent as eventId for payment, not by
                // getParkingSpaceId.
                showAlertDialog(list.get(position).getId());
                // Returning true marks the long press as handled, so it is not also treated as a
                // normal item click.
                return true;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views react only when the row's status is 1; on rows with any other status
                // the pay and car-list views do nothing.
                if (list.get(position).getAuditStatus() == 1) {
                    switch (view.getId()) {
                        case R.id.pay:
                            Intent intent = new Intent(ParkingspaceActivity.this, SpacePayActivity.class);
                            intent.putExtra("price", list.get(position).getPrice());
                            intent.putExtra("alias", list.get(position).getAlias());
                            intent.putExtra("address", list.get(position).getParkingLotName());
                            intent.putExtra("eventType", 2);
                            intent.putExtra("eventId", list.get(position).getId());
                            // These keys must match what SpacePayActivity reads.
                            intent.putExtra("parkingLotId", list.get(position).getParkingLotId());
                            intent.putExtra("time", list.get(position).getExpiredDate());
                            startActivity(intent);
                            break;
                        case R.id.delete:
                            // The view with id delete opens MyCarlistActivity with the row's
                            // parkingSpaceId. The space itself is removed only through the
                            // long-press dialog.
                            Intent carIntent = new Intent(ParkingspaceActivity.this, MyCarlistActivity.class);
                            carIntent.putExtra("parkingSpaceId", list.get(position).getParkingSpaceId());
                            startActivity(carIntent);
                            break;
                    }
                }
            }
        });
        // The footer sits after the last space row and opens AddParkingspaceActivity; onResume
        // then shows the new space when the user comes back.
        View footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParkingspaceActivity.this, AddParkingspaceActivity.class));
            }
        });
        homeAdapter.addFooterView(footerView);
        // A cache size of 0 keeps no detached rows in the RecyclerView's view cache, so rows
        // scrolled back into view are rebound from the current list.
        mRecycler.setItemViewCacheSize(0);
        mRecycler.setAdapter(homeAdapter);
        applyAdapter = new ParkingSpaceApplyAdapter(R.layout.item_parkingspaceapply, applyList);
        applyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkingSpaceApply apply = applyList.get(position);
                if (apply.getApplyStatus() == 1) {
                    Intent intent = new Intent(ParkingspaceActivity.this, ParkingConfirmedActivity.class);
                    intent.putExtra("id", apply.getId());
                    intent.putExtra("eventType", apply.getEventType());
                    intent.putExtra("eventId", apply.getEventId());
                    intent.putExtra("effectiveDate", apply.getEffectiveDate());
                    intent.putExtra("capacity", apply.getCapacity());
                    intent.putExtra("month", apply.getMonth());
                    intent.putExtra("parkingSpaceType", apply.getParkingSpaceType());
                    intent.putExtra("parkingSpaceAlias", apply.getParkingSpaceAlias());
                    intent.putExtra("price", apply.getPrice());
                    intent.putExtra("total", apply.getTotal());
                    startActivity(intent);
                }
            }
        });
        // The applications list uses its own RecyclerView, separate from the space list and its
        // footer.
        RecyclerView mRecycler2 = (RecyclerView) findViewById(R.id.mRecycler2);
        mRecycler2.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler2.setAdapter(applyAdapter);
    }

    private View getFooterView(View.OnClickListener listener) {
        // Passing the RecyclerView's parent with attachToRoot false lets the inflater use that
        // parent's layout parameters without adding the footer to it. The adapter attaches it
        // instead.
        View view = getLayoutInflater().inflate(R.layout.footer_view_chewei,
                (ViewGroup) mRecycler.getParent(), false);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests are independent and may answer in either order; each touches only its
        // own list and adapter.
        getParkingSpaceList();
        getParkingSpaceApplyList();
    }

    void getParkingSpaceApplyList() {
        Map<String, Object> params = new HashMap<>();
        // Both list requests filter by the house id under "UNITID" and by the lot id that
        // ParkingLotlistActivity saved under "parkingID".
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID", this));
        OkHttpUtils.getInstance().postAsynJsom(ParkingSpaceApplyEntity.class, Http.getParkingSpaceApplyList, params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ParkingSpaceApplyEntity entity = (ParkingSpaceApplyEntity) object;
                // On failure the previous applications stay on screen.
                if (entity.isSuccess()) {
                    applyList.clear();
                    applyList.addAll(entity.getData());
                    applyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showAlertDialog(final int id) {
        // Cancel has an empty handler, so the dialog just closes. Only confirm sends the delete
        // request for the captured id.
        final Dialog safeBox = new AlertDialog.Builder(this)
                .setMessage("是否删除此车位")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delParkingSpacenew(id);
                    }
                })
                .create();
        safeBox.show();
    }

    void getParkingSpaceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID", this));
        // The request URL is handed to GreenDaoUtil.insert before the request is posted. This
        // happens on every load, including the refresh after a delete.
        GreenDaoUtil.insert((App) getApplication(), "https://service.example/api/user/parkingSpace/getParkingSpaceList");
        OkHttpUtils.getInstance().postAsynJsom(ParkingspaceEntity.class, "https://service.example/api/user/parkingSpace/getParkingSpaceList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ParkingspaceEntity entity = (ParkingspaceEntity) object;
                if (entity.isSuccess()) {
                    // Clearing before addAll makes repeated loads from onResume replace the rows
                    // rather than duplicate them.
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void delParkingSpacenew(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://service.example/api/user/parkingSpace/delParkingSpace", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // The server message is shown whether or not the delete succeeded.
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    // Only the space list is refreshed after a successful delete. The applications
                    // list keeps its current data until the next onResume.
                    getParkingSpaceList();
                }
            }
        });
    }
}
