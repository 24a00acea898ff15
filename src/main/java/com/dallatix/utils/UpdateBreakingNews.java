/*
 * Single-method callback; each implementer decides what updateTotalBreakingNews refreshes.
 */
package com.dallatix.utils;

public interface UpdateBreakingNews {

	public void updateTotalBreakingNews();

}
