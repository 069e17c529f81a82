/*
 * Stand-in for the youth banner 1.4 (not the library itself), written from the app's calls:
 * told which page was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
