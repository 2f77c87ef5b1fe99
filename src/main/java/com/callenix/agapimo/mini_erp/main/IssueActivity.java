/*
 * Records an outgoing stock movement entered through a form of labelled input rows. onCreate
 * builds the rows through BasicInfoAdapter and inflates them into baseInfoLayout. Each edit
 * arrives in dataModify, which fills the shared History object, looks up prices when an item is
 * chosen and keeps the amount equal to unit price times quantity. The save button runs check,
 * which validates the fields and limits the date to the current month. addHistory then writes the
 * history row and updates the month's stock row inside one database transaction, and send calls
 * MyReceiver.balance afterwards.
 */
package com.callenix.agapimo.mini_erp.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.BasicInfoAdapter;
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.db.InventoryDBHelper;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.impl.DataChangeListener;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;
import com.callenix.agapimo.mini_erp.utils.MyReceiver;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;
import com.callenix.agapimo.mini_erp.utils.StringUtils;
import com.callenix.agapimo.mini_erp.widget.BaseInfoWidget;

import java.util.ArrayList;
import java.util.List;

public class IssueActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataChangeListener{

	private final static String TAG = IssueActivity.class.getSimpleName();
	final boolean[] result = new boolean[] { false };
	private Context context;
	private TextView titleText;
	private ImageView leftBtn, rightBtn;
	private LinearLayout baseInfoLayout;
	private BasicInfoAdapter adapter;
	private List<BasicInfoAdapter.Info> infoList;

	private GoodsDBHelper2 goodsDbHelper2;
	private InventoryDBHelper inventoryDBHelper;
	private GoodsEntity2 goodsEntity2 = new GoodsEntity2();
	private TradeEntity tradeEntity = new TradeEntity();
	/**
	 * Single History record shared by every handler: dataModify fills it, check validates it, and
	 * addHistory and addStock persist it. It is never reset between saves in one activity
	 * instance.
	 */
	private History history = new History();
	
