package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of get-notifications. Nothing in the app calls that endpoint or reads this model.
 */
public class ResponseNotifications {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public ResponseNotifications() {
    }
}
