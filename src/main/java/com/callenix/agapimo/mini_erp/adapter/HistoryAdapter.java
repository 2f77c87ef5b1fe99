/*
 * Shows History records in list_item_history rows and passes each record straight to the holder
 * without conversion. HolderAdapter handles inflating and reusing the rows.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.View;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.viewholder.HistoryViewHolder;

import java.util.List;

//입출고내역 목록 어댑터: 일자, 구분, 제품, 거래처, 단가, 수량, 금액
public class HistoryAdapter extends HolderAdapter<History, HistoryViewHolder> {

    public HistoryAdapter(Context context, List<History> list) {
        super(context, list, R.layout.list_item_history);
    }

    @Override
    protected HistoryViewHolder createHolder(View view) {
        return new HistoryViewHolder(view);
    }

    @Override
    protected void bind(HistoryViewHolder holder, History history) {
        // Unlike the goods and trade adapters, this one binds the model directly.
        holder.bindToHistory(history);
    }
}
