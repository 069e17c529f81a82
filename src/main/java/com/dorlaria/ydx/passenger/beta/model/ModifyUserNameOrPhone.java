/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class ModifyUserNameOrPhone {
}
