package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A share of an order's volume assigned to one factory, as the order-detail calls send it.
 */
public class OrderFactory extends RealmObject {

    @PrimaryKey
    private long id;
    private long orderId;
    private long factoryId;
    /**
     * The factory's name.
     */
    private String factory;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String deliveryDate;
    private double volume;

    public OrderFactory() {
    }

    public long getId() {
        return id;
    }

    public long getFactoryId() {
        return factoryId;
    }

    public String getFactory() {
        return factory;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public double getVolume() {
        return volume;
    }
}
