/*
 * Lets the user enter a new trading partner and saves it as one TradeEntity row through
 * TradeDBHelper. The fields are code, name, CEO, phone, email, address, trade type and a use flag.
 * Both title-bar buttons go to onClick, which either finishes the screen or runs check. The two
 * labels open single-choice dialogs over AppConfig.useType and AppConfig.tradeType and write the
 * picked text back into themselves. check requires code and name, fills defaults for blank labels
 * and passes all field texts to writeGoods, which stamps the insert time and inserts inside a
 * transaction.
 */
package com.callenix.agapimo.mini_erp.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.db.TradeDBHelper;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Register_Trade extends Activity implements View.OnClickListener{
    private TextView titleText;
    private ImageView leftBtn, rightBtn;
    private TradeDBHelper tradeDBHelper;
    
    //거래처 추가로 사용될 뷰
    EditText u_code;
    EditText u_name;
    EditText u_ceo;
    EditText u_tel;
    EditText u_email;
    EditText u_address;
    TextView u_gubun;
    TextView u_useType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_trade);
        titleText = findViewById(R.id.TITLE_TEXT);
        
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);
        
        titleText.setText(getResources().getString(R.string.title8));
        
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.button_save);
        rightBtn.setOnClickListener(this);
        
        tradeDBHelper = new TradeDBHelper(this);
        
        u_code = findViewById(R.id.editCode);
        u_name = findViewById(R.id.editName);
        u_ceo = findViewById(R.id.editCeo);
        u_tel = findViewById(R.id.editTel);
        u_email = findViewById(R.id.editEmail);
        u_address = findViewById(R.id.editAddress);
        u_gubun = findViewById(R.id.mGubun);
        u_useType = findViewById(R.id.mUse);
        
        // Only a keyboard hint; filterAlphaNum is what keeps the code to ASCII letters and digits.
        u_code.setPrivateImeOptions("defaultInputmode=english;"); //영문으로 입력창 되도록
        u_code.setFilters(new InputFilter[] {filterAlphaNum});
        
        u_useType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] items2 = AppConfig.useType;
				showDialog1(items2);
			}
		});
        
        u_gubun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] items2 = AppConfig.tradeType;
				showDialog2(items2);
			}
		});
    }
    
    /**
     * Created at construction, before onCreate attaches it. A chunk with any character outside
     * a-z, A-Z or 0-9 is dropped whole, so typing "A1" keeps it and pasting "A-1" inserts nothing.
     * Empty chunks, as on deletion, pass.
     */
    protected InputFilter filterAlphaNum = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
            if (!source.equals("") && !ps.matcher(source).matches()) {
                return "";
            }
            return source;
        }
    };

    /**
     * The else-if chain flags one field per tap. A blank code gets its error and stops there.
     * Otherwise a blank name gets its error. Only when both are filled are the errors cleared and
     * the row saved.
     */
    public void check(){
    	EditText u_code = findViewById(R.id.editCode);
    	EditText u_name = findViewById(R.id.editName);
    	TextView u_useType = findViewById(R.id.mUse);
    	TextView u_gubun = findViewById(R.id.mGubun);
    	
    	//필수값 체크
    	if(u_code.getText().toString().equals("")){
			u_code.setError(getResources().getString(R.string.msg58)); //거래처코드
    	}else if(u_name.getText().toString().equalsIgnoreCase("")){
			u_name.setError(getResources().getString(R.string.msg59)); //거래처명
		}else{
			// Both errors are cleared only here, so a code error set on an earlier tap stays
			// visible while the name is still blank.
			u_code.setError(null);
			u_name.setError(null);
			// Blank labels are filled with default texts before saving, and those defaults are
			// what get stored as gubun and yesno.
			if(u_useType.getText().toString().equalsIgnoreCase("")){
	    		u_useType.setText(getResources().getString(R.string.msg55)); //사용여부
	    	}
			
			if(u_gubun.getText().toString().equalsIgnoreCase("")){
	    		u_gubun.setText(getResources().getString(R.string.msg60)); //거래구분
	    	}
			
			// CEO, phone, email and address are optional and may be saved as empty strings.
			EditText u_ceo = findViewById(R.id.editCeo);
	    	EditText u_tel = findViewById(R.id.editTel);
	    	EditText u_email = findViewById(R.id.editEmail);
	    	EditText u_address = findViewById(R.id.editAddress);
	    	writeGoods(u_code.getText().toString(),u_name.getText().toString(),u_ceo.getText().toString(),u_tel.getText().toString(),u_email.getText().toString(),u_address.getText().toString(),u_gubun.getText().toString(), u_useType.getText().toString());
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.LEFT_BUTTON :
				finish();
			break;
			case R.id.RIGHT_BUTTON :
				check();
			break;
		}
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void writeGoods(String trade_code, String trade_name, String ceo_name, String tel, String email, String address, String gubun, String yesno){
		// Insert time uses the device locale and a 24-hour clock, with year first and slashes
		// between date parts.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String insert_date = df.format(new Date()); 
		TradeEntity tradeEntity = new TradeEntity();
		
		tradeEntity.setTrade_code(trade_code);
		tradeEntity.setTrade_name(trade_name);
		tradeEntity.setCeo_name(ceo_name);
		tradeEntity.setEmail(email);
		tradeEntity.setTel(tel);
		tradeEntity.setAddress(address);
		tradeEntity.setInsert_date(insert_date);
		
		// These columns have no input field on this screen, so they are always stored as empty
		// strings, as is update_date for a new row.
		tradeEntity.setBusiness_id("");
		tradeEntity.setCell_phone("");
		tradeEntity.setGubun(gubun);
		tradeEntity.setRemark("");
		tradeEntity.setYesno(yesno);
		tradeEntity.setUpdate_date("");
		
		long result = 0;
		tradeDBHelper.beginTransaction();
		
        try{
            result = tradeDBHelper.insert(tradeEntity);
            // Commit happens only for a positive insert result; zero or negative ends the
            // transaction without commit and shows the failure toast.
            if(result > 0){
            	ShowUtil.toast(this, getResources().getString(R.string.msg61));; //거래처가 등록되었습니다.
            	tradeDBHelper.setTransactionSuccessful();
            }
            else{
            	ShowUtil.toastErr(this, getResources().getString(R.string.msg62));; //등록에 실패하였습니다.
            }
        }catch(Exception e){
        	tradeDBHelper.endTransaction();
        	e.printStackTrace();
        	ShowUtil.toastErr(this, String.valueOf(e.getMessage()));
        }finally{
        	tradeDBHelper.endTransaction();
        	tradeDBHelper.dbClose();
        }
	}
    
    private void showDialog1(final String[] info){
		final String[] items = info;
		int length = items.length;
		int pos = 0;
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.setTitle(getResources().getString(R.string.use_yn));
		
		// Preselects the option whose text equals the current use-flag label; with no match, index
		// 0 is checked.
		for(int i=0;i<length;i++){
			if(u_useType.getText().toString().equals(items[i].toString())){
				pos = i;
			}
		}
		
		DialogInterface.OnClickListener vListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {

				u_useType.setText(items[position]);
				dialog.dismiss();
			}
		};
		ad.setSingleChoiceItems(items, pos, vListener);
		ad.create();
		ad.show();
	}
    
    private void showDialog2(final String[] info){
		final String[] items = info;
		int length = items.length;
		int pos = 0;
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.setTitle(getResources().getString(R.string.msg63));
		
		// Same preselection rule as showDialog1, matched against the trade-type label and the
		// AppConfig.tradeType list.
		for(int i=0;i<length;i++){
			if(u_gubun.getText().toString().equals(items[i].toString())){
				pos = i;
			}
		}
		
		DialogInterface.OnClickListener vListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {

				// Only the label text changes; the value is read back from u_gubun when check
				// builds the row.
				u_gubun.setText(items[position]);
				dialog.dismiss();
			}
		};
		ad.setSingleChoiceItems(items, pos, vListener);
		ad.create();
		ad.show();
	}
}
