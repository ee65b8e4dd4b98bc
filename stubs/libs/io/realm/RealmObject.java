// Stand-in for Realm's io.realm.RealmObject (the real Realm library does not run off a phone): the
// base class of the stored models. It has no instance fields, so Gson writes only the model's own.
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this stored object from the Realm. Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
