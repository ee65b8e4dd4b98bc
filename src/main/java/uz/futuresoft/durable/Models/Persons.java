/*
 * A contact person stored in Realm with name, position and phone, each with a getter and setter.
 * With no primary key, equal people saved twice become two rows.
 */
package uz.futuresoft.durable.Models;

import io.realm.RealmObject;

/**
 * A contact person the client keeps on the phone.
 */
public class Persons extends RealmObject {

    private String name;
    private String position;
    private String phone;

    public Persons() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The phone is kept as text with no format check.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
