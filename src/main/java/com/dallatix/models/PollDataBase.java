/*
 * Pairs a Poll with its own poll_id, morning flag, answer flag and date, all stored as strings.
 * Nothing ties poll_id to the nested poll's pollId, so callers must keep the two in step.
 */
package com.dallatix.models;

public class PollDataBase {

	private Poll poll;
	private String poll_id;
	private String is_morning;
	private String is_answer;
	private String date;

	public Poll getPoll() {
		return poll;
	}

	public void setPoll(Poll poll) {
		this.poll = poll;
	}

	public String getPoll_id() {
		return poll_id;
	}

	public void setPoll_id(String poll_id) {
		this.poll_id = poll_id;
	}

	public String getIs_morning() {
		return is_morning;
	}

	public void setIs_morning(String is_morning) {
		this.is_morning = is_morning;
	}

	public String getIs_answer() {
		return is_answer;
	}

	public void setIs_answer(String is_answer) {
		this.is_answer = is_answer;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
