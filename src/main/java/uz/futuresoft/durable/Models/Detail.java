package uz.futuresoft.durable.Models;

/**
 * A label/value row of the order info screen; action names what a tap on the row does.
 */
public class Detail {

    private String title;
    private String value;
    private String action;

    public Detail(String title, String value, String action) {
        this.title = title;
        this.value = value;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }
}
