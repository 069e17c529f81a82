/*
 * Stand-in for Realm (not the library itself), written from the app's calls: base class of the
 * app's stored models.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
