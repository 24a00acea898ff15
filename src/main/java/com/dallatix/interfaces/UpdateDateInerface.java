/*
 * Callback that receives a date passed as a plain string.
 */
package com.dallatix.interfaces;

public interface UpdateDateInerface {

	public void onUpdateDatecall(String date);
}
