package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.viewholder.HistoryViewHolder;

import java.util.List;

//입출고내역 목록 어댑터: 일자, 구분, 제품, 거래처, 단가, 수량, 금액
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<History> list;

    public HistoryAdapter(Context context, List<History> list) {
        this.context = context;
        this.list = list;
    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_history, parent, false);
            holder = new HistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.bindToHistory(list.get(position));
        return convertView;
    }
}
