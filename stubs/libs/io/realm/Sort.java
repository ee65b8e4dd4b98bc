// Stand-in for Realm's io.realm.Sort (the real Realm library does not run off a phone): the order
// RealmQuery.sort uses.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
