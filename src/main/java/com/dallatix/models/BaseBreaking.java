/*
 * Wraps a single News list, which stays null until setBreaking is called.
 */
package com.dallatix.models;

import java.util.ArrayList;

public class BaseBreaking {

	public ArrayList<News> breaking;

	public ArrayList<News> getBreaking() {
		return breaking;
	}

	public void setBreaking(ArrayList<News> breaking) {
		this.breaking = breaking;
	}

}
