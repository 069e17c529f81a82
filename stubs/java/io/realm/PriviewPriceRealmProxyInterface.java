/*
 * Stand-in for Realm (not the library itself): the accessor interface that Realm's annotation
 * processor generates for model/order/PriviewPrice, written from the realmGet$/realmSet$ pairs
 * that class implements.
 */
package io.realm;

public interface PriviewPriceRealmProxyInterface {

    String realmGet$orderNo();

    void realmSet$orderNo(String orderNo);

    int realmGet$price();

    void realmSet$price(int price);
}
