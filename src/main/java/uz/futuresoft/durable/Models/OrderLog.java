package uz.futuresoft.durable.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of an order's history, as the order-detail calls send it. Only stored, never read.
 */
public class OrderLog extends RealmObject {

    @PrimaryKey
    private long id;
    private long orderId;
    /**
     * Name of the user who made the change.
     */
    private String user;
    private String text;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String date;

    public OrderLog() {
    }
}
