/*
 * Binds either shop goods orders or insurance orders into list rows; the constructor's type picks
 * which. Each row shows the store or insurer, the car plate, the amount, a colored state label and
 * one footer action chosen by the order's state. getView maps each order_state string to a label,
 * a color and the footers to show, then routes taps through OnOrderClickListener, which looks up
 * the order in mOrders at click time. The cancel button asks for confirmation, shows a waiting
 * dialog kept in mDialog, calls GeneraterOrderUtil and then tells the rest of the app about the
 * change. The hosting Context must be an Activity, because the cancel path casts it.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.toast.CommonToast;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.widght.WaitingDialog;
import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.insurance.entity.SafeEntity;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.listener.OnConfirmDialogClickListener;
import com.bm.quickwashquickstop.main.OrderEvaluationActivity;
import com.bm.quickwashquickstop.main.OrderGoodDetailsUI;
import com.bm.quickwashquickstop.main.OrderReimburseDetailActivity;
import com.bm.quickwashquickstop.main.ShopGoodPayUI;
import com.bm.quickwashquickstop.utils.ConvertUtil;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.bm.quickwashquickstop.web.GeneraterOrderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class ShopOrderListAdapter extends BaseAdapter {
    /**
     * Only the most recent waiting dialog is tracked: showWaitingDialog overwrites this field and
     * dismissWaitingDialog closes whatever it holds.
     */
    private Dialog mDialog;
    private LayoutInflater mInflater;
    private List<PayGoodsEntity> mOrders;
    /**
     * Set once at construction; it picks which fields and state labels getView binds, which screen
     * a pay tap opens and which cancel request is sent.
     */
    private int mType;
    public final static int TYPE_INSURANCE = 1;
    public final static int TYPE_GOODS = 0;
    private Context mContext;

    /**
     * Copies orders into a private list, so later edits to the caller's list are not seen until
     * setData is called; a null orders list throws from addAll.
     */
    public ShopOrderListAdapter(Context mContext, List<PayGoodsEntity> orders, int mType) {
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        mOrders = new ArrayList<>();
        mOrders.clear();
        this.mOrders.addAll(orders);
        this.mType = mType;
    }

    /**
     * Swaps in a fresh copy of orders without calling notifyDataSetChanged, so the caller must
     * trigger the redraw. Listeners already bound to rows read their position from this new list
     * when tapped.
     */
    public void setData(List<PayGoodsEntity> orders) {
        mOrders = new ArrayList<>();
        mOrders.clear();
        this.mOrders.addAll(orders);
    }

    @Override
    public int getCount() {
        // Never null here, because both the constructor and setData create the list.
        return mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an order across setData.
        return position;
    }

    /**
     * Caches one row's views in the row's tag, so a recycled row skips every findViewById lookup.
     */
    class ViewHolder {
        private TextView storeName;
        private View orderDetailContainer;
        private ImageView storeImg;
        private TextView goodsName;
        private TextView orderMoney;
        private TextView useCar;

        private TextView payState;

        private TextView no_use_footer;
        private View no_pay_footer;
        private Button cancelOrder;
        private View complete_footer;
        private View reimburse_footer;
        private View no_comment_footer;
        private Button payButton;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pay_fragment_item_layout, null);
            holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
            holder.payState = (TextView) convertView.findViewById(R.id.item_state);
            holder.storeImg = (ImageView) convertView.findViewById(R.id.mall_avatar);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.useCar = (TextView) convertView.findViewById(R.id.id_use_car);
            holder.orderMoney = (TextView) convertView.findViewById(R.id.id_order_money);
            holder.payButton = (Button) convertView.findViewById(R.id.pay_button);
            holder.cancelOrder = (Button) convertView.findViewById(R.id.id_cancel_order);
            holder.orderDetailContainer = convertView.findViewById(R.id.id_order_detail_container);
            holder.no_comment_footer = convertView.findViewById(R.id.no_comment_footer);
            holder.no_pay_footer = convertView.findViewById(R.id.no_pay_footer);
            holder.no_use_footer = (TextView) convertView.findViewById(R.id.no_use_footer);
            holder.reimburse_footer = convertView.findViewById(R.id.reimburse_footer);
            holder.complete_footer = convertView.findViewById(R.id.complete_footer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the cancel callbacks below act on this exact entity, even if
        // setData later replaces the list.
        final PayGoodsEntity order = mOrders.get(position);

        // The amount is bound for every row whatever mType is; the remaining fields depend on the
        // order type.
        holder.orderMoney.setText("¥" + order.getPay_amount());
        if (mType == TYPE_GOODS) {
            holder.useCar.setText("使用车辆:" + order.getLicense_number());
            holder.storeName.setText(order.getStore_name());
            // The goods image loads through Universal Image Loader into the shared avatar view
            // with square display options.
            ImageLoader.getInstance().displayImage(order.getGoods_image(), holder.storeImg, DisplayImageOptionsUtils.configSquareImage());
            holder.goodsName.setText(order.getGoods_name());
            String OrderStateStr = "";
            // Every known state sets all five footers, because a recycled row keeps the visibility
            // its previous order left. A state outside 0, 10, 20, 30, 40, 50 and 51 (for example
            // "60") changes no footer and ends with an empty label.
            if ("0".equals(order.getOrder_state())) {
                OrderStateStr = "交易关闭";
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.v5_font_level_2_color));
            } else if ("10".equals(order.getOrder_state())) {
                // State 10 (awaiting payment) is the only goods state that shows no_pay_footer; it
                // is labelled in red.
                holder.no_pay_footer.setVisibility(View.VISIBLE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.lightishRed));
                OrderStateStr = "待付款";
            } else if ("20".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                // State 20 turns no_use_footer into a text button for viewing the voucher code;
                // tapping it opens the goods detail screen.
                holder.no_use_footer.setVisibility(View.VISIBLE);
                holder.no_use_footer.setText("查看卷码");
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "待使用";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.squash));
            } else if ("30".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                // States 30 and 40 share the "completed" label, but only 30 shows the comment
                // footer, which opens OrderEvaluationActivity.
                holder.no_comment_footer.setVisibility(View.VISIBLE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "交易完成";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.green_blue));
            } else if ("40".equals(order.getOrder_state())) {
                OrderStateStr = "交易完成";
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.green_blue));
            } else if ("50".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                // States 50 and 51 both show reimburse_footer, which opens
                // OrderReimburseDetailActivity; only their label text differs.
                holder.reimburse_footer.setVisibility(View.VISIBLE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "退款/售后";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.squash));
            } else if ("51".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.VISIBLE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "已退款";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.squash));
            }
            // Runs after the branches, so every path writes the label, including the empty one for
            // an unknown state.
            holder.payState.setText(OrderStateStr);
        } else if (mType == TYPE_INSURANCE) {
            // Insurance rows have no store, so the company name fills both the store line and the
            // goods line, with a car-insurance suffix on the goods line.
            ImageLoader.getInstance().displayImage(order.getImage(), holder.storeImg, DisplayImageOptionsUtils.configSquareImage());
            holder.useCar.setText("投保车辆:" + order.getLicense_number());
            holder.goodsName.setText(order.getCompany_name() + "-车险");
            holder.storeName.setText(order.getCompany_name());

            String OrderStateStr = "";
            // Insurance uses five states: 0 closed, 10 awaiting payment, 20 waiting for the policy
            // to be issued, 30 issue failed and 40 issued. States 20 to 40 each show only
            // no_use_footer, labelled to view details.
            if ("0".equals(order.getOrder_state())) {
                OrderStateStr = "交易关闭";
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.v5_font_level_2_color));
            } else if ("10".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.VISIBLE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.GONE);
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.lightishRed));
                OrderStateStr = "待付款";
            } else if ("20".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.VISIBLE);
                holder.no_use_footer.setText("查看详情");
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "等待出单";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.squash));
            } else if ("30".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.VISIBLE);
                holder.no_use_footer.setText("查看详情");
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "出单失败";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.lightishRed));
            } else if ("40".equals(order.getOrder_state())) {
                holder.no_pay_footer.setVisibility(View.GONE);
                holder.no_comment_footer.setVisibility(View.GONE);
                holder.no_use_footer.setVisibility(View.VISIBLE);
                holder.no_use_footer.setText("查看详情");
                holder.reimburse_footer.setVisibility(View.GONE);
                holder.complete_footer.setVisibility(View.GONE);
                OrderStateStr = "出单成功";
                holder.payState.setTextColor(mContext.getResources().getColor(R.color.title_background));
            }
            holder.payState.setText(OrderStateStr);
        }

        // A new listener is made on every bind so that it carries this row's current position; a
        // recycled row would otherwise still point at its earlier position. One listener serves
        // all six views and dispatches on the tapped view's id.
        OnOrderClickListener onOrderClickListener = new OnOrderClickListener(position);
        holder.payButton.setOnClickListener(onOrderClickListener);
        holder.orderDetailContainer.setOnClickListener(onOrderClickListener);
        holder.no_use_footer.setOnClickListener(onOrderClickListener);
        holder.reimburse_footer.setOnClickListener(onOrderClickListener);
        holder.complete_footer.setOnClickListener(onOrderClickListener);
        holder.no_comment_footer.setOnClickListener(onOrderClickListener);
        // Cancel asks for confirmation first. On confirm it shows a non-cancelable waiting dialog,
        // and both the success and the failure callbacks dismiss it before showing their toast.
        holder.cancelOrder.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                DialogUtil.showConfirmDialog(mContext, "确定取消该订单吗？", new OnConfirmDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        showWaitingDialog("取消中...");
                        // Goods orders are cancelled by order id and insurance orders by order sn;
                        // mContext must be an Activity, or the cast throws ClassCastException.
                        if (mType == TYPE_GOODS) {
                            GeneraterOrderUtil.cancelOrder((Activity) mContext, order.getOrder_id(),
                                    new GeneraterOrderUtil.OnCancelListener() {
                                        @Override
                                        public void onSuccess() {
                                            dismissWaitingDialog();
                                            CommonToast.makeText(mContext, "取消成功", 1500).show();
                                            // On success it sends a local broadcast with the
                                            // GoodsOrderStateChange action to receivers in this
                                            // process; the adapter itself does not remove or
                                            // redraw the row.
                                            Intent intent = new Intent();
                                            intent.setAction("com.bm.quickwashquickstop.GoodsOrderStateChange");
                                            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
                                            mLocalBroadcastManager.sendBroadcast(intent);
                                        }

                                        @Override
                                        public void onFailue() {
                                            dismissWaitingDialog();
                                            CommonToast.makeText(mContext, "取消失败", 1500).show();
                                        }
                                    });
                        } else if (mType == TYPE_INSURANCE) {
                            GeneraterOrderUtil.cancelInsuranceOrder(
                                    (Activity) mContext, order.getOrder_sn(), new GeneraterOrderUtil.OnCancelListener() {
                                        @Override
                                        public void onSuccess() {
                                            dismissWaitingDialog();
                                            CommonToast.makeText(mContext, "取消成功", 1500).show();
                                            // Insurance success posts the empty message 40000041
                                            // through MessageProxy instead of a broadcast.
                                            MessageProxy.sendEmptyMessage(40000041);
                                        }

                                        @Override
                                        public void onFailue() {
                                            dismissWaitingDialog();
                                            CommonToast.makeText(mContext, "取消失败", 1500).show();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        return convertView;
    }

    /**
     * Builds a new dialog on every call and replaces the earlier reference. Back press and outside
     * touches cannot close it, so each path that opens it must reach dismissWaitingDialog.
     */
    public final void showWaitingDialog(String msg) {
        WaitingDialog.Builder builder = new WaitingDialog.Builder(mContext);
        builder.setMessage(msg).setCancelable(false).setCanceledOnTouchOutside(false);
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created or if it is already hidden.
     */
    public final void dismissWaitingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Handles taps for one row position; the order is read from mOrders at click time, not at bind
     * time.
     */
    private class OnOrderClickListener implements View.OnClickListener {

        private int position;

        public OnOrderClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A null or empty list returns here, before get would throw.
            if (mOrders == null || mOrders.size() == 0)
                return;
            PayGoodsEntity order = mOrders.get(position);
            switch (v.getId()) {
                // 立即支付
                case R.id.pay_button:
                    if (mType == TYPE_GOODS) {
                        // Goods payment opens ShopGoodPayUI with the whole order entity and the
                        // flag 1.
                        ShopGoodPayUI.startActivity(mContext, order, 1);
                    } else if (mType == TYPE_INSURANCE) {
                        SafeEntity safeInsuranceEntity = new SafeEntity();
                        safeInsuranceEntity.setCarNum(order.getLicense_number());
                        safeInsuranceEntity.setCompany_id(order.getCompany_id());
                        safeInsuranceEntity.setCompany_name(order.getCompany_name());
                        safeInsuranceEntity.setOrderSn(order.getOrder_sn());
                        safeInsuranceEntity.setJiaoqiangAmount(ConvertUtil.toFloat(order.getJiaoqiang_amount()));
                    }
                    break;
                // 订单详情
                case R.id.id_order_detail_container:
                    if (mType == TYPE_GOODS) {
                        // 待付款状态下，跳转支付，其他状态跳转详情
                        if ("10".equals(order.getOrder_state())) {
                            ShopGoodPayUI.startActivity(mContext, order, 1);
                        } else {
                            OrderGoodDetailsUI.startActivity(mContext, mOrders.get(position).getOrder_sn());
                        }
                    } else if (mType == TYPE_INSURANCE) {
                        if ("10".equals(order.getOrder_state())) {
                            SafeEntity safeInsuranceEntity = new SafeEntity();
                            safeInsuranceEntity.setCarNum(order.getLicense_number());
                            safeInsuranceEntity.setCompany_id(order.getCompany_id());
                            safeInsuranceEntity.setCompany_name(order.getCompany_name());
                            safeInsuranceEntity.setOrderSn(order.getOrder_sn());
                            safeInsuranceEntity.setJiaoqiangAmount(ConvertUtil.toFloat(order.getJiaoqiang_amount()));
                        }
                    }
                    break;
                // 查看券码
                case R.id.no_use_footer:
                    if (mType == TYPE_GOODS) {
                        // For goods, the voucher-code footer opens the same detail screen that
                        // tapping the row body opens outside state 10.
                        OrderGoodDetailsUI.startActivity(mContext, mOrders.get(position).getOrder_sn());
                    } else if (mType == TYPE_INSURANCE) {
                        if ("30".equals(mOrders.get(position).getOrder_state())) {

                        } else if ("40".equals(mOrders.get(position).getOrder_state())) {

                        }
                    }
                    break;

                // 退款界面
                case R.id.reimburse_footer:
                    // Only goods states 50 and 51 make this footer visible; it passes the state
                    // string and the order id as extras.
                    Intent intent2 = new Intent(mContext, OrderReimburseDetailActivity.class);
                    intent2.putExtra("order_state", mOrders.get(position).getOrder_state());
                    intent2.putExtra("order_id", mOrders.get(position).getOrder_id());
                    mContext.startActivity(intent2);
                    break;
                // 评论界面
                case R.id.no_comment_footer:
                    Intent intent3 = new Intent(mContext, OrderEvaluationActivity.class);
                    // The store credit is passed as the grade extra, together with the order id
                    // and the store id.
                    intent3.putExtra("order_id", mOrders.get(position).getOrder_id());
                    intent3.putExtra("store_id", mOrders.get(position).getStore_id());
                    intent3.putExtra("grade", mOrders.get(position).getStore_credit());
                    mContext.startActivity(intent3);
                    break;

            }

        }
    }
}
