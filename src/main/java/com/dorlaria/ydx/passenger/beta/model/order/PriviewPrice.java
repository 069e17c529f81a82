/*
 * Stores an order number with an integer price as a Realm object. Every public getter and setter
 * goes through the realmGet$ and realmSet$ methods. A Realm proxy subclass that overrides them can
 * then route reads and writes to its managed storage, while a plain instance uses its own fields.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import io.realm.PriviewPriceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PriviewPrice extends RealmObject implements PriviewPriceRealmProxyInterface {
    private String orderNo;
    private int price;

    public PriviewPrice(){
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    /**
     * The object context is injected first so it exists before the realmSet$ calls run, and using
     * realmSet$ instead of direct field writes lets the values reach a proxy's storage.
     */
    public PriviewPrice(String orderNo, int price){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$orderNo(orderNo);
        realmSet$price(price);
    }

    public String getOrderNo() {
        return realmGet$orderNo();
    }

    public void setOrderNo(String orderNo) {
        realmSet$orderNo(orderNo);
    }

    public int getPrice() {
        return realmGet$price();
    }

    public void setPrice(int price) {
        realmSet$price(price);
    }

    /**
     * These base implementations touch only the fields, which are the real storage for an
     * unmanaged instance.
     */
    @Override
    public String realmGet$orderNo() {
        return orderNo;
    }

    @Override
    public int realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$orderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void realmSet$price(int price) {
        this.price = price;
    }
}
