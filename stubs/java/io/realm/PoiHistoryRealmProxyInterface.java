/*
 * Stand-in for Realm (not the library itself): the accessor interface that Realm's annotation
 * processor generates for model/PoiHistory, written from the realmGet$/realmSet$ pairs that
 * class implements.
 */
package io.realm;

public interface PoiHistoryRealmProxyInterface {

    String realmGet$city();

    void realmSet$city(String city);

    int realmGet$count();

    void realmSet$count(int count);

    double realmGet$lat();

    void realmSet$lat(double lat);

    double realmGet$lng();

    void realmSet$lng(double lng);

    String realmGet$poiId();

    void realmSet$poiId(String poiId);

    String realmGet$snippet();

    void realmSet$snippet(String snippet);

    String realmGet$title();

    void realmSet$title(String title);
}
