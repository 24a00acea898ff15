/*
 * Wraps one WeatherChannelBase, set and returned as is with no checks.
 */
package com.dallatix.models;

/**
 * Model class For Weather
 * 
 */
public class WeatherResultBase {

	private WeatherChannelBase channel;

	public WeatherChannelBase getChannel() {
		return channel;
	}

	public void setChannel(WeatherChannelBase channel) {
		this.channel = channel;
	}

}
