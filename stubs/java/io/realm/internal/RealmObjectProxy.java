/*
 * Stand-in for Realm (not the library itself), written from the app's calls. Implemented by the
 * generated proxy of a managed object; this stand-in stores the app's own instances and makes no
 * proxies, so the models' "instanceof RealmObjectProxy" checks are false.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
