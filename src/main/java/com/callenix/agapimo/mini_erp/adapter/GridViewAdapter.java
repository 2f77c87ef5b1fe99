/*
 * Supplies grid cells from a list of ItemEntity, and each cell shows the item's drawable and text
 * in the grid_item layout.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.ItemEntity;

import java.util.List;

/**
 * 홈 화면 GridView 의 메뉴 항목(아이콘 + 이름)
 */
public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private List<ItemEntity> itemList;

    public GridViewAdapter(Activity activity, Context context, List<ItemEntity> itemList) {
        this.context = context;
        // The list is kept by reference, so getCount always reads its current size.
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Both the image and the text are set again below on
        // every call, so nothing from the previous item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ItemEntity item = itemList.get(position);
        ImageView image = convertView.findViewById(R.id.grid_item_image);
        TextView text = convertView.findViewById(R.id.grid_item_text);
        // getDrawable must return a drawable resource id, because setImageResource takes one.
        image.setImageResource(item.getDrawable());
        text.setText(item.getText());
        return convertView;
    }
}
