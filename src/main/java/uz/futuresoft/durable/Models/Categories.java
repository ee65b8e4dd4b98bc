package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product category from get-data. Only stored, never read.
 */
public class Categories extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;

    public Categories() {
    }
}
