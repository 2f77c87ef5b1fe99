/*
 * A single label and value row for an entry form, built in code from a BasicInfoAdapter.Info. Type
 * 0 shows clickable text that opens a picker chosen by the label: the goods or trade lists read
 * from the database, the AppConfig.returnType list, or otherwise a date picker. Other types show
 * an EditText whose edits pass through a TextWatcher. Both paths end in changed(), which stores
 * the value and reports label, new value and previous value when the hosting Context implements
 * DataChangeListener.
 */
package com.callenix.agapimo.mini_erp.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.BasicInfoAdapter;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.db.TradeDBHelper;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.impl.DataChangeListener;

import java.util.List;
import java.util.Locale;

/**
 * 입력 화면의 한 행: 라벨과 값.
 * type 0 은 선택(날짜, 품목, 거래처, 반품구분), 1 은 숫자 입력, 4 는 문자 입력.
 * 값이 바뀔 때마다 화면(DataChangeListener)의 dataModify(라벨, 값, 이전값)를 부른다.
 */
public class BaseInfoWidget extends LinearLayout {

    private BasicInfoAdapter.Info info;
    private TextView valueText;
    private EditText valueEdit;
    /**
     * Mirrors the displayed text. It starts as info.defaultValue and is updated only through
     * changed().
     */
    private String value = "";

    public BaseInfoWidget(Context context, BasicInfoAdapter.Info info) {
        super(context);
        this.info = info;
        inflate(context, R.layout.base_info_widget, this);
        ((TextView) findViewById(R.id.info_label)).setText(info.label);
        valueText = findViewById(R.id.info_value);
        valueEdit = findViewById(R.id.info_edit);
        value = info.defaultValue;

        if (info.type == 0) {
            // 선택 항목: 누르면 선택 창을 띄운다
            valueEdit.setVisibility(View.GONE);
            valueText.setText(value);
            valueText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChoice();
                }
            });
        } else {
            valueText.setVisibility(View.GONE);
            // Every type other than 0 and 1 gets plain text input, which covers type 4. For
            // numbers, an info.inputType of -1 means decimal input. Any other value replaces the
            // decimal flag rather than adding to it.
            if (info.type == 1) {
                // 숫자 입력: 지정된 입력형태(부호 등)를 숫자에 더한다
                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                        | (info.inputType != -1 ? info.inputType : InputType.TYPE_NUMBER_FLAG_DECIMAL));
            } else {
                valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The default is filled in before the watcher is attached, so showing it does not call
            // dataModify.
            valueEdit.setText(value);
            valueEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    changed(s.toString());
                }
            });
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Picker results arrive here as well. Both kinds of row report one change per call: type 0
     * directly, edit rows through their watcher.
     */
    public void setValue(String value) {
        if (info.type == 0) {
            valueText.setText(value);
            changed(value);
        } else {
            // afterTextChanged 에서 changed 가 불린다
            valueEdit.setText(value);
        }
    }

    /**
     * Called on every edit, including each keystroke, and even when newValue equals the previous
     * value. Nothing is reported if the Context is not a DataChangeListener.
     */
    private void changed(String newValue) {
        String before = value;
        value = newValue;
        if (getContext() instanceof DataChangeListener) {
            ((DataChangeListener) getContext()).dataModify(info.label, newValue, before);
        }
    }

    /**
     * 라벨에 따라 품목, 거래처, 반품구분 목록 또는 날짜 선택 창을 띄운다.
     */
    private void showChoice() {
        String label = info.label;
        // Labels are compared with string resources, so a picker list opens only when the label
        // exactly matches desc2, desc3 or desc13. Any other label opens the date picker.
        if (label.equals(getResources().getString(R.string.desc2))) {
            GoodsDBHelper2 goodsDBHelper2 = new GoodsDBHelper2(getContext());
            List<GoodsEntity2> list = goodsDBHelper2.getGoodsListCombo();
            // The helper is closed right after the read, because the items array is built from the
            // returned list alone.
            goodsDBHelper2.dbClose();
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Each entry reads "code - name", such as "G001 - 볼트", and this whole string
                // becomes the row's value.
                items[i] = list.get(i).getGoods_code() + " - " + list.get(i).getGoods_name();
            }
            showItems(items);
        } else if (label.equals(getResources().getString(R.string.desc3))) {
            TradeDBHelper tradeDBHelper = new TradeDBHelper(getContext());
            List<TradeEntity> list = tradeDBHelper.getTradeListCombo();
            tradeDBHelper.dbClose();
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i).getTrade_code() + " - " + list.get(i).getTrade_name();
            }
            showItems(items);
        } else if (label.equals(getResources().getString(R.string.desc13))) {
            showItems(AppConfig.returnType);
        } else {
            showDate();
        }
    }

    private void showItems(final String[] items) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(info.label);
        ad.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // The chosen entry goes through setValue, which also notifies the listener, and
                // then the dialog is dismissed.
                setValue(items[position]);
                dialog.dismiss();
            }
        });
        ad.show();
    }

    /**
     * 현재 값(yyyy-MM-dd)에서 시작하는 날짜 선택 창. 고른 날짜를 yyyy-MM-dd 로 넣는다.
     */
    private void showDate() {
        // Requires the value in yyyy-MM-dd form. An empty or differently shaped value makes the
        // index access or parseInt below throw.
        String[] ymd = value.split("-");
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence +1 here and -1 when opening. Choosing the third
                // month, day 5, gives "-03-05" after the four-digit year.
                setValue(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        dialog.setTitle(info.label);
        dialog.show();
    }
}
