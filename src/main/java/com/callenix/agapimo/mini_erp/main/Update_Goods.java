/*
 * Edits one goods record chosen by the "p_id" extra. onCreate loads it through GoodsDBHelper2 into
 * the form with the code field locked. The save button runs check, which validates name, input
 * price and output price in that order. updateData then copies the form into the loaded entity and
 * writes it in a transaction. The use field is picked from AppConfig.useType in a single-choice
 * dialog, not typed, and the screen closes after a save attempt.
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
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.utils.CustomTextWatcher;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Update_Goods  extends Activity {
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView titleText;

    EditText u_code;
    EditText u_name;
    EditText u_spec;
    EditText u_unit;
    EditText u_in;
    EditText u_out;
    TextView u_useType;

    String mGoodsKey, code, name, spec, unit, in, out, use;

    private GoodsDBHelper2 goodsDBHelper2;
    /**
     * Replaced in onCreate by the loaded record; updateData changes this object, so fields the
     * form does not show keep their loaded values.
     */
    private GoodsEntity2 entity = new GoodsEntity2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_site);

        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);
        titleText.setText(getResources().getString(R.string.title9));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//Back to previous activity page
            }
        });
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.button_save);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();//Save
            }
        });

        // The key must be present; a null value stops the screen with IllegalArgumentException
        // before any field is filled.
        mGoodsKey = getIntent().getExtras().getString("p_id");
        if (mGoodsKey == null) {
            throw new IllegalArgumentException("Must have EXTRA_POST_KEY");
        }

        u_code = this.findViewById(R.id.editCode);
        u_name = this.findViewById(R.id.editName);
        u_spec = this.findViewById(R.id.editSpec);
        u_unit = this.findViewById(R.id.editUnit);
        u_in = this.findViewById(R.id.edit_inPrice);
        u_out = this.findViewById(R.id.edit_outPrice);

        // Both price fields get a CustomTextWatcher before their loaded values are set, so the
        // watcher also sees that initial text.
        u_in.addTextChangedListener(new CustomTextWatcher(u_in));
        u_out.addTextChangedListener(new CustomTextWatcher(u_out));

        u_useType = this.findViewById(R.id.mUse);
        u_useType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String[] use_type = AppConfig.useType;
                showDialog(use_type);
            }
        });

        // Shown but not editable, and updateData never copies it back into the entity.
        u_code.setEnabled(false);
        goodsDBHelper2 = new GoodsDBHelper2(this);
        // The form is filled from this record, so an untouched save writes back the displayed
        // values.
        this.entity = goodsDBHelper2.getGoods(mGoodsKey);
        u_code.setText(entity.getGoods_code());
        u_name.setText(entity.getGoods_name());
        u_spec.setText(entity.getSpec());
        u_unit.setText(entity.getUnit());
        u_in.setText(entity.getIn_price());
        u_out.setText(entity.getOut_price());
        u_useType.setText(entity.getYesno());
    }

    public void check(){
        // f stays true only while every check so far has passed, so later fields are checked only
        // if earlier ones are filled and just the first empty field gets an error.
        boolean f = true;
        if (u_name.getText().toString().equalsIgnoreCase("")) {
            u_name.setError(getResources().getString(R.string.msg52));
            f = false;
        } else {
            u_name.setError(null);
        }

        if (f == true) {
            if (u_in.getText().toString().equalsIgnoreCase("")) {
                u_in.setError(getResources().getString(R.string.msg53));
                f = false;
            } else {
                u_in.setError(null);
            }
        }

        if (f == true) {
            if (u_out.getText().toString().equalsIgnoreCase("")) {
                u_out.setError(getResources().getString(R.string.msg54));
                f = false;
            } else {
                u_out.setError(null);
            }
        }

        // A blank use field is given the msg55 text even when validation has failed, so the form
        // shows it either way.
        if (u_useType.getText().toString().equalsIgnoreCase("")) {
            u_useType.setText(getResources().getString(R.string.msg55));
        }

        if ( f == true) {
            // The screen closes right after the save attempt, whether update succeeded or not.
            updateData();
            finish();//Back to previous activity page
        }

    }

    public void updateData() {
        String code = u_code.getText().toString();
        String name = u_name.getText().toString();
        String spec = u_spec.getText().toString();
        String unit = u_unit.getText().toString();
        String in = u_in.getText().toString();
        String out = u_out.getText().toString();
        String use = u_useType.getText().toString();

        // Update time uses the pattern yyyy/MM/dd HH:mm:ss in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        Date currentTime = new Date();
        String dTime = sdf.format(currentTime);

        entity.setGoods_name(name);
        entity.setSpec(spec);
        entity.setUnit(unit);
        entity.setIn_price(in);
        entity.setOut_price(out);
        entity.setYesno(use);
        entity.setUpdate_date(dTime);

        goodsDBHelper2.beginTransaction();

        try {
            // The transaction is marked successful only when update reports rows changed, so a
            // zero result or an exception leaves the change uncommitted.
            if (goodsDBHelper2.update(entity) > 0) {
                ShowUtil.toast(this, getResources().getString(R.string.msg64));
                goodsDBHelper2.setTransactionSuccessful();
            }else
                ShowUtil.toastErr(this, getResources().getString(R.string.msg65));
        } catch (Exception e) {
            goodsDBHelper2.endTransaction();
            e.printStackTrace();
        } finally {
            // Runs on every path, ending the transaction and closing the helper.
            goodsDBHelper2.endTransaction();
            goodsDBHelper2.dbClose();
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

    /**
     * Lists the given choices in a single-choice dialog; choosing one writes it to the use field
     * and closes the dialog.
     */
    private void showDialog(final String[] use_type) {
        int count = use_type.length;
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(android.R.drawable.ic_dialog_info);
        ad.setTitle(getResources().getString(R.string.use_yn));

        int selected = 0;
        // Preselects the entry equal to the current text, the last match if several match, or
        // index 0 if none does.
        for (int i = 0; i < count; i++) {
            if ( u_useType.getText().toString().equals(use_type[i]) )
                selected = i;
        }

        ad.setSingleChoiceItems(use_type, selected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                u_useType.setText(use_type[which]);
                dialog.dismiss();
            }
        });
        ad.create();
        ad.show();
    }

}
