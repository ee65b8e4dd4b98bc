/*
 * A factory record stored in Realm under its id, with read-only id and name.
 */
package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A concrete factory from get-data.
 */
public class Factory extends RealmObject {

    /**
     * As the primary key, id allows at most one stored Factory per value.
     */
    @PrimaryKey
    private long id;
    private String name;

    public Factory() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
