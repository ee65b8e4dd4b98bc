package uz.futuresoft.durable.Models;

/**
 * A row of the settings list; action names the screen it opens.
 */
public class Settings {

    private String action;
    private String title;

    public Settings(String action, String title) {
        this.action = action;
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }
}
