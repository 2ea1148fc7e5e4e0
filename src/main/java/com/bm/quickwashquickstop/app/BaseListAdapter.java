/*
 * Base adapter that keeps the caller's list as its data and turns BaseAdapter's position-based
 * getView into a typed getView(item, position, ...) for subclasses. Item ids are simply positions.
 */
package com.bm.quickwashquickstop.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需按数据项生成行视图
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<T> mItems;

    public BaseListAdapter(Context context, List<T> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setItems(items);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    /**
     * 返回适配器正在使用的列表本身，对它的修改会直接反映到列表中
     */
    public List<T> getItems() {
        return mItems;
    }

    /**
     * 改用传入的列表（不复制），null 视为空列表；刷新需调用 notifyDataSetChanged
     */
    public void setItems(List<T> items) {
        // A null list becomes a new empty list, so getCount and getItem never dereference null.
        mItems = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..getCount()-1 throws from List.get.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the item first and passes it together with the position, so subclasses need not
        // call getItem.
        return getView(getItem(position), position, convertView, parent);
    }

    public abstract View getView(T item, int position, View convertView, ViewGroup parent);
}
