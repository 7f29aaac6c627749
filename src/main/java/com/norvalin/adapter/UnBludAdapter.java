/*
 * Feeds a list of Bluetooth door devices to an AdapterView, one row per device showing its name
 * and an on or off Bluetooth icon. Two parallel lists are kept: list supplies the names and the
 * count, while devList wraps each device with a scanned flag. sortList marks matching devices as
 * scanned by serial number, and getDev or getLibDev turn a device into the LibDevModel the SDK
 * takes.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.norvalin.ijia.BlueToothSetWIFIActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.BlueToothDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class UnBludAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<BlueToothDeviceBean.BlueToothDevice> list;
	private LayoutInflater inflater;

	private static final boolean SCANED = true;
	private static final boolean SCANED_NULL = false;
	
	/**
	 * Same length and order as list, so position i in one matches position i in the other; every
	 * entry starts unscanned.
	 */
	private ArrayList<SortDev> devList = new ArrayList<SortDev>();
	
	public UnBludAdapter(Context context, List<BlueToothDeviceBean.BlueToothDevice> list) {
		super();
		this.list = list;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		
		// The list must not be null, since it is iterated here.
		for(BlueToothDeviceBean.BlueToothDevice d : list){
			SortDev sd = new SortDev(d, SCANED_NULL);
			devList.add(sd);
		}
	}
	
	/**
	 * Replaces list and rebuilds devList with one unscanned entry per device, so getView and
	 * getDev index both lists by the same position.
	 */
	public void setList(List<BlueToothDeviceBean.BlueToothDevice> list){
		this.list = list;
		ArrayList<SortDev> temp_list = new ArrayList<SortDev>();
		for(BlueToothDeviceBean.BlueToothDevice d : list){
			temp_list.add(new SortDev(d, SCANED_NULL));
		}
		// The new list replaces the old one in a single assignment, so any scanned flags set
		// earlier by sortList are dropped.
		devList = temp_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setList changes the data.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final BlueToothDeviceBean.BlueToothDevice infoVO = list.get(position);
		Blurb blurb;
		
		// Child views are looked up once per inflated row; a recycled row reuses the Blurb stored
		// as its tag.
		if(convertView == null){
			blurb = new Blurb();
			convertView = inflater.inflate(R.layout.unlockgrid_item, null);
			blurb.iView = (ImageView) convertView.findViewById(R.id.unlock_image);
			blurb.state=(TextView) convertView.findViewById(R.id.state);
			blurb.textKey = (TextView) convertView.findViewById(R.id.unlock_key);
			convertView.setTag(blurb);
		}else{
			blurb = (Blurb) convertView.getTag();
		}
		
		blurb.textKey.setText(infoVO.getDevName());
		
		// The icon comes from devList while the name comes from list, so both must stay aligned; a
		// scanned entry shows on_lanya, otherwise off_lanya.
		if(devList.get(position).scaned)
			blurb.iView.setImageResource(R.drawable.on_lanya);
		else
			blurb.iView.setImageResource(R.drawable.off_lanya);
		
		return convertView;
	}
	
	/**
	 * Copies serial, type, MAC and eKey from the device and fills the other fields with fixed
	 * values, such as empty start and end dates and a useCount of 0; it is static, so it needs no
	 * adapter.
	 */
	public static LibDevModel getLibDev(BlueToothDeviceBean.BlueToothDevice mDevInfo){
		LibDevModel mLibDev = new LibDevModel();
		mLibDev.devSn = mDevInfo.getDevSn();
		mLibDev.devType = mDevInfo.getDevType();
		mLibDev.devMac = mDevInfo.getDevMac();
		mLibDev.eKey = mDevInfo.geteKey();
		mLibDev.endDate = "";
		mLibDev.openType = 1;
		mLibDev.privilege = 4;
		mLibDev.startDate="";
		mLibDev.useCount=0;
		mLibDev.verified = 1;
		mLibDev.cardno = "123";
		return mLibDev;
	}
	
	public LibDevModel getDev(int position){
		// Reads from devList, so after sortList it returns the device object passed there rather
		// than the one in list.
		BlueToothDeviceBean.BlueToothDevice infoVO = devList.get(position).device;
		LibDevModel mLibDev = getLibDev(infoVO);
		
		return mLibDev;
	}
	
	/**
	 * Marks every devList entry whose serial equals the given device's serial as scanned, putting
	 * a new SortDev around the given device in its place; positions are kept and nothing is
	 * reordered. Example: devList [A, B, C] and a device with B's serial gives [A, B' scanned, C].
	 */
	public void sortList(BlueToothDeviceBean.BlueToothDevice device){
		// A null device or serial, or an empty devList, is logged and ignored.
		if(device == null || device.getDevSn() == null || devList == null || devList.isEmpty()){
			Log.e("doormaster ", "sortList null");
			return;
		}
		
		ArrayList<SortDev> temp_list = new ArrayList<SortDev>();
		
		for(SortDev door : devList){
			if(door.device.getDevSn().equals(device.getDevSn())){
				SortDev scanDoor = new SortDev(device, SCANED);
				temp_list.add(scanDoor);
			}else{
				temp_list.add(door);
			}
		}
		devList = new ArrayList<SortDev>(temp_list);
		notifyDataSetChanged();
	}
	
	/**
	 * For the row at position, a click on the set_wifi view opens BlueToothSetWIFIActivity with
	 * serial, type, MAC and eKey as extras.
	 */
	class TVClickListListener implements View.OnClickListener {
		private int position;
		
		public TVClickListListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.set_wifi:
				Intent intent = new Intent(mContext, BlueToothSetWIFIActivity.class);
				intent.putExtra("devSn", getDev(position).devSn);
				intent.putExtra("devType", getDev(position).devType);
				intent.putExtra("devMac", getDev(position).devMac);
				intent.putExtra("eKey", getDev(position).eKey);
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	public class SortDev{
		BlueToothDeviceBean.BlueToothDevice device = null;
		boolean scaned = false;
		
		public SortDev(BlueToothDeviceBean.BlueToothDevice device, boolean scaned) {
			super();
			this.device = device;
			this.scaned = scaned;
		}
	}
	
	class Blurb {
		ImageView iView;
		TextView textKey;
		TextView state;
	}
}
