/*
 * Shows Stock records in list_item_stock rows and binds each record directly to its holder.
 * HolderAdapter inflates and reuses the rows.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.View;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.viewholder.StockViewHolder;

import java.util.List;

//월별 재고현황 목록 어댑터: 제품별 기초, 입고, 반품, 출고, 조정, 기말의 수량과 금액
public class StockAdapter extends HolderAdapter<Stock, StockViewHolder> {

    public StockAdapter(Context context, List<Stock> list) {
        super(context, list, R.layout.list_item_stock);
    }

    @Override
    protected StockViewHolder createHolder(View view) {
        return new StockViewHolder(view);
    }

    @Override
    protected void bind(StockViewHolder holder, Stock stock) {
        // The holder receives the model itself, so no fields are copied here.
        holder.bindToStock(stock);
    }
}
