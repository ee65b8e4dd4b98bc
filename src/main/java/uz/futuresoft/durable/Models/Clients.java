package uz.futuresoft.durable.Models;

/**
 * A client account, as get-clients sends it. Not stored.
 */
public class Clients {

    private long id;
    private String name;
    private String username;
    private String phone;
    private String email;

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

    public String getEmail() {
        return email;
    }
}
