/*
 * Binds a list of saved bank-card records into RecyclerView rows. Each row shows the card number,
 * the bank name plus a card-type label, and an icon and background picked by CommUtils from the
 * issuer code. The adapter reads the caller's list directly, so row count and bindings follow that
 * list. The divider line is hidden only on the last row.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.utils.CommUtils;
import com.bm.quickwashquickstop.main.model.SettingsAddCardModel;

import java.util.ArrayList;

public class SettingsAddCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<SettingsAddCardModel> datas;

    /**
     * Keeps the caller's list reference, so later edits to it appear after a notify call; a null
     * list gives zero items.
     */
    public SettingsAddCardAdapter(Context ct, ArrayList<SettingsAddCardModel> Datas) {
        datas = Datas;
        mInflater = LayoutInflater.from(ct);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the item root's layout params.
        return new SettingsAddCardViewHolder(mInflater.inflate(R.layout.settings_add_card_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The instanceof check guards the cast, and only holders from onCreateViewHolder pass it.
        if (viewHolder instanceof SettingsAddCardViewHolder) {
            SettingsAddCardViewHolder holder = (SettingsAddCardViewHolder) viewHolder;
            holder.mSaciCardNum.setText(datas.get(i).getBankCardnum());
            // Joins the bank name and the type label with a full-width space, for example the bank
            // name followed by the label for code "02".
            holder.mSaciCardTitle.setText(datas.get(i).getBankName()+"　"+getCardType(datas.get(i).getBankCardType()));
            holder.mSaciCardIcon.setImageResource(CommUtils.getIconRes(datas.get(i).getIssInsCode()));
            holder.mSaciCardBg.setBackgroundResource(CommUtils.getIconbg(datas.get(i).getIssInsCode()));
            // The else branch must restore VISIBLE because a recycled holder that was last bound
            // at the final position still carries GONE.
            if (i == datas.size() - 1) {
                //最后一条隐藏掉
                holder.mSaciCardBigLine.setVisibility(View.GONE);
            } else {
                holder.mSaciCardBigLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    private class SettingsAddCardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mSaciCardBg;
        ImageView mSaciCardIcon;
        TextView mSaciCardTitle, mSaciCardNum;
        View mSaciCardBigLine;
        public SettingsAddCardViewHolder(@NonNull View itemView) {
            super(itemView);
            mSaciCardBg = itemView.findViewById(R.id.saci_card_bg);
            mSaciCardIcon = itemView.findViewById(R.id.saci_card_icon);
            mSaciCardTitle = itemView.findViewById(R.id.saci_card_title);
            mSaciCardNum = itemView.findViewById(R.id.saci_card_num);
            mSaciCardBigLine = itemView.findViewById(R.id.saci_card_big_line);
        }
    }

    /**
     * Maps the card-type code to a display label, with "01" and "02" as the known codes and a
     * fallback label for any other value; a null code throws NullPointerException because a String
     * switch dereferences it.
     */
    private String getCardType(String cds) {
        switch (cds) {
            case "01":
                return "储蓄卡";
            case "02":
                return "信用卡";
            default:
                return "未知类型";
        }
    }
}
