/*
 * A delivery site stored in Realm with a name, address parts and a map position, each with a plain
 * getter and setter. It has no primary key, so every saved copy is its own row, and two sites with
 * equal fields can both exist.
 */
package uz.futuresoft.durable.Models;

import io.realm.RealmObject;

/**
 * A delivery site the client keeps on the phone. Coordinates of 0 mean no location.
 */
public class Objects extends RealmObject {

    private String name;
    private String region;
    private String street;
    private String home;
    private String point;
    /**
     * Unset doubles read as 0.0.
     */
    private double latitude;
    private double longitude;

    public Objects() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * No range check is made, so any value is stored exactly as given.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
