package com.dallatix.models;

/**
 * Model class for the channel of a weather answer. Nothing reads its content: the weather answer
 * is parsed by hand in YahooWeatherInfo2.
 */
public class WeatherChannelBase {

}
