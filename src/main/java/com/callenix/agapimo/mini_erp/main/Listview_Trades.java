/*
 * Lists every trade partner record and lets the user open one for editing or add a new one.
 * onCreate sets up the title, the back button, the empty view and two ways to move on. Tapping a
 * row opens Update_Trade with that row's trade code as "p_id", and the add button opens
 * Register_Trade. onResume reloads tradeList from TradeDBHelper and builds a new TradesAdapter
 * each time, so edits made on those screens show when the user returns.
 */
package com.callenix.agapimo.mini_erp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.TradesAdapter;
import com.callenix.agapimo.mini_erp.db.TradeDBHelper;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;

import java.util.ArrayList;
import java.util.List;

//거래처정보 조회 후 수정
public class Listview_Trades extends AppCompatActivity implements View.OnClickListener {

    private ImageView leftBtn, rightBtn;
    private TextView titleText;
    private TradeDBHelper tradeDBHelper;
    private TradesAdapter mAdapter;
    private ListView mListView = null;
    /**
     * Starts empty and is replaced on every onResume. The item click reads this field by position,
     * so rows line up only because the same list is handed to the adapter.
     */
    private List<TradeEntity> tradeList = new ArrayList<TradeEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_display);

        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);

        titleText.setText(getResources().getString(R.string.mgmt_trade));

        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        // The right header button is hidden, and the left one only finishes this screen.
        rightBtn.setVisibility(View.GONE);

        TextView tv = findViewById(android.R.id.empty);
        mListView = findViewById(R.id.mList);
        // With no rows, the android.R.id.empty text view is shown in place of the list.
        mListView.setEmptyView(tv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Listview_Trades.this, Update_Trade.class);
                intent.putExtra("p_id", tradeList.get(position).getTrade_code());
                startActivity(intent);
            }
        });
        tradeDBHelper = new TradeDBHelper(Listview_Trades.this);

        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Listview_Trades.this, Register_Trade.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LEFT_BUTTON) {
            finish();
        }
    }

    @Override
    public void onResume() {
        // 등록/수정 화면에서 돌아오면 다시 읽어서 보여준다.
        tradeList = tradeDBHelper.getTradeList();
        mAdapter = new TradesAdapter(Listview_Trades.this, tradeList);
        mListView.setAdapter(mAdapter);
        // The helper is created once in onCreate but closed after each read. Each later onResume
        // reads through that same helper again.
        tradeDBHelper.dbClose();
        super.onResume();
    }
}
