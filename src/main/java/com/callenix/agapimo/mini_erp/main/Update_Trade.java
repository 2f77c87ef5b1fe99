/*
 * Edits one trade partner record chosen by the "p_id" extra. onCreate loads it with
 * TradeDBHelper.getTrade into the form with the code locked. Both header buttons go through
 * onClick: back closes the screen and save runs check. check requires only a name, then updateData
 * copies every field, the locked code and a fresh timestamp into the loaded Trades object and
 * writes it in a transaction. The use and type fields are chosen from AppConfig.useType and
 * AppConfig.tradeType in single-choice dialogs that preselect the current text.
 */
package com.callenix.agapimo.mini_erp.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.db.TradeDBHelper;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.models.Trades;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Update_Trade extends Activity implements View.OnClickListener{
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView titleText;

    EditText u_code;
    EditText u_name;
    EditText u_ceo;
    EditText u_tel;
    EditText u_email;
    EditText u_address;
    TextView u_gubun, u_useType;

    String mTradesKey;

    private TradeDBHelper tradeDBHelper;
    private TradeEntity entity = new TradeEntity();
    /**
     * Replaced in onCreate by the loaded record; updateData overwrites its fields and passes this
     * same object to update.
     */
    private Trades trades = new Trades();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_trade);

        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);
        titleText.setText(getResources().getString(R.string.title10));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.button_save);
        rightBtn.setOnClickListener(this);

        // The key must be present; a null value stops the screen with IllegalArgumentException
        // before any field is filled.
        mTradesKey = getIntent().getExtras().getString("p_id");
        if (mTradesKey == null) {
            throw new IllegalArgumentException("Must have EXTRA_POST_KEY");
        }

        u_code = this.findViewById(R.id.editCode);
        u_name = this.findViewById(R.id.editName);
        u_ceo = this.findViewById(R.id.editCeo);
        u_tel = this.findViewById(R.id.editTel);
        u_email = this.findViewById(R.id.editEmail);
        u_address = this.findViewById(R.id.editAddress);
        u_gubun = this.findViewById(R.id.mGubun);

        u_useType = this.findViewById(R.id.mUse);
        u_useType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String[] use_type = AppConfig.useType;
                showDialog1(use_type);
            }
        });

        // The type is chosen from a fixed list rather than typed.
        u_gubun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String[] gubun_data = AppConfig.tradeType;
                showDialog2(gubun_data);
            }
        });

        // 키 변경 못함
        u_code.setEnabled(false);

        tradeDBHelper = new TradeDBHelper(this);
        // Every form field is filled from this record, so an untouched save writes the same values
        // back.
        this.trades = tradeDBHelper.getTrade(mTradesKey);
        u_code.setText(trades.trade_code);
        u_name.setText(trades.trade_name);
        u_ceo.setText(trades.ceo_name);
        u_tel.setText(trades.telephone);
        u_email.setText(trades.email);
        u_address.setText(trades.address);
        u_gubun.setText(trades.gubun);
        u_useType.setText(trades.yesno);
    }

    public void check(){
        // Name is the only required field; once it is filled the save runs and the screen closes
        // whatever the update result.
        if (u_name.getText().toString().equalsIgnoreCase("")) {
            u_name.setError(getResources().getString(R.string.msg59));
        } else {
            u_name.setError(null);
            updateData();
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        // Both header buttons share this listener and are told apart by view id.
        switch(v.getId())
        {
            case R.id.LEFT_BUTTON:
            finish();
            break;
            case R.id.RIGHT_BUTTON:
                check();
                break;
        }
    }

    public void updateData() {
        String code = u_code.getText().toString();
        String name = u_name.getText().toString();
        String ceo = u_ceo.getText().toString();
        String tel = u_tel.getText().toString();
        String email = u_email.getText().toString();
        String address = u_address.getText().toString();
        String gubun = u_gubun.getText().toString();
        String use = u_useType.getText().toString();

        // Update time uses the pattern yyyy/MM/dd HH:mm:ss in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        Date currentTime = new Date();
        String dTime = sdf.format(currentTime);

        // The code comes from the disabled field, so it is still the loaded value.
        trades.trade_code = code;
        trades.trade_name = name;
        trades.ceo_name = ceo;
        trades.telephone = tel;
        trades.email = email;
        trades.address = address;
        trades.update_date = dTime;
        trades.yesno = use;
        trades.gubun = gubun;
        tradeDBHelper.beginTransaction();

        try {
            // The transaction is marked successful only when update reports rows changed, so a
            // zero result or an exception leaves the change uncommitted.
            if (tradeDBHelper.update(trades) > 0) {
                ShowUtil.toast(this, getResources().getString(R.string.msg66));
                tradeDBHelper.setTransactionSuccessful();
            }else
                ShowUtil.toastErr(this, getResources().getString(R.string.msg67));
        } catch (Exception e) {
            tradeDBHelper.endTransaction();
            e.printStackTrace();
        } finally {
            // Runs on every path, ending the transaction and closing the helper.
            tradeDBHelper.endTransaction();
            tradeDBHelper.dbClose();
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showDialog1(final String[] use_type) {
        int count = use_type.length;
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(android.R.drawable.ic_dialog_info);
        ad.setTitle(getResources().getString(R.string.use_yn));

        // Preselects the entry equal to the current use text, the last match if several, or index
        // 0 if none; choosing writes it back and closes the dialog.
        int selected = 0;
        for (int i = 0; i < count; i++) {
            if ( u_useType.getText().toString().equals(use_type[i]) )
                selected = i;
        }

        ad.setSingleChoiceItems(use_type, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                u_useType.setText(use_type[which]);
                dialog.dismiss();
            }
        });
        ad.create();
        ad.show();
    }

    private void showDialog2(final String[] gubun_data) {
        int count = gubun_data.length;
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(android.R.drawable.ic_dialog_info);
        ad.setTitle(getResources().getString(R.string.msg63));

        // Preselects the entry equal to the current type text, the last match if several, or index
        // 0 if none; choosing writes it back and closes the dialog.
        int selected = 0;
        for (int i = 0; i < count; i++) {
            if ( u_gubun.getText().toString().equals(gubun_data[i]) )
                selected = i;
        }

        ad.setSingleChoiceItems(gubun_data, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                u_gubun.setText(gubun_data[which]);
                dialog.dismiss();
            }
        });
        ad.create();
        ad.show();
    }

}
