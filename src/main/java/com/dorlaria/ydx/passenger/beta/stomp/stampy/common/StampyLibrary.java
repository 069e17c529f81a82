/*
 * Type-level marker naming a stampy module; with CLASS retention it is kept in class files but
 * cannot be read by reflection at runtime.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标明类所属的 stampy 模块
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface StampyLibrary {
    String libraryName();
}
