/*
 * Serializable holder for two integer position lists, news and ads, like RandomPosition but
 * without the poll and today lists.
 */
package com.dallatix.models;

import java.io.Serializable;
import java.util.ArrayList;

public class RandomPositionNewsDetail implements Serializable {

	public ArrayList<Integer> newsRandomPosition;
	public ArrayList<Integer> adRandomPosition;

	public ArrayList<Integer> getAdRandomPosition() {
		return adRandomPosition;
	}

	public void setAdRandomPosition(ArrayList<Integer> adRandomPosition) {
		this.adRandomPosition = adRandomPosition;
	}

	public ArrayList<Integer> getNewsRandomPosition() {
		return newsRandomPosition;
	}

	public void setNewsRandomPosition(ArrayList<Integer> newsRandomPosition) {
		this.newsRandomPosition = newsRandomPosition;
	}

}
