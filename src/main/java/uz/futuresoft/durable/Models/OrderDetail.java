package uz.futuresoft.durable.Models;

/**
 * A label/value row of an order's review. type is "text", or "map" when value is a map image URL.
 */
public class OrderDetail {

    private String title;
    private String value;
    private String type;

    public OrderDetail(String title, String value, String type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
