/*
 * Carries one journey line: start and end places with integer coordinates, distance, price, order
 * type, and airport details including flight number and waiting time. It is Serializable with no
 * declared serialVersionUID, so the JVM derives one from the class shape and field changes alter
 * it. Serializing an instance also writes the Airport object, so that type must be Serializable
 * whenever the field is non-null.
 */
package com.dorlaria.ydx.passenger.beta.model;

import com.dorlaria.ydx.passenger.beta.model.order.Airport;

import java.io.Serializable;

public class SJourneyListItem implements Serializable{
	/**
	 * Held alongside airportId below. The two are set separately, and nothing here keeps them
	 * consistent.
	 */
	private Airport airport;
	private String airportId;		//机场 id
	private String airportServiceTime;	//机场服务时间
	private String airportServiceType;	//机场服务类型
	private String description;		//行程描述
	/**
	 * The four coordinate fields are ints, so any fraction is dropped if a caller assigns a cast
	 * double, and the class does no conversion.
	 */
	private int endLatitude;	//结束纬度
	private int endLongitude;	//结束经度
	private String endPlace;	//结束地点
	private String flightNo;	//航班号

	private String waitingTime;	//接机等待
	private float distance;		//行程距离
	private double orderPrice;	//费用
	private int orderTypeId;	//订单类型
	private int startLatitude;	//起点纬度
	private int startLongitude;	//起点经度
	private String startPlace;	//起点地点

	public Airport getAirport() {
		return airport;
	}

	public void setAirport(Airport airport) {
		this.airport = airport;
	}

	/**
	 * Leaves every field at its default: zero for the numbers and null for airport and all
	 * strings.
	 */
	public SJourneyListItem(){}

	/**
	 * Sets the nine route and price fields. airport, airportId, airportServiceTime,
	 * airportServiceType, description, flightNo and waitingTime stay null.
	 */
	public SJourneyListItem(float distance, int endLatitude, int endLongitude, String endPlace, double orderPrice, int orderTypeId, int startLatitude, int startLongitude, String startPlace) {
		this.distance = distance;
		this.endLatitude = endLatitude;
		this.endLongitude = endLongitude;
		this.endPlace = endPlace;
		this.orderPrice = orderPrice;
		this.orderTypeId = orderTypeId;
		this.startLatitude = startLatitude;
		this.startLongitude = startLongitude;
		this.startPlace = startPlace;
	}

	public String getAirportId() {
		return airportId;
	}

	public void setAirportId(String airportId) {
		this.airportId = airportId;
	}

	public String getAirportServiceTime() {
		return airportServiceTime;
	}

	public void setAirportServiceTime(String airportServiceTime) {
		this.airportServiceTime = airportServiceTime;
	}

	public String getAirportServiceType() {
		return airportServiceType;
	}

	public void setAirportServiceType(String airportServiceType) {
		this.airportServiceType = airportServiceType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * Takes an int and widens it into the float field, so setDistance(12) stores 12.0f. A
	 * fractional distance such as 3.5f can be stored through the constructor.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getEndLatitude() {
		return endLatitude;
	}

	public void setEndLatitude(int endLatitude) {
		this.endLatitude = endLatitude;
	}

	public int getEndLongitude() {
		return endLongitude;
	}

	public void setEndLongitude(int endLongitude) {
		this.endLongitude = endLongitude;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public int getOrderTypeId() {
		return orderTypeId;
	}

	public void setOrderTypeId(int orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public int getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(int startLatitude) {
		this.startLatitude = startLatitude;
	}

	public int getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(int startLongitude) {
		this.startLongitude = startLongitude;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}
}
