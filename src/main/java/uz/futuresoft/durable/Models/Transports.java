package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A truck from get-data and the factory it belongs to.
 */
public class Transports extends RealmObject {

    @PrimaryKey
    private long id;
    private String number;
    private long factoryId;

    public Transports() {
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
