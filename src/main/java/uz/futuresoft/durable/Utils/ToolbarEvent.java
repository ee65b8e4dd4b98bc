package uz.futuresoft.durable.Utils;

/**
 * A new toolbar title and subtitle, posted through EventBus. Either may be null.
 */
public class ToolbarEvent {

    private final String title;
    private final String subtitle;

    public ToolbarEvent(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
