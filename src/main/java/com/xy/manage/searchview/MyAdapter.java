/*
 * BaseAdapter over a caller-owned SpinnerItem list, kept by reference, so in-place edits show
 * after notifyDataSetChanged. Each row is a recycled or newly inflated TextView showing the item's
 * value, and row ids come from the items' own ids.
 */
package com.xy.manage.searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.manage.R;
import com.xy.manage.annex.SpinnerItem;

import java.util.List;

/**
 * 搜索下拉列表：每行显示一个选项的文字（行高 30dp）。列表由调用方就地修改后 notifyDataSetChanged。
 */
public class MyAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpinnerItem> items;

    public MyAdapter(Context context, List<SpinnerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public SpinnerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id, not its position, so ids follow items when the list is
        // reordered.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the cast assumes search_list_item's root is a TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_list_item, parent, false));
        textView.setText(getItem(position).getValue());
        return textView;
    }
}
