/*
 * An immutable label and value pair; both fields are set once and may be null.
 */
package app.model;

/**
 * One row of an ItemAdapter: a label and its value.
 */
public final class ListItem {
    public final String label;
    public final String value;

    public ListItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