	/**
	 * Trade date text, set from the date row in dataModify or read from the widget in check; its
	 * first seven characters must equal the current yyyy-mm month and also select the stock month.
	 */
	private String before_date;
	/**
	 * Incoming price of the selected item, parsed after commas are removed; addStock uses it to
	 * value the issued quantity. check requires goods_code, and a non-empty goods_code is only
	 * ever set together with this value, so it is filled before any save.
	 */
	private double in_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_inventory);
		this.context = IssueActivity.this;

		adapter = new BasicInfoAdapter(IssueActivity.this,
				"rent", "client_module");
		infoList = new ArrayList<BasicInfoAdapter.Info>();

		// init relies on adapter and infoList created above, and setTitle needs the title views
		// that init looks up, so this order matters.
		init();
		setTitle();
	}

	private void init() {
		titleText = findViewById(R.id.TITLE_TEXT);
		leftBtn = findViewById(R.id.LEFT_BUTTON);
		rightBtn = findViewById(R.id.RIGHT_BUTTON);
		baseInfoLayout = findViewById(R.id.rent_base_info);
		
		// Used only by dataModify for price lookups when an item is chosen.
		goodsDbHelper2 = new GoodsDBHelper2(context);

		displayClientInfo();
		refreshClientInfo();
	}

	private void setTitle() {
		titleText.setText(getResources().getString(R.string.mgmt_out)); 
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);

		rightBtn.setBackgroundResource(R.drawable.button_save);
		rightBtn.setOnClickListener(this);

	}

	private void displayClientInfo() {
		// Seven rows in display order, with the first row prefilled from
		// DateFormatUtils.getFileName. Some of these label strings (desc3, desc4, desc6, desc14)
		// are also the tags that findViewWithTag searches for later.
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc14), 0,
				DateFormatUtils.getFileName())); // 거래일자
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc2), 0));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc3), 0));// 기본거래처
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc4), 1));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc5),
				1, InputType.TYPE_NUMBER_FLAG_SIGNED));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc6), 1));// 거래금액
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc7), 4));
		adapter.setContentList(infoList);
	}

	private void refreshClientInfo() {
		// Inflates each row with no recycled view and no parent, then appends a one-pixel-high
		// dotted separator, so every row, including the last, is followed by a line.
		for (int i = 0; i < infoList.size(); i++) {
			View v = adapter.getView(i, null, null);
			baseInfoLayout.addView(v);
			View line = new View(IssueActivity.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			line.setLayoutParams(params);
			line.setBackgroundResource(R.drawable.dotted_line);
			baseInfoLayout.addView(line);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void dataModify(String fieldName, String fieldValue, String type) {
		
		    // Runs on every field change, so the type is set before any branch; each branch
		    // compares the space-stripped fieldName with one label and updates the shared history.
		    history.gubun=getResources().getString(R.string.mgmt_out); //거래구분
			if (StringUtils.deleteBlank(fieldName).equals(getResources().getString(R.string.desc8))) { //품목코드
			    // The value must contain a dash preceded by a space, as in "A01 - Widget": the
			    // dash is at index 4, so the code is substring(0,3) "A01" and the name starts two
			    // characters past the dash, giving "Widget".
			    history.goods_code=fieldValue.substring(0,fieldValue.indexOf("-") - 1);
			    history.goods_name=fieldValue.substring(fieldValue.indexOf("-") + 2);
			    
				if(history.goods_code != null && !history.goods_code.equals("")) {
					// The "O" lookup gives the outgoing price shown in the unit price row, and the
					// "I" lookup is stripped of commas and parsed into in_price for stock
					// valuation. The helper is closed once both reads are done.
					String unit_price=goodsDbHelper2.getPrice(history.goods_code,"O");//출고가
					history.unit_price=unit_price;
					in_price=Double.parseDouble(goodsDbHelper2.getPrice(history.goods_code,"I").replaceAll(",",""));//입고가
					goodsDbHelper2.dbClose();	
					
					BaseInfoWidget widget = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc4));
					widget.setValue(unit_price);
				}
			}   
			if (StringUtils.deleteBlank(fieldName).equals(getResources().getString(R.string.desc9))) { //업체코드
				// Same "code - name" split as for the item, applied to the trading partner.
				history.trade_code=fieldValue.substring(0,fieldValue.indexOf("-") - 1);
				history.trade_name=fieldValue.substring(fieldValue.indexOf("-") + 2);				
			}
			if (StringUtils.deleteBlank(fieldName).equals(getResources().getString(R.string.desc10))) {  //출고가
				// Editing the unit price recomputes the amount only when a quantity is already
				// present, and writes the result both to the amount row and to history.
				history.unit_price=fieldValue;
				if(history.unit_price != null && !history.unit_price.equals("") && 
						history.qty != null && !history.qty.equals("") ) {
					String totalMoney=getTotalMoney(history);
					BaseInfoWidget widget = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc6)); // 거래금액
					widget.setValue(totalMoney);
					history.amount=totalMoney;
				}			
			}
			if (StringUtils.deleteBlank(fieldName).equals(getResources().getString(R.string.qty1))) { // 수량
				// Mirrors the unit price branch, so the amount follows whichever of the two values
				// is entered last.
				history.qty=fieldValue;
				if(history.unit_price != null && !history.unit_price.equals("") && 
						history.qty != null && !history.qty.equals("") ) {
					String totalMoney=getTotalMoney(history);
					BaseInfoWidget widget = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc6)); // 거래금액
					widget.setValue(totalMoney);
					history.amount=totalMoney;
				}
			}
			if (StringUtils.deleteBlank(fieldName).equals(getResources().getString(R.string.desc11))) { // 거래금액
				// A typed amount replaces the computed one until the next price or quantity edit.
				history.amount=fieldValue;
			}
			if (StringUtils.deleteBlank(fieldName).equals(getResources().getString(R.string.desc14))) { // 거래일자
				// Stored as entered; the current-month check happens only at save time.
				before_date=fieldValue;
			}			
	}
	
	/**
	 * Commas are removed from the unit price before parsing, while the quantity goes through
	 * StringUtils.convertDoubleFormated. For example, unit "1,500" and qty "3" give 1500 × 3 =
	 * 4500, which StringUtils.convertFormat turns back into display text.
	 */
	private String getTotalMoney(History history) {
		double total = 0;
		String un = history.unit_price.replaceAll(",", ""); //unit_price=단가, qty=수량
		Double unit = Double.valueOf(un);	
		double re = StringUtils.convertDoubleFormated(history.qty);
        total = unit * re;
		return StringUtils.convertFormat(total);
	}	

	@Override
	public void onClick(View v) {
		int id = v.getId(); 

		// The left button closes without saving; the right button validates and persists the
		// shared history.
		switch (id) {
		case R.id.LEFT_BUTTON:
			finish();
			break;
		case R.id.RIGHT_BUTTON:
			check(history);
			break;
		}
	}

	private void check(History history) { //집계 정보입력
		
		// Required fields are checked in a fixed order (item, unit price, quantity, amount), and
		// the first one missing stops the save with its own message.
		if(StringUtils.isEmpty(history.goods_code)){
			ShowUtil.toastErr(context, getResources().getString(R.string.msg14));
			return;
		}
		if(StringUtils.isEmpty(history.unit_price)){
			ShowUtil.toastErr(context, getResources().getString(R.string.msg15));
			return;
		}
		if(StringUtils.isEmpty(history.qty)){
			ShowUtil.toastErr(context, getResources().getString(R.string.msg16));
			return;
		}
		if(StringUtils.isEmpty(history.amount)){
			ShowUtil.toastErr(context, getResources().getString(R.string.msg17));
			return;
		}
		// Partner code and trade date are optional here: when empty they are taken from the
		// default partner row and the date row.
		if(StringUtils.isEmpty(history.trade_code)){
			 BaseInfoWidget widget = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc3));
			 history.trade_code= widget.getValue();//업체코드
		}
		if(StringUtils.isEmpty(before_date)) {
            BaseInfoWidget widget = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc14));
            before_date = widget.getValue();//거래일자
		}
		// Only transactions in the current month are accepted. The first seven characters of a
		// yyyy-MM-dd date are its yyyy-MM part, which must equal the current month string,
		// otherwise nothing is saved.
		String current_yymm=DateFormatUtils.getCurrentYYMM(); //현재날짜를 yyyy-mm 형식으로
		String old_beforedate=before_date.substring(0,7);
	    
		if(!current_yymm.equals(old_beforedate)) {
			ShowUtil.toastErr(context, getResources().getString(R.string.msg18));
			return;
		}
	
		// send runs after addHistory whether or not the transaction was marked successful.
		addHistory();
		send();
	}
	
	private void addHistory() {						
		// proc_date holds the number produced by DateFormatUtils.parseDateToLong2, stored as text.
		history.proc_date=String.valueOf(DateFormatUtils.parseDateToLong2(before_date));
		 
		// A new helper is opened for each save, and addStock uses this same field, so the history
		// insert and the stock write run inside one transaction.
		inventoryDBHelper = new InventoryDBHelper(this);
	     inventoryDBHelper.beginTransaction(); 
		try {			
			long result = inventoryDBHelper.insertHistory(history);
			// The transaction is marked successful only when the history insert and the stock
			// write both return positive values; every other outcome shows an error and leaves it
			// unmarked.
			if (result > 0) {				
				
				long result2 = addStock();

				if (result2 > 0) {
				  inventoryDBHelper.setTransactionSuccessful();
				  ShowUtil.toast(context,getResources().getString(R.string.msg32)); //입력되었습니다.
				 } else {
				  ShowUtil.toastErr(IssueActivity.this, getResources().getString(R.string.msg33)); //입력 실패
				 }			
			} else {
				ShowUtil.toastErr(IssueActivity.this, getResources().getString(R.string.msg34)); //입력 실패
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			ShowUtil.toast(IssueActivity.this, String.valueOf(ex.getMessage()));
			inventoryDBHelper.endTransaction();
		} finally {
			inventoryDBHelper.endTransactionFinally();
			inventoryDBHelper.dbClose();
		}
	
}
	
	private long addStock() {
		// Stock rows are keyed by yyyy-MM month and item code, and a returned Stock whose
		// goods_code is null is treated as no row for that month.
		String yyyy_mm=before_date.substring(0,7); 
		Stock stock = inventoryDBHelper.getStock(yyyy_mm,history.goods_code);			
	
		if (stock.goods_code != null) {
		    stock.month = yyyy_mm;				
			stock.goods_code = history.goods_code; 
			stock.goods_name = history.goods_name; 
			
			// Adds the issue to the month's outgoing amount and quantity and subtracts the
			// quantity from the ending quantity. Values are kept as formatted text and converted
			// back to numbers for each calculation.
			stock.out_amount=StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.out_amount)+
		    		StringUtils.convertDoubleFormated(history.amount)); //거래금액
		    stock.out_qty=StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.out_qty)+
		    		StringUtils.convertDoubleFormated(history.qty)); //거래수량
		    
		    stock.end_qty=StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.end_qty)-
		    		StringUtils.convertDoubleFormated(history.qty));	
		    
		    // Recomputes the unit value of what remains: the issued quantity is taken out of the
		    // ending amount at in_price, and the rest is spread over the new ending quantity. For
		    // example, end_amount 10000, qty 2, in_price 1000 and new end_qty 8 give (10000 −
		    // 2000) / 8 = 1000, so end_amount becomes 8000. An empty or "0" ending quantity, or a
		    // negative result, falls back to in_price.
		    double m_price=0;
		    if(stock.end_qty.equals("") || stock.end_qty.equals("0")) {
		    	m_price=this.in_price;
		    }else {
		        m_price=(StringUtils.convertDoubleFormated(stock.end_amount)-
			    		StringUtils.convertDoubleFormated(history.qty)*in_price)/
			    	    StringUtils.convertDoubleFormated(stock.end_qty);
			    if(m_price < 0) {
			    	   m_price=this.in_price;
			    }		    	
		    }	
		             		
		    stock.end_amount=StringUtils.convertFormat(m_price*StringUtils.convertDoubleFormated(stock.end_qty));
		    
			 // The update result is what addHistory tests to decide whether to mark the
			 // transaction successful.
			 return inventoryDBHelper.updateCUL(stock);
		} else {
			//기초재고 정보를 넣는다.
		    double m_qty=0,m_amt=0;
		    // With no row for the month yet, a new one records the issue and puts the negated
		    // quantity and its value at in_price in the last two constructor arguments. For
		    // example, qty 3 with in_price 1000 gives −3 and −3000 before formatting.
		    m_qty=StringUtils.convertDoubleFormated(history.qty)*-1;
		    m_amt=StringUtils.convertDoubleFormated(history.qty)*-1*in_price;
			String c_qty=StringUtils.convertFormat(m_qty); //출고차감
			String c_amt=StringUtils.convertFormat(m_amt); //출고가차감
			
			Stock newStock = new Stock(
				yyyy_mm, history.goods_code, history.goods_name,
				"0","0","0",
				"0","0","0",
		        history.qty,history.amount,//출고
		        "0","0","0",
				"0",c_qty,c_amt //출고차감		  
		    );		
			
			return inventoryDBHelper.insertStock(newStock);
		}		
		
	}	

	public static void scrollToBottom(final View scroll, final View inner) {
		// Posting to a Handler on the calling thread's looper defers the scroll to a later pass of
		// the message loop instead of running it immediately.
		Handler mHandler = new Handler();

		mHandler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}

				// The offset is the inner view's measured height minus the scroll view's height,
				// clamped at zero: 1200 − 800 scrolls to 400, and an inner view shorter than the
				// scroll view stays at 0.
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}

				scroll.scrollTo(0, offset);

			}
		});
	}
	
	/**
	 * Hands off to MyReceiver.balance with this activity as context; check calls it after every
	 * save attempt that passed validation.
	 */
	public void send() {
		MyReceiver myReceiver = new MyReceiver(IssueActivity.this);
		myReceiver.balance();
	}
	
	

}
