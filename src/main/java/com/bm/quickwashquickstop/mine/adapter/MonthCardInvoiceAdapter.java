/*
 * Backs the list of month-card payments waiting for an invoice, each carrying its own selection
 * flag. Callers toggle one order with updateChooseDataUI or set every order with
 * updateAllChooseDataUI. Both rebuild the item list and refresh the view. getChooseOrderList then
 * collects the selected orders, and getChooseItemAmount and getChooseItemIds derive the summed
 * amount and a comma-joined id string from it. Rows are bound by a holder whose views are injected
 * with xUtils.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.InvoiceInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 待开发票界面适配器
public class MonthCardInvoiceAdapter extends BaseListAdapter<InvoiceInfo> {
    public MonthCardInvoiceAdapter(Context context, List<InvoiceInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(final InvoiceInfo info, int position,
                        View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only null is checked because each row this adapter builds gets its tag in the ViewHolder
        // constructor.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = viewHolder.getRootView();
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(info);
        return convertView;
    }

    // 更新数据
    public void updateDataUI(List<InvoiceInfo> list) {
        // The given list replaces the items before the refresh.
        setItems(list);
        this.notifyDataSetChanged();
    }

    // 更新选择的订单数据
    public void updateChooseDataUI(String orderID) {
        // An empty order id changes nothing.
        if (TextHandleUtils.isEmpty(orderID)) return;
        List<InvoiceInfo> tempList = new ArrayList<InvoiceInfo>();
        List<InvoiceInfo> resultList = getItems();
        if (resultList != null && resultList.size() > 0) {
            for (InvoiceInfo bean : resultList) {
                if (bean != null) {
                    // Every item whose order id matches has its flag flipped, so duplicate ids all
                    // toggle together; null entries are carried over unchanged.
                    if (orderID.equals(bean.getOrderId())) {
                        if (bean.isSelect()) {
                            bean.setSelect(false);
                        } else {
                            bean.setSelect(true);
                        }
                    }
                }
                tempList.add(bean);
            }
            // The rebuilt list keeps the original order. An empty or null item list skips both the
            // rebuild and the refresh.
            setItems(tempList);
            this.notifyDataSetChanged();
        }
    }

    // 更新所有的订单
    public void updateAllChooseDataUI(boolean isCheck) {
        List<InvoiceInfo> tempList = new ArrayList<InvoiceInfo>();
        List<InvoiceInfo> resultList = getItems();
        if (resultList != null && resultList.size() > 0) {
            for (InvoiceInfo bean : resultList) {
                if (bean != null) {
                    // Each non-null item gets the same flag; with no items, nothing is set or
                    // refreshed.
                    if (isCheck) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                tempList.add(bean);
            }
            setItems(tempList);
            this.notifyDataSetChanged();
        }
    }

    // 返回选择的订单
    public List<InvoiceInfo> getChooseOrderList() {
        // This returns null when there are no items at all, but an empty list when items exist and
        // none is selected.
        List<InvoiceInfo> resultList = null;
        List<InvoiceInfo> list = getItems();
        if (list != null && list.size() > 0) {
            resultList = new ArrayList<InvoiceInfo>();
            for (InvoiceInfo bean : list) {
                if (bean != null) {
                    if (bean.isSelect()) {
                        resultList.add(bean);
                    }
                }
            }
        }
        return resultList;
    }

    // 返回总的金额
    public double getChooseItemAmount() {
        // The selected amounts are added as doubles. For example, 100.0 and 50.5 give 150.5, and
        // no selection gives 0.
        double totalAmount = 0;
        List<InvoiceInfo> resultList = getChooseOrderList();
        if (resultList != null && resultList.size() > 0) {
            for (InvoiceInfo bean : resultList) {
                if (bean != null) {
                    double price = bean.getMonthCardAmount();
                    Log.i("PriceLog","price: " + price);
                    totalAmount += price;

                }
            }
        }
        return totalAmount;
    }

    public String getChooseItemIds() {
        // Selected orders A1 then B2 give "A1,B2", and no selection gives an empty string.
        String ids = "";
        List<InvoiceInfo> resultList = getChooseOrderList();
        if (resultList != null && resultList.size() > 0) {
            for (InvoiceInfo bean : resultList) {
                if (bean != null) {
                    String id = bean.getOrderId();
                    if (TextHandleUtils.isEmpty(ids)) {
                        ids = id;
                    } else {
                        ids = ids + "," + id;
                    }
                }
            }
        }
        return ids;
    }


    private class ViewHolder {
        // 停车场名字
        @ViewInject(R.id.invoice_park_name)
        private TextView mTextParkName;
        // 车牌号
        @ViewInject(R.id.invoice_car_num)
        private TextView mTextLicenseNum;
        // 交易时间
        @ViewInject(R.id.invoice_pay_date)
        private TextView mTextAddTime;
        // 交易金额
        @ViewInject(R.id.invoice_pay_amount)
        private TextView mTextPayAmount;
        // 选择图标
        @ViewInject(R.id.invoice_choose_icon)
        private ImageView mIconChoose;

        private View mRootView;
        private InvoiceInfo mData;

        /**
         * The root view is inflated, then tagged with this holder for getView's recycle path, and
         * then injection fills the annotated fields from that root.
         */
        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_monthcard_invoice, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(InvoiceInfo info) {
            // A null item leaves the row showing whatever it was last bound to.
            if (info == null) return;
            this.mData = info;
            mTextParkName.setText(info.getParkName());
            mTextLicenseNum.setText(info.getCarNum());
            mTextAddTime.setText(info.getAddTime());
            mTextPayAmount.setText(ContentUtils.formatPrice3(info.getMonthCardAmount()));
            // The choose icon's selected state follows the item flag, and it is set both ways
            // because rows are reused.
            if (info.isSelect()) {
                mIconChoose.setSelected(true);
            } else {
                mIconChoose.setSelected(false);
            }
        }
    }
}
