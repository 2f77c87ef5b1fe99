/*
 * Lists trade entities in list_item_trades rows through HolderAdapter, and each bind copies five
 * entity fields into a new Trades model.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.View;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.models.Trades;
import com.callenix.agapimo.mini_erp.viewholder.TradesViewHolder;

import java.util.List;

//거래처 목록 어댑터: 코드, 거래처명, 대표자, 전화, 이메일
public class TradesAdapter extends HolderAdapter<TradeEntity, TradesViewHolder> {

    public TradesAdapter(Context context, List<TradeEntity> list) {
        super(context, list, R.layout.list_item_trades);
    }

    @Override
    protected TradesViewHolder createHolder(View view) {
        return new TradesViewHolder(view);
    }

    @Override
    protected void bind(TradesViewHolder holder, TradeEntity entity) {
        // A new model is made on each bind, so the holder never keeps a reference to the entity.
        Trades trades = new Trades();
        trades.trade_code = entity.getTrade_code();
        trades.trade_name = entity.getTrade_name();
        trades.ceo_name = entity.getCeo_name();
        // The entity's getTel value goes into the model's telephone field, while the other four
        // fields keep matching names.
        trades.telephone = entity.getTel();
        trades.email = entity.getEmail();
        holder.bindToTrades(trades);
    }
}
