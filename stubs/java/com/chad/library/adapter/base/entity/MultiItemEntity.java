/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not the library itself), written from the
 * app's calls: an item that names its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
