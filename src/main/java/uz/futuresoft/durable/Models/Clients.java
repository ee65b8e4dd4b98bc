package uz.futuresoft.durable.Models;

/**
 * A client account, as get-clients sends it. Not stored.
 */
public class Clients {

    private String name;
    private String username;
    private String phone;

    public Clients() {
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }
}
