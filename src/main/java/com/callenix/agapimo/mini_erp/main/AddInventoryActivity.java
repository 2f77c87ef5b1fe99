/*
 * Screen for recording an incoming stock entry. It builds a column of input widgets from a
 * BasicInfoAdapter and gathers each edited value through dataModify into one History record. On
 * save it validates that record, writes it and the matching monthly Stock row inside one database
 * transaction, then calls MyReceiver.balance. The history and before_date fields are the state
 * shared between the widget callbacks and the save path.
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

public class AddInventoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataChangeListener {

	private static final String TAG = AddInventoryActivity.class.getSimpleName();
	private Context context;
	
	private GoodsDBHelper2 goodsDbHelper2;
	private InventoryDBHelper inventoryDBHelper;
	final boolean[] result = {false};
	private ImageView leftBtn;
	private ImageView rightBtn;
	
	private TextView titleText;
	private LinearLayout baseInfoLayout;
	private BasicInfoAdapter adapter;
	private List<BasicInfoAdapter.Info> infoList;
	
	/**
	 * Filled field by field across dataModify calls and read by check, addHistory and addStock;
	 * nothing here clears it after a save, so a later save reuses earlier values unless they are
	 * edited again.
	 */
	private History history = new History();
	/**
	 * Date text used for the month check, for proc_date and for the Stock month key; set by
	 * dataModify, or read from the desc1 widget in check if still empty.
	 */
	private String before_date;

	@Override
	protected void onCreate(Bundle bnd) {
		super.onCreate(bnd);
		setContentView(R.layout.add_inventory);
		context = this;
		// The adapter and infoList must exist before init, because init fills the list and hands
		// it to the adapter.
		adapter = new BasicInfoAdapter(this , "rent", "client_module");
		infoList = new ArrayList<BasicInfoAdapter.Info>();
		init();
		setTitle();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long _id) {
		
	}
	private void init(){
	
		titleText = findViewById(R.id.TITLE_TEXT);
		leftBtn = findViewById(R.id.LEFT_BUTTON);
		rightBtn = findViewById(R.id.RIGHT_BUTTON);
		baseInfoLayout = findViewById(R.id.rent_base_info);
		goodsDbHelper2 = new GoodsDBHelper2(this);
		
		displayClientInfo();
		refreshClientInfo();
	}
	private void setTitle() {
		 titleText.setText(getResources().getString(R.string.mgmt_in));
		 leftBtn.setVisibility(View.VISIBLE);
		 leftBtn.setOnClickListener(this);
		 rightBtn.setVisibility(View.VISIBLE);
		 rightBtn.setBackgroundResource(R.drawable.button_save);
		 rightBtn.setOnClickListener(this);
	}
	/*******************************************************************************
	 * 거래처 정보 BasicInfoAdapter 메소드들
	 ******************************************************************************/
	private void displayClientInfo(){

		// Seven rows in display order; only the first gets a third argument, from
		// DateFormatUtils.getFileName(), and only the fifth gets an input type.
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc1), 0, DateFormatUtils.getFileName() ));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc2), 0));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc3), 0));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc4), 1 ));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc5), 1,  InputType.TYPE_NUMBER_FLAG_SIGNED));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc6), 1 ));
		infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc7), 4));

	
		// The list is handed over after all rows are added, since refreshClientInfo then reads the
		// adapter by index.
		adapter.setContentList(infoList);
		
	}
	private void refreshClientInfo(){
		// Each row view is followed by a 1-pixel dotted divider, so the layout ends with twice as
		// many children as infoList has entries; dataModify and check later find row widgets with
		// findViewWithTag on label strings.
		for (int i = 0; i < infoList.size(); i++) {
			baseInfoLayout.addView(adapter.getView(i, null, null));
			View line = new View(this);
			line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundResource(R.drawable.dotted_line);
			baseInfoLayout.addView(line);
		}
	}

	@Override
	public void dataModify(String value, String value2, String extra) {
	
		// Each branch below is a separate if, so the label, after StringUtils.deleteBlank, is
		// tested against every resource string in turn and the matching history field is set.
		history.gubun = getResources().getString(R.string.mgmt_in);
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.desc8)))
		{
			// Expects value2 as code, space, dash, space, name: for "A01 - Bolt" the dash is at
			// index 4, so the code is substring(0, 3) = "A01" and the name starts at index 6,
			// giving "Bolt".
			history.goods_code = value2.substring(0, value2.indexOf("-")-1);
			history.goods_name = value2.substring(value2.indexOf("-")+2);
			result[0] = false;
			if (history.goods_code != null && !history.goods_code.equals(""))
			{	
				// The price looked up for the chosen goods goes both into history and into the
				// widget tagged with the desc4 label.
				history.unit_price = goodsDbHelper2.getPrice(history.goods_code,"I");
				((BaseInfoWidget) baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc4))).setValue(history.unit_price );
				
			}
		
		
	
		 }
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.desc9))){
			history.trade_code = value2.substring(0, value2.indexOf("-")-1);
			history.trade_name = value2.substring(value2.indexOf("-")+2);
			
		  }
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.desc10))){
			history.unit_price = value2;
			// Price and quantity can arrive in either order, so this branch and the quantity
			// branch both recompute the total once both are non-empty, pushing it to the desc6
			// widget and to history.amount.
			if (history.unit_price != null && !history.unit_price.equals("") && history.qty != null &&!history.qty.equals(""))
			{
				String total = getTotalMoney(history);
				((BaseInfoWidget) baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc6))).setValue(total);
				history.amount = total;
			}
			
		  }
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.qty1))){
			history.qty = value2;
			if (history.unit_price != null && !history.unit_price.equals("") && history.qty != null &&!history.qty.equals("")) 
			{
				String total = getTotalMoney(history);
				((BaseInfoWidget) baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc6))).setValue(total);
				history.amount = total;
			}
			
		}
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.desc11))){
			// A value typed directly for this label overrides the computed amount.
			history.amount = value2;
			
		}
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.desc1))){
			before_date = value2;
			
				
		
		 }
		if (StringUtils.deleteBlank(value).equals(getResources().getString(R.string.desc7))){
			history.remark = value2;
			
		  }
	}

	private String getTotalMoney(History history)
	{
		// Commas are stripped before parsing the price; for example, price "1,200" with a quantity
		// that converts to 3 gives 3600.0, which convertFormat turns back into text.
		return StringUtils.convertFormat(Double.parseDouble(history.unit_price.replaceAll(",", "")) * StringUtils.convertDoubleFormated(history.qty));
	}
	/***************************************************************** 
	 * 거래처 정보 BasicInfoAdapter 메소드들 끝
	 *****************************************************************/
	
	// 상단 버튼 클릭 (뒤로가기 / 저장)
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.LEFT_BUTTON:
			finish();
			break;
		case R.id.RIGHT_BUTTON:
			check(history);
			break;
		default:
			break;
		}
	}
	
	private void check(History history)
	{
		// Checks run in a fixed order, and the first empty field shows its own error toast and
		// stops the save.
		if (StringUtils.isEmpty(history.goods_code))
		{
			 ShowUtil.toastErr(context, getResources().getString(R.string.msg14));
			 return;
		}
		 if (StringUtils.isEmpty(history.unit_price))
		{
			 ShowUtil.toastErr(context, getResources().getString(R.string.msg15));
			 return;
		}
		 if (StringUtils.isEmpty(history.qty))
		{
			 ShowUtil.toastErr(context, getResources().getString(R.string.msg16));
			 return;
		}
		 if (StringUtils.isEmpty(history.amount))
		{
			 ShowUtil.toastErr(context, getResources().getString(R.string.msg17));
			 return;
		}
		 // A missing trade code or date is not an error; each falls back to the current text of
		 // the desc3 or desc1 widget.
		 if (StringUtils.isEmpty(history.trade_code))
		{
			 history.trade_code = ((BaseInfoWidget) baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc3))).getValue();
		}
		 if (StringUtils.isEmpty(before_date))
		{
			
			 before_date = ((BaseInfoWidget) baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc1))).getValue();
		}
		 // The first seven characters of the date must equal DateFormatUtils.getCurrentYYMM(); a
		 // date shorter than seven characters makes substring throw here.
		 if (!DateFormatUtils.getCurrentYYMM().equals(before_date.substring(0,7)))
		{
			 ShowUtil.toastErr(context, getResources().getString(R.string.msg18));
			 return;
		}
		
		addHistory();
		
		// send runs after addHistory whatever the outcome of the database writes.
		send();
	}

	
	/**
	 * 입출고내역 추가
	 * 1. 입출고내역 추가
	 * 2. 재고현황 추가
	 */
	private void addHistory()
	{

		history.proc_date = String.valueOf(DateFormatUtils.parseDateToLong2(before_date));
		inventoryDBHelper = new InventoryDBHelper(this);

		// Only the branch where both the history insert and addStock succeed calls
		// setTransactionSuccessful; the other paths end the transaction without that call.
		inventoryDBHelper.beginTransaction();
		try
		{
			if(inventoryDBHelper.insertHistory(history) <= 0)
			{
				ShowUtil.toastErr(this,getResources().getString(R.string.msg21));
			}
			else if (addStock() > 0)
			{
				inventoryDBHelper.setTransactionSuccessful();
				ShowUtil.toast(context, getResources().getString(R.string.msg19));
	
			}
			else
			{
				
				ShowUtil.toastErr(this, getResources().getString(R.string.msg20));
			}

		}
		catch (Exception e)
		{

			e.printStackTrace();
			ShowUtil.toastErr(this, String.valueOf(e.getMessage()));
			// The exception path ends the transaction here, and the finally block still calls
			// endTransactionFinally and dbClose.
			inventoryDBHelper.endTransaction();
			
		}
		finally
		{
		
			inventoryDBHelper.endTransactionFinally();
			inventoryDBHelper.dbClose();
		}
	}
	

	/**
	 * 재고 현황 테이블 업데이트
	 */
	private long addStock()
	{
		// The month key is the first seven characters of before_date, the same slice that check
		// compares.
		String input_month = before_date.substring(0,7);
		
		Stock stock = inventoryDBHelper.getStock(input_month,history.goods_code);
		
		
		// A returned Stock with a null goods_code takes the insert branch below instead of the
		// update.
		if (stock.goods_code != null)
		{
		  stock.month = input_month;
		  stock.goods_code = history.goods_code;
		  stock.goods_name = history.goods_name;
		  // Incoming totals accumulate. For example, in_qty "10" plus qty "5" gives 15. end_qty is
		  // updated before the end_amount line reads it, and an end quantity of 0 leaves amount 0.
		  stock.in_amount = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.in_amount ) + StringUtils.convertDoubleFormated(history.amount));
		  stock.in_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.in_qty ) + StringUtils.convertDoubleFormated(history.qty));
		  stock.end_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.end_qty ) + StringUtils.convertDoubleFormated(history.qty));
		  // For example, end_amount "100" plus amount "50" with end_qty 15 gives 150 / 15 * 15 =
		  // 150.
		  stock.end_amount = stock.end_qty.equals("0") ? "0" : StringUtils.convertFormat ( (StringUtils.convertDoubleFormated(stock.end_amount) + StringUtils.convertDoubleFormated(history.amount)) / StringUtils.convertDoubleFormated(stock.end_qty) * StringUtils.convertDoubleFormated(stock.end_qty));	
		
		
		  return inventoryDBHelper.updateIPGO(stock);//재고 업데이트
		}
		else
		{
		
		
			// A new row starts from this entry alone: the quantity and amount fill the sixth and
			// seventh arguments and the last two, and every other numeric argument is "0".
			stock = new Stock(input_month, history.goods_code, history.goods_name,"0", "0",
				 StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.qty)), history.amount,"0", "0", "0","0", "0","0","0", "0",
				 StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.qty)), 
				 history.amount);
			
			// The result goes back to addHistory, which commits only when it is above 0.
			return inventoryDBHelper.insertStock(stock);//재고 현황 추가
		}

	}

	/*******************************************************************
	 * 스크롤 뷰를 내부 뷰의 맨 아래로 이동
	 *******************************************************************/
	public static void scrollToBottom(final View scroll, final View inner){
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread.
		Handler mHandler = new Handler();
		
		// Posting defers the reading of heights until the queued message runs, after the current
		// work on that thread.
		mHandler.post(new Runnable(){
			@Override
			public void run() {

				if (scroll ==null || inner == null)
					return;

				// Lines the bottom of inner up with the bottom of scroll: inner 1200 and scroll
				// 800 give 400, while inner 500 gives -300, clamped to 0.
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0){
					offset = 0;
				}
				
				scroll.scrollTo(0, offset);
			}
		});
	}

	/*******************************************************************
	 * 전송
	 *******************************************************************/
	public void send(){

		new MyReceiver(this).balance();
	}
	
}
