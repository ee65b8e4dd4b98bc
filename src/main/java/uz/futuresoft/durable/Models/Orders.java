/*
 * An order record stored in Realm under its id and filled by Gson from the server's JSON. Most
 * fields are read-only. Only deliveryDate, state and stateCode have setters, so these three are
 * what the app can change after storing. Two boolean fields take their JSON keys from
 * SerializedName, because their Java names lack the "is" prefix the JSON uses.
 */
package uz.futuresoft.durable.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored order, as get-orders and get-managed-orders send it. Dates are "yyyy-MM-dd HH:mm:ss".
 */
public class Orders extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * The client's name.
     */
    private String client;
    /**
     * The product's name.
     */
    private String product;
    private double volume;
    /**
     * Without this annotation Gson would look for a withDelivery key, find none, and leave the
     * field false.
     */
    @SerializedName("isWithDelivery")
    private boolean withDelivery;
    private String deliveryDate;
    private String interval;
    private String objectName;
    private String region;
    private String street;
    private String home;
    private String point;
    private double latitude;
    private double longitude;
    private String personName;
    private String personPhone;
    /**
     * This is the same mapping as withDelivery: the JSON key isWithPump fills withPump.
     */
    @SerializedName("isWithPump")
    private boolean withPump;
    /**
     * "s" for a stationary pump, otherwise the boom length in metres.
     */
    private String pump;
    private String description;
    private String date;
    /**
     * state holds text and stateCode a number. They have separate setters, and nothing here ties
     * one to the other, so a caller changing one decides whether to change the other.
     */
    private String state;
    private long stateCode;

    public Orders() {
    }

    public long getId() {
        return id;
    }

    public String getClient() {
        return client;
    }

    public String getProduct() {
        return product;
    }

    public double getVolume() {
        return volume;
    }

    public boolean isWithDelivery() {
        return withDelivery;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * The setter stores any string unchecked; readers expect the yyyy-MM-dd HH:mm:ss form the
     * server sends.
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getInterval() {
        return interval;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    public String getHome() {
        return home;
    }

    public String getPoint() {
        return point;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public boolean isWithPump() {
        return withPump;
    }

    public String getPump() {
        return pump;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getStateCode() {
        return stateCode;
    }

    public void setStateCode(long stateCode) {
        this.stateCode = stateCode;
    }
}
