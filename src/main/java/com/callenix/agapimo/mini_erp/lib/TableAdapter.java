package com.callenix.agapimo.mini_erp.lib;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 테이블 레이아웃을 구성하는데 필요한 데이터셋을 추가업데이트 및 관리하는 어댑터 인터페이스
 * 
 * 
 */
public interface TableAdapter {

	/**
	 * This is AdapterView.ITEM_VIEW_TYPE_IGNORE, which is negative. Every other type from
	 * getItemViewType must be from 0 to getViewTypeCount() minus one, because Recycler uses the
	 * type directly as an array index and throws outside that range.
	 */
	public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

	/**
	 * This is the adapter contract the table layout reads its rows, columns, sizes and cell views
	 * from. getView takes the row first and the column second.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Counterpart of registerDataSetObserver. Pass the same observer instance that was registered.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * This method should return the number of rows in the list
	 * 
	 * @return The number of rows in the list
	 */
	public int getRowCount();

	/**
	 * This method should return the number of columns in the list
	 * 
	 * @return The number of columns in the list
	 */
	public int getColumnCount();

	/**
	 * Get the width of a particular column. All rows will have the same column
	 * width.
	 * 
	 * @param column
	 *            The column number
	 * @return The column width in pixels
	 */
	public int getWidth(int column);

	/**
	 * Get the height of a particular row. All columns in a row will have the
	 * same height.
	 * 
	 * @param row
	 *            The row number
	 * @return The row height
	 */
	public int getHeight(int row);

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML
	 * layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters defined in the cell's XML
	 * layout file.
	 * 
	 * @param column
	 *            The column position within the row of the item whose data
	 *            we want within the adapter's data set.
	 * @param row
	 *            The row position of the item whose data we want within the
	 *            adapter's data set.
	 * @param convertView
	 *            The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getView(int row, int column, View convertView,
			ViewGroup parent);

	/**
	 * Get the view type id associated with the specified item position. This is
	 * used by the Recycler inside the TableLayout to separate recycled views
	 * into different types.
	 * 
	 * @param column
	 *            The column position of the cell requiring a view type
	 * @param row
	 *            The row position of the cell requiring a view type
	 * @return an integer value between 0 and {@link #getViewTypeCount()}
	 */
	public int getItemViewType(int row, int column);

	/**
	 * Determines the number of different item view types from this adapter.
	 * 
	 * @return The number of different item view types.
	 */
	public int getViewTypeCount();
}
