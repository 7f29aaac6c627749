/*
 * Binds VehicleLease rows for a BaseQuickAdapter list, showing name, monthly price, phone,
 * contact, capacity and an image loaded through Glide. Taps on the clickButton and phone views are
 * forwarded to the adapter's child click listener.
 */
package com.norvalin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.ijia.R;
import com.norvalin.model.VehicleLease;

import java.util.List;

public class VehicleLeaseAdapter extends BaseQuickAdapter<VehicleLease,BaseViewHolder>{
	
	
	public VehicleLeaseAdapter(@LayoutRes int layoutResId, @Nullable List<VehicleLease> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, VehicleLease item) {
		helper.setText(R.id.address,item.getName()).addOnClickListener(R.id.clickButton);
		// Price and capacity get fixed unit suffixes, so a price of 300 shows as 300元/月.
		helper.setText(R.id.price,item.getPriceOfMouth()+"元/月");
		helper.setText(R.id.phone,item.getTelephone()).addOnClickListener(R.id.phone);
		helper.setText(R.id.contact,item.getContact());
		helper.setText(R.id.capacity,item.getCapacity()+"辆/车位");
		// With a null image nothing is loaded, and the ImageView is cleared.
		if (item.getImage()!=null){
			Glide.with(mContext).load(item.getImage()).crossFade().into((ImageView) helper.getView(org.litepal.R.id.image));
		} else {
			// Clearing cancels any load started for an earlier item bound to this recycled view,
			// so that image cannot arrive after this row is shown.
			Glide.clear((ImageView) helper.getView(org.litepal.R.id.image));
			((ImageView) helper.getView(org.litepal.R.id.image)).setImageDrawable(null);
		}
	}
}
