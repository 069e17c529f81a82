/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a text label on the map.
 */
package com.amap.api.maps.model;

public final class Text {
    private final LatLng position;
    private final String text;
    private final int backgroundColor;
    private final int fontColor;
    private final int fontSize;

    /** Stand-in internal: made by AMap.addText. */
    public Text(TextOptions options) {
        this.position = options.position;
        this.text = options.text;
        this.backgroundColor = options.backgroundColor;
        this.fontColor = options.fontColor;
        this.fontSize = options.fontSize;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }
}
