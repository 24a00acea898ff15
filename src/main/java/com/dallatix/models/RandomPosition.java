/*
 * Holds four lists of integer positions, for news, polls, ads and today_go_postion, with plain
 * getters and setters. The class is Serializable, and ArrayList and Integer are both serializable,
 * so the whole object can be written out and read back. Every list starts as null until it is set.
 */
package com.dallatix.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * modelclass for RandomPosition
 * 
 */
public class RandomPosition implements Serializable {

	public ArrayList<Integer> newsRandomPosition;
	public ArrayList<Integer> pollRandomPosition;
	public ArrayList<Integer> adRandomPosition;
	/**
	 * The getter and setter keep the field's spelling, so code that maps data by name must match
	 * it exactly.
	 */
	public ArrayList<Integer> today_go_postion;

	
	
	public ArrayList<Integer> getToday_go_postion() {
		return today_go_postion;
	}

	public void setToday_go_postion(ArrayList<Integer> today_go_postion) {
		this.today_go_postion = today_go_postion;
	}

	public ArrayList<Integer> getAdRandomPosition() {
		return adRandomPosition;
	}

	public void setAdRandomPosition(ArrayList<Integer> adRandomPosition) {
		this.adRandomPosition = adRandomPosition;
	}

	public ArrayList<Integer> getPollRandomPosition() {
		return pollRandomPosition;
	}

	public void setPollRandomPosition(ArrayList<Integer> pollRandomPosition) {
		this.pollRandomPosition = pollRandomPosition;
	}

	public ArrayList<Integer> getNewsRandomPosition() {
		return newsRandomPosition;
	}

	public void setNewsRandomPosition(ArrayList<Integer> newsRandomPosition) {
		this.newsRandomPosition = newsRandomPosition;
	}

}
