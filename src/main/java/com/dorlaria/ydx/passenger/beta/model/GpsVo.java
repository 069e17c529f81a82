/*
 * Stores one set of GPS readings: position, the hemisphere markers, ground speed and course, and
 * magnetic declination with its direction. Setters assign without any checks, so out-of-range
 * coordinates or unexpected direction strings are kept as given.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class GpsVo {
	private double longitude; //经度
	private double latitude; //纬度
	/**
	 * The hemisphere and direction markers are free-form strings, so any comparison against them
	 * depends on the exact text that was set, including its case.
	 */
	private String ns; //南北极
	private String we; //东西极
	private double groundRate; //地面速率
	private double groundCourse; //地面航向
	private double declination; //磁偏角
	private String decDirection; //磁偏向
	
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getNs() {
		return ns;
	}
	public void setNs(String ns) {
		this.ns = ns;
	}
	public String getWe() {
		return we;
	}
	public void setWe(String we) {
		this.we = we;
	}
	public double getGroundRate() {
		return groundRate;
	}
	public void setGroundRate(double groundRate) {
		this.groundRate = groundRate;
	}
	public double getGroundCourse() {
		return groundCourse;
	}
	public void setGroundCourse(double groundCourse) {
		this.groundCourse = groundCourse;
	}
	public double getDeclination() {
		return declination;
	}
	public void setDeclination(double declination) {
		this.declination = declination;
	}
	public String getDecDirection() {
		return decDirection;
	}
	public void setDecDirection(String decDirection) {
		this.decDirection = decDirection;
	}

}
