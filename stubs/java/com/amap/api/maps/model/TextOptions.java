/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: how a new text label
 * looks: position, text, colours, font size, alignment.
 */
package com.amap.api.maps.model;

public final class TextOptions {
    LatLng position;
    String text;
    int backgroundColor;
    int fontColor = 0xFF000000;
    int fontSize = 20;
    int alignX;
    int alignY;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }
}
