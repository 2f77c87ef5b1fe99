package com.callenix.agapimo.mini_erp.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;

public class PopupActivity extends Activity {
	
	// These are used to cast TextView widgets to variables of the same name
	private TextView one;
	private TextView two;
	private TextView three;

	private int screenWidth; // Screen width is used to set the dialogue width
	private int screenHeight; // Screen height
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		one = findViewById(R.id.firstlink);   
		two = findViewById(R.id.secondlink);   
		three = findViewById(R.id.thirdlink);
		
		one.setOnClickListener(myOnlyhandler);
		two.setOnClickListener(myOnlyhandler);
		three.setOnClickListener(myOnlyhandler);
	}

	/*
	 * Single OnClickListener created to handle the 
	 * dismissing of the dialogue and the return of the 
	 * calling Activity
	 */
	View.OnClickListener myOnlyhandler = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			int id = v.getId();
			// Every link finishes with RESULT_OK and a "Link" extra. The caller tells them apart
			// by the exact values "fistlink", "secondlink" and "thirdlink".
			if (id == R.id.firstlink) {
				extras.putString("Link", "fistlink");   
				intent.putExtras(extras);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else if (id == R.id.secondlink) {
				extras.putString("Link", "secondlink");   
				intent.putExtras(extras);
				setResult(Activity.RESULT_OK, intent);
				finish();   
			} else if (id == R.id.thirdlink) {
				extras.putString("Link", "thirdlink");   
				intent.putExtras(extras);
				setResult(Activity.RESULT_OK, intent);
				finish();   
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.popup, menu);
		return true;
	}


	@Override
	public void onWindowFocusChanged (boolean hasFocus)
	{	
		super.onWindowFocusChanged(hasFocus);

		RelativeLayout popup = findViewById(R.id.popup);
		ViewGroup.LayoutParams params = popup.getLayoutParams();
		// Half of the widthPixels read in onCreate, e.g. 540 on a 1080px screen. It is set again
		// on every focus change.
		params.width = screenWidth/2; // only use half the screen width
		popup.setLayoutParams(params);
	
	}
}
