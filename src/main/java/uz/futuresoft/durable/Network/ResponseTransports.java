/*
 * Holds the code and the truck position list that Gson reads from a get-transports or
 * get-locations reply.
 */
package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uz.futuresoft.durable.Models.Transport;

/**
 * Gson model of get-transports and get-locations: truck positions.
 */
public class ResponseTransports {

    @SerializedName("code")
    private int code;
    /**
     * The elements are plain Transport objects, not Realm ones, so these positions are not stored.
     * The list is null when the key is missing.
     */
    @SerializedName("transports")
    private List<Transport> transports;

    public ResponseTransports() {
    }

    public int getCode() {
        return code;
    }

    public List<Transport> getTransports() {
        return transports;
    }
}
