/*
 * Holds a status string and an int premium_tag, which reads zero until set.
 */
package com.dallatix.models;

public class CheckSubscriptionReponse {

	String status;
	int premium_tag;

	public int getPremium_tag() {
		return premium_tag;
	}

	public void setPremium_tag(int premium_tag) {
		this.premium_tag = premium_tag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
