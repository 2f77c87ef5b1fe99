/*
 * Lays out a scrolling grid whose header row and first column stay fixed. Each layout pass returns
 * every placed cell to the recycler, clamps the scroll offsets, then asks the adapter only for
 * cells that overlap the visible area and positions them by hand. Touch handling only changes
 * scrollX and scrollY and requests layout, so onLayout is the one place views are placed. Data
 * changes also just request layout. setAdapter must be called before any cells appear.
 */
package com.callenix.agapimo.mini_erp.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 헤더 행(row -1)과 첫 열(column -1)은 고정되고 나머지 셀만 끌어서 스크롤되는 테이블.
 * 크기와 셀 View는 TableAdapter에서 받고, 화면에서 빠진 셀 View는 Recycler로 재사용한다.
 */
public class TableFixHeaders extends ViewGroup {

	private TableAdapter adapter;
	private Recycler recycler;

	// 본문 스크롤 위치 (px)
	private int scrollX, scrollY;
	private float lastX, lastY;
	private boolean dragging;
	private final int touchSlop;

	// 지금 배치된 셀과 그 View 타입
	private final List<View> cells = new ArrayList<View>();
	private final List<Integer> cellTypes = new ArrayList<Integer>();

	/**
	 * A change rebuilds the whole grid, since onLayout recreates every cell anyway.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}
	};

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(TableAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		// The recycler is sized by the new adapter's view type count, so views of one adapter's
		// types are not handed to another.
		recycler = new Recycler(adapter.getViewTypeCount());
		// Clearing cells here keeps the next onLayout from passing the old adapter's views to the
		// new recycler.
		removeAllViews();
		cells.clear();
		cellTypes.clear();
		scrollX = 0;
		scrollY = 0;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever size the parent offers, whatever the spec mode; children are measured one
		// by one in addCell instead.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 배치된 셀을 모두 Recycler로 돌려보내고 보이는 셀만 다시 받아 배치
		for (int i = 0; i < cells.size(); i++) {
			// Ignored-type views are dropped rather than recycled, matching addCell, which never
			// gives them a convertView.
			if (cellTypes.get(i) != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
				recycler.addRecycledView(cells.get(i), cellTypes.get(i));
			}
		}
		// The InLayout variant removes views without requesting another layout from inside this
		// one.
		removeAllViewsInLayout();
		cells.clear();
		cellTypes.clear();
		if (adapter == null) {
			return;
		}

		int width = r - l;
		int height = b - t;
		int rows = adapter.getRowCount();
		int columns = adapter.getColumnCount();
		// Index -1 asks the adapter for the fixed first column's width and the header row's
		// height.
		int fixedWidth = adapter.getWidth(-1);
		int fixedHeight = adapter.getHeight(-1);

		// 스크롤 범위 제한
		int bodyWidth = 0;
		for (int column = 0; column < columns; column++) {
			bodyWidth += adapter.getWidth(column);
		}
		int bodyHeight = 0;
		for (int row = 0; row < rows; row++) {
			bodyHeight += adapter.getHeight(row);
		}
		// The upper bound is content size minus visible body area: body 1000 px wide, view 480
		// with a fixed column of 80, gives at most 600. When content fits, the bound goes negative
		// and max pins it to 0.
		scrollX = Math.max(0, Math.min(scrollX, bodyWidth - (width - fixedWidth)));
		scrollY = Math.max(0, Math.min(scrollY, bodyHeight - (height - fixedHeight)));

		// 나중에 추가된 View가 위에 그려지므로 본문, 첫 열, 헤더, 모서리 순서로 추가
		int y = fixedHeight - scrollY;
		for (int row = 0; row < rows && y < height; row++) {
			int rowHeight = adapter.getHeight(row);
			// Rows ending at or above the header's bottom are hidden behind it and skipped: with
			// header 40 and scrollY 100, a first row of 50 spans -60 to -10.
			if (y + rowHeight > fixedHeight) {
				int x = fixedWidth - scrollX;
				for (int column = 0; column < columns && x < width; column++) {
					int columnWidth = adapter.getWidth(column);
					if (x + columnWidth > fixedWidth) {
						addCell(row, column, x, y, columnWidth, rowHeight);
					}
					x += columnWidth;
				}
				// Each visible row's first-column cell is added after its body cells, so it draws
				// over any body cell scrolled beneath it.
				addCell(row, -1, 0, y, fixedWidth, rowHeight);
			}
			y += rowHeight;
		}

		// Header cells shift horizontally with the body but never vertically.
		int x = fixedWidth - scrollX;
		for (int column = 0; column < columns && x < width; column++) {
			int columnWidth = adapter.getWidth(column);
			if (x + columnWidth > fixedWidth) {
				addCell(-1, column, x, 0, columnWidth, fixedHeight);
			}
			x += columnWidth;
		}
		// The corner is added last so it covers both the header row and the first column.
		addCell(-1, -1, 0, 0, fixedWidth, fixedHeight);
	}

	private void addCell(int row, int column, int x, int y, int width, int height) {
		int type = adapter.getItemViewType(row, column);
		// Ignored types always get a null convertView; other types get whatever the recycler
		// returns for that type.
		View convertView = (type == TableAdapter.IGNORE_ITEM_VIEW_TYPE) ? null : recycler.getRecycledView(type);
		View view = adapter.getView(row, column, convertView, this);
		// cells and cellTypes grow together, so index i in one matches index i in the other for
		// the next recycle pass.
		cells.add(view);
		cellTypes.add(type);

		LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
		}
		// Passing true prevents this add from scheduling another layout.
		addViewInLayout(view, -1, params, true);
		// Cells are sized exactly to the adapter's width and height, whatever their own layout
		// params ask for.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(x, y, x + width, y + height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 터치 범위를 넘어 끌 때만 셀의 클릭 대신 스크롤로 가로챔
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Reset on each down so a new gesture starts as a possible tap on a cell.
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the system touch slop on either axis, interception begins; the child then gets
			// a cancel and later events come to onTouchEvent.
			if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Content moves with the finger: dragging left by 30 px adds 30 to scrollX. Each delta
			// is cast to int, dropping fractions, and onLayout clamps the total.
			scrollX += (int) (lastX - event.getX());
			scrollY += (int) (lastY - event.getY());
			lastX = event.getX();
			lastY = event.getY();
			requestLayout();
			break;
		}
		// Returning true keeps the rest of the gesture coming here, even when the down landed on
		// no clickable cell.
		return true;
	}
}
