/*
 * Holds the fourteen text views of one stock summary row in a RecyclerView and fills them from a
 * Stock model. The views are looked up once in the constructor, and bindToStock writes every one
 * of them each time the row is recycled, so no view keeps text from a previous item.
 */
package com.callenix.agapimo.mini_erp.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.Stock;

public class StockViewHolder extends RecyclerView.ViewHolder {


    /**
     * The views come in quantity and amount pairs. As bindToStock pairs them, they show base, in,
     * inbad, out, change and end values from Stock, in that order.
     */
    public TextView mCode;
    public TextView mName;
    public TextView mBqty;
    public TextView mBamt;
    public TextView mIqty;
    public TextView mIamt;
    public TextView mRqty;
    public TextView mRamt;
    public TextView mOqty;
    public TextView mOamt;
    public TextView mCqty;
    public TextView mCamt;
    public TextView mEqty;
    public TextView mEamt;

    public StockViewHolder(View itemView) {
        super(itemView);

        mCode = itemView.findViewById(R.id.mCode);
        mName = itemView.findViewById(R.id.mName);
        mBqty = itemView.findViewById(R.id.mBqty);
        mBamt = itemView.findViewById(R.id.mBamt);
        mIqty = itemView.findViewById(R.id.mIqty);
        mIamt = itemView.findViewById(R.id.mIamt);
        mRqty = itemView.findViewById(R.id.mRqty);
        mRamt = itemView.findViewById(R.id.mRamt);
        mOqty = itemView.findViewById(R.id.mOqty);
        mOamt = itemView.findViewById(R.id.mOamt);
        mCqty = itemView.findViewById(R.id.mCqty);
        mCamt = itemView.findViewById(R.id.mCamt);
        mEqty = itemView.findViewById(R.id.mEqty);
        mEamt = itemView.findViewById(R.id.mEamt);
    }

    public void bindToStock(Stock stock) {

        // Every value is prefixed with a fixed Korean label. All six amount views share the same
        // amount label, so only the quantity view beside each one tells which movement it belongs
        // to.
        mCode.setText("제품코드: "+stock.goods_code);
        mName.setText("제품명: "+stock.goods_name);
        mBqty.setText("기초: "+stock.base_qty);
        mBamt.setText("금액: "+stock.base_amount);
        mIqty.setText("입고: "+stock.in_qty);
        mIamt.setText("금액: "+stock.in_amount);
        mRqty.setText("반품: "+stock.inbad_qty);
        mRamt.setText("금액: "+stock.inbad_amount);
        mOqty.setText("출고: "+stock.out_qty);
        mOamt.setText("금액: "+stock.out_amount);
        mCqty.setText("조정: "+stock.change_qty);
        mCamt.setText("금액: "+stock.change_amount);
        mEqty.setText("기말: "+stock.end_qty);
        mEamt.setText("금액: "+stock.end_amount);

    }
}
