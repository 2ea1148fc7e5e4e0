/*
 * Shows the picked images, each with a delete badge. An item whose state is "1" acts as the
 * add-picture tile. Clicks go to OnClickCallback: the add tile calls onAddCallback, other images
 * call onClickCallback with isDelete false, and the badge calls it with true. updateDataUI swaps
 * the items and redraws.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.mine.model.UploaImgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 添加单张图片
 */
public class ChoiceImageAdapter extends BaseListAdapter<UploaImgInfo> {

    private OnClickCallback mCallback;

    public ChoiceImageAdapter(Context context, List<UploaImgInfo> items, OnClickCallback listener) {
        super(context, items);
        this.mCallback = listener;
    }

    @Override
    public View getView(final UploaImgInfo info, final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // For a null item nothing is built or bound, and the view passed in is returned unchanged,
        // which may be null.
        if (info != null) {
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_choice_image_layout, null, false);
                holder.mImageView = (ImageView) view.findViewById(R.id.image_view);
                holder.mDeleteBtn = (ImageView) view.findViewById(R.id.delete_photo);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // State "1" marks the add tile: no delete badge and the add icon as background; any
            // other state shows the delete badge.
            if ("1".equals(info.getState())) {  //添加标签
                holder.mDeleteBtn.setVisibility(View.GONE);
                holder.mImageView.setBackgroundResource(R.drawable.add_album_icon);
            } else {
                holder.mDeleteBtn.setVisibility(View.VISIBLE);
            }
            // ImageLoader loads the item's thumbnail into the image view for every item, the add
            // tile included, drawn over any background set above.
            ImageLoader.getInstance().displayImage(info.getThumb(), holder.mImageView);

            holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports a delete request for this position; the owner updates the list.
                    mCallback.onClickCallback(position, true);
                }
            });

            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read when the click happens, not when the row was bound.
                    if ("1".equals(info.getState())) {
                        mCallback.onAddCallback();
                    } else {
                        mCallback.onClickCallback(position, false);
                    }
                }
            });
        }
        return view;
    }

    public void updateDataUI(List<UploaImgInfo> imgList) {
        setItems(imgList);
        notifyDataSetChanged();
    }

    /**
     * onClickCallback gives the tapped position and whether the delete badge was hit;
     * onAddCallback fires for the add tile.
     */
    public interface OnClickCallback {
        void onClickCallback(int position, boolean isDelete);

        void onAddCallback();
    }


    /**
     * Caches the image and delete views of an inflated row.
     */
    private class ViewHolder {
        private ImageView mImageView, mDeleteBtn;
    }
}
