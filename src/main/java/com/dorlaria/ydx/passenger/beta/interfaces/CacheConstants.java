/*
 * Second counts for common cache spans; DAY is 24 × HOUR = 86400.
 */
package com.dorlaria.ydx.passenger.beta.interfaces;

public interface CacheConstants {
    int SEC = 1;
    int MIN = 60;
    int HOUR = 3600;
    int DAY = 86400;
}
