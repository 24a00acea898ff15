/*
 * Holds one Edition list in a capitalised field, which is null until setEditions runs.
 */
package com.dallatix.models;

import java.util.ArrayList;

public class Data {

	private ArrayList<Edition> Editions;

	public ArrayList<Edition> getEditions() {
		return Editions;
	}

	public void setEditions(ArrayList<Edition> Editions) {
		this.Editions = Editions;
	}
}
