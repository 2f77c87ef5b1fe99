package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.models.Trades;
import com.callenix.agapimo.mini_erp.viewholder.TradesViewHolder;

import java.util.List;

//거래처 목록 어댑터: 코드, 거래처명, 대표자, 전화, 이메일
public class TradesAdapter extends BaseAdapter {

    private Context context;
    private List<TradeEntity> list;

    public TradesAdapter(Context context, List<TradeEntity> list) {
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
        TradesViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_trades, parent, false);
            holder = new TradesViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TradesViewHolder) convertView.getTag();
        }

        TradeEntity entity = list.get(position);
        Trades trades = new Trades();
        trades.trade_code = entity.getTrade_code();
        trades.trade_name = entity.getTrade_name();
        trades.ceo_name = entity.getCeo_name();
        trades.telephone = entity.getTel();
        trades.email = entity.getEmail();
        holder.bindToTrades(trades);
        return convertView;
    }
}
