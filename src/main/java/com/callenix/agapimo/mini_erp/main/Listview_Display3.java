/*
 * Lists every goods record from GoodsDBHelper2 and lets the user open one for editing or register
 * a new one. The list is re-read and a new GoodsAdapter2 is set on each onResume, so changes made
 * in Update_Goods or Register_Goods appear on return. Tapping a row passes that row's goods code
 * to Update_Goods as the "p_id" extra.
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
import com.callenix.agapimo.mini_erp.adapter.GoodsAdapter2;
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;

import java.util.ArrayList;
import java.util.List;

//품목정보 조회 후 수정
public class Listview_Display3 extends AppCompatActivity implements View.OnClickListener {

    private ImageView leftBtn, rightBtn;
    private TextView titleText;
    private GoodsDBHelper2 goodsDBHelper2;
    private GoodsAdapter2 mAdapter;
    private ListView mListView = null;
    private List<GoodsEntity2> goodsList2 = new ArrayList<GoodsEntity2>();

	/**
	 * Finds the tapped row by querying the goods list again and indexing it by position. This
	 * matches the shown row only while that query returns the same order as the list loaded in
	 * onResume.
	 */
	private AdapterView.OnItemClickListener itemClickListenerOfGoodsList = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(
				AdapterView<?> parent, final View view,
				final int position, long id
		) {
			final Intent intent = new Intent(Listview_Display3.this, Update_Goods.class);
			intent.putExtra(
					"p_id",
					goodsDBHelper2.getGoodsList().get(position).getGoods_code()
			);
			startActivity(intent);
		}
	};

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_display);
		
		titleText = findViewById(R.id.TITLE_TEXT);
		leftBtn = findViewById(R.id.LEFT_BUTTON);
		rightBtn = findViewById(R.id.RIGHT_BUTTON);
		
		titleText.setText(getResources().getString(R.string.title3));
        
        leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);

		// An empty list shows the android.R.id.empty text view instead. The click listener is
		// attached once here, while the adapter is replaced on each resume.
		TextView tv = findViewById(android.R.id.empty);
	    mListView = findViewById(R.id.mList);
	    mListView.setEmptyView(tv);
	    mListView.setOnItemClickListener(itemClickListenerOfGoodsList);
		goodsDBHelper2 = new GoodsDBHelper2(Listview_Display3.this);

        // Opens Register_Goods without waiting for a result, since onResume reloads the list when
        // the user comes back.
        findViewById(R.id.add_btn).setOnClickListener(
        		new View.OnClickListener()
		        {
			        @Override
			        public void onClick(View v)
			        {
			        	final Intent intent = new Intent(Listview_Display3.this, Register_Goods.class);
				        startActivity(intent);
			        }
		        }
        );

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
		// Loads the list, rebuilds the adapter from it, then closes the helper until the next
		// read.
		goodsList2 = goodsDBHelper2.getGoodsList();
		initViewData(); 
		goodsDBHelper2.dbClose();
        super.onResume();       
   }  

    private void initViewData() {         
        mAdapter = new GoodsAdapter2(Listview_Display3.this, goodsList2);
        mListView.setAdapter(mAdapter); 
    }

   
}
