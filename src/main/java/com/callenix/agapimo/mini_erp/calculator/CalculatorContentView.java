package com.callenix.agapimo.mini_erp.calculator;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 계산기 팝업의 화면: 위에 표시창(display), 아래에 키.
 * 키마다 tag를 붙여 두고 ButtonsClickListener가 그 tag로 동작을 고른다.
 */
public class CalculatorContentView extends LinearLayout {

	// 키 배치 (tag와 표시 글자가 같음)
	private static final String[][] KEYS = {
			{"7", "8", "9", "÷"},
			{"4", "5", "6", "X"},
			{"1", "2", "3", "-"},
			{".", "0", "=", "+"},
			{"Clr", "OK"}};

	public TextView display;
	public CalculatorPopup calculatorPopup;
	// 계산 결과를 넘겨줄 화면의 뷰
	public View viewWhereClickHappen;

	public CalculatorContentView(CalculatorPopup calculatorPopup) {
		super(calculatorPopup.getContext());
		this.calculatorPopup = calculatorPopup;
		setOrientation(VERTICAL);

		display = new TextView(getContext());
		display.setText("0");
		display.setGravity(Gravity.END);
		display.setTextSize(28);
		display.setPadding(16, 16, 16, 16);
		addView(display, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 넘겨줄 뷰를 따로 정하지 않으면 OK 의 결과는 표시창에 남는다
		viewWhereClickHappen = display;

		ButtonsClickListener listener = new ButtonsClickListener(this);
		for (String[] keys : KEYS) {
			LinearLayout row = new LinearLayout(getContext());
			for (String key : keys) {
				Button button = new Button(getContext());
				button.setText(key);
				button.setTag(key);
				button.setOnClickListener(listener);
				row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
