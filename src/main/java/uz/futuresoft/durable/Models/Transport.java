package uz.futuresoft.durable.Models;

/**
 * A truck's live position, as get-transports and get-locations send it. Not stored.
 */
public class Transport {

    private String gpsId;
    private String number;
    private String phone;
    private double latitude;
    private double longitude;

    public Transport() {
    }

    public String getGpsId() {
        return gpsId;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
