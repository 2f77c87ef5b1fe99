package com.callenix.agapimo.mini_erp.lib;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * 
 * TableLayout의 View를 재사용하기 위한 클래스
 * 
 */
public class Recycler {

	/**
	 * Holds one stack per view type, and the type is the array index. Valid types run from 0 to
	 * viewTypeCount minus one.
	 */
	private Stack<View>[] views;

	public Recycler(int viewTypeCount) {

		// View 타입의 최대 개수만큼 Stack을 생성함
		views = new Stack[viewTypeCount];

		for (int i = 0; i < viewTypeCount; ++i) {
			views[i] = new Stack<View>();
		}
	}

	/**
	 * 재사용이 완료된 View를 Stack에 추가함
	 * 
	 * @param view
	 *            - 재활용할 View
	 * @param viewType
	 *            - 해당 View의 타입
	 */
	public void addRecycledView(View view, int viewType) {
		views[viewType].push(view);
	}

	/**
	 * 재사용할 View가 존재할 경우 View를 getView로 보내고 Stack에서 삭제함
	 * 
	 * @param viewType
	 *            - 가져올 View의 타입
	 */
	public View getRecycledView(int viewType) {
		try {
			// Returns the most recently recycled view first. An empty stack gives null, so the
			// caller must create a new view.
			return views[viewType].pop();
		} catch (EmptyStackException e) {
			return null;
		}
	}
}
