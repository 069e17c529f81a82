/*
 * Stand-in for Realm (not the library itself), written from the app's calls: moves stored data
 * from one schema version to the next.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
