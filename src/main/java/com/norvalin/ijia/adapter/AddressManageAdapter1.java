/*
 * Lists saved delivery addresses and lets the user toggle which one is the default. Tapping a
 * row's checkbox snapshots every item's ISDEFAULT flag, clears all flags locally, sets or clears
 * the tapped one, updates its icon, and posts that address with the new flag. OnResponse keeps the
 * local change on code "101". On any other code, or on a null or unparsed reply, it writes the
 * snapshot back and redraws. The list given to the constructor is the one changed in place.
 */
package com.norvalin.ijia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.app.JwyBaseAdapter;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.vo.AddressList;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.util.List;

@SuppressLint("NewApi")
public class AddressManageAdapter1 extends JwyBaseAdapter<AddressList> implements CommonHintDialog.onCheckedChanged, HttpListener {
    private List<AddressList> addressLists;
    /**
     * commitData uses this helper for getKey and postHttpResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this);

    public AddressManageAdapter1(Context mContext, List<AddressList> list) {
        super(mContext, list);
        addressLists = list;
    }

    /**
     * Only ever called with the list already held, so in practice it just redraws.
     */
    private void refresh(List<AddressList> list) {
        addressLists = list;
        notifyDataSetChanged();
    }

    public interface onDefaultChanged {
        void isfalse(AddressList addressList);

        void istrue(AddressList addressList);
    }

    /**
     * setOnCheckedChanged must be called before getChoiceData, which calls this listener directly.
     */
    private onCheckedChanged listener;

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.address_manage1_adapter_layout, null);
            holder = new Holder();
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.isdefault = (ImageView) convertView.findViewById(R.id.isdefault);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A new click listener is made on each bind with the current holder, item and position, so
        // a recycled row never acts on the item it showed before.
        final AddressList addressList = addressLists.get(position);
        holder.tv_phone.setText(addressList.getMOBILE());

        holder.tv_name.setText(addressList.getNAME());
        holder.tv_address.setText(addressList.getPROVINCE() + addressList.getCITY() + addressList.getDISTRICT() + addressList.getADDRESS());

        // Only the exact string "T" counts as default. Any other value, including null, shows the
        // unchecked box.
        if ("T".equals(addressList.getISDEFAULT())) {
            holder.isdefault.setBackgroundResource(R.drawable.checkbox_true);
        } else {
            holder.isdefault.setBackgroundResource(R.drawable.checkbox_false);
        }
        holder.isdefault.setOnClickListener(new IsDefaultIVListener(holder, addressList, position));

        return convertView;
    }

    class IsDefaultIVListener implements View.OnClickListener {

        private Holder holder;
        private AddressList addressList;
        private int position;

        public IsDefaultIVListener(Holder holder, AddressList addressList, int position) {
            this.holder = holder;
            this.addressList = addressList;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The snapshot is taken before any flag changes so restoreDefaults can undo this tap
            // if the update is rejected. Each new tap replaces the snapshot.
            previousDefaults = new String[addressLists.size()];
            for (int i = 0; i < previousDefaults.length; i++) {
                previousDefaults[i] = addressLists.get(i).getISDEFAULT();
            }
            // Tapping the current default clears every flag, leaving no default. Tapping another
            // row clears all flags and marks that row. For example, flags [T,F,F] with a tap on
            // index 2 become [F,F,T], and that item is posted with ISDEFAULT "T".
            if ("T".equals(addressList.getISDEFAULT())) {
                for (AddressList address : addressLists) {
                    address.setISDEFAULT("F");
                }
                addressLists.get(position).setISDEFAULT("F");
                holder.isdefault.setBackgroundResource(R.drawable.checkbox_false);
                commitData(addressList, "F");

            } else {
                for (AddressList address : addressLists) {
                    address.setISDEFAULT("F");
                }
                addressLists.get(position).setISDEFAULT("T");
                commitData(addressList, "T");
                holder.isdefault.setBackgroundResource(R.drawable.checkbox_true);
            }
        }
    }

    /**
     * Posts every field of the address with the requested flag in place of its stored one. It adds
     * the operator and user ids from preferences, a key built from OPERID and the timestamp, and
     * the item's RID as a string.
     */
    private void commitData(final AddressList addressList, String T) {
        String OPERID = PrefrenceUtils.getStringUser("OPERID", mContext);
        String timestamp = System.currentTimeMillis() + "";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("NAME", addressList.getNAME());
        requestParams.addBodyParameter("MOBILE", addressList.getMOBILE());
        requestParams.addBodyParameter("PROVINCE", addressList.getPROVINCE());
        requestParams.addBodyParameter("CITY", addressList.getCITY());
        requestParams.addBodyParameter("DISTRICT", addressList.getDISTRICT());
        requestParams.addBodyParameter("ISDEFAULT", T);
        requestParams.addBodyParameter("ADDRESS", addressList.getADDRESS());

        requestParams.addBodyParameter("OPERID", OPERID);
        requestParams.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", mContext));
        // The same timestamp value feeds getKey and the TIMESTAMP field, so the two must stay tied
        // to one reading.
        String key = c2BHttpRequest.getKey(OPERID + "", timestamp);
        requestParams.addBodyParameter("FKEY", key);
        requestParams.addBodyParameter("TIMESTAMP", timestamp);

        requestParams.addBodyParameter("RID", addressList.getRID() + "");
        c2BHttpRequest.postHttpResponse("https://app.example/appOto/updateRecevieAdrr.do", requestParams, 1);
    }

    BaseModel reply;
    private String[] previousDefaults;

    private void restoreDefaults() {
        // The snapshot is applied only while the list size still matches it. Otherwise the flags
        // stay as changed and only a redraw happens.
        if (previousDefaults != null && previousDefaults.length == addressLists.size()) {
            for (int i = 0; i < previousDefaults.length; i++) {
                addressLists.get(i).setISDEFAULT(previousDefaults[i]);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            reply = DataPaser.json2Bean(result, BaseModel.class);
            if (reply != null) {
                // On both the "101" and the other-code branch the server message is shown. Null or
                // unparsed replies restore the flags without a message.
                if ("101".equals(reply.getCode())) {
                    refresh(addressLists);
                    ToastUtil.showMessage(mContext, reply.getMsg());
                } else {
                    restoreDefaults();
                    ToastUtil.showMessage(mContext, reply.getMsg());
                }
            } else {
                restoreDefaults();
            }
        } else {
            restoreDefaults();
        }
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    /**
     * Forwards a dialog choice to the registered listener with a fixed second argument of 1.
     */
    @Override
    public void getChoiceData(int position) {
        listener.getChoiceData(position, 1);
    }

    public interface onCheckedChanged {
        public void getChoiceData(int position, int per);
    }

    static class Holder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        ImageView isdefault;
    }

}
