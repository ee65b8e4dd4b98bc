/*
 * Holds the code and client list that Gson reads from a get-clients reply.
 */
package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uz.futuresoft.durable.Models.Clients;

/**
 * Gson model of get-clients: the client accounts.
 */
public class ResponseClients {

    @SerializedName("code")
    private int code;
    /**
     * Null when the reply has no clients key. The elements are plain objects, not Realm ones.
     */
    @SerializedName("clients")
    private List<Clients> clients;

    public ResponseClients() {
    }

    public int getCode() {
        return code;
    }

    public List<Clients> getClients() {
        return clients;
    }
}
