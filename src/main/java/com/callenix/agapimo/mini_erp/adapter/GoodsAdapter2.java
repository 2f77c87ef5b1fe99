/*
 * Shows goods entities in list_item_goods rows, and HolderAdapter reuses the row views. Each bind
 * copies six entity fields into a new Goods model and passes that to the holder.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.View;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.models.Goods;
import com.callenix.agapimo.mini_erp.viewholder.GoodsViewHolder;

import java.util.List;

//품목 목록 어댑터: 코드, 명칭, 규격, 단위, 입고가, 출고가
public class GoodsAdapter2 extends HolderAdapter<GoodsEntity2, GoodsViewHolder> {

    public GoodsAdapter2(Context context, List<GoodsEntity2> list) {
        super(context, list, R.layout.list_item_goods);
    }

    @Override
    protected GoodsViewHolder createHolder(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    protected void bind(GoodsViewHolder holder, GoodsEntity2 entity) {
        // A fresh Goods is built on every bind, so the holder never sees the entity itself. A
        // field added to the row must also be copied here.
        Goods goods = new Goods();
        goods.goods_code = entity.getGoods_code();
        goods.goods_name = entity.getGoods_name();
        goods.spec = entity.getSpec();
        goods.unit = entity.getUnit();
        goods.in_price = entity.getIn_price();
        goods.out_price = entity.getOut_price();
        holder.bindToGoods(goods);
    }
}
