package app.common.core.event;

/**
 * A filter of the job list changed: name tells which one ("area", "work", "salary", "unit"), value
 * is the chosen value, empty when the filter was reset. The jobs tab's popups post it and
 * NewJobFragment applies it to its list parameters.
 */
public class AreaChangeEvent {

    public String name;
    public String value;

    public AreaChangeEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
