package uz.futuresoft.durable.Models;

/**
 * The new-order draft, kept as JSON in the "form" preference. Strings start empty because the
 * screens call isEmpty() on them; pump stays null until a pump type is chosen. An id or volume of
 * 0 and coordinates of 0 mean "not chosen".
 */
public class OrderForm {

    public long productId;
    public String productName = "";
    public String productUnit = "";
    public double volume;

    public boolean isWithDelivery;
    /**
     * "dd.MM.yyyy".
     */
    public String date = "";
    /**
     * "HH:mm".
     */
    public String time = "";
    public String interval = "";

    public String objectName = "";
    public long regionId;
    public String regionName = "";
    public String street = "";
    public String home = "";
    public String point = "";
    public double latitude;
    public double longitude;
    public boolean isObjectFromDB;

    public String personName = "";
    public String personPosition = "";
    public String personPhone = "";
    public boolean isPersonFromDB;

    public String description = "";

    public boolean isWithPump;
    public String pump = null;

    public OrderForm() {
    }
}
