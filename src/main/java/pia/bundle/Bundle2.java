/*
 * Holds a bundle's name, numeric version, typed items, description and tags, and exposes them only
 * through getters that return the stored arrays themselves.
 */
package pia.bundle;

public class Bundle2<T> {
    private String name;
    private double version;
    private Item<T>[] items;
    private String description;
    private String[] tags;

    public Item<T>[] getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String[] getTags() {
        return tags;
    }

    public double getVersion() {
        return version;
    }
}
