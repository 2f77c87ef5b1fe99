/*
 * Base for list adapters that inflate one row layout for each new row, keep a holder made by the
 * subclass in the row's tag, and rebind that holder on each getView. Subclasses supply only
 * createHolder and bind.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

//목록 어댑터 공통: 행 레이아웃을 한 번 만들고 그 view holder 를 tag 로 다시 쓴다
public abstract class HolderAdapter<T, H> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private int layout;

    public HolderAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    protected abstract H createHolder(View view);

    protected abstract void bind(H holder, T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            // A recycled view is read back through this tag with an unchecked cast, so the tag
            // must hold only the holder made here.
            convertView.setTag(createHolder(convertView));
        }
        bind((H) convertView.getTag(), list.get(position));
        return convertView;
    }
}
