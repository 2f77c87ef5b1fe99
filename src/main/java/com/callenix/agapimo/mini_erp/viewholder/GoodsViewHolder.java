/*
 * Holds the text views of one goods row in a RecyclerView list and fills them from a Goods model.
 * The constructor looks up the six views once, so bindToGoods can rebind the same row each time it
 * is recycled for another item.
 */
package com.callenix.agapimo.mini_erp.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.Goods;

public class GoodsViewHolder extends RecyclerView.ViewHolder {

    public TextView mCode;
    public TextView mName;
    public TextView mSpec;
    public TextView mUnit;
    public TextView mInPrice;
    public TextView mOutPrice;

    public GoodsViewHolder(View itemView) {
        super(itemView);

        mCode = itemView.findViewById(R.id.mCode);
        mName = itemView.findViewById(R.id.mName);
        mSpec = itemView.findViewById(R.id.mSpec);
        mUnit = itemView.findViewById(R.id.mUnit);
        mInPrice = itemView.findViewById(R.id.mInPrice);
        mOutPrice = itemView.findViewById(R.id.mOutPrice);
    }

    public void bindToGoods(Goods goods) {

        mCode.setText(goods.goods_code);
        mName.setText(goods.goods_name);
        mSpec.setText("규격: "+goods.spec);
        mUnit.setText("단위: "+goods.unit);
        mInPrice.setText("입고가: "+goods.in_price);
        mOutPrice.setText("출고가: "+goods.out_price);

    }
}
