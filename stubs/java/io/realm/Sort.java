/*
 * Stand-in for Realm (not the library itself), written from the app's calls: sort direction.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
