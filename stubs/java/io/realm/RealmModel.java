/*
 * Stand-in for Realm (not the library itself), written from the app's calls: an object Realm
 * can store.
 */
package io.realm;

public interface RealmModel {
}
