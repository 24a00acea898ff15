/*
 * Callback that receives the int position of a clicked item.
 */
package com.dallatix.interfaces;

public interface OnClickListener {
	public void onItemClicked(int position);
}
