/*
 * A region record stored in Realm under its id, with read-only id and name.
 */
package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A region from get-data.
 */
public class Regions extends RealmObject {

    /**
     * As the primary key, id allows at most one stored Regions row per value.
     */
    @PrimaryKey
    private long id;
    private String name;

    public Regions() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
