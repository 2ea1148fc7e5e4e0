/*
 * Shows a list of receiver addresses, each row with name, phone, area-plus-street text, a default
 * badge and edit and delete buttons. The constructor and updateUI both ask AddressManager for the
 * default address and pass its id to handleAddressChooseUI, which flags matching entries as chosen
 * and clears the rest before getView reads that flag. Edit and delete taps are not handled here.
 * They go to the onEditOrDelCallback given at construction, with a boolean telling the two apart
 * plus the address id and row position.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.model.AddressInfo;

import java.util.List;

/** 接收地址列表adapter */

public class AddressListAdapter extends BaseAdapter {

    /**
     * Used only as the source of the LayoutInflater for row views.
     */
    private Activity mContext;
    private List<AddressInfo> mAddressList;
    private int mFrom;  // 0: 管理地址页面； 1： 创建订单-选择地址页面

    public AddressListAdapter(Activity context, List<AddressInfo> addressList, int from, onEditOrDelCallback callback){
        this.mContext = context;
        this.mAddressList = addressList;
        this.mFrom = from;
        this.mCallback = callback;

        // With no default address the id "0" is passed, so every entry ends up unchosen unless
        // one's id is itself "0".
        AddressInfo info = AddressManager.getDefaultAddressInfo();
        if (info != null){
            handleAddressChooseUI(info.getAddressId());
        } else {
            handleAddressChooseUI("0");
        }
    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of throwing.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    @Override
    public Object getItem(int i) {
        // Only a null list is guarded; an index outside the list still throws from List.get.
        return mAddressList == null ? null : mAddressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an address gets a different id whenever the list
        // order changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // New rows inflate the layout once and cache their child views in a ViewHolder stored as
        // the tag; reused rows read that holder back, so every view state below is set again on
        // each call or another address's values would show.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_receiver_address,null,false);
            holder.mTextName = (TextView)view.findViewById(R.id.address_user_name);
            holder.mTextPhone = (TextView)view.findViewById(R.id.address_receiver_phone);
            holder.mTextAddress = (TextView)view.findViewById(R.id.address_receiver_address);
            holder.mTextDefault = (TextView)view.findViewById(R.id.address_default_sign);
            holder.mTextCheck = (TextView)view.findViewById(R.id.address_receiver_choose);
            holder.mTextEdit = (TextView) view.findViewById(R.id.address_edit);
            holder.mTextDelete = (TextView)view.findViewById(R.id.address_delete);
            holder.mItemLayout = (LinearLayout)view.findViewById(R.id.item_address_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips binding, so the recycled row keeps the previous address's text and
        // badge state.
        final AddressInfo info = mAddressList.get(position);
        if (info != null){
            holder.mTextName.setText(info.getUserName());
            holder.mTextPhone.setText(info.getPhone());
            String areaInfo = info.getAreaInfo();
            String tmp = "";
            // Spaces inside the area text are removed before it is prefixed to the street address,
            // e.g. area "A B" with address "C" renders as "ABC"; an area TextHandleUtils calls
            // empty adds nothing.
            if (!TextHandleUtils.isEmpty(areaInfo)){
                tmp = areaInfo.replace(" ","");
                tmp.trim();
            }
            holder.mTextAddress.setText(tmp + info.getAddress());
            if (info.isDefaultAddr()){
                holder.mTextDefault.setVisibility(View.VISIBLE);
            } else {
                holder.mTextDefault.setVisibility(View.GONE);
            }
            if (info.isChoose()){
                holder.mTextCheck.setSelected(true);
            } else {
                holder.mTextCheck.setSelected(false);
            }
        }
        if (mFrom == 0) { //管理地址页面
            holder.mTextCheck.setVisibility(View.GONE);
        } else {
            holder.mTextCheck.setVisibility(View.VISIBLE);
        }
        holder.mTextCheck.setVisibility(View.GONE);
        // Both listeners capture this row's final info and position and are replaced on every
        // bind, so a recycled view reports its current address; true means edit, false means
        // delete.
        holder.mTextEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.OnEditOrDelCallback(true,info.getAddressId(),position);
            }
        });
        holder.mTextDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.OnEditOrDelCallback(false,info.getAddressId(),position);
            }
        });

        return view;
    }

    /**
     *  更新列表数据状态
     */
    public void updateUI(List<AddressInfo> addressList){
        // Keeps the caller's list reference, then recomputes chosen flags from the current default
        // address before notifying, so the redrawn rows reflect that default.
        this.mAddressList = addressList;
        AddressInfo info = AddressManager.getDefaultAddressInfo();
        if (info != null){
            handleAddressChooseUI(info.getAddressId());
        }else {
            handleAddressChooseUI("0");
        }
        notifyDataSetChanged();
    }

    /**
     *  设置用户选中的地址
     */
    public void handleAddressChooseUI(String value){
        // A null list is ignored; a null value argument would throw on equals.
        if (mAddressList != null){
            for (AddressInfo info : mAddressList){
                // The chosen flag is stored on the AddressInfo objects themselves, so any other
                // holder of the same list sees it too.
                if (info != null && value.equals(info.getAddressId())){
                    info.setChoose(true);
                } else {
                    info.setChoose(false);
                }
            }
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder{
        TextView mTextName, mTextPhone, mTextAddress, mTextDefault, mTextCheck, mTextEdit, mTextDelete;
        LinearLayout mItemLayout;
    }

    /**
     * Assigned in the constructor and called without a null check on every edit or delete tap.
     */
    private onEditOrDelCallback mCallback;

    /**
     * Receives edit (isEdit true) or delete (isEdit false) requests with the address id and row
     * position.
     */
    public interface onEditOrDelCallback{
        void OnEditOrDelCallback(boolean isEdit, String addressId, int position);
    }
}
