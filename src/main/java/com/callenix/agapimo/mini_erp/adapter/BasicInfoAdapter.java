/*
 * Turns a list of Info rows into one BaseInfoWidget per row, tagged with its label so a screen can
 * find the row by label. setContentList replaces the whole list, and every count, item and view
 * call reads the list set last.
 */
package com.callenix.agapimo.mini_erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callenix.agapimo.mini_erp.widget.BaseInfoWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 입력 화면의 항목(라벨, 입력형태) 목록을 BaseInfoWidget 행으로 만들어 주는 어댑터
 */
public class BasicInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setContentList is called.
     */
    private List<Info> contentList = new ArrayList<Info>();

    /**
     * 한 행의 정보. type 0: 선택(날짜/품목/거래처/반품구분), 1: 숫자 입력, 4: 문자 입력
     */
    public static class Info {
        public String label;
        public int type;
        public String defaultValue = "";
        /**
         * Stays -1 unless the constructor that takes an int inputType is used.
         */
        public int inputType = -1;

        public Info(String label, int type) {
            this.label = label;
            this.type = type;
        }

        public Info(String label, int type, String defaultValue) {
            this(label, type);
            this.defaultValue = defaultValue;
        }

        public Info(String label, int type, int inputType) {
            this(label, type);
            this.inputType = inputType;
        }
    }

    public BasicInfoAdapter(Context context, String module, String subModule) {
        this.context = context;
    }

    /**
     * The list is stored as given, so later changes to it are what getCount and getView read.
     */
    public void setContentList(List<Info> contentList) {
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 행마다 새 위젯을 만들고 라벨을 태그로 붙인다 (화면에서 findViewWithTag(label)로 찾는다).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseInfoWidget widget = new BaseInfoWidget(context, contentList.get(position));
        // Duplicate labels give duplicate tags, so a lookup by label can reach only one of those
        // rows.
        widget.setTag(contentList.get(position).label);
        return widget;
    }
}
