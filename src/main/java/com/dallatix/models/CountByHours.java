/*
 * Groups a time string, a total string and a list of PollOptions. htotal is stored as given rather
 * than counted from pollres, so the two can disagree.
 */
package com.dallatix.models;

import java.util.ArrayList;

public class CountByHours {

	public String answertime;
	public String htotal;
	public ArrayList<PollOptions> pollres;

	public ArrayList<PollOptions> getPollres() {
		return pollres;
	}

	public void setPollres(ArrayList<PollOptions> pollres) {
		this.pollres = pollres;
	}

	public String getAnswertime() {
		return answertime;
	}

	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}

	public String getHtotal() {
		return htotal;
	}

	public void setHtotal(String htotal) {
		this.htotal = htotal;
	}

}
