/*
 * A dialog that lists fee record rows, each a title and a price, in a PullRefreshView, above a
 * price line and two buttons. The constructor stores the price and builds the adapter over an
 * empty list. onCreate finds the views, shows the price and attaches the adapter. Every setter
 * except setListTips uses views that exist only after onCreate, which Dialog runs on the first
 * show(). setListTips works through the adapter alone, so it can be called before or after
 * showing.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.park.model.TipsShouFeiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费记录dialog
 */
public class TipsShouFeiRecord extends Dialog {
    protected  PullRefreshView mListView;
    protected  TextView doubleLeftBtn;
    protected  TextView doubleRightBtn;
    protected  TextView hintTv;
    protected  TextView titleTv;
    protected  TextView priceTv;
    private  String mPrice;
    /**
     * Starts empty and is replaced, not filled, by setListTips.
     */
    List<TipsShouFeiModel> mLists=new ArrayList<>();
    private ShouFeiRecordAdapter mAdapter;

    public TipsShouFeiRecord(Context context,String price) {
        super(context, R.style.dialog);
        mPrice=price;
        // The adapter is created here rather than in onCreate, so setListTips can feed it before
        // the dialog is shown.
        mAdapter=new ShouFeiRecordAdapter(context,mLists);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // setContentView must come before the findViewById calls below, or they would return null.
        setContentView(R.layout.tips_list_layout);
        hintTv = (TextView) findViewById(R.id.tv_common_dialog_hint);
        titleTv = (TextView) findViewById(R.id.tv_common_dialog_title);
        doubleLeftBtn = (TextView) findViewById(R.id.btn_common_dialog_double_left);
        doubleRightBtn = (TextView) findViewById(R.id.btn_common_dialog_double_right);
        priceTv=(TextView)findViewById(R.id.shiji_price);
        mListView=(PullRefreshView)findViewById(R.id.record_refreshview);
        priceTv.setText(mPrice);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Hands the new list to the adapter and asks the list to redraw. mLists now refers to the
     * caller's list, not a copy made here.
     */
    public void setListTips(List<TipsShouFeiModel> list){
        mLists=list;
        mAdapter.setItems(mLists);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Needs onCreate to have run, because doubleRightBtn is assigned only there.
     */
    public void setRightButton(String buttonText, View.OnClickListener listener) {
        doubleRightBtn.setOnClickListener(listener);
        doubleRightBtn.setText(buttonText);
    }
    public void setLeftButton(String buttonText, View.OnClickListener listener) {
        doubleLeftBtn.setOnClickListener(listener);
        doubleLeftBtn.setText(buttonText);
    }

    public void setTitleText(String titleStr) {
        titleTv.setText(titleStr);
        titleTv.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the title. A later setTitleText call makes it visible again.
     */
    public void hiteTitle(){
        titleTv.setVisibility(View.GONE);


    }
    public void setPriceTv(String price){
        priceTv.setText(price);
        priceTv.setVisibility(View.VISIBLE);
    }


   /**
    * A non-static inner adapter that builds one row per TipsShouFeiModel for the record list.
    */
   public class ShouFeiRecordAdapter extends BaseListAdapter<TipsShouFeiModel>{
        private Context mContext;

       public ShouFeiRecordAdapter(Context context, List<TipsShouFeiModel> data) {
           super(context, data);
           mContext=context;
       }

       @Override
       public View getView(TipsShouFeiModel model, int position, View convertView, ViewGroup parent) {
           ViewHolder viewHolder;
           // A new row is inflated only when no recycled view is supplied. Its holder is kept in
           // the tag so reused rows skip the findViewById calls.
           if(convertView==null){
               viewHolder=new ViewHolder();
               // Inflated without a parent, so the row's root layout parameters from the XML are
               // not applied.
               convertView= LayoutInflater.from(mContext).inflate(R.layout.item_shoufei_tips_layout,null);
               viewHolder.mTitle=(TextView)convertView.findViewById(R.id.record_title);
               viewHolder.mValue=(TextView)convertView.findViewById(R.id.record_value);
               convertView.setTag(viewHolder);
           }else{
               viewHolder=(ViewHolder)convertView.getTag();

           }
               // Both texts are reset on every call, so a recycled row never shows the data of its
               // previous position.
               viewHolder.mTitle.setText(model.getTitle());
               viewHolder.mValue.setText(model.getPrice());
           return convertView;
       }

       private class ViewHolder{
            TextView mTitle;
            TextView mValue;
        }
    }

    public void setHintText(String contenttxt) {
        hintTv.setText(contenttxt);
        hintTv.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the labels; any click listeners set earlier stay in place.
     */
    public void setBtnText(String lefttxt,String rightTxt){
           doubleLeftBtn.setText(lefttxt);
           doubleRightBtn.setText(rightTxt);
    }

}
