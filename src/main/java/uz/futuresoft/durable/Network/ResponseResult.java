package uz.futuresoft.durable.Network;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Gson model of auth, check-token, update-push-token and send-feedback answers. The body's own
 * code is 200 on success, 403 for an unknown token, another code with a message otherwise.
 */
public class ResponseResult {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    /**
     * The signed-in user's profile (auth only); every value is a string.
     */
    @SerializedName("data")
    private Map<String, Object> data;
    /**
     * The new access token (check-token only, when hasNewToken is true).
     */
    @SerializedName("token")
    private String token;
    @SerializedName("hasNewToken")
    private boolean hasNewToken;

    public ResponseResult() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public boolean isHasNewToken() {
        return hasNewToken;
    }
}
