/*
 * Holds a single static blank-string test for the Push package.
 */
package com.dorlaria.ydx.passenger.beta.Push;

public class ExampleUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
