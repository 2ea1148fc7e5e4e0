/*
 * A RecyclerView adapter that lists bank cards by bank name, optional account number and issuer
 * icon. The adapter itself is the click listener for every row. Each holder registers it on the
 * row container, onBindViewHolder stores the row position in that container's tag, and onClick
 * reads the position back to choose a callback. Every row except the last reports its CardListBean
 * through getNumber, while a tap on the last row calls addNewCard.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.utils.CommUtils;
import com.bm.quickwashquickstop.pay.model.CardInfoModel;

import java.util.List;

public class PayItemNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * May be null; row taps are then ignored.
     */
    private clickCallBack mCallback;
    private Context mContext;
    private LayoutInflater mInflater;
    private static final String TAG = "PayItemNumberAdapter";
    private List<CardInfoModel.CardListBean> datas;

    public PayItemNumberAdapter(Context mContext, List<CardInfoModel.CardListBean> datas, clickCallBack callBack) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        mCallback = callBack;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NumberChoiceHolder(mInflater.inflate(R.layout.pay_item_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NumberChoiceHolder) {
            NumberChoiceHolder numberChoiceHolder = (NumberChoiceHolder) holder;

            // With an account number the label reads name, two spaces, then the number in
            // parentheses, for example "Bank  (1234)"; without one it is the bank name alone.
            if (!TextUtils.isEmpty(datas.get(position).getAccNo()))
                numberChoiceHolder.mNumberChoiceText.setText(datas.get(position).getPlantBankName() + "  " + "(" + datas.get(position).getAccNo() + ")");
            else
                numberChoiceHolder.mNumberChoiceText.setText(datas.get(position).getPlantBankName());
            // The icon resource is chosen by CommUtils from the issuer code.
            numberChoiceHolder.mNumberChoiceImg.setImageResource(CommUtils.getIconRes(datas.get(position).getIssInsCode()));

            // The container's own id is the tag key. The position is written on every bind, so a
            // reused row reports its current position.
            numberChoiceHolder.mNumberChoiceParent.setTag(R.id.number_choice_parent, position);
            // The last row hides its divider line.
            numberChoiceHolder.mNumberChoiceLine.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null)
            return datas.size();
        else
            return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.number_choice_parent:
                if (mCallback != null) {
                    // Unboxes the Integer that onBindViewHolder stored.
                    int position = (int) view.getTag(R.id.number_choice_parent);
                    // The upper bound is size minus one, so the last row never reaches getNumber:
                    // with 4 items, positions 0–2 call getNumber and position 3 calls addNewCard,
                    // and with 1 item position 0 calls addNewCard.
                    if (position >= 0 && position < datas.size() - 1) {
                        mCallback.getNumber(datas.get(position));
                    } else {
                        mCallback.addNewCard();
                    }

                }
                break;
            default:
                Log.e(TAG, "没有这样一个控件被点击");
                break;
        }
    }

    /**
     * Callbacks for row taps: getNumber receives the tapped card, and addNewCard fires for the
     * final row.
     */
    public interface clickCallBack {
        void getNumber(CardInfoModel.CardListBean cardCode);

        void addNewCard();
    }

    private class NumberChoiceHolder extends RecyclerView.ViewHolder {
        private LinearLayout mNumberChoiceParent;
        private TextView mNumberChoiceText;
        private View mNumberChoiceLine;
        private ImageView mNumberChoiceImg;

        NumberChoiceHolder(@NonNull View itemView) {
            super(itemView);

            this.mNumberChoiceParent = itemView.findViewById(R.id.number_choice_parent);
            this.mNumberChoiceText = itemView.findViewById(R.id.number_choice_text);
            this.mNumberChoiceLine = itemView.findViewById(R.id.number_choice_line);

            this.mNumberChoiceImg = itemView.findViewById(R.id.number_choice_img);
            // Registered once per holder when it is created, not on each bind.
            this.mNumberChoiceParent.setOnClickListener(PayItemNumberAdapter.this);
        }
    }
}
