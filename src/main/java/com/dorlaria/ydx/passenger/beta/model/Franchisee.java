/*
 * A franchisee entry that works as a multi-type list item, as a serializable value and as a
 * sortable element. getItemType always returns FRANCHISEE, and compareTo orders entries by id
 * alone. The nested contact classes also implement Serializable so they can travel with the outer
 * object.
 */
package com.dorlaria.ydx.passenger.beta.model;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 加盟商
 */
public class Franchisee implements MultiItemEntity, Serializable, Comparable<Franchisee> {

    /**
     * Item type code returned for every instance, so a multi-type adapter maps all franchisees to
     * one layout.
     */
    public static final int FRANCHISEE = 1;

    private int id;
    private String orgName;
    private int available;
    private int listenningDriverCount;
    /**
     * Null unless set. The contact person's status is reached through
     * getContactPerson().getUser().getUserStatus().
     */
    private ContactPersonBean contactPerson;

    public int getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getAvailable() {
        return available;
    }

    public int getListenningDriverCount() {
        return listenningDriverCount;
    }

    public ContactPersonBean getContactPerson() {
        return contactPerson;
    }

    @Override
    public int getItemType() {
        return FRANCHISEE;
    }

    /**
     * 按 id 排序
     */
    @Override
    public int compareTo(@NonNull Franchisee franchisee) {
        // Integer.compare avoids the overflow that subtracting ids could cause. Ids 3 and 7 give
        // -1, so 3 sorts first, and equal ids give 0.
        return Integer.compare(id, franchisee.getId());
    }

    /**
     * 联系人
     */
    public static class ContactPersonBean implements Serializable {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {

            private Status userStatus;

            public Status getUserStatus() {
                return userStatus;
            }
        }
    }
}
