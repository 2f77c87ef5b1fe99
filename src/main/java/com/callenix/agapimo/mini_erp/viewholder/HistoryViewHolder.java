/*
 * Holds the views of one history row in a RecyclerView and fills them from a History model. The
 * constructor finds the nine views once, so bindToHistory can rebind the row each time it is
 * recycled. setVisibility collapses the row so that it takes up no room in the list.
 */
package com.callenix.agapimo.mini_erp.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView mDate;
    public TextView mGubun;
    public TextView mCode;
    public TextView mName;
    public TextView mTcode;
    public TextView mTname;
    public TextView mPrice;
    public TextView mQty;
    public TextView mAmt;

    public HistoryViewHolder(View itemView) {
        super(itemView);

        mCode = itemView.findViewById(R.id.mCode);
        mName = itemView.findViewById(R.id.mName);
        mTname = itemView.findViewById(R.id.mTname);
        mDate = itemView.findViewById(R.id.mDate);
        mTcode = itemView.findViewById(R.id.mTcode);
        mPrice = itemView.findViewById(R.id.mPrice);
        mQty = itemView.findViewById(R.id.mQty);
        mAmt = itemView.findViewById(R.id.mAmt);
        mGubun = itemView.findViewById(R.id.mGubun);
    }

    public void bindToHistory(History history) {

        mGubun.setText(history.gubun);
        // Only the processing date is formatted, through DateFormatUtils.getGMTDate. The other
        // values are concatenated, with Korean labels on trade code, price, quantity and amount.
        mDate.setText(DateFormatUtils.getGMTDate(history.proc_date));
        mCode.setText(history.goods_code);
        mName.setText(history.goods_name);
        mTcode.setText("거래처: "+history.trade_code);
        mTname.setText(history.trade_name);
        mPrice.setText("단가: "+history.unit_price);
        mQty.setText("수량: "+history.qty);
        mAmt.setText("금액: "+history.amount);

    }

    public void setVisibility(boolean isVisible) {
        // The cast requires the item view's layout params to be RecyclerView.LayoutParams, as they
        // are for a row laid out by a RecyclerView.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if(itemView.getVisibility() != View.GONE)
            itemView.setVisibility(View.GONE);

        // Setting GONE alone is not all this does: width, height and margins are also zeroed, and
        // the params are set back so the row occupies no space.
        param.width = 0;
        param.height = 0;
        param.setMargins(0,0,0,0);

        itemView.setLayoutParams(param);
    }


}
