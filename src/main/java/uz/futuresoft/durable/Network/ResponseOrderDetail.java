/*
 * Holds the Gson-mapped reply of the order-detail endpoints: a status block (stateCode, state,
 * message) plus the order's delivery date, its state as text and code, and its factory, transport
 * and log lists. Each JSON key maps to one field through SerializedName, and plain getters and
 * setters expose the fields.
 */
package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uz.futuresoft.durable.Models.OrderFactory;
import uz.futuresoft.durable.Models.OrderLog;
import uz.futuresoft.durable.Models.OrderTransport;

public class ResponseOrderDetail {

    /**
     * Stored as a boxed Integer, so it stays null when the reply has no stateCode.
     */
    @SerializedName("stateCode")
    private Integer code;
    @SerializedName("state")
    private String state;
    @SerializedName("message")
    private String message;
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @SerializedName("orderState")
    private String orderState;
    /**
     * A primitive, so it reads 0 when orderStateCode is missing from the JSON.
     */
    @SerializedName("orderStateCode")
    private long orderStateCode;
    /**
     * Like transports and logs, it stays null rather than empty when the key is absent.
     */
    @SerializedName("factories")
    private List<OrderFactory> factories;
    @SerializedName("transports")
    private List<OrderTransport> transports;
    @SerializedName("logs")
    private List<OrderLog> logs;

    /**
     * Gson does not call constructors that take arguments; this one only serves code that builds
     * the object by hand.
     */
    public ResponseOrderDetail(Integer code, String state, String message, String deliveryDate, String orderState, long orderStateCode, List<OrderFactory> factories, List<OrderTransport> transports, List<OrderLog> logs) {
        this.code = code;
        this.state = state;
        this.message = message;
        this.deliveryDate = deliveryDate;
        this.orderState = orderState;
        this.orderStateCode = orderStateCode;
        this.factories = factories;
        this.transports = transports;
        this.logs = logs;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public long getOrderStateCode() {
        return orderStateCode;
    }

    public void setOrderStateCode(long orderStateCode) {
        this.orderStateCode = orderStateCode;
    }

    /**
     * Returns the stored list itself, so changes to it show up in this response.
     */
    public List<OrderFactory> getFactories() {
        return factories;
    }

    public void setFactories(List<OrderFactory> factories) {
        this.factories = factories;
    }

    public List<OrderTransport> getTransports() {
        return transports;
    }

    public void setTransports(List<OrderTransport> transports) {
        this.transports = transports;
    }

    public List<OrderLog> getLogs() {
        return logs;
    }

    public void setLogs(List<OrderLog> logs) {
        this.logs = logs;
    }
}
