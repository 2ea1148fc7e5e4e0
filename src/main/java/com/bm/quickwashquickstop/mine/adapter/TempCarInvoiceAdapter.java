/*
 * Shows invoice entries in a list and tracks which of them the user has chosen, keeping the choice
 * as the select flag on each InvoiceInfo. Each row is built by an inner ViewHolder that inflates
 * the layout, stores itself as the view tag, and has its fields injected by xUtils from the
 * @ViewInject ids. The toggle and select-all methods change flags on the current items, rebuild
 * the item list, redraw, and pass that list to InvoiceManager.setInvoTempCarList so the manager
 * sees the same selection. The read methods derive the chosen subset, its summed amount and a
 * comma-joined id string from those flags.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.InvoiceInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TempCarInvoiceAdapter extends BaseListAdapter<InvoiceInfo> {


    public TempCarInvoiceAdapter(Context context, List<InvoiceInfo> items) {
        super(context, items);
    }

    /**
     * The title text is set first and then hidden when getMonthTitle is empty, so a recycled row
     * never keeps an earlier entry's header visible.
     */
    @Override
    public View getView(InvoiceInfo data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(data);
        holder.mTitleTv.setText(data.getMonthTitle());
        if (TextHandleUtils.isEmpty(data.getMonthTitle())) {
            holder.mTitleTv.setVisibility(View.GONE);
        } else {
            holder.mTitleTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {

        /**
         * These ids are filled by xUtils injection, which runs in the constructor after inflation;
         * until then the fields are null.
         */
        @ViewInject(R.id.invoice_park_name)
        private TextView mTextParkName;

        @ViewInject(R.id.invoice_car_num)
        private TextView mTextLicenseNum;

        @ViewInject(R.id.invoice_pay_amount)
        private TextView mTextPayAmount;

        @ViewInject(R.id.invoice_start_date)
        private TextView mTextStartDate;

        @ViewInject(R.id.invoice_end_date)
        private TextView mTextEndDate;

        @ViewInject(R.id.invoice_choose_icon)
        private ImageView mIconChoose;

        @ViewInject(R.id.title_month_textview)
        private TextView mTitleTv;


        private View mRootView;

        private InvoiceInfo mData;

        /**
         * Inflates the row with BaseListAdapter's getLayoutInflater and tags the root with this
         * holder before injecting, so getView can recover the holder from any recycled view.
         */
        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_temp_car_invoice, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(InvoiceInfo data) {
            // A null entry leaves the row showing whatever a recycled row held before.
            if (data == null) {
                return;
            }
            mData = data;

            mTextParkName.setText(data.getParkName());
            mTextLicenseNum.setText(data.getCarNum());
            mTextPayAmount.setText(ContentUtils.formatPrice3(data.getAmount()));
            mTextStartDate.setText(data.getOutDate());

            // The choose icon's selected state follows the entry's isSelect flag on every bind.
            if (data.isSelect()) {
                mIconChoose.setSelected(true);
            } else {
                mIconChoose.setSelected(false);
            }
        }

    }


    public void updateDataUI(List<InvoiceInfo> items) {
        // Replaces the items through BaseListAdapter.setItems and redraws; InvoiceManager is not
        // told here.
        setItems(items);
        notifyDataSetChanged();
    }


    /**
     * 切换指定订单的选中状态
     *
     * @param orderId
     */
    public void updateChooseDataUI(String orderId) {

        // When TextHandleUtils.isEmpty is true for the id, the method returns with nothing changed
        // or sent to InvoiceManager.
        if (TextHandleUtils.isEmpty(orderId)) {
            return;
        }
        List<InvoiceInfo> list = new ArrayList<>();
        List<InvoiceInfo> items = getItems();
        // Each non-null entry whose getOrderId equals orderId has its flag flipped, so two entries
        // sharing an id both toggle. Null entries are carried into the new list unchanged.
        for (InvoiceInfo info : items) {
            if (info != null) {
                if (orderId.equals(info.getOrderId())) {

                    if (info.isSelect()) {
                        info.setSelect(false);
                    } else {
                        info.setSelect(true);
                    }

                }
            }
            list.add(info);

        }
        // The same objects, now with their flags changed, become the items, are redrawn and are
        // shared with InvoiceManager.
        setItems(list);
        notifyDataSetChanged();
        InvoiceManager.setInvoTempCarList(list);
    }


    /**
     * 全部选中 或者 全部都不选中
     *
     * @param isAll
     */
    public void updateAllChooseDataUI(boolean isAll) {

        List<InvoiceInfo> list = new ArrayList<>();
        List<InvoiceInfo> items = getItems();
        // A null or empty item list returns before anything is sent to InvoiceManager.
        if (items == null || items.size() <= 0) {
            return;
        }

        for (InvoiceInfo info : items) {
            if (info != null) {
                // Every non-null entry's flag is set to isAll, so true selects everything and
                // false clears everything.
                if (isAll) {
                    info.setSelect(true);
                } else {
                    info.setSelect(false);
                }
            }
            list.add(info);
        }
        setItems(list);
        notifyDataSetChanged();
        InvoiceManager.setInvoTempCarList(list);
    }


    /**
     * 将选中的数据加入到集合中
     */
    public List<InvoiceInfo> getChooseOrderList() {
        List<InvoiceInfo> list = new ArrayList<InvoiceInfo>();
        List<InvoiceInfo> items = getItems();
        if (items == null || items.size() <= 0) {
            // Returns null, not an empty list, when there are no items. When there are items but
            // none is chosen, it returns an empty list; callers below check for both.
            return null;
        }

        for (InvoiceInfo info : items) {
            if (info != null) {
                if (info.isSelect()) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * 累加选中的数据集合的金额
     */
    public double getChooseItemAmount() {
        // Sums getAmount over the chosen entries; for example, chosen amounts 12.5 and 7.5 give
        // 20.0, and no chosen entries give 0.
        double orderAmount = 0;

        List<InvoiceInfo> list = getChooseOrderList();

        if (list != null && list.size() > 0) {

            for (InvoiceInfo info : list) {
                if (info != null) {
                    orderAmount = orderAmount + info.getAmount();
                }
            }
            return orderAmount;

        } else {
            return 0;
        }

    }

    /**
     * 将选中订单的id用逗号拼接
     */
    public String getChooseItemIds() {
        // Joins the chosen ids in list order; for example, ids A, B and C give "A,B,C", and no
        // chosen entries give "".
        String itemIds = "";
        List<InvoiceInfo> list = getChooseOrderList();
        if (list != null && list.size() > 0) {

            for (InvoiceInfo info : list) {
                if (info != null) {
                    String orderId = info.getOrderId();

                    //id为空，则默认赋值第一个，之后不为空，就 逗号分开
                    if (TextHandleUtils.isEmpty(itemIds)) {
                        // Because the check is made on the joined string, an empty first id makes
                        // the next id start afresh: ids "" and "B" give "B".
                        itemIds = orderId;
                    } else {
                        itemIds = itemIds + "," + orderId;
                    }
                }
            }
            return itemIds;

        } else {
            return "";
        }

    }

}
