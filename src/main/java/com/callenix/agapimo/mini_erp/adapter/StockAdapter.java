package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.viewholder.StockViewHolder;

import java.util.List;

//월별 재고현황 목록 어댑터: 제품별 기초, 입고, 반품, 출고, 조정, 기말의 수량과 금액
public class StockAdapter extends BaseAdapter {

    private Context context;
    private List<Stock> list;

    public StockAdapter(Context context, List<Stock> list) {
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
        StockViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_stock, parent, false);
            holder = new StockViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StockViewHolder) convertView.getTag();
        }
        holder.bindToStock(list.get(position));
        return convertView;
    }
}
