package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.models.Goods;
import com.callenix.agapimo.mini_erp.viewholder.GoodsViewHolder;

import java.util.List;

//품목 목록 어댑터: 코드, 명칭, 규격, 단위, 입고가, 출고가
public class GoodsAdapter2 extends BaseAdapter {

    private Context context;
    private List<GoodsEntity2> list;

    public GoodsAdapter2(Context context, List<GoodsEntity2> list) {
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
        GoodsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods, parent, false);
            holder = new GoodsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsEntity2 entity = list.get(position);
        Goods goods = new Goods();
        goods.goods_code = entity.getGoods_code();
        goods.goods_name = entity.getGoods_name();
        goods.spec = entity.getSpec();
        goods.unit = entity.getUnit();
        goods.in_price = entity.getIn_price();
        goods.out_price = entity.getOut_price();
        holder.bindToGoods(goods);
        return convertView;
    }
}
