/*
 * Stand-in for Realm (not the library itself), written from the app's calls: the untyped view of
 * a Realm handed to a RealmMigration. This in-memory stand-in keeps no schema to change.
 */
package io.realm;

public final class DynamicRealm {

    DynamicRealm() {
    }
}
