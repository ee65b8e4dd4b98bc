package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uz.futuresoft.durable.Models.Orders;

/**
 * Gson model of create-order (the new order's id) and of get-orders and get-managed-orders (the
 * orders).
 */
public class ResponseOrder {

    @SerializedName("code")
    private int code;
    @SerializedName("id")
    private long id;
    @SerializedName("orders")
    private List<Orders> orders;

    public ResponseOrder() {
    }

    public int getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public List<Orders> getOrders() {
        return orders;
    }
}
