/*
 * Shows the stock list for one year-month, picked from a popup of twelve months, with a back
 * button and a calculator popup in the title bar. onCreate wires the views, builds the month
 * choices and loads the list. showDisplay queries StockDBHelper with the month text that mYymm
 * shows and swaps in a fresh adapter. The mYymm text is the shared state: the month dialog writes
 * it before reloading, and onResume reloads on every return to the screen.
 */
package com.callenix.agapimo.mini_erp.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.StockAdapter;
import com.callenix.agapimo.mini_erp.calculator.CalculatorPopup;
import com.callenix.agapimo.mini_erp.db.StockDBHelper;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class Listview_Stock extends AppCompatActivity implements View.OnClickListener{
	
	private TextView titleText, mYymm;
	private ImageView leftBtn, rightBtn;
	private ListView mListView = null;
	private StockDBHelper stockDBHelper;
	private StockAdapter mAdapter;
	private List<Stock> stockList = new ArrayList<>();
	private String[] info;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_display_stock);
        
        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
		rightBtn = findViewById(R.id.RIGHT_BUTTON);
        
        titleText.setText(getResources().getString(R.string.title5));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        
        rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.calculator_normal);
		rightBtn.setPadding(0, 0, 12, 0);
		rightBtn.setOnClickListener(this);
        
        
        mYymm = findViewById(R.id.mYymm);
        mYymm.setText(DateFormatUtils.getCurrentYYMM());
        
        String yymm = DateFormatUtils.getCurrentYYMM();
        // Hyphens are stripped only from the value handed to getBeforeYearMonthByYM; the text
        // shown in mYymm keeps its original form.
        yymm = yymm.replaceAll("-", "");
        
        info = new String[12];
        // Entry i comes from offset i, so index 0 uses offset 0 and index 11 uses offset 11, and
        // the dialog lists them in that order.
        for(int i=0; i<info.length; i++){
        	String temp = DateFormatUtils.getBeforeYearMonthByYM(yymm, i);
        	info[i] = temp;
        }
        
        mYymm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(info);
			}
        });
        
        mListView = findViewById(R.id.mList);
        TextView emptyText = findViewById(android.R.id.empty);
        mListView.setEmptyView(emptyText);
        
        stockDBHelper = new StockDBHelper(this);
        showDisplay();
	}
	
	private void showDisplay(){
		// The query key is whatever mYymm displays, and a new adapter is built on every call
		// instead of updating the old one.
		stockList = stockDBHelper.getStockList(mYymm.getText().toString());
        mAdapter = new StockAdapter(this, stockList);
        mListView.setAdapter(mAdapter);
		
        // The helper is closed after each load, once stockList has been returned.
        stockDBHelper.dbClose();
	}
	
	
	@Override
	public void onBackPressed(){
		finish();
		return;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.LEFT_BUTTON:
				finish();
			break;
			case R.id.RIGHT_BUTTON:
				CalculatorPopup calculatorPopup = new CalculatorPopup(this);
				calculatorPopup.show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	public void onResume(){
		// Runs before super.onResume, so the list is reloaded each time the screen returns,
		// including right after onCreate.
		showDisplay();
		super.onResume();
	}
	
	private void showDialog(final String[] info){
		final String[] items = info;
		int length = items.length;
		int pos = 0;
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.setTitle("년월");
		
		// Preselects the row whose text equals mYymm; with no match row 0 is checked, and a later
		// duplicate would win over an earlier one.
		for(int i=0;i<length;i++){
			if(mYymm.getText().toString().equals(items[i])){
				pos = i;
			}
		}
		
		DialogInterface.OnClickListener vListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {
				
				// The text must be set first, because showDisplay reads the month back from mYymm.
				mYymm.setText(items[position]);
				showDisplay(); //리스트 보여주기 새로고침
				dialog.dismiss();
			}
		};
		ad.setSingleChoiceItems(items, pos, vListener);
		ad.create();
		ad.show();

	}
}
