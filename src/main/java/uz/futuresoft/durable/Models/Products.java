package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product from get-data, with the unit its volume is measured in.
 */
public class Products extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    private String unit;

    public Products() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
