/*
 * Shows transaction history filtered by a from date, a to date and a transaction type, each held
 * as the text of a clickable TextView. The filters start at the first day of the current month,
 * DateFormatUtils.getFileName and the R.string.tot label. Picking a date or a type writes the new
 * text and calls showDisplay, which passes the three texts to HistoryDBHelper.getHistoryList and
 * replaces the adapter. Tapping a row opens DetailsActivity with that record's fields as extras
 * and a shared-element transition. The helper stays open for the activity's life and is closed in
 * onDestroy.
 */
package com.callenix.agapimo.mini_erp.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.HistoryAdapter;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.db.HistoryDBHelper;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Listview_History extends AppCompatActivity implements View.OnClickListener  {

	private ImageView leftBtn, rightBtn;
	private TextView titleText;
	private TextView from_date,to_date;

	private HistoryDBHelper historyDBHelper;
	private HistoryAdapter mAdapter;
	private ListView mListView = null;
	/**
	 * Holds the result of the latest query; the row click handler reads from it, so positions
	 * match the adapter currently shown.
	 */
	private List<History> historyList = new ArrayList<History>();
	
	private TextView gubun_type; //구분
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_display_history);
		
		titleText = findViewById(R.id.TITLE_TEXT);
		leftBtn = findViewById(R.id.LEFT_BUTTON);
		rightBtn = findViewById(R.id.RIGHT_BUTTON);
		
		titleText.setText(getResources().getString(R.string.title4));
        
        leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		
		from_date=findViewById(R.id.from_date);
		// Appending "-01" to the current year-month gives the first day of the current month as
		// the start filter.
		String s=DateFormatUtils.getCurrentYYMM();
		from_date.setText(s+"-01");
		
		to_date=findViewById(R.id.to_date);	
        to_date.setText(DateFormatUtils.getFileName());
        
        gubun_type=findViewById(R.id.hGubun);
		gubun_type.setText(getResources().getString(R.string.tot));
        
        from_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});
        
        to_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog2();
			}
		});
        
        
        gubun_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choices come from AppConfig.gubunType, and the dialog preselects the entry
				// matching the current text.
				String[]  gubun_key = AppConfig.gubunType;
		     	showDialog(gubun_key);
			}
		});
		
		
		
		mListView = findViewById(R.id.mList);
	    TextView tv = findViewById(android.R.id.empty);
	    mListView.setEmptyView(tv);
	    historyDBHelper = new HistoryDBHelper(Listview_History.this);
            
        // showDisplay also runs in onResume, so on first start the list is queried twice.
        showDisplay();
    }

	private void showDisplay() {
		// The filters are the raw TextView texts: yyyy-MM-dd dates and the chosen type label.
		historyList = historyDBHelper.getHistoryList(from_date.getText().toString(),to_date.getText().toString(),gubun_type.getText().toString());
        mAdapter = new HistoryAdapter(Listview_History.this, historyList);
        mListView.setAdapter(mAdapter); 
           
        // A new listener is set on each refresh. It reads historyList, which was just replaced, so
        // position indexes the same list the new adapter shows.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> arg0, View view,
                 int position, long id)
           {

        	  // Copies the tapped record into extras field by field, each under a key named after
        	  // its field.
        	  Intent intent = new Intent(Listview_History.this,DetailsActivity.class);

              intent.putExtra("gubun", historyList.get(position).gubun);
              intent.putExtra("proc_date", historyList.get(position).proc_date);
              intent.putExtra("remark", historyList.get(position).remark);
              
              intent.putExtra("amount", historyList.get(position).amount);
              intent.putExtra("goods_code", historyList.get(position).goods_code);
              intent.putExtra("goods_name", historyList.get(position).goods_name);
              intent.putExtra("qty", historyList.get(position).qty);
              intent.putExtra("trade_code", historyList.get(position).trade_code);
              intent.putExtra("trade_name", historyList.get(position).trade_name);              
              intent.putExtra("unit_price", historyList.get(position).unit_price);              

              // The tapped row view is the shared element, matched by the R.string.transition name
              // in the target screen.
              String transitionName = getString(R.string.transition);

              ActivityOptionsCompat options =
              ActivityOptionsCompat.
                   makeSceneTransitionAnimation(Listview_History.this,
                           view,   // The view which starts the transition
                           transitionName    // The transitionName of the view we’re transitioning to
                       );
          ActivityCompat.startActivity(Listview_History.this, intent, options.toBundle());


           }
		});
	}
    
    /**
     * Finishes directly, the same as the left title button.
     */
    public void onBackPressed()
 	{
 		this.finish();
 	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.LEFT_BUTTON:
			finish();
			break;
		}		
	}
    
	@Override
	protected void onDestroy() {
		// The helper opened in onCreate is closed only here, because showDisplay can run at any
		// time while the activity lives.
		historyDBHelper.dbClose();
		super.onDestroy();		
	}

	@Override
	protected void onPause() {		
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		// Re-queries on every return to this screen so records added elsewhere appear.
		showDisplay();
        super.onResume();
   }   
	
   /**
    * 기간 선택시 다이얼로그를 만들어 주는 메소드
    */
   private void showDateDialog(){
   	
   	 //현재 년, 월, 일을 가져온다.
   	 Calendar c = Calendar.getInstance();
   	 // The picker opens at today's date, not at the date currently shown in the from field.
   	 int cYear = c.get(Calendar.YEAR);
   	 int cMonth = c.get(Calendar.MONTH);
   	 int cDay = c.get(Calendar.DAY_OF_MONTH);
   	
   	 DatePickerDialog dialog = new DatePickerDialog(this,
   	 new MyOnDateSetListener(), //값을 설정할 리스너 등록
   	  cYear, //년도
   	  cMonth, //월
   	  cDay //일
   	 );
   	
   	 dialog.setIcon(android.R.drawable.ic_dialog_info);
   	 dialog.setTitle("기간선택(FROM)");
   	 dialog.show();
   }
   
   /**
    * A non-static inner class, so it can call findViewById and showDisplay on the activity.
    */
   private final class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {
   	
   	 /*
   	  * 날짜를 선택하고 "OK" 버튼을 클릭하면 호출 된다. 
   	  */
   	 @Override
   	 public void onDateSet(DatePicker view, int year, int monthOfYear,
   	 int dayOfMonth) {
   		 //사용자가 선택한 날짜 정보 가져오기
   		 //원하는 형태로 가공
   		
   		 String monthString;
   		// monthOfYear is zero-based: 0 to 8 are months 1 to 9 and get a leading zero (2 becomes
   		// "03"), while 9 to 11 give "10" to "12".
   		if(monthOfYear <= 8)
   		{
   		    monthString = "0" + (monthOfYear + 1);
   		}
   		else {
   		    monthString = String.valueOf((monthOfYear + 1));
   		}
   		String dayString;
   		// Days 1 to 9 are padded the same way, so the text always has the yyyy-MM-dd shape that
   		// showDisplay passes to the query.
   		if(dayOfMonth <= 9)
   		{
   		    dayString = "0" + (dayOfMonth);
   		}
   		else {
   		    dayString = String.valueOf(dayOfMonth);
   		}
   		
   		 String msg = String.valueOf(year) + "-" + monthString + "-" + dayString ;
   		
   		 //텍스트뷰에 설정한다.
   		 TextView view1 = findViewById(R.id.from_date);		
         // Writes the from filter and re-queries at once; the new value is not compared with the
         // to date.
         view1.setText(msg);   		
	
   		 //리스트뷰 갱신
   		 showDisplay(); 
   		 
   	 }
   }
   
   /**
    * 기간 선택시 다이얼로그를 만들어 주는 메소드
    */
   private void showDateDialog2(){
   	
   	 //현재 년, 월, 일을 가져온다.
   	 Calendar c = Calendar.getInstance();
   	 // Same setup as the from picker, but the listener fills the upper bound.
   	 int cYear = c.get(Calendar.YEAR);
   	 int cMonth = c.get(Calendar.MONTH);
   	 int cDay = c.get(Calendar.DAY_OF_MONTH);
   	
   	 DatePickerDialog dialog = new DatePickerDialog(this,
   	 new MyOnDateSetListener2(), //값을 설정할 리스너 등록
   	  cYear, //년도
   	  cMonth, //월
   	  cDay //일
   	 );
   	
   	 dialog.setIcon(android.R.drawable.ic_dialog_info);
   	 dialog.setTitle("기간선택(TO)");
   	 dialog.show();
   }
   
   /**
    * Same as MyOnDateSetListener except that it writes the to_date field.
    */
   private final class MyOnDateSetListener2 implements DatePickerDialog.OnDateSetListener {
   	
   	 /*
   	  * 날짜를 선택하고 "OK" 버튼을 클릭하면 호출 된다. 
   	  */
   	 @Override
   	 public void onDateSet(DatePicker view, int year, int monthOfYear,
   	 int dayOfMonth) {
   		 //사용자가 선택한 날짜 정보 가져오기
   		 //원하는 형태로 가공
   		 String monthString;
   		 // Same zero-based month padding as the from listener.
   		 if(monthOfYear <= 8)
   		 {
   		     monthString = "0" + (monthOfYear + 1);
   		 }
   		 else {
   		     monthString = String.valueOf((monthOfYear + 1));
   		 }
   		 String dayString;
   		 if(dayOfMonth <= 9)
   		 {
   		     dayString = "0" + (dayOfMonth);
   		 }
   		 else {
   		     dayString = String.valueOf(dayOfMonth);
   		 }
   		
   		 String msg = String.valueOf(year) + "-" + monthString + "-" + dayString ;
   		
   		 //텍스트뷰에 설정한다.
   		 TextView view2 = findViewById(R.id.to_date);		
         // Writes the to filter and refreshes the list right away.
         view2.setText(msg);  

         //리스트뷰 갱신
   		 showDisplay();
   	 }
   }	

   /**
    * 거래구분 선택 대화상자를 열어주는 메소드.
    */
   private void showDialog(final String[] info){
   	
   	 //항목의 개수
   	 final int length = info.length;
   	
   	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
   	 builder.setIcon(android.R.drawable.ic_dialog_info);
   	 builder.setTitle("구분"); 
   	 
   	 //현재 선택된 구분위치
   	 int position = 0;
   	 // Preselects the entry equal to the current type text. If none matches, the first entry stays
   	 // selected; if several match, the last one wins.
   	 for(int i = 0 ; i < length ; i++){
   		 if(gubun_type.getText().toString().equals(info[i])){
   			 position = i;
   		 }
   	 }   	 
   	
   	 // Choosing an item applies it at once: the text changes, the list is re-queried and the
   	 // dialog closes, so there is no confirm button.
   	 builder.setSingleChoiceItems(
   	 info, //항목
   	 position, //기본 선택 위치
   	 new DialogInterface.OnClickListener()
   	 {
   	   
   	  //항목을 선택하거나 OK 버튼을 클릭했을 때 호출 된다. 
   	  @Override
   	  public void onClick(DialogInterface dialog, int which)
   	  {
   	   //선택한 항목으로 텍스트 뷰 설정
   	   gubun_type.setText(info[which]);
   	   showDisplay();

   	   dialog.dismiss(); //끝내기
   	  }
   	 });
   	
   	 builder.create();
   	 builder.show();
   }

}
