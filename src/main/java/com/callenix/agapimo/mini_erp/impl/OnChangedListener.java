/*
 * Callback contract reporting whether something changed, as one boolean.
 */
package com.callenix.agapimo.mini_erp.impl;

public interface OnChangedListener {
	void OnChanged(boolean isChanged);
}
