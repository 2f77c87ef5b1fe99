/*
 * Holds the five text views of one trades row in a RecyclerView and fills them from a Trades
 * model. The views are found once in the constructor and rebound through bindToTrades each time
 * the row is recycled.
 */
package com.callenix.agapimo.mini_erp.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.Trades;

public class TradesViewHolder extends RecyclerView.ViewHolder {

    public TextView mCode;
    public TextView mName;
    public TextView mCeo;
    public TextView mTel;
    public TextView mEmail;

    public TradesViewHolder(View itemView) {
        super(itemView);

        mCode = itemView.findViewById(R.id.mCode);
        mName = itemView.findViewById(R.id.mName);
        mCeo = itemView.findViewById(R.id.mCeo);
        mTel = itemView.findViewById(R.id.mTel);
        mEmail = itemView.findViewById(R.id.mEmail);
    }

    public void bindToTrades(Trades trades) {

        // Code and name are shown bare, while ceo_name, telephone and email get fixed Korean label
        // prefixes.
        mCode.setText(trades.trade_code);
        mName.setText(trades.trade_name);
        mCeo.setText("대표자: "+trades.ceo_name);
        mTel.setText("전화: "+trades.telephone);
        mEmail.setText("이메일: "+trades.email);

    }
}
