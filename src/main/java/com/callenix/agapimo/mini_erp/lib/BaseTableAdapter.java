/*
 * Supplies the observer bookkeeping of TableAdapter, so subclasses only implement the table's
 * sizes and views.
 */
package com.callenix.agapimo.mini_erp.lib;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * TableAdapter의 공통 부분: TableFixHeaders가 등록한 DataSetObserver를 보관한다.
 */
public abstract class BaseTableAdapter implements TableAdapter {

	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// DataSetObservable throws on a null observer or one already registered, and unregistering
		// one not registered also throws.
		mDataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);
	}
}
