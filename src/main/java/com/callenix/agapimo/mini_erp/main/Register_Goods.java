/*
 * Lets the user enter a new product and saves it as one row through GoodsDBHelper2. The fields are
 * code, name, spec, unit, purchase and sale prices, and a use flag. onCreate binds the fields and
 * sends the save button to check. It also opens a single-choice dialog over AppConfig.useType from
 * the use-flag label and limits the code field to ASCII letters and digits. check validates the
 * required fields in a fixed order and, when all pass, passes the field texts to writeGoods.
 * writeGoods stamps the insert time and runs the insert inside a transaction.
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
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.utils.CustomTextWatcher;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Register_Goods extends Activity{
    private TextView titleText;
    private ImageView leftBtn, rightBtn;
    private GoodsDBHelper2 goodsDBHelper2;
    private List<GoodsEntity2> goodsList2 = new ArrayList<>();
    EditText u_code;
    EditText u_name;
    EditText u_spec;
    EditText u_unit;
    EditText u_in;
    EditText u_out;
    TextView u_useType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_site);
        titleText = findViewById(R.id.TITLE_TEXT);
        
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);
        
        titleText.setText(getResources().getString(R.string.title7));
        
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.button_save);
        rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check();
			}
		});
        
        goodsDBHelper2 = new GoodsDBHelper2(this);
        
        u_code = findViewById(R.id.editCode);
        u_name = findViewById(R.id.editName);
        u_spec = findViewById(R.id.editSpec);
        u_unit = findViewById(R.id.editUnit);
        u_in = findViewById(R.id.edit_inPrice);
        u_out = findViewById(R.id.edit_outPrice);
        u_useType = findViewById(R.id.mUse);
        
        u_useType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Options come straight from AppConfig.useType; the chosen string is copied
				// verbatim into the label and later saved.
				String[] items2 = AppConfig.useType;
				showDialog(items2);
			}
		});
        
        u_in.addTextChangedListener(new CustomTextWatcher(u_in));
        u_out.addTextChangedListener(new CustomTextWatcher(u_out));
        
        // This only hints the keyboard to start in English; the filter attached below is what
        // rejects other characters.
        u_code.setPrivateImeOptions("defaultInputmode=english;"); //영문으로 입력창 되도록
        u_code.setFilters(new InputFilter[] {filterAlphaNum});
    }
    
    /**
     * Assigned when the object is constructed, before onCreate runs, so it is ready when
     * setFilters attaches it.
     */
    protected InputFilter filterAlphaNum = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // Each inserted chunk must consist wholly of ASCII letters or digits. Returning ""
            // drops the whole chunk, so pasting "ab-1" inserts nothing, while returning source
            // keeps it as typed. An empty source, as on deletion, passes through.
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
            if (!source.equals("") && !ps.matcher(source).matches()) {
                return "";
            }
            return source;
        }
    };
    /**
     * chk carries the result through the checks: code, then name, then purchase price, then sale
     * price. Once one field is blank it gets its error, and the later fields are neither checked
     * nor cleared. Only the first missing field is flagged per tap of the save button.
     */
    public void check(){
    	final EditText u_code = findViewById(R.id.editCode);
    	final EditText u_name = findViewById(R.id.editName);
    	final EditText u_in = findViewById(R.id.edit_inPrice);
    	final EditText u_out = findViewById(R.id.edit_outPrice);
    	final TextView u_useType = findViewById(R.id.mUse);
    	boolean chk = false;
    	if(u_code.getText().toString().equals("")){
    		u_code.setError(getResources().getString(R.string.msg51)); //코드
    	}else{
    		u_code.setError(null);
    		chk = true;
    	}
    	
    	if(chk){
    		if(u_name.getText().toString().equalsIgnoreCase("")){
    			u_name.setError(getResources().getString(R.string.msg52)); //명칭
    			chk = false;
    		}else{
    			u_name.setError(null);
    		}
    	}
    	
    	if(chk){
    		if(u_in.getText().toString().equalsIgnoreCase("")){
    			u_in.setError(getResources().getString(R.string.msg53)); //입고단가
    			chk = false;
    		}else{
    			u_in.setError(null);
    		}
    	}
    	
    	if(chk){
    		if(u_out.getText().toString().equalsIgnoreCase("")){
    			u_out.setError(getResources().getString(R.string.msg54)); //출고단가
    			chk = false;
    		}else{
    			u_out.setError(null);
    		}
    	}
    	
    	// This sits outside the chk chain, so a blank use flag gets the default text even when
    	// validation fails, and that text is what gets saved.
    	if(u_useType.getText().toString().equalsIgnoreCase("")){
    		u_useType.setText(getResources().getString(R.string.msg55)); //사용여부
    	}
    	
    	
    	if(chk){
    		// Spec and unit are not validated and may be saved as empty strings.
    		final EditText u_spec = findViewById(R.id.editSpec);
        	final EditText u_unit = findViewById(R.id.editUnit);
        	writeGoods(u_code.getText().toString(),u_name.getText().toString(),u_spec.getText().toString(),u_unit.getText().toString(),u_in.getText().toString(),u_out.getText().toString(), u_useType.getText().toString());	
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
	
	private void writeGoods(String goods_code, String goods_name, String spec, String unit, String in_price, String out_price, String yesno){
		// Insert time uses the device locale and a 24-hour clock, with year first and slashes
		// between date parts.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String insert_date = df.format(new Date()); 
		
		GoodsEntity2 goodsEntity2 = new GoodsEntity2();
		goodsEntity2.setGoods_code(goods_code);
		goodsEntity2.setGoods_name(goods_name);
		goodsEntity2.setSpec(spec);
		goodsEntity2.setUnit(unit);
		goodsEntity2.setIn_price(in_price);
		goodsEntity2.setOut_price(out_price);
		goodsEntity2.setYesno(yesno);
		goodsEntity2.setInsert_date(insert_date);
		// A new product has no update yet, so update_date is stored as an empty string.
		goodsEntity2.setUpdate_date("");
		
		long result = 0;
        goodsDBHelper2.beginTransaction();
		
        try{
            result = goodsDBHelper2.insert(goodsEntity2);
            // Only a positive insert result marks the transaction successful. Zero or a negative
            // result ends it without commit and shows the failure toast instead.
            if(result > 0){
            	ShowUtil.toast(this, getResources().getString(R.string.msg56)); //제품이 등록되었습니다.
            	goodsDBHelper2.setTransactionSuccessful();
            }
            else{
            	ShowUtil.toastErr(this, getResources().getString(R.string.msg57)); //등록에 실패하였습니다.
            }
        }catch(Exception e){
        	goodsDBHelper2.endTransaction();
        	e.printStackTrace();
        	ShowUtil.toastErr(this, String.valueOf(e.getMessage()));
        }finally{
        	goodsDBHelper2.endTransaction();
        	goodsDBHelper2.dbClose();
        }
	}
    
    private void showDialog(final String[] info){
		final String[] items = info;
		int length = items.length;
		int pos = 0;
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.setTitle(getResources().getString(R.string.use_yn));
		
		for(int i=0;i<length;i++){
			// Preselects the option equal to the current label; with no match, or a blank label,
			// the first option is checked.
			if(u_useType.getText().toString().equals(items[i])){
				pos = i;
			}
		}
		
		DialogInterface.OnClickListener vListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {

				// Only the label changes here; nothing reaches the database until check runs from
				// the save button.
				u_useType.setText(items[position]);
				dialog.dismiss();
			}
		};
		ad.setSingleChoiceItems(items, pos, vListener);
		ad.create();
		ad.show();
	}
}
