/*
 * Pairs an int index, which is zero until set, with a string value; nothing links the two.
 */
package com.dallatix.models;

public class AgoDate {

	int index;
	String preivew_data;

	public String getPreivew_data() {
		return preivew_data;
	}

	public void setPreivew_data(String preivew_data) {
		this.preivew_data = preivew_data;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
