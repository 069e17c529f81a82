/*
 * Keeps a visited point of interest as a Realm object: its name, address, id, coordinates, city
 * and a visit count. Each public getter and setter goes through a realmGet$ or realmSet$ method
 * from PoiHistoryRealmProxyInterface instead of touching the field directly. A RealmObjectProxy
 * subclass that overrides those methods therefore takes over storage. Both constructors start the
 * count at 1.
 */
package com.dorlaria.ydx.passenger.beta.model;

import io.realm.PoiHistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PoiHistory extends RealmObject implements PoiHistoryRealmProxyInterface {
	private int count;	//访问数量
	private String title;	//poi 名
	private String snippet;	//地址
	private String poiId;
	private double lat;	//纬度
	private double lng;	//经度
	private String city;	//城市

	public PoiHistory() {
		// When the instance is a RealmObjectProxy, its object context is injected before any
		// realmSet$ call. The setters that follow then run with that context in place.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Writes through realmSet$count rather than the field, so a proxy records the initial
		// count of 1 as well.
		realmSet$count(1);
	}

	/**
	 * Leaves count at 1 and sets the six other fields from the arguments. Nothing is checked, so
	 * poiId may be any string, including null.
	 */
	public PoiHistory(String title, String snippet, String poiId, double lat, double lng, String city) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$count(1);
		realmSet$title(title);
		realmSet$snippet(snippet);
		realmSet$poiId(poiId);
		realmSet$lat(lat);
		realmSet$lng(lng);
		realmSet$city(city);
	}

	public int getCount() {
		return realmGet$count();
	}

	public void setCount(int count) {
		realmSet$count(count);
	}

	public String getTitle() {
		return realmGet$title();
	}

	public void setTitle(String title) {
		realmSet$title(title);
	}

	public String getSnippet() {
		return realmGet$snippet();
	}

	public void setSnippet(String snippet) {
		realmSet$snippet(snippet);
	}

	public String getPoiId() {
		return realmGet$poiId();
	}

	public void setPoiId(String poiId) {
		realmSet$poiId(poiId);
	}

	public double getLat() {
		return realmGet$lat();
	}

	public void setLat(double lat) {
		realmSet$lat(lat);
	}

	public double getLng() {
		return realmGet$lng();
	}

	public void setLng(double lng) {
		realmSet$lng(lng);
	}

	public String getCity() {
		return realmGet$city();
	}

	public void setCity(String city) {
		realmSet$city(city);
	}

	@Override
	public String realmGet$city() {
		return city;
	}

	@Override
	public int realmGet$count() {
		return count;
	}

	@Override
	public double realmGet$lat() {
		return lat;
	}

	@Override
	public double realmGet$lng() {
		return lng;
	}

	@Override
	public String realmGet$poiId() {
		return poiId;
	}

	@Override
	public String realmGet$snippet() {
		return snippet;
	}

	@Override
	public String realmGet$title() {
		return title;
	}

	@Override
	public void realmSet$city(String city) {
		this.city = city;
	}

	@Override
	public void realmSet$count(int count) {
		this.count = count;
	}

	@Override
	public void realmSet$lat(double lat) {
		this.lat = lat;
	}

	@Override
	public void realmSet$lng(double lng) {
		this.lng = lng;
	}

	@Override
	public void realmSet$poiId(String poiId) {
		this.poiId = poiId;
	}

	@Override
	public void realmSet$snippet(String snippet) {
		this.snippet = snippet;
	}

	@Override
	public void realmSet$title(String title) {
		this.title = title;
	}
}
