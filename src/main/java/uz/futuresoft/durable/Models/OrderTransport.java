package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One truck load of an order, as the order-detail calls send it.
 */
public class OrderTransport extends RealmObject {

    @PrimaryKey
    private long id;
    private long orderId;
    /**
     * The truck's number.
     */
    private String transport;
    private double volume;
    /**
     * When the load left, "yyyy-MM-dd HH:mm:ss".
     */
    private String start;

    public OrderTransport() {
    }

    public String getTransport() {
        return transport;
    }

    public double getVolume() {
        return volume;
    }

    public String getStart() {
        return start;
    }
}
