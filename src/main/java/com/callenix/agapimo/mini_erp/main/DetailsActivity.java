/*
 * Shows one transaction record passed as string extras in the launching Intent, with its date
 * reformatted, and closes with finishAfterTransition on back, on the header's left button or on
 * the OK button.
 */
package com.callenix.agapimo.mini_erp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView titleText;
    private ImageView leftBtn;
    private ImageView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.details_activity);

        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);

        titleText.setText(getResources().getString(R.string.title4));

        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        // Only the left header button is used here, as a back control; the right one is hidden.
        rightBtn.setVisibility(View.GONE);

        // Every value arrives as a string extra; a missing extra yields null, which
        // TextView.setText shows as empty text.
        final Intent intent = getIntent();
        final String gubun = intent.getStringExtra("gubun");
        // Only the date is reformatted, through DateFormatUtils.getGMTDate; all other extras are
        // shown exactly as passed.
        final String procDate = DateFormatUtils.getGMTDate(intent.getStringExtra("proc_date"));
        final String remark = intent.getStringExtra("remark");
        final String goodsCode = intent.getStringExtra("goods_code");
        final String goodsName = intent.getStringExtra("goods_name");
        final String qty = intent.getStringExtra("qty");
        final String amount = intent.getStringExtra("amount");
        final String tcode = intent.getStringExtra("trade_code");
        final String tname = intent.getStringExtra("trade_name");
        final String uPrice = intent.getStringExtra("unit_price");

        RelativeLayout relativeLayout = findViewById(R.id.layout);
        TextView mDate = findViewById(R.id.mDate);
        TextView mCode = findViewById(R.id.mCode);
        TextView mName = findViewById(R.id.mName);
        TextView mGubun = findViewById(R.id.mGubun);
        TextView mTcode = findViewById(R.id.mTcode);
        TextView mTname = findViewById(R.id.mTname);
        TextView mQty = findViewById(R.id.mQty);
        TextView mAmt = findViewById(R.id.mAmt);
        TextView mRemark = findViewById(R.id.mRemark);
        TextView mPrice = findViewById(R.id.mPrice);

        Button okBtn = findViewById(R.id.button);
        okBtn.setOnClickListener(this);

        mDate.setText(procDate);
        mCode.setText(goodsCode);
        mName.setText(goodsName);
        mGubun.setText(gubun);
        mTcode.setText(tcode);
        mTname.setText(tname);
        mQty.setText(qty);
        mAmt.setText(amount);
        mRemark.setText(remark);
        mPrice.setText(uPrice);

    }


    @Override
    public void onBackPressed() {
        // Back, the left header button and the OK button all end the activity the same way,
        // letting a shared-element transition reverse before it finishes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onClick(View view){

        // Clicks from any other view fall through and do nothing.
        switch(view.getId()){
            case R.id.LEFT_BUTTON:
                ActivityCompat.finishAfterTransition(DetailsActivity.this);
                break;

            case R.id.button:
                ActivityCompat.finishAfterTransition(DetailsActivity.this);
                break;
        }
    }
}
